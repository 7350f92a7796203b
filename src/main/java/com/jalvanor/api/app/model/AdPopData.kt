package com.jalvanor.api.app.model

import java.io.Serializable

/**首页弹窗广告 */
data class AdPopData(
    val hasAnyTime: Int,
    val href:String,
    val img:String,
    val text:String
) : Serializable
