/*
 * Builds spa offer and spa detail resources and keeps the last known details so that a favorite
 * toggle can be saved. fetchSpaDetails reads cached details keyed by spaCode, clears their
 * reminder and records them in spaDetails. Its saveCallResult writes network details to the cache
 * and to spaDetails only when they differ from the recorded ones. updateFavorite changes that same
 * object and saves it on the disk IO executor.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.net.LatamApi
import com.lantavo.en.latam.ktx.entity.SpaDetailsEntity
import com.lantavo.en.latam.ktx.entity.SpaOfferEntity
import com.lantavo.en.latam.ktx.req.ProductReq
import com.lantavo.en.latam.ktx.util.DiningCache
import com.lantavo.en.latam.ktx.util.createCacheResponse
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import app.ext.ImmutableLiveData
import javax.inject.Inject

class SpaRepository @Inject constructor(apiService: LatamApi, appExecutors: AppExecutors) : BaseRepository(apiService, appExecutors) {

    /**
     * Shared between the detail resource and updateFavorite; null until a cache read succeeds or a
     * differing network result is saved.
     */
    private var spaDetails: SpaDetailsEntity? = null

    fun fetchSpaOffers(code: String?): VACNetworkBoundResource<BaseResponseEntity<SpaOfferEntity>, BaseResponseEntity<SpaOfferEntity>> {
        return object : VACNetworkBoundResource<BaseResponseEntity<SpaOfferEntity>, BaseResponseEntity<SpaOfferEntity>>
            (appExecutors) {
            /**
             * Only createCall is overridden, so every other step uses the defaults of
             * VACNetworkBoundResource.
             */
            override fun createCall() = apiService.redeemSpaDiscount(code)
        }
    }

    fun fetchSpaDetails(spaCode: String?): VACNetworkBoundResource<BaseResponseEntity<SpaDetailsEntity>, BaseResponseEntity<SpaDetailsEntity>> {
        return object : VACNetworkBoundResource<BaseResponseEntity<SpaDetailsEntity>, BaseResponseEntity<SpaDetailsEntity>>(appExecutors) {
            override fun loadFromDb(): LiveData<BaseResponseEntity<SpaDetailsEntity>> {
                return DiningCache
                    .getProductDetails(spaCode, SpaDetailsEntity::class.java)
                    ?.apply {
                        // The reminder is dropped from cached details before they are served or
                        // compared.
                        reminder = null
                        spaDetails = this
                    }
                    ?.let { ImmutableLiveData.of(createCacheResponse(it)) }
                    ?: ImmutableLiveData.empty()
            }

            override fun createCall() = apiService.getSpaDetail(ProductReq(spaCode))

            override fun saveCallResult(item: BaseResponseEntity<SpaDetailsEntity>) {
                if (item.payload != spaDetails) {
                    DiningCache.saveProductDetails(spaCode, item.payload)
                    spaDetails = item.payload
                }
            }
        }
    }

    fun updateFavorite(favorite: Boolean) {
        // Does nothing when no details are loaded; otherwise writes under the entity's own code,
        // which may differ from the spaCode passed to fetchSpaDetails.
        spaDetails?.apply {
            this.isFavorite = favorite;
            appExecutors.diskIO.execute {
                DiningCache.saveProductDetails(code, this)
            }
        }
    }


}
