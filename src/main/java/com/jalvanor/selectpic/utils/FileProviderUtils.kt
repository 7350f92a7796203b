package com.jalvanor.selectpic.utils

import android.content.Context

object FileProviderUtils {

    // Must match the FileProvider authority declared in the manifest.
    fun getAuthorities(context: Context): String = context.packageName + ".fileprovider"
}
