package com.jalvanor.api

/**
 * The server's envelope: status 200 means success; data and pageInfo may be absent.
 */
data class ApiResponse<T>(
    val status: Int?,
    val msg: String?,
    val data: T?,
    val pageInfo: PageInfo?
)

data class PageInfo(
    val pageIndex: Int,
    val pageSize: Int,
    val total: Int,
    val pages: Int
)
