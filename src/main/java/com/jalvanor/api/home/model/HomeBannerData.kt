/*
 * Holds one home banner: image, title, note, key and the HomeAction it triggers.
 */
package com.jalvanor.api.home.model

data class HomeBannerData(
    val note: String,
    val img: String,
    val action: HomeAction,
    val title: String,
    val key: String
)
