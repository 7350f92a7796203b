package com.jalvanor.api.app.model

/**用户隐私协议 和 用户服务协议*/
data class AgreementData (
    val secrecyagreement:String,
    val useragreement:String
)
