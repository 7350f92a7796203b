package com.jalvanor.api.login.model

/**
 * imgCode is the piece's x found by the slide check, token the SlideCodeBean's token.
 */
data class SmsCodePostBean(
    val phone: String,
    val imgCode: String,
    val token: String,
    val channel: String
)
