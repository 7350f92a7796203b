package com.jalvanor.core

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers view models use: work runs on computation, results are posted on main.
 */
data class CoroutinesDispatcherProvider(
    val main: CoroutineDispatcher,
    val computation: CoroutineDispatcher
)
