/*
 * Retrofit factory that claims service methods returning Flow and hands their body type to the
 * adapter builders; any other return type gets null, so Retrofit tries its next factory. The async
 * flag and matcher given to create stay fixed for the instance and go to every adapter it builds.
 */
package app.ext

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import retrofit2.CallAdapter
import retrofit2.Response
import retrofit2.Retrofit

internal class FlowCallAdapterFactory private constructor(
    private val async: Boolean,
    private var responseInterceptor: ResponseMatcher?
) : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) {
            return null
        }

        if (returnType !is ParameterizedType) {
            throw IllegalStateException("the flow type must be parameterized as Flow<Foo>!")
        }

        // The upper bound unwraps wildcards, so Flow<out Foo> gives Foo. Example:
        // Flow<Response<User>> gives User and the Response-emitting adapter; Flow<User> gives User
        // and the body adapter; a raw Response throws.
        val type = getParameterUpperBound(0, returnType)
        return if (getRawType(type) == Response::class.java) {
            if (type !is ParameterizedType) {
                throw IllegalStateException("the response type must be parameterized as Response<Foo>!")
            }
            val bodyType = getParameterUpperBound(0, type)
            createFlowAdapter(async, bodyType, responseInterceptor)
        } else {
            createAdapter(async, type, responseInterceptor)
        }
    }

    companion object {

        @JvmStatic
        fun create(
            async: Boolean = false,
            responseInterceptor: ResponseMatcher? = null
        ): FlowCallAdapterFactory {
            return FlowCallAdapterFactory(async, responseInterceptor)
        }
    }
}
