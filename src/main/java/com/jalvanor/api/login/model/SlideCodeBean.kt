package com.jalvanor.api.login.model

/**
 * Slide check: background and piece image urls, the piece's y in background pixels, and the
 * token that goes back with the found x.
 */
data class SlideCodeBean(
    val bgImage: String,
    val sliderImage: String,
    val y: Int,
    val token: String
)
