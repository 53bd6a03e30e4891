/*
 * Gets the region list for a language and hands back both the regions and a flat list of their
 * countries. fetchRegions downloads a per-language JSON file and parses it. It can rewrite the
 * saved current region's host, then stores the list in CacheManager and posts the results to the
 * main thread. getCachedRegions and loadCountries read that cache back under the "test" env key.
 * Only one download is tracked, in pendingCall, and each new fetch cancels the one before it.
 */
package com.lantavo.en.latam.manager

import logging.Logger
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.api.AppDirectories
import app.download.FileDownloader
import app.download.FileDownloader.DownloadCallback
import app.ext.toMutableArrayList
import app.ext.toOwnerFile
import app.ext.toPathOrNull
import app.ext.isValidUrl
import app.locale.LanguageManager
import com.lantavo.en.latam.net.entity.CountryDTO
import com.lantavo.en.latam.net.entity.RegionEntity
import com.lantavo.en.latam.net.entity.RegionListEntity
import com.lantavo.en.latam.utils.RegionUtils
import com.lantavo.intlapp.manager.CacheManager
import com.lantavo.intlapp.utils.ThreadUtils
import app.callcheck.CallChecks
import json.JsonUtils
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Response

/**
 * 国家列表
 *
 */
object RegionManager {

    /**
     * onSuccess runs on the caller's thread for cache hits, but on the main thread after a
     * download.
     */
    interface CountryListCallback {
        fun onSuccess(regions: List<RegionEntity>, countries: List<CountryDTO>)

        fun onFailure()
    }

    /**
     * Holds the most recent download. fetchRegions replaces it, and cancelRequest and the
     * lifecycle observer cancel whatever it holds at that moment.
     */
    private var pendingCall: Call? = null

    @JvmStatic
    fun cancelRequest() {
        // Any exception thrown by prepareCancel or cancel is swallowed here.
        runCatching {
            pendingCall?.let {
                CallChecks.prepareCancel (it)
                it.cancel()
            }
        }
    }

    @JvmStatic
    fun getCachedRegions(): MutableList<RegionEntity> {
        val result = loadCachedRegions("test").toMutableArrayList()
        // Sorts in place by sort, and skips sorting when there are zero or one entries.
        if (result.size > 1) {
            result.sortWith { o1, o2 ->
                compareValues(o1.sort, o2.sort)
            }
        }
        return result
    }

    @JvmStatic
    fun getRegionsOrDefault(): MutableList<RegionEntity> {
        val result = getCachedRegions()
        return if (result.isEmpty()) {
            // Falls back to the DEFAULT_LANGUAGE cache entry, which is returned unsorted, unlike
            // getCachedRegions.
            loadCachedRegions(env = "test", lang = LanguageManager.DEFAULT_LANGUAGE).toMutableArrayList()
        } else result
    }

    @JvmStatic
    fun loadCountries(
        callback: CountryListCallback?,
        owner: LifecycleOwner?,
    ) {
        val cache = getCachedRegions()
        // On a cache miss it downloads and passes owner so the request is cancelled on destroy. A
        // hit answers at once, without refreshing.
        if (cache.isEmpty()) {
            loadRegionsInCurrentLanguage(lifecycleOwner = owner, callback = callback)
        } else {
            callback?.onSuccess(cache, buildCountryList(cache))
        }
    }

    @JvmStatic
    fun loadRegionsDefault() {
        // Refreshes only the cache and the host override, since no callback is given.
        loadRegions(callback = null)
    }

    @JvmStatic
    fun loadRegions(callback: CountryListCallback?) {
        loadRegionsInCurrentLanguage(callback = callback)
    }

    @JvmStatic
    fun loadRegionsInCurrentLanguage(
        loadFromCache: Boolean = false,
        callback: CountryListCallback? = null,
        lifecycleOwner: LifecycleOwner? = null
    ) = fetchRegions(
        lang = LanguageManager.getLanguageName(),
        loadCache = loadFromCache, callback = callback, lifecycleOwner = lifecycleOwner)

    @JvmStatic
    fun fetchRegions(
        lang: String?,
        loadCache : Boolean = false,
        callback: CountryListCallback? = null,
        applyHost : Boolean? =  true,
        lifecycleOwner: LifecycleOwner? = null
    ) {
        val offlineJsonUrl_formatter = "https://files.example/visa/regionInfoV2-prod-%s.json"
        // With loadCache the cached data is delivered first and the download still runs. The
        // callback can therefore get onSuccess twice, or onSuccess followed by onFailure.
        if (loadCache) {
            val cache = getCachedRegions()
            callback?.onSuccess(cache, buildCountryList(cache))
        }
        // A null lang fills the %s with an empty string. If formatting throws, the unformatted
        // template is used as the URL.
        val url = runCatching {
            java.lang.String.format(offlineJsonUrl_formatter, lang ?: "")
        }.getOrDefault(offlineJsonUrl_formatter)
        Logger.debug("offlineJsonUrl: $url")
        // Cancelling the previous call keeps only one download in flight. Errors from the cancel
        // are printed, not rethrown.
        pendingCall?.runCatching {
            CallChecks.prepareCancel (this)
            cancel()
        }?.exceptionOrNull()?.printStackTrace()
        // in general, 此处也能考虑使用内存缓存，避免频繁读取本地文件
        val f = java.lang.String.format("regionInfo-%s.json", lang ?: "")
        // The downloaded file is named "regionInfo-<lang>.json". This differs from the
        // CacheManager key "regionInfo-test-<lang>.json" built by getCacheFileName.
        val saveFile = String.format("%s%s", AppDirectories.offlineDir, f)
       val file = saveFile.toOwnerFile()
        pendingCall = FileDownloader.downloadFile(url, file,object :DownloadCallback{
            override fun onDownloadSuccess(fileUrl: File?, call: Call, response: Response) {
                val listCallback : CountryListCallback? = callback
                // Anything thrown while parsing, overriding the host or caching becomes onFailure
                // on the main thread.
                try {
                    val regionInfo = file.toPathOrNull()?.let {
                        it.apply { Logger.debug("regionInfo:"+it) }
                    }
                    val reionEntity = JsonUtils.parse(regionInfo, RegionListEntityTypeRef().type) as RegionListEntity?
                    val regionList: ArrayList<RegionEntity> = reionEntity?.regionList.toMutableArrayList()
                    // A null or false applyHost skips the override. applyHostOverride also sorts
                    // regionList in place, so the cached list comes out sorted.
                    if(applyHost== true) applyHostOverride(regionList)
                    // The key uses the lang argument.
                    CacheManager.put(this@RegionManager.getCacheFileName("test", lang), regionList)
                    val countryList = buildCountryList(regionList)
                    ThreadUtils.runOnMainThread { listCallback?.onSuccess(regionList,countryList) }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    ThreadUtils.runOnMainThread {listCallback?.onFailure() }
                }
            }

            override fun onDownloadFailed(call: Call, e: IOException) {
                super.onDownloadFailed(call, e)
                ThreadUtils.runOnMainThread { callback?.onFailure() }
            }

        })


        // A new observer is added on every fetch. It removes itself on destroy and then cancels
        // pendingCall, which may by then belong to a later fetch.
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycleOwner.lifecycle.removeObserver(this)
                super.onDestroy(owner)
                cancelRequest ()
            }
        })
    }

    /**
     * Flattens every region's countries, writing the region's host, code, projectId (as channel),
     * name and program name onto each CountryDTO object itself. A null country entry throws at the
     * !!; inside fetchRegions that becomes onFailure. The combined list is sorted by sort across
     * all regions.
     */
    fun buildCountryList(regionList: List<RegionEntity>): List<CountryDTO> {
        val result: MutableList<CountryDTO> = ArrayList()
        for (region in regionList) {
            for (cEntity in region.countryList.toMutableArrayList()) {
                cEntity!!.setRegionHost(region.host)
                cEntity.setRegion(region.regionCode)
                cEntity.channel = region.projectId
                cEntity.setRegionName(region.regionStr)
                cEntity.setProgramName(region.programName)
                result.add(cEntity)
            }
        }
        if (result.size > 1) {
            result.sortWith(CountrySortComparator())
        }
        return result
    }

    /**
     * The result is nullable, and callers turn it into a mutable list with toMutableArrayList.
     */
    fun loadCachedRegions(env: String,
                 lang: String? = LanguageManager.getLanguageName()): List<RegionEntity>? {
        return CacheManager.getByType<List<RegionEntity>>(
                getCacheFileName(env, lang),
                RegionEntityListTypeRef().type)
    }

    fun getCacheFileName(env:String, lang: String? = LanguageManager.getLanguageName()): String {
        // For example, env "test" with lang "pt" gives "regionInfo-test-pt.json", and a null lang
        // gives "regionInfo-test-.json".
        return java.lang.String.format("regionInfo-%s-%s.json", env, lang ?: "")
    }

    // apply the host of the matching region to the current region
    fun applyHostOverride(regionList: ArrayList<RegionEntity>) {
        // The sort runs even when the method returns early, so the caller's list is always left
        // sorted.
        if (regionList.size > 1) {
            regionList.sortWith(RegionSortComparator())
        }
        // Without a saved current region there is nothing to update.
        if (RegionUtils.isRegionEmpty(RegionUtils.getCurrentRegion())) {
            return
        }
        // Picks the first region, in sorted order, whose regionCode equals
        // RegionUtils.getRegionCode2().
        val region = regionList.firstNotNullOfOrNull {
            it.takeIf {
                it.regionCode == RegionUtils.getRegionCode2()
            }
        }
        if (region != null) {
            // Only a host that isValidUrl accepts is copied. The region string is copied along
            // with it, and the current region is then saved.
            if (region.host.isValidUrl()) {
               val regionCurrent = RegionUtils.getCurrentRegion()
                regionCurrent?.apply { this.host = region.host }
                regionCurrent?.apply { this.setRegionStr(region.regionStr) }
               // update region string
               RegionUtils.saveRegion(regionCurrent)
               Logger.info("替换host:%s\n region:%s", region.host, region)
            } else {
                Logger.warn("不合法的Host:%s, 无需替换\nregion:%s", region.host, region)
            }
        }
    }
}
