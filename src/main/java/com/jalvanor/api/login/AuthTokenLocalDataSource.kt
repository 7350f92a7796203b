/*
 * Keeps the access token both in a SharedPreferences entry and in a field. Reads return the field,
 * which is loaded once at construction, and each write updates both the stored entry and the
 * field. The companion builds a single shared instance on first request.
 */
package com.jalvanor.api.login

import android.content.SharedPreferences

class AuthTokenLocalDataSource(private val prefs: SharedPreferences) {

    companion object {
        private const val KEY_ACCESS_TOKEN= "KEY_ACCESS_TOKEN"

        @Volatile
        private var INSTANCE: AuthTokenLocalDataSource? = null

        /**
         * Double-checked locking on the volatile INSTANCE: only the first call's preferences are
         * used, and later callers get that same object whatever they pass in.
         */
        fun getInstance(sharedPreferences: SharedPreferences): AuthTokenLocalDataSource =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: AuthTokenLocalDataSource(sharedPreferences).also {
                    INSTANCE = it
                }
            }
    }

    private var _authToken: String? = prefs.getString( KEY_ACCESS_TOKEN, null)
    var authToken: String?
        get() = _authToken
        set(value) {
            prefs.edit().putString(KEY_ACCESS_TOKEN, value).apply()
            _authToken = value
        }

    fun clearData(){
        prefs.edit().putString(KEY_ACCESS_TOKEN, null).apply()
        authToken = null
    }


}
