package com.lantavo.intlapp.modules.ktx.util.async

import app.ext.ResponseMatcher
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Adapts a call to a Flow that enqueues it and emits its body. A failed HTTP status throws
 * HttpException. A body the matcher matches is held back (the flow ends without it).
 */
internal class AsyncBodyAdapter(
    private val responseType: Type,
    private val responseMatcher: ResponseMatcher?
) : CallAdapter<Type, Flow<Type>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Type>): Flow<Type> = flow {
        val response = call.clone().await()
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        val body = response.body() ?: throw NullPointerException("response body is null: $response")
        if (responseMatcher?.matches(body) != true) {
            emit(body)
        }
    }
}

/** Enqueues the call and waits for its response; cancelling the coroutine cancels the call. */
internal suspend fun <T> Call<T>.await(): Response<T> = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            continuation.resume(response)
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            continuation.resumeWithException(t)
        }
    })
}
