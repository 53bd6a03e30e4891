/*
 * Builds a resource for the home index of a channel. It serves cached InnerData first and writes
 * network data back to the cache. The cache key is channelId, or channelIdFallback when channelId
 * is null, for both reading and writing. The homeIndex field remembers the value last read from
 * the cache, so saveCallResult can skip writing data equal to it.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.net.LatamApi
import com.lantavo.en.latam.ktx.util.DiningCache
import com.lantavo.en.latam.ktx.util.createCacheResponse
import com.lantavo.en.latam.net.entity.HomeIndexEntity
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import app.ext.ImmutableLiveData
import javax.inject.Inject

class HomeIndexRepository @Inject constructor(apiService: LatamApi, appExecutors: AppExecutors) : BaseRepository(apiService, appExecutors) {

    /**
     * Set only by loadFromDb and never by saveCallResult, so after a write it still holds the
     * older cached value.
     */
    private var homeIndex: HomeIndexEntity.InnerData? = null

    fun loadHomeIndex(
        channelId: String?,
        channelIdFallback: String?,
        scode: String?,
    ): VACNetworkBoundResource<BaseResponseEntity<HomeIndexEntity.InnerData>, BaseResponseEntity<HomeIndexEntity.InnerData>> {
        return object :
            VACNetworkBoundResource<BaseResponseEntity<HomeIndexEntity.InnerData>, BaseResponseEntity<HomeIndexEntity.InnerData>>(
                appExecutors
            ) {
            override fun createCall() = apiService.getRetailDetail(channelId, channelIdFallback, scode)

            override fun loadFromDb(): LiveData<BaseResponseEntity<HomeIndexEntity.InnerData>> =
                DiningCache.getSerializableEntity(
                    channelId ?: channelIdFallback, HomeIndexEntity.InnerData::class.java
                )?.let {
                    homeIndex = it
                    ImmutableLiveData.of(createCacheResponse(it))
                } ?: ImmutableLiveData.empty()

            override fun saveCallResult(item: BaseResponseEntity<HomeIndexEntity.InnerData>) {
                // Any exception from the comparison or the cache write is swallowed by runCatching
                // and never reaches the caller.
                runCatching {
                    if (item.data != homeIndex) {
                        DiningCache.saveSerializableEntity(
                            channelId ?: channelIdFallback, item.data
                        )
                    }
                }
            }
        }
    }
}
