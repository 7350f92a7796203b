/*
 * Holds an article section's title, subtitle, action and list of articles.
 */
package com.jalvanor.api.home.model

data class HomeArticle(
    val title: String,
    val subTitle: String,
    val action: HomeAction,
    val articleList: List<ArticleList>,
)
