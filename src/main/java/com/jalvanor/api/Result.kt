package com.jalvanor.api

/**
 * Outcome of a server call: Success carries the envelope's data, Error the failure. Not sealed,
 * so a when statement may handle Success alone, as the view models do.
 */
abstract class Result<out T : Any> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
}
