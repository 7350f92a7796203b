/*
 * Screen-size helpers; a null context throws.
 */
package com.jalvanor.core.util

import android.content.Context

object DensityUtils {

    /**
     * Adding 0.5 rounds the result: 10dp at density 2.75 is 27.5, plus 0.5 is 28.
     */
    fun dip2px(context: Context?, dpValue: Float): Int =
        (dpValue * context!!.resources.displayMetrics.density + 0.5f).toInt()

    fun getScreenWidth(context: Context?): Int = context!!.resources.displayMetrics.widthPixels
}
