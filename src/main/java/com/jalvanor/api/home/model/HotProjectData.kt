/*
 * Wraps one page of HomeScbData with total, navigation page bounds and last-page flag.
 */
package com.jalvanor.api.home.model

data class HotProjectData(
    val total: Int,
    val list: List<HomeScbData>,
    val navigateFirstPage: Int,
    val navigateLastPage: Int,
    val isLastPage: Boolean
)
