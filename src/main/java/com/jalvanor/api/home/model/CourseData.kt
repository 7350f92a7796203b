/*
 * Holds one course listing's fields, including a price range given as separate minimum and maximum
 * Int values.
 */
package com.jalvanor.api.home.model

data class CourseData(
    val courseId: Int,
    val organizationName: String,
    val organizationLogo: String,
    val courseType: String,
    val classType: String,
    val courseContent: List<String>,
    val minCoursePrice: Int,
    val maxCoursePrice: Int
)
