package com.jalvanor.api.scbdetail.model

/**
 * Response body of collectSCB, returned inside the envelope's payload.
 */
data class CollectResultData(
    val result: Int//1收藏 0取消收藏
)
