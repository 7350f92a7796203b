/*
 * Carries course content strings, firstCategoryId, gradeList and order; every field is var and can
 * change after creation.
 */
package com.jalvanor.api.home.model

data class MpCoursesPostData(var courseContentList: List<String>, var firstCategoryId: String, var gradeList: List<Int>, var order: Int)
