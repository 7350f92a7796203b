/*
 * Holds the smsToken that LoginPostBean sends back with the code.
 */
package com.jalvanor.api.login.model

data class SmsCodeData(
    val smsToken: String
)
