/*
 * Carries three string fields as a Serializable value, storable in a Bundle.
 */
package com.jalvanor.api.app.model

import java.io.Serializable

data class StartUpData(
    val hasOpen: String,
    val img: String,
    val url: String
) : Serializable
