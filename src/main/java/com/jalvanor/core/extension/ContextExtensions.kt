package com.jalvanor.core.extension

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.format.Formatter
import java.io.File

/** Download channel from the manifest's UMENG_CHANNEL meta-data, or "" without one. */
fun Context.channel(): String =
    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("UMENG_CHANNEL") ?: ""

/** The same as context.channel(), for the channel(context) call form. */
@JvmName("channelOf")
fun channel(context: Context): String = context.channel()

/** The device's ANDROID_ID. */
fun Context.deviceId(): String =
    Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""

fun Context.versionName(): String = packageManager.getPackageInfo(packageName, 0).versionName ?: ""

fun Context.appPackageName(): String = packageName

/** Size of the app's internal and external cache, formatted; "" when both are empty. */
fun Context.cacheSize(): String {
    val size = cacheDirs().sumOf { dir -> dir.walk().filter { it.isFile }.sumOf { it.length() } }
    return if (size == 0L) "" else Formatter.formatFileSize(this, size)
}

/** Deletes everything in the app's internal and external cache directories. */
fun Context.clearAllCache() {
    cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
}

private fun Context.cacheDirs(): List<File> = listOfNotNull(cacheDir, externalCacheDir)

/** Masks the middle four digits of a phone number: 13812345678 -> 138****5678. */
fun String.phoneReplace(): String = replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
