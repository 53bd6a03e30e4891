/*
 * Fetches airport lists from several endpoints, keeps them in AirportStore per language, and
 * reports results to callers on the main thread. Retail, common, car and all-airport requests each
 * keep their last HttpTask in a field, which is passed to a cancel call before the next request of
 * that kind is posted; those methods are @Synchronized on this object. Network callbacks move
 * parsing and database writes into ThreadPoolHelper.submitTask, then post outcomes back with
 * runOnMainThread. The full airport list is downloaded as a file only when the server hash for the
 * current locale differs from the stored one, and is otherwise read from the store. The
 * default-airport request falls back to a cached nearby airport or the NearbyAirportCache default
 * when the server gives none.
 */
package com.lantavo.en.latam.manager

import android.content.Context
import android.text.TextUtils
import app.api.ApiEndpoints
import app.download.FileDownloader
import download.RequestCanceller
import app.ext.toMutableArrayList
import app.http.DownloadRequests
import app.http.HttpRequests
import app.http.HttpTask
import logging.Logger
import app.http.RequestParams
import com.alibaba.fastjson2.JSONObject
import com.alibaba.fastjson2.TypeReference
import com.lantavo.en.latam.VACApp
import com.lantavo.en.latam.net.LacHttpCallback
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.AllAirportEntity
import com.lantavo.en.latam.net.entity.AllAirportsInfoEntity
import com.lantavo.en.latam.net.entity.CommonAirportListEntity
import com.lantavo.en.latam.net.entity.CommonAirportEntity
import com.lantavo.en.latam.net.entity.LimoAirportEntity
import com.lantavo.en.latam.net.entity.DefaultAirportEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.GeteAirportsEntity
import com.lantavo.en.latam.net.entity.GetsAirportEntity
import com.lantavo.en.latam.net.entity.RetailsAirportEntity
import com.lantavo.en.latam.net.entity.RetailsAirportsEntity
import com.lantavo.en.latam.paperutil.NearbyAirportCache
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.intlapp.manager.CacheManager
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.FileUtils
import com.lantavo.intlapp.utils.SafeFileUtils
import com.lantavo.intlapp.utils.ThreadPoolHelper
import com.example.dpnetword.entity.BaseResponseEntity
import com.google.android.gms.common.util.CollectionUtils
import json.JsonUtils
import store.AirportStore
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

object AirportManager {

    /**
     * Task of the latest updateAirports request, handed to cancelRequest before the next one is
     * posted.
     */
    private var updateCall: HttpTask? = null

    /**
     * The key includes the locale, so each language keeps its own hash. It is written only after a
     * downloaded list was inserted, so a failed or empty download leaves the old hash and the next
     * check downloads again.
     */
    private fun saveAllAirportsHash(severHash: String?) {
        CacheManager.putString(allAirportsHashKey(), severHash)
    }

    /**
     * Task of the latest retail request, cancelled before the next one starts.
     */
    private var retailCall: HttpTask? = null

    @JvmStatic
    fun refreshRetailAirports(context: Context?, showLoading: Boolean) {
        requestRetailAirports(RetailHttpCallback(context, showLoading))
    }

    /**
     * Synchronized so that cancelling the old task and storing the new one in retailCall cannot
     * interleave between threads.
     */
    @JvmStatic
    @Synchronized
    fun requestRetailAirports(callBack: RetailHttpCallback?) {
        DownloadRequests.cancelRequest(retailCall, TAG)
        retailCall = DownloadRequests.post(RequestParams(ApiEndpoints.retailAirports), callBack)
    }

    /**
     * Subclasses override onRetailAirports and onRetailError. onRetailError runs for server
     * errors, from shouldHandleError before the base handling, and for parse or store failures,
     * posted to the main thread.
     */
    open class RetailHttpCallback : LacHttpCallback2<String> {
        constructor(context: Context?) : super(context)
        constructor(context: Context?, isShowDialog: Boolean) : super(context, isShowDialog)

        /**
         * A null errorEntity or errMsg gives an Exception whose message is null.
         */
        override fun shouldHandleError(errorEntity: ErrorEntity?, result: String?): Boolean {
            onRetailError(Exception(errorEntity?.errMsg))
            return super.shouldHandleError(errorEntity, result)
        }

        override fun onSuccess(result: String?) {
            ThreadPoolHelper.submitTask {
                try {
                    // Rows for the current locale are deleted after parsing. If parsing throws,
                    // the stored rows stay and onRetailError runs on the main thread.
                    val listData = JSONObject.parseObject(
                        result,
                        RetailsAirportsEntity::class.java
                    ).data
                    AirportStore.retailAirportDao().deleteByLanguage(ApiEndpoints.resolveLocale())
                    // A null or empty list still clears the locale's rows, and onRetailAirports is
                    // called with that same list.
                    if (!CollectionUtils.isEmpty(listData)) {
                        AirportStore.retailAirportDao().insertAll(listData)
                        Logger.info("插入retail 机场列表: " + listData.size)
                    }
                    ThreadPoolHelper.runOnMainThread {
                        onRetailAirports(listData)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ThreadPoolHelper.runOnMainThread {
                        onRetailError(e)
                    }
                }
            }
        }

        open fun onRetailAirports(list: List<RetailsAirportEntity?>?) {}

        open fun onRetailError(e: Exception?) {}
    }

    /**
     * Called on the main thread through notifyAirportListener. In updateAirports and
     * requestCarAirports, onAirportsCached is posted before onSuccess for the same list.
     */
    abstract class AirportListCallback {
        open fun onAirportsCached(airportListEntity: List<AirportEntity>?) {}

        open fun onError() {}

        abstract fun onSuccess(airportListEntity: List<AirportEntity>?)
    }

    /**
     * With a null callback nothing is posted. Otherwise delivery is moved to the main thread,
     * whichever thread called this.
     */
    private fun notifyAirportListener(
        airports: List<AirportEntity>?, msgCode: Int, airportListCallback: AirportListCallback?
    ) {
        if (airportListCallback == null) return
        ThreadPoolHelper.runOnMainThread {
            notifyListenerByCode(msgCode, airportListCallback, airports)
        }
    }

    /**
     * Maps the private message codes to callback methods. Any other code is ignored.
     */
    private fun notifyListenerByCode(
        msgCode: Int, airportListCallback: AirportListCallback, airports: List<AirportEntity>?
    ) {
        when (msgCode) {
            MSG_REFRESH_UI_DATA -> airportListCallback.onSuccess(airports)
            MSG_REFRESH_HISTORY_CACHE_AIRPORTS -> airportListCallback.onAirportsCached(airports)
            MSG_UPDATING_FAILED -> airportListCallback.onError()
            else -> {
            }
        }
    }

    interface DefaultAirportListener {
        fun onResult(entity: AirportEntity?)
    }

    /** Told of the default airport that came, or that none came (the language switch). */
    interface AirportSwitchCallback {
        fun onAirportUpdated(entity: AirportEntity)

        fun onAirportUpdateFailed()
    }

    /**
     * Adapts requestDefaultAirport to AirportSwitchCallback: a non-null entity goes to
     * onAirportUpdated, null to onAirportUpdateFailed. A null callback receives nothing.
     */
    @JvmStatic
    fun fetchDefaultAirport(context: Context?, clear: Boolean, sendDefault: Boolean, callback: AirportSwitchCallback?) {
        requestDefaultAirport(context, clear, sendDefault, object : DefaultAirportListener {
            override fun onResult(entity: AirportEntity?) {
                if (entity != null) callback?.onAirportUpdated(entity) else callback?.onAirportUpdateFailed()
            }
        })
    }

    interface AllAirportsListener {
        fun onStart()
        fun onFailure(errorEntity: ErrorEntity?, result: BaseResponseEntity<*>?): Boolean
        fun onSuccess(airportListEntity: List<AirportEntity>?)
    }

    /**
     * Turns the downloaded all-airports file into rows for the current locale. Keeps the config
     * entry so its hash can be saved once the rows are stored. Every listener call is posted to
     * the main thread.
     */
    class AllAirportsDownloadCallback(
        private val entity: AllAirportsInfoEntity,
        private val listener: AllAirportsListener?
    ) : FileDownloader.DownloadCallback {

        /**
         * The IOException message becomes errMsg, so the listener can show why the download
         * failed.
         */
        private fun notifyDownloadFailure(callback: AllAirportsListener?, e: IOException) {
            callback?.onFailure(
                ErrorEntity().apply {
                    this.errMsg = e.message
                }, BaseResponseEntity<Any>()
            )
        }

        /**
         * Same blank ErrorEntity as notifyParseFailure, so a listener cannot tell an empty file
         * from an unreadable one.
         */
        private fun notifyEmptyAirports(callback: AllAirportsListener?) {
            callback?.onFailure(ErrorEntity(), BaseResponseEntity<Any>())
        }

        private fun notifyAirportsLoaded(
            callback: AllAirportsListener?, allAirports: MutableList<AllAirportEntity>?
        ) {
            callback?.onSuccess(allAirports)
        }

        private fun notifyParseFailure(callback: AllAirportsListener?) {
            callback?.onFailure(ErrorEntity(), BaseResponseEntity<Any>())
        }

        /**
         * A named TypeReference subclass keeps the generic list type at runtime, so JsonUtils can
         * build AllAirportEntity elements instead of plain maps.
         */
        class AllAirportsTypeReference : TypeReference<List<AllAirportEntity?>?>()

        override fun onDownloadFailed(call: Call, e: IOException) {
            super.onDownloadFailed(call, e)
            ThreadPoolHelper.runOnMainThread {
                notifyDownloadFailure(listener, e)
            }
        }

        /**
         * Order: parse, delete the locale's rows, insert, save the hash, then notify. Example: a
         * file with 3000 entries replaces the locale's rows with those 3000, stores entity.hash,
         * and onSuccess gets the 3000. Any exception in the first block goes to notifyParseFailure
         * instead.
         */
        override fun onDownloadSuccess(file: File?, call: Call, response: Response) {
            kotlin.runCatching {
                val allAirports: MutableList<AllAirportEntity>? = JsonUtils.parseObject(
                    FileUtils.readFileToString(file), AllAirportsTypeReference().type
                )
                // A null or empty parse keeps the existing rows and does not save the hash.
                if (allAirports != null && allAirports.isNotEmpty()) {
                    Logger.info(
                        "全量机场数据数量:%s，当前语种:%s", allAirports.size, ApiEndpoints.resolveLocale()
                    )
                    AirportStore.allAirportDao().deleteByLanguage(ApiEndpoints.resolveLocale())
                    AirportStore.allAirportDao().insertAll(allAirports)
                    Logger.info("插入全量机场数据数量成功！")
                    //比对成功后记录该语种hash值
                    saveAllAirportsHash(entity.hash)
                    ThreadPoolHelper.runOnMainThread {
                        notifyAirportsLoaded(listener, allAirports)
                    }
                } else {
                    Logger.debug("全量机场数据数量为空！")
                    ThreadPoolHelper.runOnMainThread {
                        notifyEmptyAirports(listener)
                    }
                }
            }.onFailure {
                Logger.debug(it.message ?: "")
                ThreadPoolHelper.runOnMainThread {
                    notifyParseFailure(listener)
                }
            }

            // Runs after the parse block whatever its outcome, so the downloaded file is removed
            // on success and failure alike.
            runCatching {
                FileUtils.deleteFile(file)
            }.onFailure {
                Logger.debug("删除文件失败:%s", it.message ?: "")
            }.onSuccess {
                Logger.verbose("删除文件成功:%s", file)
            }
        }

        override fun onStart() {
            super.onStart()
        }
    }

    /**
     * The locale in the name keeps downloads for different languages at separate paths.
     */
    private fun localAirportsFileName(): String {
        return String.format("local-airports-file-%s", ApiEndpoints.resolveLocale())
    }

    private fun allAirportsHashKey(): String {
        return String.format("all-airports-local-hash-%s", ApiEndpoints.resolveLocale())
    }

    /**
     * An empty server hash counts as unchanged, so nothing is downloaded. Example: stored "a1",
     * server "b2" gives true; server "a1" gives false; no stored value and server "b2" gives true.
     */
    private fun isAllAirportsHashChanged(severHash: String?): Boolean {
        val changed = !TextUtils.isEmpty(severHash) &&
                (CacheManager.getString(allAirportsHashKey()) != severHash)
        Logger.info("all airports hash changed: %s", changed)
        return changed
    }

    /**
     * A missing URL reports failure straight away on the calling thread, without posting to the
     * main thread.
     */
    private fun downloadAllAirports(
        resultEntity: AllAirportsInfoEntity,
        allAirportsListener: AllAirportsListener?
    ) {
        val url: String? = resultEntity.url
        if (TextUtils.isEmpty(url)) {
            allAirportsListener?.onFailure(ErrorEntity(), BaseResponseEntity<Any>())
            return
        }

        FileDownloader.downloadFile(
            url,
            SafeFileUtils.getSafeChildFile(
                VACApp.getApp().filesDir.path, localAirportsFileName()
            ),
            AllAirportsDownloadCallback(resultEntity, allAirportsListener)
        )
    }

    /**
     * Same as getDefaultAirportWithClear with clear set to false.
     */
    @JvmStatic
    fun getDefaultAirport(context: Context?, listener: DefaultAirportListener?) {
        getDefaultAirportWithClear(context, false, listener)
    }

    /**
     * Always passes sendDefault as true.
     */
    @JvmStatic
    fun getDefaultAirportWithClear(
        context: Context?,
        clear: Boolean,
        listener: DefaultAirportListener?
    ) {
        requestDefaultAirport(context, clear, true, listener)
    }


    /**
     * When clear is true, the nearby-airport cache is emptied before the request. The returned
     * task is not kept, so earlier default-airport requests are not cancelled.
     */
    @JvmStatic
    fun requestDefaultAirport(
        context: Context?,
        clear: Boolean,
        sendDefault: Boolean,
        listener: DefaultAirportListener?
    ) {
        if (clear) {
            NearbyAirportCache.clearCache()
        }
        DownloadRequests.post(
            RequestParams(ApiEndpoints.trafficSiteDefaultAirport),
            object : LacHttpCallback2<DefaultAirportEntity?>(context, false) {
                override fun onSuccess(result: DefaultAirportEntity?) {
                    ThreadPoolHelper.submitTask {
                        val data = result?.data
                        // Missing or invalid data takes the same fallback path as a network error.
                        // Valid data is saved to NearbyAirportCache before the listener hears of
                        // it.
                        if (data == null || !data.isValid) {
                            sendDefaultAirport(listener, null, clear, sendDefault)
                        } else {
                            NearbyAirportCache.saveAirport(data)
                            sendDefaultAirport(listener, data, clear, sendDefault)
                        }
                    }
                }

                // Errors resolve the listener through the fallback first, then the base class
                // handles the error.
                override fun shouldHandleError(
                    errorEntity: ErrorEntity, result: DefaultAirportEntity?
                ): Boolean {
                    sendDefaultAirport(listener, null, clear, sendDefault)
                    return super.shouldHandleError(errorEntity, result)
                }
            })
    }

    /**
     * Runs on the main thread, so cache reads, writes and the listener call happen there. With an
     * entity, it is passed on unchanged. Without one: if clear is set, the cache default is saved
     * and returned. Otherwise a cached nearby airport is returned as is, or the default is saved
     * and returned when none is cached.
     */
    private fun sendDefaultAirport(
        listener: DefaultAirportListener?,
        entity: AirportEntity?,
        clear: Boolean,
        sendDefault: Boolean
    ) {
        ThreadPoolHelper.runOnMainThread {
            if (entity == null) {
                val defaultAirport: AirportEntity
                if (clear) {
                    defaultAirport = NearbyAirportCache.defaultAirport()
                    Logger.debug("默认机场接口失败,保存默认机场: $defaultAirport")
                    NearbyAirportCache.saveAirport(defaultAirport)
                } else {
                    val nearbyAirport: AirportEntity? = NearbyAirportCache.getNearbyAirport()
                    if (nearbyAirport == null) {
                        defaultAirport = NearbyAirportCache.defaultAirport()
                        Logger.debug("默认机场接口失败，浏览过的机场为空，保存默认机场: $defaultAirport")
                        NearbyAirportCache.saveAirport(defaultAirport)
                    } else {
                        defaultAirport = nearbyAirport
                        Logger.debug("默认机场接口失败，浏览过的机场不为空，使其为当前大客户机场 $defaultAirport")
                    }
                }
                listener?.onResult(defaultAirport)
            } else {
                listener?.onResult(entity)
            }
        }
    }

    /**
     * Stored airports of the current language whose name, city, code, country or keywords contain
     * keyword.
     */
    @JvmStatic
    fun searchAirports(keyword: String?): List<AirportEntity> {
        // A null from the DAO becomes an empty list, so callers never get null.
        return AirportStore.airportDao().searchContainingKeyword(ApiEndpoints.resolveLocale(), keyword).orEmpty()
    }

    /**
     * Task of the latest app-config request made by requestAllAirports.
     */
    private var allAirportsCall: HttpTask? = null

    /**
     * With no listener, a changed hash still triggers the download, but an unchanged hash does
     * nothing.
     */
    @JvmStatic
    fun refreshAllAirports() {
        requestAllAirports(null)
    }

    /**
     * 请求所有机场列表
     */
    @JvmStatic
    @Synchronized
    fun requestAllAirports(allAirportsListener: AllAirportsListener?) {
        // onStart is called on the caller's thread, before the config request is posted.
        RequestCanceller.cancel(allAirportsCall, TAG)
        allAirportsListener?.onStart()
        allAirportsCall = HttpRequests.post(
            RequestParams(ApiEndpoints.appConfig),
            object : LacHttpCallback2<BaseResponseEntity<MutableList<AllAirportsInfoEntity>>?>(
                VACApp.getApp(), false
            ) {
                private fun loadCachedAirports(callback: AllAirportsListener) {
                    val airports = AirportStore.allAirportDao().getAllByLanguage(ApiEndpoints.resolveLocale())
                    ThreadPoolHelper.runOnMainThread {
                        notifyCachedAirports(callback, airports as MutableList<AirportEntity>?)
                    }
                }

                private fun notifyCachedAirports(
                    callback: AllAirportsListener, airports: MutableList<AirportEntity>?
                ) {
                    callback.onSuccess(airports)
                }

                override fun shouldHandleError(
                    errorEntity: ErrorEntity, result: BaseResponseEntity<MutableList<AllAirportsInfoEntity>>?
                ): Boolean {
                    // When a listener is present, its return value decides whether the error
                    // counts as handled; otherwise the base class decides.
                    return allAirportsListener?.onFailure(errorEntity, result)
                        ?: super.shouldHandleError(errorEntity, result)
                }

                override fun onSuccess(result: BaseResponseEntity<MutableList<AllAirportsInfoEntity>>?) {
                    val payload = result?.payload
                    if (payload != null) {
                        // Only the first entry with type "airportAllList" is used, and the method
                        // returns after it. Example: a payload of ["banner", "airportAllList"]
                        // acts on index 1. A null payload or no such entry falls through to a
                        // blank failure.
                        for (i in payload.indices) {
                            if ("airportAllList" == payload[i].type) {
                                val severHash: String? = payload[i].hash
                                //机场更新成功 比对hash值只和之前成功下载的进行比对
                                if (isAllAirportsHashChanged(severHash)) {
                                    downloadAllAirports(payload[i], allAirportsListener)
                                } else if (allAirportsListener != null) {
                                    ThreadPoolHelper.submitTask {
                                        loadCachedAirports(allAirportsListener)
                                    }
                                }
                                return
                            }
                        }
                    }
                    allAirportsListener?.onFailure(ErrorEntity(), BaseResponseEntity<Any>())
                }
            })
    }

    private var carAirportsCall: HttpTask? = null

    /**
     * 刷新机场列表, 包括常用机场和机场列表
     */
    @JvmStatic
    @Synchronized
    fun updateAirports(
        context: Context?, isShowDialog: Boolean, listener: AirportListCallback?
    ): HttpTask? {
        // Logged out: onError is called on the caller's thread, no request is made, and null is
        // returned.
        if (!LoginUtils.isLoggedIn()) {
            listener?.onError()
            return null
        }
        Logger.info("开始更新机场")
        val params = RequestParams(ApiEndpoints.trafficSiteAllList)
        DownloadRequests.cancelRequest(updateCall, TAG)
        updateCall = DownloadRequests.post(
            params,
            object : LacHttpCallback2<CommonAirportListEntity?>(context, isShowDialog) {
                override fun shouldHandleError(
                    errorEntity: ErrorEntity?, result: CommonAirportListEntity?
                ): Boolean {
                    notifyAirportListener(null, MSG_UPDATING_FAILED, listener)
                    return super.shouldHandleError(errorEntity, result)
                }

                override fun onSuccess(result: CommonAirportListEntity?) {
                    ThreadPoolHelper.submitTask {
                        try {
                            // The locale's rows are deleted before the new list is inserted. Any
                            // exception is reported as MSG_UPDATING_FAILED.
                            AirportStore.airportDao().deleteByLanguage(ApiEndpoints.resolveLocale())
                            val list: MutableList<AirportEntity> =
                                result?.list.toMutableArrayList()
                            AirportStore.airportDao().insertAll(list as List<CommonAirportEntity>)
                            Logger.debug("room 机场列表插入成功：${list.size}, 当前语种：${ApiEndpoints.resolveLocale()}")
                            // Both notices are posted to the main thread in this order, so
                            // onAirportsCached runs before onSuccess.
                            notifyAirportListener(list, MSG_REFRESH_HISTORY_CACHE_AIRPORTS, listener)
                            notifyAirportListener(list, MSG_REFRESH_UI_DATA, listener)
                            Logger.info("更新机场数据完成")
                        } catch (e: Exception) {
                            Logger.info("更新机场数据失败：" + e.message)
                            notifyAirportListener(null, MSG_UPDATING_FAILED, listener)
                        }
                    }
                }
            })
        // Returns the task just stored, so a caller can hold or cancel it.
        return updateCall
    }

    @JvmStatic
    fun updateAirportList(context: Context?) {
        updateAirports(context, false, null)
    }

    /**
     * Routing: source "all" goes to the all-airports flow. Otherwise an empty pmCode loads the
     * common list and "car" loads car airports. "vvip" and any other pmCode make no request, so
     * the listener is never called.
     */
    @JvmStatic
    fun loadAirportsBySource(
        context: Context?,
        source: String,
        pmCode: String?,
        listener: AirportListCallback?
    ) {
        if ("all" == source) {
            this.requestAllAirports(object : AllAirportsListener {
                // Returns false after reporting onError, and the listener's onFailure result
                // decides how requestAllAirports treats the error.
                override fun onFailure(
                    errorEntity: ErrorEntity?, result: BaseResponseEntity<*>?
                ): Boolean {
                    listener?.onError()
                    return false
                }

                override fun onSuccess(airportListEntity: List<AirportEntity>?) {
                    listener?.onSuccess(airportListEntity)
                }

                // Left empty, because AirportListCallback has no start event to forward.
                override fun onStart() {
                }
            })
        } else {
            if (TextUtils.isEmpty(pmCode)) {
                updateAirports(context, false, listener)
            } else {
                if (pmCode == "car") {
                    requestCarAirports(context, false, listener)
                } else {
                    if (pmCode == "vvip") {
                        // no request is made for vvip airports
                    }
                }
            }
        }
    }

    /**
     * Uses the defaults: no dialog and no listener.
     */
    @JvmStatic
    fun refreshCarAirports(context: Context?) {
        requestCarAirports(context)
    }

    /**
     * 刷新并保存礼宾车机场列表
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun requestCarAirports(
        context: Context?, isShowDialog: Boolean = false,
        listener: AirportListCallback? = null
    ) {
        val params = RequestParams(ApiEndpoints.limoAirportList)
        DownloadRequests.cancelRequest(carAirportsCall, TAG)
        carAirportsCall = DownloadRequests.post(
            params,
            object : LacHttpCallback<GeteAirportsEntity?>(context, isShowDialog) {
                override fun onSuccess(result: GeteAirportsEntity?) {
                    ThreadPoolHelper.submitTask {
                        try {
                            //缓存礼宾车机场,
                            AirportStore.carAirportDao().deleteByLanguage(ApiEndpoints.resolveLocale())
                            val carAirports: MutableList<GetsAirportEntity> =
                                result?.data.toMutableArrayList()
                            //刷新页面
                            notifyAirportListener(carAirports, MSG_REFRESH_HISTORY_CACHE_AIRPORTS, listener)
                            if (!CollectionUtils2.isEmptyCollection(carAirports)) {
                                Logger.debug("更新礼宾车机场成功：" + carAirports.size)
                                AirportStore.carAirportDao().insertAll(carAirports as List<LimoAirportEntity>)
                            }
                            notifyAirportListener(carAirports, MSG_REFRESH_UI_DATA, listener)
                        } catch (e: Exception) {
                            Logger.info(e.message ?: "")
                            notifyAirportListener(null, MSG_UPDATING_FAILED, listener)
                        }
                    }
                }
            })
    }

    /**
     * Message codes read by notifyListenerByCode. Only their being distinct matters there.
     */
    private const val MSG_UPDATING_FAILED = 463
    private const val MSG_REFRESH_UI_DATA = 461
    private const val MSG_REFRESH_HISTORY_CACHE_AIRPORTS = 462
    /**
     * Passed to the request-cancel helpers together with the stored tasks.
     */
    private const val TAG = "AirportManager"
}
