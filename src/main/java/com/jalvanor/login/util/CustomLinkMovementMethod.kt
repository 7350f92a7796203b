package com.jalvanor.login.util

import android.text.method.LinkMovementMethod

/**
 * Lets the clickable spans of a TextView take taps.
 */
class CustomLinkMovementMethod : LinkMovementMethod() {
    companion object {
        private val sInstance = CustomLinkMovementMethod()

        fun getInstance(): CustomLinkMovementMethod = sInstance
    }
}
