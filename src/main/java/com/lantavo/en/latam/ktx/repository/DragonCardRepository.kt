/*
 * Loads the dragon card list with a VACNetworkBoundResource that pairs a JSON cache with a network
 * call. The cached copy is parsed from ResponseCache. The network is asked for a fresh list on
 * every load, and each fetched list is passed to saveCardList.
 */
package com.lantavo.en.latam.ktx.repository

import app.ext.ImmutableLiveData
import app.net.LatamApi
import androidx.lifecycle.LiveData
import com.lantavo.en.latam.ktx.req.EmptyReq
import com.lantavo.en.latam.ktx.util.saveCardList
import com.lantavo.en.latam.manager.ResponseCache
import com.lantavo.en.latam.net.entity.DragonCardListEntity
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import executor.AppExecutors
import json.JsonUtils
import javax.inject.Inject

class DragonCardRepository @Inject constructor(
        private val apiService: LatamApi,
        private val appExecutors: AppExecutors
) {
    fun loadDragonCards() = object : VACNetworkBoundResource<DragonCardListEntity, DragonCardListEntity>(appExecutors) {

        override fun loadFromDb(): LiveData<DragonCardListEntity> {
            // Parses the cached JSON string and falls back to ImmutableLiveData.empty() when
            // parsing yields null.
            return JsonUtils.fromJson(ResponseCache.loadCardCache(), DragonCardListEntity::class.java)?.let { ImmutableLiveData.of(it) } ?: ImmutableLiveData.empty()
        }

        override fun shouldFetch(data: DragonCardListEntity?): Boolean {
            // Ignores any cached list, so every load goes to the network.
            return true
        }

        override fun createCall(): LiveData<ApiResponse<DragonCardListEntity>> {
            return apiService.getDragonCardList(EmptyReq())
        }

        override fun saveCallResult(item: DragonCardListEntity) {
            item.saveCardList()
        }
    }
}
