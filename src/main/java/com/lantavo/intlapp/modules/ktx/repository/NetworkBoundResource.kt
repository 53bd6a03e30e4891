/*
 * Combines a cached LiveData with a network call: loadFromDb is read first, and shouldFetch, given
 * its first value, picks between showing the cache and calling createCall. The outcome is
 * published into the shared result that callers watch through asLiveData. While a request runs,
 * the cache keeps feeding result; once the response arrives, both sources are dropped and success,
 * empty and error responses take separate paths. Subclasses supply loading, saving and
 * post-processing, and clear releases the attached sources.
 */
package com.lantavo.intlapp.modules.ktx.repository

import logging.Logger
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.ext.SourceTrackingLiveData
import app.state.Resource
import com.lantavo.intlapp.modules.ktx.api.ApiEmptyResponse
import com.lantavo.intlapp.modules.ktx.api.ApiErrorResponse2
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import com.lantavo.intlapp.modules.ktx.api.ApiSuccessResponse
import com.lantavo.intlapp.utils.ToastUtils
import executor.AppExecutors
import java.security.cert.CertificateException
import javax.net.ssl.SSLHandshakeException
import okhttp3.internal.http2.StreamResetException

abstract class NetworkBoundResource<ResultType, RequestType>
@MainThread constructor(private val appExecutors: AppExecutors) {
    /**
     * Shared output; each branch publishes by attaching a LiveData with addSource and detaching
     * sources it no longer needs.
     */
    protected val result = SourceTrackingLiveData<Resource<ResultType>>()
    fun asLiveData(): LiveData<Resource<ResultType>> = result as LiveData<Resource<ResultType>>

    companion object {}


    //initialization block(初始化时加载)
    init {
        // Loading starts in the constructor: loadFromDb is called on the disk executor, and its
        // LiveData is attached on the main thread.
        appExecutors.diskIO.execute {
            //从数据库加载缓存数据
            val dbSource = loadFromDb()
            //从数据库读取数据耗时，这里放在主线程中以订阅的方式来取数据，并更新缓存区
            appExecutors.mainThread.execute {
                // Detaching inside the callback lets only the first cache emission reach
                // shouldFetch; otherwise each later emission could start another network call.
                result.addSource(dbSource) { newData ->
                    //立即解除订阅，避免重复接收数据
                    result.removeSource(dbSource)
                    //shouldFetch为true时，需要从网络中加载请求数据
                    if (shouldFetch(newData)) {
                        fetchFromNetwork(dbSource)
                    } else { //否则直接添加订阅，从缓存中取出数据重新设置Resource
                        // No fetch is needed, so the cache is attached again and this and later
                        // emissions publish as success.
                        result.addSource(dbSource) { newData ->
                            setResultValue(Resource.success(newData))
                        }
                    }
                }
            }
        }

    }

    /**
     * 判断是否需要从网络拉取数据
     */
    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    /**
     * 从数据库加载缓存数据
     */
    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    /**
     * 从网络中获取远程数据
     */
    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    /**
     * 开始从网络中拉取数据
     */
    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {

        val apiResponse = createCall()// response 在主线程得到

        // While the request is pending, cached data shows as success and a null cache shows as
        // loading without data.
        result.addSource(dbSource) { newData ->
            if (newData != null) {
                // 如果缓存有数据，需要重复的赋值进行再次通知
                setResultValue(Resource.success(newData))
            } else {
                // 当缓存没有数据时，这时候需要进行网络数据的加载提示
                setResultValue(Resource.loading(null))
            }
        }

        // 发起网络请求
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            // Both sources are dropped first so that a late cache emission cannot overwrite the
            // outcome of the response.
            result.removeSource(dbSource)

            when (response) {
                is ApiSuccessResponse -> {
                    // 获取服务器返回数据进行转换
                    val e = extractResponseBody(response)
                    // The base class neither saves nor publishes a success; processResponse must
                    // do that, for example by calling onSuccess.
                    processResponse(e, response, dbSource)
                }

                is ApiEmptyResponse -> {
                    appExecutors.mainThread.execute {
                        // An empty body publishes a freshly loaded cache as success, not the
                        // detached dbSource.
                        result.addSource(loadFromDb()) { newData ->
                            setResultValue(Resource.success(newData))
                        }
                    }
                }
                // 处理网络请求错误
                is ApiErrorResponse2 -> {
                    handleApiError(response, dbSource)
                }
            }
        }
    }

    // 因为处理网络请求过程中需要进行对于网络请求过程中的错误请求处理，所以方式重写进行处理
    protected open fun handleApiError(
        response: ApiErrorResponse2<RequestType>,
        dbSource: LiveData<ResultType>,
    ) {
        Logger.d("[Request error]:\n" + response.errorMessage)

        // 出现此问题很可能出现是HTTPS 请求时证书验证时出现校验失败结果
        // 证书管理工具， 根目录证书信任失败、证书链信任失败、证书颁发机构验证失败
        if (response.throwable.cause is SSLHandshakeException) {
            // When the wrapped cause is an SSLHandshakeException caused by a CertificateException,
            // its message is toasted; this happens before the cancel check.
            val cause =
                response.throwable.cause as SSLHandshakeException
            //证书非法异常
            if (cause.cause is CertificateException) {
                val certificateException =
                    (response.throwable
                        .cause as SSLHandshakeException).cause
                ToastUtils.show(
                    certificateException?.message
                )
            }
        }

        // 当取消请求时，抛出异常并捕获
        if (response.throwable.message?.trim()?.contains("Canceled", ignoreCase = true) == true
            || response.throwable.message?.trim()?.contains("Socket closed", ignoreCase = true) == true
            // If we cancel http2 request, http2 io connection will be reset
            || response.throwable is StreamResetException
        ) {
            // A cancel, recognised by the message text or by a StreamResetException, is only
            // logged: onFetchFailed is skipped, nothing is published and result keeps its last
            // value.
            Logger.w("[Request cancelled]:Request has been cancelled.")
        } else {
            onFetchFailed(response.throwable)
            // Re-attaching the cache makes the error carry the current cached data, and each later
            // cache change re-emits the error.
            result.addSource(dbSource) { newData ->

                setResultValue(
                    Resource.errorWithCause(
                        response.errorMessage,
                        newData,
                        null,
                        response.throwable
                    )
                )
            }
        }
    }

    /**
     * 存储网络请求返回的数据，从onSuccess中调用
     */
    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    /**
     * 从网络端获取到数据后，对结果进行二次处理
     */
    protected abstract fun processResponse(
        processResponse: RequestType,
        response: ApiResponse<RequestType>?,
        dbSource: LiveData<ResultType>,
    )

    /**
     * 当网络请求失败时，会调用此函数
     */
    protected open fun onFetchFailed(throwable: Throwable?) {

    }

    /**
     * 对请求到的数据进行包装处理
     */
    @WorkerThread
    protected open fun extractResponseBody(response: ApiSuccessResponse<RequestType>): RequestType {
        // Returns the body unchanged by default; it runs on the main thread from fetchFromNetwork
        // and on the disk executor from onSuccess.
        return response.body
    }

    /**
     * 将网络数据保存到本地后，把保存的数据封装为Resource回调
     */
    fun onSuccess(response: ApiSuccessResponse<RequestType>) {
        appExecutors.diskIO.execute {
            val item = extractResponseBody(response)
            saveCallResult(item)
            appExecutors.mainThread.execute {
                val savedResult = item
                // The saved item itself is published, cast to ResultType, rather than read back
                // through loadFromDb.
                val savedSource = MutableLiveData(savedResult) as LiveData<ResultType>
                result.addSource(savedSource) { newData ->
                    setResultValue(Resource.success(newData))
                }
            }
        }
    }

    /**
     * 用于更新result的值，只能在主线程中执行
     *
     */
    @MainThread
    protected fun setResultValue(newValue: Resource<ResultType>) {
        // Skips a value that != reports equal to the current one, so a cache re-emitting the same
        // success does not notify observers again.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    fun clear() {
        result.releaseAll()
    }
}
