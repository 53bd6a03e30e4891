/*
 * Loads one lounge's details by ID by merging a DiningCache copy with a network fetch, and lets
 * the favorite flag be updated locally. The loungeDetails field holds the last entity read from
 * cache or fetched. saveCallResult compares against it to skip rewriting unchanged data, and
 * updateFavorite edits it in place.
 */
package com.lantavo.en.latam.ktx.repository

import app.ext.ImmutableLiveData
import androidx.lifecycle.LiveData
import com.lantavo.en.latam.ktx.entity.LoungeNetworkDetailsEntity
import com.lantavo.en.latam.ktx.req.ProductReq
import com.lantavo.en.latam.ktx.util.DiningCache
import com.lantavo.en.latam.ktx.util.createCacheResponse
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import com.example.dpnetword.entity.BaseResponseEntity
import app.net.LatamApi
import executor.AppExecutors
import javax.inject.Inject

class LoungeDetailsRepository @Inject constructor(
        apiService: LatamApi,
        appExecutors: AppExecutors
) : MiscRepository(apiService, appExecutors) {

    private var loungeDetails: LoungeNetworkDetailsEntity? = null

    fun loadLoungeDetails(primaryId: String?, secondaryId: String?) = object : VACNetworkBoundResource<BaseResponseEntity<LoungeNetworkDetailsEntity>, BaseResponseEntity<LoungeNetworkDetailsEntity>>(appExecutors) {

        override fun createCall(): LiveData<ApiResponse<BaseResponseEntity<LoungeNetworkDetailsEntity>>> {
            return apiService.getLoungeDetail(ProductReq(primaryId, secondaryId))
        }

        override fun loadFromDb(): LiveData<BaseResponseEntity<LoungeNetworkDetailsEntity>> {
            // The cache key is primaryId, or secondaryId when primaryId is null. For (null, "B"),
            // both the lounge entity and its rules of use are read under "B".
            return DiningCache.getLoungeEntity(primaryId ?: secondaryId, LoungeNetworkDetailsEntity::class.java)?.also {
                val ruleOfUse = DiningCache.getRuleOfUse(primaryId ?: secondaryId)
                it.mtpPriceNote = ruleOfUse?.mtpPriceNote
                it.rulesOfUse = ruleOfUse?.list
                loungeDetails = it
            }?.let { ImmutableLiveData.of(createCacheResponse(it)) } ?: ImmutableLiveData.empty()
        }

        override fun saveCallResult(item: BaseResponseEntity<LoungeNetworkDetailsEntity>) {
            // runCatching discards any failure during saving, so a failed cache write is ignored.
            runCatching {
                if (item.payload != loungeDetails) {
                    DiningCache.saveRuleOfUse(primaryId ?: secondaryId, item.payload)
                    DiningCache.saveLoungeEntity(primaryId ?: secondaryId, item.payload)
                    loungeDetails = item.payload
                }
            }
        }
    }

    fun updateFavorite(favorite: Boolean) {
        // Does nothing until a lounge has been loaded. Otherwise it sets the flag on the shared
        // entity and persists it on the disk executor, keyed by the entity's code.
        loungeDetails?.let { entity ->
            entity.isFavorite = favorite
            appExecutors.diskIO.execute {
                DiningCache.saveLoungeEntity(entity.code, entity)
            }
        }
    }
}
