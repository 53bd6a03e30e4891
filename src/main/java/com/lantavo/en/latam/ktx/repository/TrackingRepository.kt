/*
 * Sends the tracking preference through a VACNetworkBoundResource. It returns true from
 * shouldFetch, takes loadFromDb from ImmutableLiveData.empty() and does nothing in saveCallResult.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.ext.ImmutableLiveData
import app.net.LatamApi
import com.lantavo.en.latam.net.entity.AllowTrackingReq
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import javax.inject.Inject

class TrackingRepository @Inject constructor(
    private val apiService: LatamApi,
    private val appExecutors: AppExecutors
) {
    /**
     * allowTrackingReq is captured and sent unchanged through allowTracking. No resource is
     * tracked, so overlapping calls are independent.
     */
    fun updateTracking(allowTrackingReq: AllowTrackingReq): VACNetworkBoundResource<BaseResponseEntity<Any>, BaseResponseEntity<Any>> {
        return object :
            VACNetworkBoundResource<BaseResponseEntity<Any>, BaseResponseEntity<Any>>(
                appExecutors
            ) {
            override fun shouldFetch(data: BaseResponseEntity<Any>?) = true

            override fun createCall() =
                apiService.allowTracking(allowTrackingReq)

            override fun loadFromDb(): LiveData<BaseResponseEntity<Any>> =
                ImmutableLiveData.empty()

            override fun saveCallResult(item: BaseResponseEntity<Any>) {
            }
        }
    }
}
