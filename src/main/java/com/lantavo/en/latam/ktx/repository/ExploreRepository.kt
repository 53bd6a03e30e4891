/*
 * Builds the explore filter and explore listing resources from the injected API service and
 * executors. Each fetch first calls clear() on the resource it built last time, then stores the
 * new one in a field, so the repository holds at most one filter resource and one listing resource
 * at a time. The filter resource never touches the cache and always asks to fetch. The listing
 * resource reads the cache for the request's scode only when asked, and writes back only
 * unfiltered results.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.net.LatamApi
import com.lantavo.en.latam.ktx.entity.ExploreFilterEntity
import com.lantavo.en.latam.ktx.entity.ExploreListingEntity
import com.lantavo.en.latam.ktx.req.ExploreListingReq
import com.lantavo.en.latam.ktx.util.DiningCache
import com.lantavo.en.latam.ktx.util.createCacheResponse
import com.lantavo.en.latam.net.entity.BenefitsEntity
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import app.ext.ImmutableLiveData
import javax.inject.Inject

class ExploreRepository @Inject constructor(private val apiService: LatamApi, private val appExecutors: AppExecutors) {

    /**
     * Each field holds the last resource returned by its fetch method and is cleared before the
     * next one replaces it; the star types suffice because only clear() is called on them.
     */
    private var exploreFilter: VACNetworkBoundResource<*, *>? = null
    private var benefitsListing: VACNetworkBoundResource<*, *>? = null


    fun fetchExploreFilter(exploreListingReq: ExploreListingReq): VACNetworkBoundResource<BaseResponseEntity<ExploreFilterEntity>, BaseResponseEntity<ExploreFilterEntity>> {
        // On the first call the field is null, so nothing is cleared.
        exploreFilter?.clear()
        val resource = object :
            VACNetworkBoundResource<BaseResponseEntity<ExploreFilterEntity>, BaseResponseEntity<ExploreFilterEntity>>(appExecutors) {
            override fun createCall(): LiveData<ApiResponse<BaseResponseEntity<ExploreFilterEntity>>> {
                return apiService.getExploreFilter(exploreListingReq)
            }

            override fun saveCallResult(item: BaseResponseEntity<ExploreFilterEntity>) {

            }

            override fun loadFromDb(): LiveData<BaseResponseEntity<ExploreFilterEntity>> {
                return ImmutableLiveData.empty()
            }

            // Always true, so the filter comes from the network every time; loadFromDb supplies no
            // cached value to decide on.
            override fun shouldFetch(data: BaseResponseEntity<ExploreFilterEntity>?): Boolean {
                return true
            }
        }
        exploreFilter = resource
        return resource
    }

    fun fetchExploreListing(
        exploreListingReq: ExploreListingReq, loadCache: Boolean, shouldFetch: Boolean
    ): VACNetworkBoundResource<BaseResponseEntity<List<BenefitsEntity>>, BaseResponseEntity<List<BenefitsEntity>>> {
        // Releases the previous listing resource before its replacement is built, whatever the new
        // request or flags are.
        benefitsListing?.clear()
        val resource = object :
            VACNetworkBoundResource<BaseResponseEntity<List<BenefitsEntity>>, BaseResponseEntity<List<BenefitsEntity>>>(appExecutors) {
            override fun shouldFetch(data: BaseResponseEntity<List<BenefitsEntity>>?): Boolean {
                // Returns the caller's flag unchanged, ignoring whatever data was loaded; false
                // with loadCache true means only the cached listing is served.
                return shouldFetch
            }

            override fun createCall(): LiveData<ApiResponse<BaseResponseEntity<List<BenefitsEntity>>>> {
                return apiService.getExploreList(exploreListingReq)
            }

            override fun loadFromDb(): LiveData<BaseResponseEntity<List<BenefitsEntity>>> {
                // With loadCache false the cache is skipped and an empty cache response is served;
                // a cache miss for the scode falls through to the same response.
                return if (!loadCache) {
                    ImmutableLiveData.of(BaseResponseEntity.cacheResponse())
                } else {
                    val exploreListing = DiningCache.getExploreListing(exploreListingReq.scode)
                    if (null != exploreListing) {
                        // A cached entry whose list is null is served as an empty list, not as a
                        // miss.
                        ImmutableLiveData.of(createCacheResponse(exploreListing.list.orEmpty()))
                    } else {
                        ImmutableLiveData.of(BaseResponseEntity.cacheResponse())
                    }
                }

            }

            override fun saveCallResult(item: BaseResponseEntity<List<BenefitsEntity>>) {
                // Only unfiltered listings are cached
                if (exploreListingReq.noFilters()) {
                    DiningCache.saveExploreListing(
                        exploreListingReq.scode, ExploreListingEntity(exploreListingReq.scode, item.payload)
                    )
                }
            }
        }
        benefitsListing = resource
        return resource

    }
}
