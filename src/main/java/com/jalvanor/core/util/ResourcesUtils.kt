/*
 * Reads colors, drawables and strings by resource id. Every method throws when given a null
 * context.
 */
package com.jalvanor.core.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object ResourcesUtils {

    fun getColor(context: Context?, id: Int): Int = ContextCompat.getColor(context!!, id)

    fun getDrawable(context: Context?, id: Int): Drawable? = ContextCompat.getDrawable(context!!, id)

    fun getString(context: Context?, id: Int): String = context!!.getString(id)
}
