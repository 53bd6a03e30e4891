/*
 * Supplies the DragonCard list to the network-bound flow. A cached copy from ResponseCache may be
 * shown first, and the network request always runs because shouldFetch returns true. The fetched
 * list replaces the cache through saveCardList.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.ext.ImmutableLiveData
import com.lantavo.en.latam.ktx.req.EmptyReq
import com.lantavo.en.latam.ktx.util.saveCardList
import com.lantavo.en.latam.manager.ResponseCache
import com.lantavo.en.latam.net.entity.DragonCardListEntity
import executor.AppExecutors
import json.JsonUtils

class DragonCardListResource(
    private val loadCache: Boolean,
    private val homeRepository: HomeRepository,
    appExecutors: AppExecutors
) : VACNetworkBoundResource<DragonCardListEntity, DragonCardListEntity>(appExecutors) {

    /**
     * 是否需要执行网络请求
     */
    override fun shouldFetch(data: DragonCardListEntity?) = true

    /**
     * 获取DragonCard数据
     */
    override fun createCall() = homeRepository.apiService.getDragonCardList(EmptyReq())

    /**
     * 读取本地缓存
     */
    override fun loadFromDb(): LiveData<DragonCardListEntity> {
        // Falls through to an empty LiveData when cache loading is off or the stored JSON yields
        // no DragonCardListEntity.
        if (loadCache) {
            val cardJson = ResponseCache.loadCardCache()
            val dragonCardList = JsonUtils.fromJson(cardJson, DragonCardListEntity::class.java)
            if (dragonCardList != null) {
                return ImmutableLiveData.of(dragonCardList)
            }
        }
        return ImmutableLiveData.empty()
    }

    /**
     * 更新本地缓存
     */
    override fun saveCallResult(item: DragonCardListEntity) {
        item.saveCardList()
    }
}
