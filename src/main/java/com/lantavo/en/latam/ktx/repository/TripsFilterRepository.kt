/*
 * Exposes one network-only resource for the My Trips filter list. Each call builds a new resource,
 * and the repository keeps no reference to it, so none is cancelled.
 */
package com.lantavo.en.latam.ktx.repository

import app.net.LatamApi
import com.lantavo.en.latam.ktx.entity.TripsFilterEntity
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import javax.inject.Inject

/**
 * My Trips过滤条件仓库
 */
class TripsFilterRepository @Inject constructor(
    private val apiService: LatamApi,
    private val appExecutors: AppExecutors
) {

    /**
     * 获取My Trips过滤条件
     */
    fun fetchTripsFilters() =
        object :
            VACNetworkBoundResource<BaseResponseEntity<List<TripsFilterEntity>>?, BaseResponseEntity<List<TripsFilterEntity>>>(
                appExecutors
            ) {

            override fun createCall() = apiService.retrieveTripsFilter()
        }
}
