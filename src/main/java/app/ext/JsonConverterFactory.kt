/*
 * Picks a Retrofit call adapter by checking a service method's declared return type layer by layer
 * and handing the innermost body type to LiveDataCallAdapter; a return type that isn't LiveData is
 * left to the other registered factories.
 */
package app.ext

import androidx.lifecycle.LiveData
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Retrofit adapter factory for service methods that return LiveData<ApiResponse<Foo>>: the call
 * runs when the LiveData becomes active (see LiveDataCallAdapter).
 */
class JsonConverterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null tells Retrofit this factory doesn't handle the type, so the next factory
        // gets a try.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        if (returnType !is ParameterizedType) {
            throw IllegalArgumentException("the LiveData type must be parameterized as LiveData<ApiResponse<Foo>>")
        }
        // For LiveData<ApiResponse<User>> this yields ApiResponse<User>, and bodyType below yields
        // User, the type the response body is read as.
        val observableType = getParameterUpperBound(0, returnType)
        if (getRawType(observableType) != ApiResponse::class.java) {
            throw IllegalArgumentException("the LiveData type must be LiveData<ApiResponse<Foo>>")
        }
        if (observableType !is ParameterizedType) {
            throw IllegalArgumentException("the response must be parameterized as ApiResponse<Foo>")
        }
        val bodyType = getParameterUpperBound(0, observableType)
        return LiveDataCallAdapter<Any>(bodyType)
    }
}
