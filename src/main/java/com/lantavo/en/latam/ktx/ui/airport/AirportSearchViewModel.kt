/*
 * Drives an airport search list by keeping a base list and swapping the observable display list
 * between it and keyword search results. The base list holds recently viewed airports, plus one
 * nearby airport found by location. checkAndLoadRecentlyViewed reads history and the stored
 * airport count off the main thread. When that count is zero or unreadable, it refreshes airport
 * data through AirportManager before publishing the base list and flagging loading as done. It
 * also hooks the activity lifecycle to request fine location, locate on start and stop on stop; a
 * nearby airport found this way is put at the head of the base list. initialize must receive a
 * listener that is a LifecycleOwner, so that row taps and the load-complete flag reach it.
 */
package com.lantavo.en.latam.ktx.ui.airport

import android.Manifest
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import app.binding.AdapterState

import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.util.getAirportNameWithIata
import com.lantavo.en.latam.ktx.util.getApp
import com.lantavo.en.latam.ktx.util.getAirportLocation
import com.lantavo.en.latam.ktx.util.getStoredSessionId
import com.lantavo.en.latam.activity.common.AllowanceActivity
import com.lantavo.en.latam.manager.AirportManager
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.paperutil.AirportHistoryCache
import com.lantavo.en.latam.utils.AirportNearbyUtils
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import com.lantavo.intlapp.modules.ktx.vo.Status
import com.lantavo.intlapp.utils.GoogleLocationUtil
import com.lantavo.intlapp.utils.PermissionUtils

import com.google.android.gms.location.LocationResult

import itembinding.ItemHolder

import app.ext.replaceContents
import app.ext.toMutableArrayList
import app.vo.AirportResultVo
import app.vo.EmptyResultVo
import app.vo.EmptyVO
import app.vo.NearbyAirportVO

import logging.Logger

import app.data.AirportDatabase

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AirportSearchViewModel @Inject constructor() : AppViewModel() {

    /**
     * Base list shown whenever the keyword is empty: an EmptyVO title followed by history rows
     * when there are any, with at most one NearbyAirportVO at index 0.
     */
    private val recentItems = ArrayList<Any>()

    /**
     * List the adapter renders; replaced wholesale by publishResults and searchByKeyword, and
     * prepended by insertRecentAirport only while no keyword is set.
     */
    val displayItems = ObservableArrayList<Any>()

    /**
     * Last text given to searchByKeyword; insertRecentAirport reads it to decide whether the
     * display list is showing the base list.
     */
    private var keyword: CharSequence? = null

    private var locationUtil: GoogleLocationUtil? = null

    private val selectedAirport = MutableLiveData<AirportEntity>()

    /**
     * Running search, cancelled on every new keyword so a slower earlier query cannot overwrite
     * newer results.
     */
    private var searchJob: Job? = null

    /**
     * Set to true once the base list is published; the observer added in initialize enables search
     * input.
     */
    private val loadComplete = MutableLiveData<Boolean>()

    fun checkAndLoadRecentlyViewed(activity: FragmentActivity) {

        // 获取最近浏览
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Pairs the history list with the stored airport count so both come back from one IO
            // switch.
            val result = withContext(Dispatchers.IO) {

                // 最近浏览
                val recentlyViews = AirportHistoryCache.getHistory(null, "common").toMutableArrayList()

                // 机场数量
                val count = try {
                    // Any failure reading the count becomes 0, which sends the code down the
                    // refresh path below.
                    AirportDatabase.getInstance().countAirports(getStoredSessionId())
                } catch (e: Throwable) {
                    0
                }
                recentlyViews to count
            }

            // Built before either publish path runs, so publishResults always copies the freshly
            // loaded history.
            recentItems.replaceContents(buildNearbySection(result.first))

            // A count of zero means no stored airports, so data is refreshed first; whichever
            // callback fires, success or error, still publishes the base list.
            if (result.second <= 0) {

                postStatus(Status.LOADING)

                // 更新机场数据
                AirportManager.updateAirports(getApp(), false, object : AirportManager.AirportListCallback() {

                    override fun onError() {
                        super.onError()
                        publishResults()
                    }

                    override fun onSuccess(airportListEntity: List<AirportEntity>?) {
                        publishResults()
                    }
                })
            } else {
                publishResults()
            }

        }

        // 使用定位权限
        val lifecycle = activity.lifecycle
        // The launcher is registered in onCreate because activity result registration has to
        // happen before the activity reaches STARTED.
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                permissionLauncher = activity.registerForActivityResult(
                    ActivityResultContracts.RequestMultiplePermissions()
                ) { result ->
                    Logger.d("Map: $result, result size: ${result.size}")
                    // Only a fine location grant starts locating; a denial just logs the result
                    // map.
                    if (result[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
                        Logger.d("\u83b7\u5f97\u5b9a\u4f4d\u6743\u9650")
                        startLocating(activity)
                    }
                }
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Detaches at destroy so the observer and its captured activity are not kept by
                // the lifecycle.
                lifecycle.removeObserver(this)
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)

                // When shouldSkipAllowance returns true, this start neither asks for permission
                // nor locates.
                if (AllowanceActivity.shouldSkipAllowance()) {
                    return
                }

                val hasPermission = PermissionUtils.hasPermission(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                if (hasPermission) {
                    startLocating(activity)
                } else {
                    // Without permission, each onStart launches the request again.
                    permissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION))
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                // locationUtil is still null if locating never started, hence the safe call.
                locationUtil?.stopLocating()
            }
        })
    }

    /**
     * Uses setValue on loadComplete, which must run on the main thread.
     */
    private fun publishResults() {
        postStatus(Status.SUCCESS)
        // Search input is enabled only after this, so the display list normally starts from the
        // base list.
        displayItems.replaceContents(recentItems)
        loadComplete.value = true
    }

    fun initialize(airportSearchView: AirportSearchListener) {

        // A listener that is not a LifecycleOwner is ignored, and then nothing is observed.
        if (airportSearchView !is LifecycleOwner) return

        selectedAirport.observe(airportSearchView) { value ->
            airportSearchView.onAirportSelected(value)
        }

        loadComplete.observe(airportSearchView) {
            airportSearchView.enableSearch()
        }
    }

    /**
     * Title and empty-result rows use fixed layouts; nearby and result rows go through binders
     * that attach a tap listener.
     */
    fun buildItemAdapter(): ItemHolder<Any> {
        return ItemHolder<Any>()
            .map(EmptyResultVo::class.java, 0, R.layout.item_airport_search_empty)
            .map(EmptyVO::class.java, 0, R.layout.item_recently_airport_title)
            .map(NearbyAirportVO::class.java, this::bindNearbyItem)
            .map(AirportResultVo::class.java, this::bindSearchItem)
    }

    private fun bindSearchItem(
        itemBinding: AdapterState,
        position: Int,
        item: AirportResultVo
    ) {
        // A tap puts the entity in selectedAirport, which initialize forwards to
        // onAirportSelected.
        itemBinding.binding
            .setLayout(2, R.layout.item_airport_search)
            .setVariable(16, object : AirportResultListener {

                override fun onAirportResult(airportEntity: AirportEntity?) {
                    selectedAirport.value = airportEntity
                }
            })
    }

    private fun bindNearbyItem(
        itemBinding: AdapterState,
        position: Int,
        item: NearbyAirportVO
    ) {
        // Same tap handling as a search row, so nearby and searched airports reach the listener
        // the same way.
        itemBinding.binding
            .setLayout(23, R.layout.item_nearby_airport)
            .setVariable(16, object : AirportResultListener {

                override fun onAirportResult(airportEntity: AirportEntity?) {
                    selectedAirport.value = airportEntity
                }
            })
    }

    fun getItemDecorations(): List<RecyclerView.ItemDecoration> {
        // One decoration with the default, empty offsets.
        return listOf(object : RecyclerView.ItemDecoration() {})
    }

    ///////////////////////////////////////////////////////////////////////////
    // 工具
    ///////////////////////////////////////////////////////////////////////////
    private fun buildNearbySection(airports: List<AirportEntity>): ArrayList<Any> {
        // For example, two named history entries give [EmptyVO, result, result]; no usable entries
        // give an empty list, so no title row appears.
        val searchResultVos = toSearchItems(airports)
        val searchItems = ArrayList<Any>()
        if (searchResultVos.isNotEmpty()) {
            searchItems.add(EmptyVO())
            searchItems.addAll(searchResultVos)
        }
        return searchItems
    }


    private fun toSearchItems(airports: List<AirportEntity>): List<AirportResultVo> {
        return airports
            .toMutableArrayList()
            .filter {
                // Null entries and airports with a null or empty name are dropped before mapping.
                it != null && !it.name.isNullOrEmpty()
            }
            .map {
                toSearchItem(it)
            }
    }

    private fun toSearchItem(entity: AirportEntity): AirportResultVo {
        return AirportResultVo(
            getAirportNameWithIata(entity),
            getAirportLocation(entity),
            entity
        )
    }

    // Shows the empty-result item when there is nothing to list
    private fun List<Any>.ensureNonEmpty(): ArrayList<Any> {
        val items = toMutableArrayList()
        // An empty list becomes [EmptyResultVo(null)], so the empty-result layout shows in place
        // of a blank list.
        if (items.isEmpty()) {
            items.add(EmptyResultVo(null))
        }
        return items
    }

    /**
     * Widens the results to ArrayList<Any> so the empty-result item can be added to the same list.
     */
    private fun List<AirportResultVo>.toMutableItems(): ArrayList<Any> {
        val items = ArrayList<Any>()
        if (isNotEmpty()) {
            items.addAll(this)
        }
        return items
    }

    ///////////////////////////////////////////////////////////////////////////
    // 检索
    ///////////////////////////////////////////////////////////////////////////
    fun searchByKeyword(s: CharSequence?) {
        keyword = s
        searchJob?.cancel()
        // Clearing the query restores the base list at once, including a nearby airport inserted
        // while searching.
        if (s.isNullOrEmpty()) {
            displayItems.replaceContents(recentItems)
        } else {
            searchJob = lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val searchResult = withContext(Dispatchers.IO) {
                    toSearchItems(AirportManager.searchAirports(s.toString()))
                }
                // For example, a query with no matches shows [EmptyResultVo(null)], and three
                // matches show those three rows only.
                displayItems.replaceContents(searchResult.toMutableItems().ensureNonEmpty())
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 工具
    ///////////////////////////////////////////////////////////////////////////

    private fun startLocating(activity: FragmentActivity) {
        // Each call builds a new GoogleLocationUtil and replaces the stored one, which onStop
        // later stops.
        locationUtil = GoogleLocationUtil(activity).apply {
            setAutoStop(true)
            registerCallback(object : GoogleLocationUtil.LocationResultListener {

                override fun onResult(
                    locationResult: LocationResult?,
                    locateType: String?,
                    googleLocateTime: String?,
                    androidLocateTime: String?
                ) {
                    // A result without a last location is ignored.
                    val lastLocation = locationResult?.lastLocation ?: return
                    AirportNearbyUtils.fetchNearbyAirports(
                        activity,
                        lastLocation.longitude.toString(),
                        lastLocation.latitude.toString(),
                        null,
                        object : AirportNearbyUtils.AirportCallback {

                            // A found airport goes to insertRecentAirport; lookup errors are
                            // ignored.
                            override fun onAirports(nearbyAirport: AirportEntity?) {
                                insertRecentAirport(nearbyAirport)
                            }

                            override fun onError(note: String?) {
                                // no-op
                            }
                        }
                    )
                }

                override fun onError(errorMsg: String) {
                    // no-op
                }
            })

            startLocating()
        }
    }

    private fun insertRecentAirport(airportEntity: AirportEntity?) {

        airportEntity ?: return

        // Only the first nearby airport is kept; later location fixes that find another airport
        // are dropped.
        val nearbyIndex = recentItems.indexOfFirst {
            it is NearbyAirportVO
        }

        // 已经存在
        if (nearbyIndex != -1) {
            return
        }

        val vo = NearbyAirportVO(
            getAirportNameWithIata(airportEntity),
            getAirportLocation(airportEntity),
            airportEntity
        )

        // Index 0 places it above the EmptyVO title in the base list.
        recentItems.add(0, vo)

        // 未搜索
        if (keyword.isNullOrEmpty()) {
            // While a search is shown the display list is left alone; the row appears once the
            // query is cleared and the base list is restored.
            displayItems.add(0, vo)
        }
    }
}
