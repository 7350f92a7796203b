/*
 * Describes one collectable item with its counts, author, link and collect state, and is
 * Serializable for Java serialization.
 */
package com.jalvanor.api.home.model

import java.io.Serializable

/**
 * hasCollect is the only var, so collect state can change on an instance.
 */
data class HomeScbData(
    val categoryId: Int,
    val collectCount: Int,
    val collectCountString: String,
    val gtmModified: String,
    val note: String,
    val shouchaobaoId: Int,
    val title: String,
    val uid: Int,
    val url: String,
    val userName: String,
    var hasCollect: Boolean
) : Serializable
