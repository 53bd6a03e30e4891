/*
 * Builds Fast Track resources: each method returns a new anonymous VACNetworkBoundResource whose
 * createCall wraps its arguments into FTReq, OrderReq or ProductReq and calls one LatamApi
 * endpoint. Only fetchFastTrackDetails touches DiningCache. Its loadFromDb puts a cached product
 * into the shared fastTrackDetails field, and saveCallResult compares fetched payloads with that
 * field. setFavorite edits that field and writes it back on the disk executor, so it has an effect
 * only after a details resource has loaded a cached entry. The repository keeps no reference to
 * any of these resources and never cancels them.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.ext.ImmutableLiveData
import app.net.LatamApi
import com.lantavo.en.latam.ktx.entity.FTAvailableTimeEntity
import com.lantavo.en.latam.ktx.entity.FTNetworkDetailsEntity
import com.lantavo.en.latam.ktx.entity.FTOrderDetailsEntity
import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity
import com.lantavo.en.latam.ktx.entity.FTTimeValidateResultEntity
import com.lantavo.en.latam.ktx.entity.FastTrackDetailsEntity
import com.lantavo.en.latam.ktx.entity.Time
import com.lantavo.en.latam.ktx.req.FTReq
import com.lantavo.en.latam.ktx.req.OrderReq
import com.lantavo.en.latam.ktx.req.ProductReq
import com.lantavo.en.latam.ktx.util.DiningCache
import com.lantavo.en.latam.ktx.util.createCacheResponse
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import javax.inject.Inject

/**
 * Fast Track仓库
 *
 */
class FastTrackRepository @Inject constructor(
    apiService: LatamApi,
    appExecutors: AppExecutors
) : MiscRepository(apiService, appExecutors) {

    /**
     * Fast Track详情
     */
    private var fastTrackDetails: FastTrackDetailsEntity? = null

    /**
     * 获取Fast Track购票信息
     */
    fun fetchOrderInfo(ftReq: FTReq) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<FTOrderInfoEntity>, BaseResponseEntity<FTOrderInfoEntity>>(
                appExecutors
            ) {

            // 去请求网络，获取数据
            override fun createCall() = apiService.payFTOrder(ftReq)
        }

    /**
     * 获取Fast Track详情
     */
    fun fetchFastTrackDetails(productId: String?) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<FastTrackDetailsEntity>, BaseResponseEntity<FastTrackDetailsEntity>>(
                appExecutors
            ) {

            // 获取本地缓存
            override fun loadFromDb(): LiveData<BaseResponseEntity<FastTrackDetailsEntity>> {
                // Looks up the product by productId. A miss yields an empty LiveData, so only the
                // network result can be delivered.
                val localCache = DiningCache
                    .getProductDetails(productId, FastTrackDetailsEntity::class.java)
                return if (localCache == null) {
                    ImmutableLiveData.empty()
                } else {
                    // Keeping the cached entity lets saveCallResult skip an identical write and
                    // gives setFavorite an object to edit. The field is repository-wide, so a
                    // later load for another product overwrites it, while a miss leaves the
                    // previous value in place.
                    fastTrackDetails = localCache
                    // createCacheResponse wraps the bare entity into a BaseResponseEntity, the
                    // same type the network call delivers.
                    val result = createCacheResponse(localCache)
                    return ImmutableLiveData.of(result)
                }
            }

            // 去请求网络，获取Fast Track详情信息
            override fun createCall() =
                apiService.getFastTrackDetail(ProductReq(productId))

            // 将响应数据保存至本地缓存
            override fun saveCallResult(item: BaseResponseEntity<FastTrackDetailsEntity>) {
                // The payload is compared with equals against the remembered entity, and nothing
                // is written when they match. If no cache entry was ever loaded, the field is
                // null, so any non-null payload is saved under productId.
                if (item.payload != fastTrackDetails) {
                    DiningCache.saveProductDetails(productId, item.payload)
                }
            }
        }

    /**
     * 获取Fast Track预约可选时段列表
     */
    fun fetchAvailableTimes(productCode: String?) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<List<FTAvailableTimeEntity>>, BaseResponseEntity<List<FTAvailableTimeEntity>>>(
                appExecutors
            ) {

            // 去请求网络，获取Fast Track预约可选时段列表
            override fun createCall() =
                apiService.getFTAvailableTimeSlots(FTReq(productCode))
        }

    /**
     * 获取可提前预约的订单预约时段
     */
    fun fetchPreBookingTimes(productCode: String?, preBookingDate: String?) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<List<Time>>, BaseResponseEntity<List<Time>>>(
                appExecutors
            ) {

            // 去请求网络，获取可提前预约的订单预约时段
            override fun createCall() =
                apiService.getFTAvailableDayTimeSlots(
                    FTReq(productCode).apply {
                        // The date is assigned after FTReq is built from the product code, so one
                        // request carries both values.
                        this.preBookingDate = preBookingDate
                    }
                )
        }


    /**
     * 获取支持的线路
     */
    fun fetchNetworkDetails(productCode: String?) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<FTNetworkDetailsEntity>, BaseResponseEntity<FTNetworkDetailsEntity>>(
                appExecutors
            ) {

            // 去请求网络，获取Fast Track支持的线路
            override fun createCall() =
                apiService.getFTNetworkDetails(FTReq(productCode))
        }

    /**
     * 获取Fast Track订单详情
     */
    fun fetchOrderDetails(orderToken: String?) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<FTOrderDetailsEntity>, BaseResponseEntity<FTOrderDetailsEntity>>(
                appExecutors
            ) {

            // 去请求网络，获取Fast Track订单详情
            override fun createCall() =
                apiService.getFTOrderDetail(OrderReq(orderToken))
        }

    /**
     * 服务器时间
     */
    fun fetchServerTime() =
        object :
            VACNetworkBoundResource<BaseResponseEntity<String>, BaseResponseEntity<String>>(
                appExecutors
            ) {
            override fun createCall() = apiService.retrievePublicKey()
        }

    /**
     * 取消Fast Track订单
     */
    fun fetchOrderDetailsByToken(orderToken: String?) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<FTOrderDetailsEntity>, BaseResponseEntity<FTOrderDetailsEntity>>(
                appExecutors
            ) {

            // 去请求网络，获取Fast Track订单详情
            override fun createCall() = apiService.cancelFTOrder(OrderReq(orderToken))
        }

    /**
     * 设置收藏
     */
    fun setFavorite(favorite: Boolean) {
        // If no details were loaded from cache, the call returns at once and nothing changes.
        val details = fastTrackDetails ?: return
        // The shared entity is edited in place on the calling thread, then persisted off it.
        details.isFavorite = favorite
        // The cache write runs on the disk executor, keyed by the entity's code, so the caller
        // does not block on storage.
        appExecutors.diskIO.execute {
            // 缓存Fast Track详情
            DiningCache.saveProductDetails(details.code, details)
        }
    }

    /**
     * 更新Fast Track订单
     */
    fun updateOrder(ftReq: FTReq) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<FTOrderInfoEntity>, BaseResponseEntity<FTOrderInfoEntity>>(
                appExecutors
            ) {

            // 去请求网络，更新Fast Track订单
            override fun createCall() = apiService.getFTPassengerInfo(ftReq)
        }

    /**
     * 验证Fast Track预约可选时段列表
     */
    fun validateTime(ftReq: FTReq) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<FTTimeValidateResultEntity>, BaseResponseEntity<FTTimeValidateResultEntity>>(
                appExecutors
            ) {

            // 验证Fast Track预约可选时段列表
            override fun createCall() = apiService.validateFTOrderTime(ftReq)
        }

    /**
     * 新增Fast Track订单
     */
    fun createOrder(ftReq: FTReq) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<FTOrderInfoEntity>, BaseResponseEntity<FTOrderInfoEntity>>(
                appExecutors
            ) {

            // 新增Fast Track订单
            override fun createCall() = apiService.validateFTStep1(ftReq)
        }


    /**
     * Builds an FTReq with no product code and only the order token set, then requests the order
     * status for it.
     */
    fun fetchOrderInfoByToken(orderToken: String?) =
        object :
            VACNetworkBoundResource<BaseResponseEntity<FTOrderInfoEntity>, BaseResponseEntity<FTOrderInfoEntity>>(
                appExecutors
            ) {

            // 去请求网络，根据订单号获取Fast Track 订单信息
            override fun createCall() = apiService.getFTOrderStatus(
                FTReq().apply {
                    this.orderToken = orderToken
                }
            )
        }
}
