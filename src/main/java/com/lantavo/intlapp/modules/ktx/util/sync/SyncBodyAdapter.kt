package com.lantavo.intlapp.modules.ktx.util.sync

import app.ext.ResponseMatcher
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException

/**
 * Adapts a call to a flow that, when collected, runs the call on the collecting thread and emits
 * the response body. An unsuccessful response fails the flow with an HttpException. A body the
 * matcher matches is intercepted and not emitted.
 */
class SyncBodyAdapter<R>(
    private val responseType: Type,
    private val responseMatcher: ResponseMatcher?
) : CallAdapter<R, Flow<R>> {

    override fun responseType(): Type = responseType

    override fun adapt(call: Call<R>): Flow<R> = flow {
        val response = call.clone().execute()
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        @Suppress("UNCHECKED_CAST")
        val body = response.body() as R
        if (responseMatcher?.matches(body) != true) {
            emit(body)
        }
    }
}
