/*
 * Holds one home category entry: categoryId, pid, categoryType, icon, note and title.
 */
package com.jalvanor.api.home.model

data class HomeTypeData(
    val categoryId: Int,
    val categoryType: String,
    val icon: String,
    val note: String,
    val pid: Int,
    val title: String
)
