/*
 * Adapts the shared network-bound resource so that each request goes to the network with no local
 * cache: loading from the database yields an empty LiveData, fetching is always requested and
 * nothing is saved. Responses of type BaseResponseEntity are routed by their state field to
 * success, a login redirect or an error Resource. Any other response type is treated as success.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import com.lantavo.intlapp.modules.ktx.api.ApiSuccessResponse
import com.lantavo.intlapp.modules.ktx.repository.NetworkBoundResource
import com.lantavo.intlapp.utils.ToastUtils
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import app.ext.ImmutableLiveData
import logging.Logger
import app.state.Resource

abstract class VACNetworkBoundResource<ResultType, RequestType>(
    appExecutors: AppExecutors
) : NetworkBoundResource<ResultType, RequestType>(appExecutors) {

    companion object {}

    /**
     * Cancels this resource's request if it is still running.
     */
    fun cancel() {
        with(app.ext.CancelHelper) { asLiveData().cancelCall() }
    }

    override fun processResponse(
        processResponse: RequestType, response: ApiResponse<RequestType>?,
        dbSource: LiveData<ResultType>,
    ) {
        if (processResponse is BaseResponseEntity<*>) {
            val responseEntity = processResponse

            // State "11" is the success code, and the raw ApiResponse is cast to a success
            // response for onSuccess.
            if (responseEntity.state.equals("11")) {
                // 正确
                onSuccess(response as ApiSuccessResponse<RequestType>)
                return
            } else if (responseEntity.isNeedLogin) {
                // 需要登录
                if (!LoginUtils.isLoggedIn()) {
                    Logger.e("当前未登录，忽略去登录")
                    return
                }

                ToastUtils.show(responseEntity.note)
                LoginUtils.goToLoginFrom(VACApp.getApp(), "logout")
                return
            }

            // For any other state, the failure is reported and the response itself becomes the
            // error payload once dbSource emits; a null errorCode stays null, and an empty one
            // becomes "server_error_code".
            onFetchFailed(Throwable(responseEntity.note))

            result.addSource(dbSource) {
                setResultValue(
                    Resource.error(
                        processResponse.note,
                        processResponse as ResultType,
                        processResponse.errorCode?.ifEmpty { "server_error_code" }
                    )
                )
            }
        } else {
            // 正确
            onSuccess(response as ApiSuccessResponse<RequestType>)
        }
    }

    /**
     * 不读取本地缓存
     */
    override fun loadFromDb(): LiveData<ResultType> {
        return (ImmutableLiveData.empty())
    }

    override fun saveCallResult(item: RequestType) {
    }


    override fun shouldFetch(data: ResultType?): Boolean {
        return true
    }
}
