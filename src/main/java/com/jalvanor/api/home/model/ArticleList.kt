/*
 * Serializable article summary with id, title, image URL and read count.
 */
package com.jalvanor.api.home.model

import java.io.Serializable

data class ArticleList(
    val id: Int,
    val title: String,
    val imgUrl: String,
    val readTotal: Int
):Serializable
