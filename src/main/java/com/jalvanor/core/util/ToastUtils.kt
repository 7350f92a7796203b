/*
 * Shows a short toast with the given text at the default position.
 */
package com.jalvanor.core.util

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun showNormalMsg(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
