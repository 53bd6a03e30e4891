/*
 * Wraps submitting an app rating in a VACNetworkBoundResource. It returns true from shouldFetch,
 * takes loadFromDb from ImmutableLiveData.empty() and does nothing in saveCallResult.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.ext.ImmutableLiveData
import app.net.LatamApi
import com.lantavo.en.latam.ktx.req.AppRatingReq
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import javax.inject.Inject

class RatingRepository @Inject constructor(
    private val apiService: LatamApi,
    private val appExecutors: AppExecutors
) {
    /**
     * Each call builds its own resource around the given request, so submitting twice sends twice.
     * The Any-typed body is left for callers to inspect.
     */
    fun submitAppRating(appRatingReq: AppRatingReq): VACNetworkBoundResource<BaseResponseEntity<Any>, BaseResponseEntity<Any>> {
        return object :
            VACNetworkBoundResource<BaseResponseEntity<Any>, BaseResponseEntity<Any>>(appExecutors) {
            override fun shouldFetch(data: BaseResponseEntity<Any>?) = true

            override fun createCall() =
                apiService.submitAppRating(appRatingReq)

            override fun loadFromDb(): LiveData<BaseResponseEntity<Any>> =
                ImmutableLiveData.empty()

            override fun saveCallResult(item: BaseResponseEntity<Any>) {
            }
        }
    }
}
