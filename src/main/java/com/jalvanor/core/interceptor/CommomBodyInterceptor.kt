/*
 * Adds appVersion, appName and platformType to each outgoing request, merging them into a form
 * POST body or else appending them as query parameters, then adds JSON Accept and Chinese
 * Accept-Language headers and times the call. The response body is read fully into a string and
 * rebuilt into a fresh body, so later code can still consume it after it has been read here.
 */
package com.jalvanor.core.interceptor

import java.io.IOException

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

class CommomBodyInterceptor(private val appVersion: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val method: String = request.method
        var builder: Request.Builder
        var postBodyString = ""
        if ("POST" == method) {
            // Only form-encoded POST bodies are merged; any other POST body, such as JSON or
            // multipart, keeps its body unchanged and gets the fields in the URL instead.
            if (request.body is FormBody) {
                val formBuilder: FormBody.Builder =
                    FormBody.Builder()
                formBuilder.add("appVersion", appVersion)
                formBuilder.add("appName", "shouchaobao")
                formBuilder.add("platformType", "A")
                builder = request.newBuilder()
                // 原表单内容在前，公共参数追加在后
                val oldBodyString = bodyToString(request.body)
                // For an original body a=1 this gives
                // a=1&appVersion=…&appName=shouchaobao&platformType=A; for an empty form the
                // leading & is dropped.
                postBodyString = oldBodyString + (if (oldBodyString.isNotEmpty()) "&" else "") +
                        bodyToString(formBuilder.build())
                // The merged string replaces the body under this fixed content type, whatever type
                // the original form carried.
                builder.post(RequestBody.create("application/x-www-form-urlencoded;charset=UTF-8".toMediaTypeOrNull(), postBodyString))

            } else {
                // Starting from the existing URL keeps its path and current query;
                // addQueryParameter appends, so a URL that already has appVersion ends up carrying
                // it twice.
                val urlBuilder: HttpUrl.Builder =
                    request.url.newBuilder().scheme(request.url.scheme).host(request.url.host)
                urlBuilder.addQueryParameter("appVersion", appVersion)
                    .addQueryParameter("appName", "shouchaobao")
                    .addQueryParameter("platformType", "A")
                builder = request.newBuilder().method(method, request.body).url(urlBuilder.build())
            }
        } else {
            val urlBuilder: HttpUrl.Builder =
                request.url.newBuilder().scheme(request.url.scheme).host(request.url.host)
            urlBuilder.addQueryParameter("appVersion", appVersion)
                .addQueryParameter("appName", "shouchaobao")
                .addQueryParameter("platformType", "A")
            builder = request.newBuilder().method(method, request.body).url(urlBuilder.build())
        }
        builder.addHeader("Accept", "application/json")
            .addHeader("Accept-Language", "zh")
        val build = builder.build()
        val startMs = System.currentTimeMillis()
        val response = chain.proceed(build)
        val tookMs = System.currentTimeMillis() - startMs
        // The !! throws if the response has no body; string() reads the whole body into memory and
        // consumes it, which is why a new body is built from content before returning.
        val contentType = response.body!!.contentType()
        val content: String = response.body!!.string()

        val responseCode = response.code
        StringBuilder()
            .append("-------start:$method|")
            .append("$build\n|")
            .append(if (method.equals("post", ignoreCase = true)) "post参数{$postBodyString}\n|" else "")
            .append("httpCode=$responseCode;Response:$content\n|")
            .append("----------End:" + tookMs + "毫秒" + "----------")
        return response.newBuilder()
            .body(ResponseBody.create(contentType, content))
            .build()
    }

    /**
     * Serialises a body to UTF-8 text through an okio Buffer; a null body gives an empty string,
     * and an IOException gives the fixed fallback text instead of throwing.
     */
    private fun bodyToString(body: RequestBody?): String {
        return try {
            val buffer = Buffer()
            body?.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            "did not work"
        }

    }

}
