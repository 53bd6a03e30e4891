package app.ext

import androidx.lifecycle.LiveData
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * 实现 [LiveData] 异步返回类型的 [CallAdapter] 。泛型 R 是通过网络请求返回的类型.
 */
@Suppress("UNCHECKED_CAST")
class LiveDataCallAdapter<R>(
    private val responseType: Type
) : CallAdapter<R, LiveData<ApiResponse<R>>> {
    override fun responseType() = responseType
    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> = CallLiveData(call)

    class CallLiveData<R>(private val call: Call<R>) : LiveData<ApiResponse<R>>() {
        // A Retrofit Call can be enqueued only once, so this flag keeps a later k() from
        // enqueueing it again, even across threads.
        private var started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            // Enqueue the request only once, on the first activation
            if (started.compareAndSet(false, true)) {
                // Both outcomes are wrapped in ApiResponse, so observers get one value type
                // whether the call failed or returned a response.
                call.enqueue(
                    object : Callback<R> {
                        override fun onFailure(call: Call<R>, throwable: Throwable) {
                            postValue(ApiResponse.error(throwable))
                        }

                        override fun onResponse(call: Call<R>, response: Response<R>) {
                            postValue(ApiResponse.success(response))
                        }
                    }
                )
            }
        }

        // Cancels unless call.isCanceled() already reports true; anything thrown by cancelling or logging
        // is printed and swallowed, never reaching the caller.
        fun cancel() {
            try {
                if (!call.isCanceled()) {
                    call.cancel()
                }
                Logger.e("cancel call:%s, request:%s, callCancelled:%s", call, call.request().toString(), call.isCanceled())
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
