/*
 * Holds one special home entry: image, title, subtitle, note and its HomeAction.
 */
package com.jalvanor.api.home.model

data class HomeSpecialData(
    val img: String,
    val note: String,
    val subTitle: String,
    val title: String,
    val action: HomeAction
)
