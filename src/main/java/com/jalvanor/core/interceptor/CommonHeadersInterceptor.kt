/*
 * Stamps every request with fixed app identity headers plus device and build details, taken from
 * the Context extension functions and android.os.Build, then passes the request on with nothing
 * else changed.
 */
package com.jalvanor.core.interceptor

import android.content.Context
import android.os.Build

import com.jalvanor.core.extension.appPackageName
import com.jalvanor.core.extension.channel
import com.jalvanor.core.extension.deviceId
import com.jalvanor.core.extension.versionName

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CommonHeadersInterceptor(private val context: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // addHeader appends rather than replaces, so a request that already has one of these names
        // carries both values; the extension functions are called again for each request.
        val request = chain.request()
            .newBuilder()
            .addHeader("platformType", "APP")
            .addHeader("appVersion", context.versionName())
            .addHeader("appName", "shouchaobao")
            .addHeader("appId", "shouchaobao")
            .addHeader("downloadChannel", context.channel())
            .addHeader("deviceType", "AndroidID")
            .addHeader("deviceNo", context.deviceId())
            .addHeader("deviceModel", Build.MODEL)
            .addHeader("deviceBrand", Build.BRAND)
            .addHeader("packageName", context.appPackageName())
            .addHeader("OSType", "A")
            .addHeader("OSVersion", Build.VERSION.RELEASE)
            .build()
        return chain.proceed(request)
    }


}
