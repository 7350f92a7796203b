package com.jalvanor.api.home.model

/**
 * What a tap on a banner, topic or article group does; type is one of h5, wxMiniProgram,
 * wxPopView or native (see OpAdUtil).
 */
data class HomeAction(
    val type: String,
    val url: String,
    val title: String,
    val path: String,
    val wxMiniProgramUserName: String,
    val miniProgramType: Int,
    val categoryId: Int
)
