/*
 * Logs debug and error messages under the one tag scb.
 */
package com.jalvanor.core.util

import android.util.Log

object LogUtils {
    private const val TAG = "scb"

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}
