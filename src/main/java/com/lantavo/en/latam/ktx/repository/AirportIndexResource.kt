/*
 * Supplies one airport's index data to the shared network-bound flow. loadFromDb can serve a copy
 * parsed from ResponseCache, and the constructor flag alone decides whether the network call
 * through HomeRepository's apiService runs. A fetched result is written back with saveIndex under
 * the same airportId.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.ext.ImmutableLiveData
import com.lantavo.en.latam.ktx.util.saveIndex
import com.lantavo.en.latam.manager.ResponseCache
import com.lantavo.en.latam.net.entity.IndexEntity
import executor.AppExecutors
import json.JsonUtils

class AirportIndexResource(
    private val airportId: String?,
    private val shouldFetchResult: Boolean,
    private val loadCache: Boolean,
    private val homeRepository: HomeRepository,
    appExecutors: AppExecutors
) : VACNetworkBoundResource<IndexEntity, IndexEntity>(appExecutors) {

    /**
     * 是否需要执行网络请求
     */
    override fun shouldFetch(data: IndexEntity?) = shouldFetchResult

    /**
     * 获取机场数据
     */
    override fun createCall() = homeRepository.apiService.getAirportIndex(airportId)

    /**
     * 读取本地缓存
     */
    override fun loadFromDb(): LiveData<IndexEntity> {
        // If loadCache is false, or the cached JSON does not parse into an IndexEntity, an empty
        // LiveData is returned and no cached value is shown.
        if (loadCache) {
            val airportJson = ResponseCache.loadHomeData(airportId)
            val airportEntity = JsonUtils.fromJson(airportJson, IndexEntity::class.java)
            if (airportEntity != null) {
                return ImmutableLiveData.of(airportEntity)
            }
        }
        return ImmutableLiveData.empty()
    }

    /**
     * 更新本地缓存
     */
    override fun saveCallResult(item: IndexEntity) {
        item.saveIndex(airportId)
    }
}
