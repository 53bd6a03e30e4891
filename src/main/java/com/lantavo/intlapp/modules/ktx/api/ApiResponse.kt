/*
 * Sorts a Retrofit Response into one of three subclasses: a successful status gives empty or
 * success by its body, any other status gives an error carrying the error body text or the status
 * message; error() wraps a thrown exception.
 */
package com.lantavo.intlapp.modules.ktx.api

import retrofit2.HttpException
import retrofit2.Response

/** The outcome of a Retrofit call as LiveData delivers it. */
sealed class ApiResponse<T> {
    companion object {
        @JvmStatic
        fun <T> error(error: Throwable): ApiErrorResponse2<T> {
            return ApiErrorResponse2(error.message ?: "unknown error", error)
        }

        @JvmStatic
        fun <T> success(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A 204 counts as empty even if a body was converted.
                if (body == null || response.code() == 204) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(body)
                }
            } else {
                val msg = response.errorBody()?.string()
                // An empty or missing error body falls back to the HTTP status message.
                val errorMsg = if (msg.isNullOrEmpty()) response.message() else msg
                ApiErrorResponse2(errorMsg ?: "unknown error", HttpException(response))
            }
        }
    }
}

/** A successful response without a body (HTTP 204 or an empty body). */
class ApiEmptyResponse<T> : ApiResponse<T>()

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

data class ApiErrorResponse2<T>(val errorMessage: String, val throwable: Throwable) : ApiResponse<T>()
