package com.jalvanor.api.login.model

/**
 * One-tap login: the verification token and the operator's access token.
 */
data class UvLoginPostBean(
    val token: String,
    val accessToken: String,
    val channel: String
)
