/*
 * Serves trip filter lists from a string cache and falls back to the network API when reading the
 * cache throws. readCache parses the stored JSON and flags the result as cached, and saveCache
 * writes a response back under the same key.
 */
package com.lantavo.en.latam.ktx.repository

import app.net.LatamApi
import com.alibaba.fastjson2.TypeReference
import com.lantavo.en.latam.ktx.entity.TripsFilterEntity
import com.lantavo.intlapp.manager.CacheManager
import com.example.dpnetword.entity.BaseResponseEntity
import app.ext.toJsonString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import json.JsonUtils

class FlowRepo @Inject constructor(
    private val apiService: LatamApi
) {
    /**
     * 从缓存中读取数据
     */
    private fun readCache(): Flow<BaseResponseEntity<List<TripsFilterEntity>>> = flow {
        val response = JsonUtils.fromJson<BaseResponseEntity<List<TripsFilterEntity>>>(
            CacheManager.getString(
                "FlowRepo.111334filter"
            ), object : TypeReference<BaseResponseEntity<List<TripsFilterEntity>>>() {}.type
        )
        // A null parse result emits nothing, so the flow completes with no value and catch does
        // not run.
        response?.let {
            it.isCache = true
            emit(it)
        }
    }

    /**
     * 检索筛选条件，读取缓存出错时改为请求接口
     */
    fun retrieveFilters(): Flow<BaseResponseEntity<List<TripsFilterEntity>>> = readCache().catch {
        // Only an exception from the cache read triggers the API call, whose responses are emitted
        // as they arrive.
        emitAll(apiService.retrieveTripsFilterFlow())
    }

    /**
     * 保存到缓存
     */
    suspend fun saveCache(resp: BaseResponseEntity<List<TripsFilterEntity>>) {
        // The block emits nothing: collect only runs it, flowOn moves the write to the IO
        // dispatcher, and the caller suspends until it finishes.
        flow<BaseResponseEntity<List<TripsFilterEntity>>> {
            CacheManager.putString(
                "FlowRepo.111334filter",
                resp.toJsonString()
            )
        }.flowOn(Dispatchers.IO).collect { }
    }
}
