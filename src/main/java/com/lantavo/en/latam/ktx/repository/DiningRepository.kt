package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.net.LatamApi
import com.lantavo.en.latam.ktx.entity.DiningDetailsEntity
import com.lantavo.en.latam.ktx.entity.DiningOfferEntity
import com.lantavo.en.latam.ktx.req.ProductReq
import com.lantavo.en.latam.ktx.util.DiningCache
import com.lantavo.en.latam.ktx.util.createCacheResponse
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import app.ext.ImmutableLiveData
import javax.inject.Inject

class DiningRepository @Inject constructor(apiService: LatamApi, appExecutors: AppExecutors) : BaseRepository(apiService, appExecutors) {
    /**
     * Details from the last cache load with the cached offers merged in, or from the last network
     * save. saveCallResult uses them to skip identical writes, and updateFavorite changes them.
     */
    private var diningDetails: DiningDetailsEntity? = null

    fun fetchDiningOffers(code: String?, validateUuidStr: String?, relate: String?, isFree: Boolean):
            VACNetworkBoundResource<BaseResponseEntity<DiningOfferEntity>, BaseResponseEntity<DiningOfferEntity>> {
        // Only createCall is overridden. Null arguments are sent as empty strings.
        return object : VACNetworkBoundResource<BaseResponseEntity<DiningOfferEntity>, BaseResponseEntity<DiningOfferEntity>>
            (appExecutors) {
            override fun createCall() = apiService.redeemDiningDiscount(code ?: "", validateUuidStr ?: "", relate ?: "", isFree)


        }
    }

    fun fetchDiningDetails(diningCode: String?, screen: String?): VACNetworkBoundResource<BaseResponseEntity<DiningDetailsEntity>, BaseResponseEntity<DiningDetailsEntity>> {
        return object : VACNetworkBoundResource<BaseResponseEntity<DiningDetailsEntity>, BaseResponseEntity<DiningDetailsEntity>>(appExecutors) {
            override fun loadFromDb(): LiveData<BaseResponseEntity<DiningDetailsEntity>> {
                // Cached details are merged with the cached redemption offers
                val redeem = DiningCache.getDiningRedemption(diningCode)
                return DiningCache
                        .getProductDetails(diningCode, DiningDetailsEntity::class.java)
                        ?.apply {
                            // Clears the reminder on the cached copy, so a stored reminder is
                            // never returned from the cache.
                            reminder = null
                            // If no redemption is cached, both offer lists become null.
                            setMealList = redeem?.setMealList
                            productsDiscountList = redeem?.discountList
                            diningDetails = this
                        }
                        ?.let {
                            ImmutableLiveData.of(createCacheResponse(it))
                        } ?: ImmutableLiveData.empty();
            }

            override fun createCall() = apiService.getDiningDetail(ProductReq(diningCode, screen))

            override fun saveCallResult(item: BaseResponseEntity<DiningDetailsEntity>) {
                // The payload is written only when it differs, by equals, from the details loaded
                // from the cache. Redemption and details are both stored under diningCode.
                if (item.payload != diningDetails) {
                    DiningCache.saveDiningRedemption(diningCode, item.payload)
                    DiningCache.saveProductDetails(diningCode, item.payload)
                    diningDetails = item.payload
                }
            }
        }
    }

    /**
     * Does nothing unless details were loaded from the cache or saved from the network. The write runs on the disk IO executor
     * under the entity's own code, not the diningCode used by fetchDiningDetails.
     */
    fun updateFavorite(favorite: Boolean) {
        diningDetails?.apply {
            this.isFavorite = favorite;
            appExecutors.diskIO.execute {
                DiningCache.saveProductDetails(code, this)
            }
        }
    }
}
