package com.lantavo.intlapp.modules.ktx.util.async

import app.ext.ResponseMatcher
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response

/**
 * Adapts a call to a Flow that enqueues it and emits the whole Response (failed statuses
 * included). A response the matcher matches is held back (the flow ends without it).
 */
internal class AsyncFlowAdapter(
    private val responseBodyType: Type,
    private val responseMatcher: ResponseMatcher?
) : CallAdapter<Type, Flow<Response<Type>>> {

    override fun responseType(): Type = responseBodyType

    override fun adapt(call: Call<Type>): Flow<Response<Type>> = flow {
        val response = call.clone().await()
        if (responseMatcher?.matches(response) != true) {
            emit(response)
        }
    }
}
