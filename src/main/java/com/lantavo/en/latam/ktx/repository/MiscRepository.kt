/*
 * Wraps adding and cancelling a favorite in resources that override only createCall. Every other
 * step keeps whatever VACNetworkBoundResource defines by default.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.net.LatamApi
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors

/**
 * Open, with public fields, so subclasses such as injected repositories can reuse the same API and
 * executors.
 */
open class MiscRepository(val apiService: LatamApi, val appExecutors: AppExecutors) {
    fun addFavorite(id: String?, tag: String?):
            VACNetworkBoundResource<BaseResponseEntity<Any?>, BaseResponseEntity<Any?>> {
        return object :
            VACNetworkBoundResource<BaseResponseEntity<Any?>, BaseResponseEntity<Any?>>(appExecutors) {
            /**
             * The cast only changes the static type. Generics are erased, so it is not checked
             * when made, and a different body type would surface only when a value is read.
             */
            override fun createCall() =
                apiService.addFavorite(id, tag) as LiveData<ApiResponse<BaseResponseEntity<Any?>>>
        }
    }

    fun cancelFavorite(id: String?, tag: String?):
            VACNetworkBoundResource<BaseResponseEntity<Any?>, BaseResponseEntity<Any?>> {
        return object :
            VACNetworkBoundResource<BaseResponseEntity<Any?>, BaseResponseEntity<Any?>>(appExecutors) {
            override fun createCall() =
                apiService.cancelFavorite(id, tag) as LiveData<ApiResponse<BaseResponseEntity<Any?>>>
        }
    }
}
