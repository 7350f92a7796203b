/*
 * Holds one page of a paged reply: the HomeScbData items plus counters and flags placing this page
 * among all pages.
 */
package com.jalvanor.api.me.model

import com.jalvanor.api.home.model.HomeScbData

/**
 * As a data class, its equality and copy cover all eighteen fields.
 */
data class MyCollectData (
    val endRow : Int,
    val hasNextPage : Boolean,
    val hasPreviousPage : Boolean,
    val isFirstPage : Boolean,
    val isLastPage : Boolean,
    val list : List<HomeScbData>,
    val navigateFirstPage : Int,
    val navigateLastPage : Int,
    val navigatePages : Int,
    val navigatepageNums : List<Int>,
    val nextPage : Int,
    val pageNum : Int,
    val pageSize : Int,
    val pages : Int,
    val prePage : Int,
    val size : Int,
    val startRow : Int,
    val total : Int
)
