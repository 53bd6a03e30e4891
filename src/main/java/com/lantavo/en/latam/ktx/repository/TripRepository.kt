/*
 * Creates a resource for the trip list described by a TripReq. It overrides only the network call,
 * so loading, saving and fetch decisions follow the defaults of VACNetworkBoundResource.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.net.LatamApi
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import com.lantavo.en.latam.ktx.entity.TripEntity
import com.lantavo.en.latam.ktx.req.TripReq
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import javax.inject.Inject

class TripRepository @Inject constructor(private val apiService: LatamApi, private val appExecutors: AppExecutors) {

    fun fetchTrips(tripReq: TripReq): VACNetworkBoundResource<BaseResponseEntity<List<TripEntity>>, BaseResponseEntity<List<TripEntity>>> =
        object : VACNetworkBoundResource<BaseResponseEntity<List<TripEntity>>, BaseResponseEntity<List<TripEntity>>>(appExecutors) {
            // The cast pins the API call's result to the LiveData of ApiResponse type that
            // createCall must return for this resource.
            override fun createCall() = apiService.getTripList(tripReq) as androidx.lifecycle.LiveData<com.lantavo.intlapp.modules.ktx.api.ApiResponse<BaseResponseEntity<List<TripEntity>>>>
        }
}
