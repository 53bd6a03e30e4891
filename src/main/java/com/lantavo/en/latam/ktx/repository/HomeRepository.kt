/*
 * Builds the home screen's resources on top of DragonImageRepository. Four of them (card list,
 * notification, airport index and favorites) each have a private field. A new request first calls
 * cancel on the previous instance and then stores the new one, so only the latest of each kind is
 * tracked. The airport index and card list use separate resource classes that receive this
 * repository for its apiService and read ResponseCache, while notification and favorites always
 * fetch and keep no cache. fetchTrips and fetchBenefits return untracked resources that are never
 * cancelled here.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.ext.ImmutableLiveData
import app.net.LatamApi
import com.lantavo.en.latam.ktx.entity.TripEntity
import com.lantavo.en.latam.ktx.req.ExploreListingReq
import com.lantavo.en.latam.ktx.req.NotificationReq
import com.lantavo.en.latam.ktx.req.TripReq
import com.lantavo.en.latam.net.entity.BenefitsEntity
import com.lantavo.en.latam.net.entity.DragonCardListEntity
import com.lantavo.en.latam.net.entity.FavoriteEntity
import com.lantavo.en.latam.net.entity.IndexEntity
import com.lantavo.en.latam.net.entity.Notification
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import javax.inject.Inject

/**
 * 主页仓库
 */
class HomeRepository @Inject constructor(
    apiService: LatamApi,
    appExecutors: AppExecutors
) : DragonImageRepository(apiService, appExecutors) {

    /**
     * 机场数据
     */
    private var indexResource: VACNetworkBoundResource<*, *>? = null

    /**
     * 常用数据
     */
    private var favoritesResource: VACNetworkBoundResource<*, *>? = null

    /**
     * DragonCard列表
     */
    private var dragonCardListResource: VACNetworkBoundResource<*, *>? = null

    /**
     * Marketing信息
     */
    private var notificationResource: VACNetworkBoundResource<*, *>? = null

    /**
     * 获取DragonCard列表
     */
    fun fetchDragonCardList(loadCache: Boolean): VACNetworkBoundResource<DragonCardListEntity, DragonCardListEntity> {
        // 取消上一次请求
        dragonCardListResource?.cancel()
        // The repository is passed in so the resource can reach apiService. The new instance is
        // stored before it is returned, so the next call cancels it.
        return DragonCardListResource(loadCache, this, appExecutors)
            .also { dragonCardListResource = it }
    }

    /**
     * 获取Marketing方案结果
     *
     * @param notificationReq 请求体
     */
    fun fetchNotification(notificationReq: NotificationReq): VACNetworkBoundResource<BaseResponseEntity<Notification>, BaseResponseEntity<Notification>> {
        // 取消上一次请求
        notificationResource?.cancel()
        // Network-only: shouldFetch is always true, loadFromDb gives nothing, and saveCallResult
        // discards the result, so observers see just the response for notificationReq.
        return object :
            VACNetworkBoundResource<BaseResponseEntity<Notification>, BaseResponseEntity<Notification>>(
                appExecutors
            ) {

            /**
             * 是否需要执行网络请求
             */
            override fun shouldFetch(data: BaseResponseEntity<Notification>?) = true

            /**
             * 获取Marketing数据
             */
            override fun createCall() =
                apiService.getNotificationByPosition(notificationReq)

            /**
             * 读取本地缓存
             */
            override fun loadFromDb(): LiveData<BaseResponseEntity<Notification>> {
                return ImmutableLiveData.empty()
            }

            /**
             * 更新本地缓存
             */
            override fun saveCallResult(item: BaseResponseEntity<Notification>) {
            }
        }.also { notificationResource = it }
    }

    /**
     * 获取机场数据
     *
     * @param loadCache 首先加载本地缓存
     */
    fun fetchIndex(airportId: String?, loadCache: Boolean, shouldFetch: Boolean): VACNetworkBoundResource<IndexEntity, IndexEntity> {
        // 取消上一次请求
        indexResource?.cancel()
        // Arguments follow the constructor order airportId, shouldFetchResult, loadCache, so
        // shouldFetch is passed before loadCache, unlike this method's own parameter order.
        // Swapping them changes whether the cache is read or the network is hit.
        return AirportIndexResource(
            airportId,
            shouldFetch,
            loadCache,
            this,
            appExecutors
        ).also { indexResource = it }
    }

    /**
     * 获取My Trips列表
     */
    fun fetchTrips(tripReq: TripReq) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<List<TripEntity>>, BaseResponseEntity<List<TripEntity>>>(
                appExecutors
            ) {

            /**
             * 获取My Trips数据列表
             */
            override fun createCall() = apiService.getTripList(tripReq) as LiveData<com.lantavo.intlapp.modules.ktx.api.ApiResponse<BaseResponseEntity<List<TripEntity>>>>
        }

    /**
     * 获取常用列表
     */
    fun fetchFavorites(): VACNetworkBoundResource<BaseResponseEntity<List<FavoriteEntity>>, BaseResponseEntity<List<FavoriteEntity>>> {
        // 取消上一次请求
        favoritesResource?.cancel()
        // Same network-only shape as fetchNotification: no cache is read or written, and each call
        // cancels the previous favorites request.
        return object :
            VACNetworkBoundResource<BaseResponseEntity<List<FavoriteEntity>>, BaseResponseEntity<List<FavoriteEntity>>>(
                appExecutors
            ) {

            /**
             * 是否需要执行网络请求
             */
            override fun shouldFetch(data: BaseResponseEntity<List<FavoriteEntity>>?) = true

            /**
             * 获取常用数据
             */
            override fun createCall() = apiService.getFavoriteList() as LiveData<com.lantavo.intlapp.modules.ktx.api.ApiResponse<BaseResponseEntity<List<FavoriteEntity>>>>

            /**
             * 读取本地缓存
             */
            override fun loadFromDb(): LiveData<BaseResponseEntity<List<FavoriteEntity>>> {
                return ImmutableLiveData.empty()
            }

            /**
             * 更新本地缓存
             */
            override fun saveCallResult(item: BaseResponseEntity<List<FavoriteEntity>>) {
            }
        }.also { favoritesResource = it }
    }

    /**
     * Visa Benefits
     *
     * @param exploreListingReq 请求参数
     */
    fun fetchBenefits(exploreListingReq: ExploreListingReq) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<BenefitsEntity?>?, BaseResponseEntity<BenefitsEntity?>>(
                appExecutors
            ) {

            /**
             * 获取福利信息
             */
            override fun createCall() = apiService.getVisaBenefits(exploreListingReq)
        }
}
