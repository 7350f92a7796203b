package com.jalvanor.api.login.model

/**
 * smsToken is the one SmsCodeData returned for this phone.
 */
data class LoginPostBean(
    val phone: String,
    val smsToken: String,
    val smsCode: String,
    val channel: String
)
