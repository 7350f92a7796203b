/*
 * Groups a list of GradesData entries under one classification name.
 */
package com.jalvanor.api.home.model

data class DictClassifyData(
    val name: String,
    val grades: List<GradesData>
)
