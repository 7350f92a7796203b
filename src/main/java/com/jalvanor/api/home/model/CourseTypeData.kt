/*
 * Holds one course type entry whose dictDetailList and seq fields are untyped Any values.
 */
package com.jalvanor.api.home.model

data class CourseTypeData(
    val comment: String,
    val dictDetailList: Any,
    val icon: String,
    val id: String,
    val name: String,
    val parentId: String,
    val seq: Any,
    val typeId: String,
    val value: String
)
