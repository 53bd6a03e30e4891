/*
 * Picks the Retrofit CallAdapter that turns a call into a Flow. FlowCallAdapterFactory calls the
 * two internal functions, and each forwards to a private builder where async chooses between the
 * Async and Sync adapter classes. createAdapter serves Flow<Foo> methods, and createFlowAdapter
 * serves Flow<Response<Foo>> methods, whose adapter emits the whole Response.
 */
package app.ext

import com.lantavo.intlapp.modules.ktx.util.async.AsyncBodyAdapter
import com.lantavo.intlapp.modules.ktx.util.async.AsyncFlowAdapter
import com.lantavo.intlapp.modules.ktx.util.sync.SyncBodyAdapter
import com.lantavo.intlapp.modules.ktx.util.sync.SyncFlowAdapter
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.CallAdapter
import retrofit2.Response

internal fun createAdapter(
    async: Boolean,
    type: Type,
    responseInterceptor: ResponseMatcher?
): CallAdapter<Type, *> {
    return createBodyAdapter(async, type, responseInterceptor)
}

internal fun createFlowAdapter(
    async: Boolean,
    type: Type,
    responseInterceptor: ResponseMatcher?
): CallAdapter<Type, *> {
    return createFlowBodyAdapter(async, type, responseInterceptor)
}

/**
 * The type given here is the body type itself, for example Foo for Flow<Foo>; the matcher is
 * passed on unchanged and may be null.
 */
private fun createBodyAdapter(
    async: Boolean,
    responseBodyType: Type,
    responseInterceptor: ResponseMatcher?
): CallAdapter<Type, out Flow<*>> {
    return if (async)
        AsyncBodyAdapter(responseBodyType, responseInterceptor)
    else
        SyncBodyAdapter(responseBodyType, responseInterceptor)
}

private fun createFlowBodyAdapter(
    async: Boolean,
    responseBodyType: Type,
    responseInterceptor: ResponseMatcher?
): CallAdapter<Type, Flow<Response<Type>>> {
    return if (async)
        AsyncFlowAdapter(responseBodyType, responseInterceptor)
    else
        SyncFlowAdapter(responseBodyType, responseInterceptor)
}
