// Stand-in for the Worldline Connect client SDK for Android (com.worldline.connect.sdk.client.android),
// which no registry here serves: the callbacks its client calls answer through.
package com.worldline.connect.sdk.client.android.network

fun interface Success<T> {
    fun success(response: T)
}

fun interface ApiError {
    fun apiError(error: ApiErrorResponse)
}

fun interface Failure {
    fun failure(throwable: Throwable)
}
