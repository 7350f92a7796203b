package com.jalvanor.api.app.model

/**微信公众号数据 */
data class WXcodeData(
    val wechatName:String
)
