package com.jalvanor.api.home.model

/**首页文章内容 */
data class ArticleData(
    val id: Int,
    val title: String,
    val author: String,
    val abstractContent: String,
    val content: String,
    val recommendType: Int,
    val buttonId: Int,
    val isReport: Int,
    val likedTotal: Int,
    val sharedTotal: Int,
    val commentTotal:Int,
    val readTotal: Int,
    val favoritedTotal:Int,
    val isLiked:Boolean,
    val isFavorited:Boolean
)
