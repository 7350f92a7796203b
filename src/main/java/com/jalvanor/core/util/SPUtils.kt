package com.jalvanor.core.util

import com.tencent.mmkv.MMKV

/**
 * Key-value storage over MMKV's default instance (MyApplication initialises MMKV). Unset keys read
 * as false, null or 0.
 */
object SPUtils {

    private val kv: MMKV
        get() = MMKV.defaultMMKV()

    fun encode(key: String, value: Any) {
        when (value) {
            is String -> kv.encode(key, value)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
        }
    }

    fun decodeBoolean(key: String): Boolean? = kv.decodeBool(key, false)

    fun decodeString(key: String): String? = kv.decodeString(key, null)

    fun decodeInt(key: String): Int? = kv.decodeInt(key, 0)
}
