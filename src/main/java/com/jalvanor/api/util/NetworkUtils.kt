/*
 * Turns Retrofit responses carrying an ApiResponse envelope into Result values. Both envelope
 * functions return Success only when the HTTP call succeeded, status equals RESPONSE_OK and data
 * is non-null. Every other case gets its message from errorApiMessage, which prefers the envelope
 * msg over the HTTP message. safeApiCall wraps such calls so thrown exceptions also become Error.
 */
package com.jalvanor.api.util

import android.util.Log
import com.jalvanor.api.ApiResponse
import com.jalvanor.api.PageInfo
import com.jalvanor.api.Result
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

const val RESPONSE_OK = 200

/**
 * Any exception but a cancellation, not only I/O ones, becomes an Error wrapping an IOException;
 * errorMessage is joined to e.message with no separator. A cancellation is passed on.
 */
suspend fun <T : Any> safeApiCall(errorMessage: String = "pls try again: ", call: suspend () -> Result<T>): Result<T> {
    return try {
        call()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The log puts ", " between errorMessage and e.message, so the default prefix and message
        // "boom" log as "pls try again: , boom".
        Log.i("Api Call", "error=${errorMessage + ", " + e.message}")
        Result.Error(IOException(errorMessage + e.message, e))
    }
}

fun <T : Any> errorApiMessage(response: Response<ApiResponse<T>>) : String {
    return if (response.body()?.msg == null)  {
        response.message() ?: ""
    } else {
        response.body()?.msg.toString()
    }
}

fun <T : Any> envelopeResponse(response: Response<ApiResponse<T>>) : Result<T> {
    if (response.isSuccessful) {
        val status = response.body()?.status
        // A successful HTTP code alone is not enough: HTTP 200 with status 500, or status 200 with
        // null data, yields Error.
        if (status != null && status == RESPONSE_OK) {
            val data = response.body()?.data
            if (data != null) {
                return Result.Success(data)
            }
        }
    }

    val msg = errorApiMessage(response)
    return Result.Error(IOException(msg))
}

/** The same as envelopeResponse(response), for the response.envelopeResponse() call form. */
@JvmName("envelopeResponseOf")
fun <T : Any> Response<ApiResponse<T>>.envelopeResponse(): Result<T> = envelopeResponse(this)

fun <T : Any> envelopeResponseWithPageInfo(response: Response<ApiResponse<T>>) : Result<Pair<T, PageInfo?>> {
    if (response.isSuccessful) {
        val status = response.body()?.status
        if (status != null && status == RESPONSE_OK) {
            val data = response.body()?.data
            if (data != null) {
                // pageInfo may be null even on Success and is passed through as is.
                return Result.Success(Pair(data, response.body()?.pageInfo))
            }
        }
    }

    val msg = errorApiMessage(response)
    return Result.Error(IOException(msg))
}
