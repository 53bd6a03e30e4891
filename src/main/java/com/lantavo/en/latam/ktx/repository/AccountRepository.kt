/*
 * Builds one VACNetworkBoundResource per account-related server call, using the injected LatamApi
 * for requests and AppExecutors for the base class. Every resource here returns true from
 * shouldFetch. All but the card list have an empty saveCallResult and take loadFromDb from
 * ImmutableLiveData.empty(). The card-list, consumed-records and notification resources are kept
 * in fields, so a new request first clears the one handed out before. The other calls build an
 * independent resource each time. The card list alone can be seeded from a JSON cache and passes
 * each fetched list to saveCardList.
 */
package com.lantavo.en.latam.ktx.repository

import androidx.lifecycle.LiveData
import app.ext.ImmutableLiveData
import app.net.LatamApi
import com.lantavo.en.latam.ktx.entity.MembershipDelinkEntity
import com.lantavo.en.latam.ktx.req.EmptyReq
import com.lantavo.en.latam.ktx.req.MembershipReq
import com.lantavo.en.latam.ktx.req.NotificationReq
import com.lantavo.en.latam.ktx.util.saveCardList
import com.lantavo.en.latam.manager.ResponseCache
import com.lantavo.en.latam.net.entity.ConsumedRecordEntity
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.net.entity.DragonCardListEntity
import com.lantavo.en.latam.net.entity.IngenicoTokenRespEntity
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.intlapp.modules.ktx.api.ApiResponse
import com.example.dpnetword.entity.BaseResponseEntity
import executor.AppExecutors
import javax.inject.Inject
import json.JsonUtils

/**
 * The three nullable resource fields are the only state kept between calls, so tracking and
 * clearing work per repository instance.
 */
class AccountRepository @Inject constructor(
    private val apiService: LatamApi,
    private val appExecutors: AppExecutors
) {
    /**
     * membershipNo is wrapped in MembershipReq as-is, null included. Nothing is kept afterwards,
     * because saveCallResult is empty and loadFromDb has no stored data to offer.
     */
    fun delinkMembership(membershipNo: String?): VACNetworkBoundResource<BaseResponseEntity<MembershipDelinkEntity>, BaseResponseEntity<MembershipDelinkEntity>> {
        return object :
            VACNetworkBoundResource<BaseResponseEntity<MembershipDelinkEntity>, BaseResponseEntity<MembershipDelinkEntity>>(
                appExecutors
            ) {
            /**
             * Returning true regardless of data means the decision to fetch never depends on what
             * loadFromDb produced.
             */
            override fun shouldFetch(data: BaseResponseEntity<MembershipDelinkEntity>?): Boolean =
                true

            override fun createCall() =
                apiService.getMembershipDelinkInfo(MembershipReq(membershipNo))

            override fun loadFromDb(): LiveData<BaseResponseEntity<MembershipDelinkEntity>> =
                ImmutableLiveData.empty()

            override fun saveCallResult(item: BaseResponseEntity<MembershipDelinkEntity>) {
            }
        }
    }

    /**
     * A new resource is built on every call and is never tracked, so earlier calls are not
     * cleared. cardId goes into the same MembershipReq type used by delinkMembership.
     */
    fun getDragonCard(cardId: String?): VACNetworkBoundResource<BaseResponseEntity<DragonCardEntity>, BaseResponseEntity<DragonCardEntity>> {
        return object :
            VACNetworkBoundResource<BaseResponseEntity<DragonCardEntity>, BaseResponseEntity<DragonCardEntity>>(
                appExecutors
            ) {
            override fun shouldFetch(data: BaseResponseEntity<DragonCardEntity>?) = true

            override fun createCall() = apiService.submitMembershipDelink(MembershipReq(cardId))

            override fun loadFromDb() = ImmutableLiveData.empty<BaseResponseEntity<DragonCardEntity>>()

            override fun saveCallResult(item: BaseResponseEntity<DragonCardEntity>) {
            }
        }
    }

    /**
     * Star-projected so it can hold any resource type; getDragonCardList casts it back on return.
     */
    private var dragonCardListResource: VACNetworkBoundResource<*, *>? = null
    fun getDragonCardList(loadCache: Boolean): VACNetworkBoundResource<DragonCardListEntity, DragonCardListEntity> {
        // Cancel the previous request before starting a new one
        dragonCardListResource?.clear()
        dragonCardListResource = DragonCardListResource(loadCache, this, appExecutors)
        // The cast is unchecked for the type arguments, but it cannot fail: the field was just
        // assigned a DragonCardListResource, which has exactly these arguments.
        return dragonCardListResource as VACNetworkBoundResource<DragonCardListEntity, DragonCardListEntity>
    }

    /**
     * A nested, not inner, class, so it is given the repository explicitly to reach its private
     * apiService. loadCache changes only loadFromDb.
     */
    class DragonCardListResource(
        private val loadCache: Boolean,
        private val accountRepository: AccountRepository,
        appExecutors: AppExecutors
    ) :
        VACNetworkBoundResource<DragonCardListEntity, DragonCardListEntity>(appExecutors) {
        override fun shouldFetch(data: DragonCardListEntity?): Boolean {
            return true
        }

        override fun createCall(): LiveData<ApiResponse<DragonCardListEntity>> {
            return accountRepository.apiService.getDragonCardList(EmptyReq())
        }

        /**
         * Trace: with loadCache = true and a cache that parses, the parsed list is emitted. If
         * parsing yields null, an empty DragonCardListEntity with isCache = true is emitted. With
         * loadCache = false, ImmutableLiveData.empty() is returned.
         */
        override fun loadFromDb(): LiveData<DragonCardListEntity> {
            if (loadCache) {
                JsonUtils.fromJson(
                    ResponseCache.loadCardCache(),
                    DragonCardListEntity::class.java
                )?.let {
                    // A parsed cache entry is returned unchanged; isCache is set here only on the
                    // fallback below.
                    return ImmutableLiveData.of(it)
                }
                // No cached list: hand out an empty one flagged as cache
                return ImmutableLiveData.of(DragonCardListEntity().also {
                    it.isCache = true
                })
            }
            return ImmutableLiveData.empty()
        }

        /**
         * The only resource in this repository that does anything with its network result.
         */
        override fun saveCallResult(item: DragonCardListEntity) {
            item.saveCardList()
        }
    }

    /**
     * Same replace-then-clear pattern as dragonCardListResource: only the latest consumed-records
     * resource is referenced.
     */
    private var consumedRecordsResource: VACNetworkBoundResource<*, *>? = null
    fun getConsumedRecords(): VACNetworkBoundResource<BaseResponseEntity<List<ConsumedRecordEntity>>, BaseResponseEntity<List<ConsumedRecordEntity>>> {
        consumedRecordsResource?.clear()
        consumedRecordsResource =
            object :
                VACNetworkBoundResource<BaseResponseEntity<List<ConsumedRecordEntity>>, BaseResponseEntity<List<ConsumedRecordEntity>>>(
                    appExecutors
                ) {
                override fun shouldFetch(data: BaseResponseEntity<List<ConsumedRecordEntity>>?) =
                    true

                override fun createCall() =
                    apiService.getConsumedRecords(EmptyReq())

                override fun loadFromDb(): LiveData<BaseResponseEntity<List<ConsumedRecordEntity>>> =
                    ImmutableLiveData.empty()

                override fun saveCallResult(item: BaseResponseEntity<List<ConsumedRecordEntity>>) {
                }
            }
        // Safe for the same reason as in getDragonCardList: the field holds the object created
        // just above.
        return consumedRecordsResource as VACNetworkBoundResource<BaseResponseEntity<List<ConsumedRecordEntity>>, BaseResponseEntity<List<ConsumedRecordEntity>>>
    }

    private var notificationResource: VACNetworkBoundResource<*, *>? = null
    /**
     * The given notificationReq is captured and sent unchanged. A later call clears this resource
     * before replacing it.
     */
    fun sendNotification(notificationReq: NotificationReq): VACNetworkBoundResource<BaseResponseEntity<Notification>, BaseResponseEntity<Notification>> {
        notificationResource?.clear()
        notificationResource =
            object :
                VACNetworkBoundResource<BaseResponseEntity<Notification>, BaseResponseEntity<Notification>>(
                    appExecutors
                ) {
                override fun shouldFetch(data: BaseResponseEntity<Notification>?) = true

                override fun createCall() =
                    apiService.getNotificationByPosition(notificationReq)

                override fun loadFromDb(): LiveData<BaseResponseEntity<Notification>> =
                    ImmutableLiveData.empty()

                override fun saveCallResult(item: BaseResponseEntity<Notification>) {
                }
            }
        return notificationResource as VACNetworkBoundResource<BaseResponseEntity<Notification>, BaseResponseEntity<Notification>>
    }

    /**
     * objectId may be null and is passed straight to changeDefaultCard. The body is typed as Any,
     * so callers must know its shape.
     */
    fun getObjectResult(objectId: String?): VACNetworkBoundResource<BaseResponseEntity<Any>, BaseResponseEntity<Any>> {
        return object :
            VACNetworkBoundResource<BaseResponseEntity<Any>, BaseResponseEntity<Any>>(
                appExecutors
            ) {
            override fun shouldFetch(data: BaseResponseEntity<Any>?) = true

            override fun createCall() =
                apiService.changeDefaultCard(objectId)

            override fun loadFromDb(): LiveData<BaseResponseEntity<Any>> =
                ImmutableLiveData.empty()

            override fun saveCallResult(item: BaseResponseEntity<Any>) {
            }
        }
    }

    /**
     * Untracked like the other one-off calls: concurrent calls each get their own resource and
     * none clears another.
     */
    fun getIngenicoToken(ingenicoId: String?):
            VACNetworkBoundResource<BaseResponseEntity<IngenicoTokenRespEntity>, BaseResponseEntity<IngenicoTokenRespEntity>> {
        return object :
            VACNetworkBoundResource<BaseResponseEntity<IngenicoTokenRespEntity>, BaseResponseEntity<IngenicoTokenRespEntity>>(
                appExecutors
            ) {
            override fun shouldFetch(data: BaseResponseEntity<IngenicoTokenRespEntity>?) =
                true

            override fun createCall() =
                apiService.checkIngenicoCredit(ingenicoId)

            override fun loadFromDb(): LiveData<BaseResponseEntity<IngenicoTokenRespEntity>> =
                ImmutableLiveData.empty()

            override fun saveCallResult(item: BaseResponseEntity<IngenicoTokenRespEntity>) {
            }
        }
    }
}
