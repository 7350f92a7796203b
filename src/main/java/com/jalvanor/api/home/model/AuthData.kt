/*
 * Wraps a single integer authorization status as a data object.
 */
package com.jalvanor.api.home.model

data class AuthData(
    val authStatus:Int
)
