// Stand-in for MMKV (its native library can't load on a JVM): the same calls kept in the app's SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    fun encode(key: String, value: String?) = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Int) = prefs.edit().putInt(key, value).commit()

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun decodeString(key: String, defaultValue: String?): String? = prefs.getString(key, defaultValue)

    fun decodeInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    companion object {
        private lateinit var defaultInstance: MMKV

        // Returns nothing here, unlike MMKV.initialize, which returns the root directory path it
        // stores data in.
        fun initialize(context: Context) {
            defaultInstance = MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
        }

        fun defaultMMKV() = defaultInstance
    }
}
