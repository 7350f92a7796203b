package com.jalvanor.core.view

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * Short message in the middle of the screen, as iOS shows it.
 */
object FollowIosToast {
    fun myToast(context: Context?, msg: String?) {
        val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
