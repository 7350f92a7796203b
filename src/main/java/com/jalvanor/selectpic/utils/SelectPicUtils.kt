/*
 * Cache folder helpers for picture work. deleteDir ignores the false that deleteRecursively
 * returns when something stays behind.
 */
package com.jalvanor.selectpic.utils

import android.content.Context
import java.io.File

object SelectPicUtils {

    //外部缓存目录，不可用时用内部缓存目录
    fun getExternalCacheDir(context: Context): File? = context.externalCacheDir ?: context.cacheDir

    //删除目录及其内容
    fun deleteDir(path: String) {
        File(path).deleteRecursively()
    }
}
