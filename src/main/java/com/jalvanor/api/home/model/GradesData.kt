/*
 * Holds one grade entry; only selected is mutable, defaulting to false when omitted.
 */
package com.jalvanor.api.home.model

data class GradesData(
    val comment: String,
    val dictDetailList: Any,
    val icon: Any,
    val id: String,
    val name: String,
    val parentId: String,
    val seq: Int,
    val typeId: String,
    val value: String,
    var selected: Boolean = false
)
