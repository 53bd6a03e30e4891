package com.lantavo.intlapp.modules.ktx.util.sync

import app.ext.ResponseMatcher
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Response

/**
 * Adapts a call to a Flow that executes it in the collector's context and emits the whole
 * Response (failed statuses included). A response the matcher matches is held back.
 */
internal class SyncFlowAdapter(
    private val responseBodyType: Type,
    private val responseMatcher: ResponseMatcher?
) : CallAdapter<Type, Flow<Response<Type>>> {

    override fun responseType(): Type = responseBodyType

    override fun adapt(call: Call<Type>): Flow<Response<Type>> = flow {
        val response = call.clone().execute()
        if (responseMatcher?.matches(response) != true) {
            emit(response)
        }
    }
}
