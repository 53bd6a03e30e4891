/*
 * Lets the user choose a location by searching airports, place autocomplete results or both, and
 * returns the choice to the caller inside a LocationResultEntity. launch packs the options into
 * extras and starts the screen for a result; initView reads them back, and the style value chooses
 * the search mode throughout. Each edit goes through afterTextChanged to a 500 ms debounced
 * scheduleSearch, whose results flow through showResults or AddressCallback into the adapter and
 * then updateResultViews. While the screen is visible, a single location fix fills an idle row
 * with either the nearest airport or the reverse-geocoded current position. Tapping a result, that
 * row or the manual-address entry finishes the screen, and the caller decodes the result with
 * getLocationResult.
 */
package com.lantavo.en.latam.activity.limousine.gete

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.common.AllowanceActivity
import com.lantavo.en.latam.adapter.LocationAdapter
import com.lantavo.en.latam.asynctask.AirportTask
import com.lantavo.en.latam.ktx.util.getAirportNameWithIata
import com.lantavo.en.latam.ktx.util.getCityCountryText
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.AutocompleteResult
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.GoogleAddressEntity
import com.lantavo.en.latam.net.entity.LocationResultEntity
import com.lantavo.en.latam.net.entity.Place
import com.lantavo.en.latam.utils.AirportNearbyUtils
import com.lantavo.en.latam.utils.PlaceApi
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.GoogleLocationUtil
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.KeyboardUtils
import com.lantavo.intlapp.utils.PermissionHelper
import com.lantavo.intlapp.utils.ThreadPoolHelper
import com.example.dpnetword.entity.BaseResponseEntity
import com.google.android.gms.location.LocationResult
import app.api.ApiEndpoints
import app.download.HttpLogger
import app.http.HttpTask
import app.locale.LanguageManager
import logging.Logger
import trace.ClickTrace
import guard.ClickGuard
import helper.ViewUtils

/**
 * Acts as its own TextWatcher for the search box and its own item click listener for the result
 * list, so search and selection callbacks work directly on the activity's fields.
 */
class GeteLocationActivity : BaseLatamActivity(), TextWatcher,
    BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * Lives in the companion, so every instance shares it. It is created on the first click of
         * either the manual-address button or the footer, and it is separate from the per-instance
         * clickGuard used by onClick.
         */
        private var sClickInterceptor: ClickGuard? = null
        @JvmStatic
        fun getLocationResult(requestCode: Int, resultCode: Int, data: Intent?): LocationResultEntity? {
            // Call this from the caller's result callback with the values it received. It returns
            // null unless the request code, the result code and the result extra all match.
            return LocationResultHelper.getLocationResult(requestCode, resultCode, data)
        }

        /**
         * 返回的数据：[LocationResultEntity]
         */
        @JvmStatic
        fun launch(
            fragmentActivity: FragmentActivity, title: String?, hint: String?,
            style: Int, airportCode: String?, chooseRegion: Boolean, iso2: String?,
            requestCallBack: PermissionHelper.ActivityResultCallback
        ) {
            // style selects the mode read back in initView: 1 searches airports only, 2 searches
            // addresses and offers the current position, and any other value searches airports and
            // then addresses. airportCode and chooseRegion are only passed on to the
            // manual-address screen, and iso2 only to the autocomplete requests.
            LocationResultHelper.start(
                fragmentActivity,
                title, hint, style, airportCode, chooseRegion, iso2, requestCallBack
            )
        }

        /**
         * Keeps the request code and result key in one place. KEY_RESULT must match the literal
         * "location_result" written by returnGoogleAddress and returnAirportResult.
         */
        private object LocationResultHelper {
            private const val REQUEST_CODE = 111
            private const val KEY_RESULT = "location_result"

            fun hasLocationResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
                // All four checks must pass, so a cancelled screen, a missing Intent or a result
                // for another request code yields false.
                return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null && data.hasExtra(
                    KEY_RESULT
                )
            }

            fun getLocationResult(
                requestCode: Int, resultCode: Int, data: Intent?
            ): LocationResultEntity? {
                if (hasLocationResult(requestCode, resultCode, data)) {
                    // hasLocationResult has already checked that data is non-null. The cast
                    // assumes the extra is a LocationResultEntity, which is what this activity
                    // writes.
                    return data!!.getSerializableExtra(KEY_RESULT) as LocationResultEntity
                }
                return null
            }

            fun start(
                fragmentActivity: FragmentActivity,
                title: String?,
                hint: String?,
                style: Int,
                airportCode: String?,
                chooseRegion: Boolean,
                iso2: String?,
                requestCallBack: PermissionHelper.ActivityResultCallback
            ) {
                // The extras are read back by these literal keys in initView, scheduleSearch and
                // openManualAddress, so renaming one needs the matching change there.
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("hint", hint)
                bundle.putInt("style", style)
                bundle.putString("airport_code", airportCode)
                bundle.putBoolean("choose_region", chooseRegion)
                bundle.putString("iso2", iso2)

                // REQUEST_CODE goes along with the request so that getLocationResult can recognise
                // this screen's result in the callback.
                IntentHelper.startActivityForResultWithBundle(
                    fragmentActivity,
                    GeteLocationActivity::class.java,
                    bundle, REQUEST_CODE,
                    requestCallBack
                )
            }
        }
    }

    /**
     * Per-instance guard checked in onClick before any handling; it is created on the first click.
     */
    private var clickGuard: ClickGuard? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_transport_location
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    override fun setupTitleBar() {
        super.setupTitleBar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the values written in onSaveInstanceState. autocompleteResult is not saved, so
        // after recreation the mode 2 current-position row needs a new reverse geocode before it
        // can show.
        if (null != savedInstanceState) {
            style = savedInstanceState.getInt("style")
            nearbyAirport =
                savedInstanceState.getSerializable("nearbyAirport") as AirportEntity?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("style", style)
        outState.putSerializable("nearbyAirport", nearbyAirport)
    }

    override fun initView() {
        // The default 0 falls into the combined airport-then-address branch in scheduleSearch and
        // updateResultViews.
        style = intent.getIntExtra("style", 0)
        titleView?.text = intent.getStringExtra("title")
        searchEdit = findViewById(R.id.et_search)
        searchEdit?.hint = intent.getStringExtra("hint")
        searchIcon = ContextCompat.getDrawable(this, R.drawable.icon_search_grey)
        clearIcon = ContextCompat.getDrawable(this, R.drawable.icon_edit_clear)
        // A touch on the compound drawable clears the text. That runs afterTextChanged with an
        // empty key, which cancels any pending search and brings back the idle row.
        searchEdit?.setOnTouchListener(OnCompoundDrawableTouchListener(searchEdit, 195) {
            searchEdit?.setText("")
        })
        // 监听输入框变化
        searchEdit?.addTextChangedListener(this)
        // This row shows either the nearest airport or, in mode 2, the current position. It is
        // hidden as soon as text is typed.
        nearbyAirportView =
            findView<View>(R.id.view_nearby_airport, true)
        airportText = findViewById(R.id.tv_airport)
        cityText = findViewById(R.id.tv_city)
        noItemView = findViewById(R.id.tv_no_item)
        recyclerView = findViewById(R.id.rv_location)
        recyclerView?.layoutManager = LinearLayoutManager(this)
        adapter = LocationAdapter()

        // Mode 1 gets no manual-address footer; every other mode shows it below the results.
        if (style != 1) {
            // 添加footer（手动添加地址）
            adapter?.addFooterView(createFooterView(recyclerView))
        }
        recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener(this)
        val container: View? = findViewById(R.id.cl_title_text)
        container?.setBackgroundResource(R.drawable.bg_full_grey_r29_0)
        progressBar = findViewById(R.id.progress_bar)
        manuallyAddressGroup =
            findViewById(R.id.gp_manually_address)
        // Manual-address button inside the empty-results group. Clicks pass the shared guard
        // before the manual entry screen opens.
        findViewById<TextView?>(R.id.tv_manually_address)?.setOnClickListener {
            if (sClickInterceptor == null) sClickInterceptor = ClickGuard()
            val trace = ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteLocationActivity", "initView\$lambda\$1", arrayOf(it))
            if (sClickInterceptor?.isBlocked(trace) == true) return@setOnClickListener
            openManualAddress()
        }
        airportTitleText = findViewById(R.id.tv_airport_title)
        nearbyIcon = findViewById(R.id.iv_nearby)
        // Brings up the keyboard 500 ms after setup, so the screen opens ready for typing.
        ThreadPoolHelper.postToMainDelayed({
            KeyboardUtils.showSoftInput(searchEdit)
        }, 500)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Runs after every edit. It first hides the list, the no-item text and the manual group, then
     * either schedules a search or, when the box is empty, cancels all work and restores the idle
     * row. For example, typing "lim" quickly schedules three searches, but each call cancels the
     * previous one, so only the query "lim" runs, 500 ms after the last keystroke.
     */
    override fun afterTextChanged(editable: Editable?) {
        val key = editable.toString().trim()
        recyclerView?.visibility = View.GONE
        noItemView?.visibility = View.GONE
        manuallyAddressGroup?.visibility = View.GONE

        // 去查询地址
        val drawableEnd: Drawable? = if (!TextUtils.isEmpty(key)) {
            nearbyAirportView?.visibility = View.GONE
            progressBar?.visibility = View.VISIBLE
            scheduleSearch(key)
            clearIcon
        } else {
            cancelPendingSearch()
            progressBar?.visibility = View.GONE
            // With an empty box, mode 2 restores the current-position row and the other modes the
            // nearby airport row. Each returns early if its location lookup has not produced a
            // value yet.
            if (style == 2) showCurrentLocation() else updateAirportViews()
            null
        }
        searchEdit?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            searchIcon, null,
            drawableEnd, null
        )
    }

    /**
     * Fills the idle row from nearbyAirport. It is called both when the nearby lookup answers and
     * when the box is emptied.
     */
    private fun updateAirportViews() {
        if (nearbyAirport == null) {
            return
        }
        airportText?.text = getAirportNameWithIata(nearbyAirport)
        val cityInfo = nearbyAirport?.getCityCountryText()
        cityText?.text = cityInfo
        cityText?.visibility = if (TextUtils.isEmpty(cityInfo)) View.GONE else View.VISIBLE
        // The row is only made visible while the box is empty, so a late nearby-airport response
        // does not cover search results.
        if (TextUtils.isEmpty(searchEdit?.text)) {
            nearbyAirportView?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Main-thread handler used only for the debounced search, so cancelPendingSearch can clear all
     * of its callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The latest autocomplete request, kept so it can be cancelled when the query changes or the
     * screen is destroyed.
     */
    private var pendingSearch: HttpTask? = null

    /**
     * The posted block runs 500 ms later on the main thread and branches on style. In the combined
     * mode, the address request starts only from the airport task's callback, so both lists reach
     * showResults together.
     */
    private fun scheduleSearch(key: String) {
        cancelPendingSearch()
        handler.postDelayed({
            when (style) {
                1 -> {
                    airportTask = AirportTask(
                        "limo", null,
                        "search", "1"
                    ) { list, _, _, _ -> showResults(list, null) }
                    // airportTask is replaced on each run, so only the newest task can be
                    // cancelled.
                    airportTask?.execute(key)
                }
                2 -> {
                    // Mode 2 renders through AddressCallback, which fills the list with addresses
                    // only.
                    pendingSearch = PlaceApi.fetchAutocomplete(
                        this,
                        key,
                        intent.getStringExtra("iso2"),
                        AddressCallback()
                    )
                }
                else -> {
                    // The airport list is carried into AirportAddressCallback so that showResults
                    // can place airports ahead of addresses.
                    airportTask = AirportTask(
                        "limo", null,
                        "search", "1"
                    ) { list, _, _, _ ->
                        // 搜索Google地址
                        pendingSearch = PlaceApi.fetchAutocomplete(
                            this, key,
                            intent.getStringExtra("iso2"),
                            AirportAddressCallback(list)
                        )
                    }
                    airportTask?.execute(key)
                }
            }
        }, 500)
    }

    /**
     * Renders mode 2 address results. A success that arrives after the box was cleared is ignored,
     * so stale results don't replace the idle view; an error still hides the progress bar and sets
     * the empty-state views from whatever the adapter holds.
     */
    private inner class AddressCallback : PlaceApi.PlaceCallback {

        override fun onSuccess(list: MutableList<AutocompleteResult>) {
            if (!TextUtils.isEmpty(ViewUtils.getText(searchEdit))) {
                adapter?.replaceData(convertAutocompleteResults(list))
                updateResultViews()
            }
        }

        override fun onError(errorEntity: ErrorEntity?, entity: BaseResponseEntity<*>?) {
            updateResultViews()
        }
    }

    /**
     * Holds the airport list from the first stage. If the address request fails, the airports are
     * still shown alone, so a place API error does not hide airport matches.
     */
    private inner class AirportAddressCallback(private val airports: List<AirportEntity>?) :
        PlaceApi.PlaceCallback {

        override fun onSuccess(list: MutableList<AutocompleteResult>) {
            showResults(airports, convertAutocompleteResults(list))
        }

        override fun onError(errorEntity: ErrorEntity?, entity: BaseResponseEntity<*>?) {
            showResults(airports, null)
        }
    }

    /**
     * Reuses the nearby-airport row for the reverse-geocoded position. The airport title is
     * hidden, the city line is blanked and therefore hidden, and the icon switches to an address
     * icon. It returns early until reverseGeocode has stored autocompleteResult.
     */
    private fun showCurrentLocation() {
        if (autocompleteResult == null) {
            return
        }
        airportText?.text = LanguageManager.getString("use_current_location")
        cityText?.text = ""
        airportTitleText?.visibility = View.GONE
        cityText?.visibility = if (!TextUtils.isEmpty(ViewUtils.getText(cityText))) View.VISIBLE else View.GONE
        nearbyIcon?.setImageResource(R.drawable.icon_address_dark)
        // 在未开始输入搜索前显示
        if (TextUtils.isEmpty(searchEdit?.text)) {
            nearbyAirportView?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Location is requested each time the screen becomes visible, and onStop stops it, so updates
     * do not continue while the screen is hidden.
     */
    override fun onStart() {
        super.onStart()
        requestLocationPermission()// 请求定位
    }

    override fun onStop() {
        super.onStop()
        // 停止定位
        stopLocationUpdates()
    }

    /**
     * 请求定位服务
     */
    private fun requestLocationPermission() {
        // When this returns true, no permission request or location lookup happens, so
        // nearbyAirport and autocompleteResult stay unfilled and the idle row is never populated.
        if (AllowanceActivity.shouldSkipAllowance()) {
            return
        }
        PermissionHelper.fromActivity(this)
            .requestSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION) {
                // A new GoogleLocationUtil is created on each grant, which replaces the instance
                // from any earlier onStart.
                locationUtil = GoogleLocationUtil(applicationContext)
                locationUtil?.setAutoStop(true)
                locationUtil?.registerCallback(locationCallback)
                locationUtil?.startLocating()
            }
    }

    private var airportTask: AirportTask? = null
    private var locationUtil: GoogleLocationUtil? = null
    private var searchEdit: EditText? = null
    private var recyclerView: RecyclerView? = null
    private var adapter: LocationAdapter? = null
    private var nearbyAirportView: View? = null
    private var airportText: TextView? = null
    private var cityText: TextView? = null
    private var airportTitleText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var noItemView: TextView? = null
    private var manuallyAddressGroup: Group? = null
    private var nearbyAirport: AirportEntity? = null
    private var nearbyIcon: ImageView? = null
    /**
     * Search mode from the launch extras: 1, 2 or any other value, as described at launch.
     */
    private var style = 0
    private var searchIcon: Drawable? = null
    private var clearIcon: Drawable? = null
    /**
     * First reverse-geocode match for the device position. Only mode 2 uses it, in
     * showCurrentLocation and in the click on the idle row.
     */
    private var autocompleteResult: AutocompleteResult? = null

    /**
     * Takes the last fix from the result. In mode 2 it reverse-geocodes that fix; in every other
     * mode it looks up the nearest airport. Updates are stopped after every result, including one
     * with no location.
     */
    private val locationCallback: GoogleLocationUtil.LocationResultListener = object : GoogleLocationUtil.LocationResultListener {
        override fun onResult(
            locationResult: LocationResult?,
            locateType: String?,
            googleLocateTime: String?,
            androidLocateTime: String?
        ) {
            if (style == 2) { // 逆地理编码
                if (locationResult != null) {
                    val location = locationResult.lastLocation
                    if (location != null) {
                        reverseGeocode(location)
                    }
                }
            } else {// 附近机场
                if (locationResult != null) {
                    val location = locationResult.lastLocation
                    if (location != null) {
                        // Longitude goes first, matching the parameter order of
                        // requestNearbyAirport.
                        requestNearbyAirport(location.getLongitude(), location.getLatitude())
                    }
                }
            }
            stopLocationUpdates()
        }

        // Location errors are ignored, so the idle row simply stays unfilled.
        override fun onError(errorMsg: String?) {
        }
    }

    private fun stopLocationUpdates() {
        locationUtil?.stopLocating()
    }

    /**
     * Sets the view after a search from the adapter's data. A non-empty list shows the
     * RecyclerView. An empty one hides it and shows, by mode, the no-item text (1), the manual
     * group (2) or both (others). The non-empty case leaves those two views alone because
     * afterTextChanged has already hidden them.
     */
    private fun updateResultViews() {
        progressBar?.visibility = View.GONE
        if (CollectionUtils2.isEmpty(adapter?.data)) {
            recyclerView?.visibility = View.GONE

            when (style) {
                1 -> {
                    noItemView?.visibility = View.VISIBLE
                    manuallyAddressGroup?.visibility = View.GONE
                }
                // 显示手动输入按钮
                2 -> {
                    noItemView?.visibility = View.GONE
                    manuallyAddressGroup?.visibility = View.VISIBLE
                }
                else -> {
                    noItemView?.visibility = View.VISIBLE
                    manuallyAddressGroup?.visibility = View.VISIBLE
                }
            }
        } else {
            recyclerView?.visibility = View.VISIBLE
        }
    }

    /**
     * 搜索完成后统一更新
     */
    private fun showResults(airports: List<AirportEntity>?, addressList: List<GoogleAddressEntity>?) {
        // Drops results that arrive after the box was emptied; otherwise they would replace the
        // idle view.
        if (TextUtils.isEmpty(ViewUtils.getText(searchEdit))) {
            return
        }
        // Airports come first, then addresses, in one list, and onItemClick tells them apart by
        // itemType. For example, 2 airports and 3 addresses give 5 rows, with the airports at
        // positions 0 and 1.
        val resultList: MutableList<MultiItemEntity> = ArrayList()
        // Result Airport
        if (airports != null) {
            resultList.addAll(airports)
        }
        // Result Google address
        if (addressList != null) {
            resultList.addAll(addressList)
        }
        adapter?.replaceData(resultList)
        updateResultViews()
    }

    /**
     * Stops all three stages of a search: the autocomplete request in flight, the airport task and
     * any debounced block not yet run. Clearing every handler callback is correct here only
     * because this handler carries nothing else.
     */
    private fun cancelPendingSearch() {
        HttpLogger.cancelRequest(pendingSearch, requestTag)
        airportTask?.cancel(true)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 搜索结果转换为地址列表
     */
    private fun convertAutocompleteResults(list: List<AutocompleteResult>?): MutableList<GoogleAddressEntity> {
        val result: MutableList<GoogleAddressEntity> = ArrayList()
        if (list != null) {
            for (autocompleteResult in list) {
                val dataEntity = GoogleAddressEntity()
                dataEntity.name = autocompleteResult.primaryText
                dataEntity.address = autocompleteResult.fullText
                dataEntity.placeId = autocompleteResult.placeId
                result.add(dataEntity)
            }
        }
        return result
    }

    /**
     * Only the first match is kept. An empty list or an error leaves autocompleteResult unchanged,
     * so the current-position row does not appear.
     */
    private fun reverseGeocode(location: Location) {
        val lat = location.latitude.toString()
        val lon = location.longitude.toString()
        PlaceApi.fetchReverseGeocode(
            this, lat, lon,
            object : PlaceApi.PlaceCallback {
                override fun onSuccess(list: MutableList<AutocompleteResult>) {
                    val first = list.getOrNull(0)
                    if (first != null) {
                        autocompleteResult = first
                        Logger.log("placeId:" + autocompleteResult?.placeId)
                        showCurrentLocation()
                    }
                }

                override fun onError(errorEntity: ErrorEntity?, entity: BaseResponseEntity<*>?) {
                }
            }
        )
    }

    /**
     * 请求附近机场
     */
    private fun requestNearbyAirport(lon: Double, lat: Double) {
        // Coordinates are sent as strings built by concatenation, so a longitude of -58.38 becomes
        // "-58.38". A null airport from the callback clears nearbyAirport, and updateAirportViews
        // then returns without touching the row.
        AirportNearbyUtils.requestNearbyAirports(
            this,
            ApiEndpoints.trafficSiteNearby,
            "" + lon,
            "" + lat,
            "car",
            object : AirportNearbyUtils.AirportCallback {
                override fun onAirports(airportEntity: AirportEntity?) {
                    nearbyAirport = airportEntity
                    updateAirportViews()
                }

                override fun onError(note: String) {
                }
            }
        )
    }

    /**
     * Sets only the address field of a LocationResultEntity, under the key that getLocationResult
     * reads, and finishes through IntentHelper.finishOk.
     */
    private fun returnGoogleAddress(googleAddressEntity: GoogleAddressEntity?) {
        val bundle = Bundle()
        val result = LocationResultEntity()
        result.addressEntity = googleAddressEntity
        bundle.putSerializable("location_result", result)
        IntentHelper.finishOk(this, bundle)
    }

    /**
     * Can receive null from the idle-row click when no nearby airport was found; the caller then
     * gets a result whose airportEntity is null.
     */
    private fun returnAirportResult(airportEntity: AirportEntity?) {
        val bundle = Bundle()
        val result = LocationResultEntity()
        result.airportEntity = airportEntity
        bundle.putSerializable("location_result", result)
        IntentHelper.finishOk(this, bundle)
    }

    /**
     * Builds the footer shown under the results in every mode except 1. The whole row opens manual
     * entry through the same shared guard as the manual-address button.
     */
    private fun createFooterView(parent: RecyclerView?): View {
        // 添加footer（手动添加地址）
        val inflate: View = layoutInflater.inflate(
            R.layout.view_gete_enter_manually,
            parent, false
        )
        inflate.setOnClickListener {
            if (sClickInterceptor == null) sClickInterceptor = ClickGuard()
            val trace = ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteLocationActivity", "createFooterView\$lambda\$4", arrayOf(it))
            if (sClickInterceptor?.isBlocked(trace) == true) return@setOnClickListener
            openManualAddress()
        }
        // The !! assumes the layout contains both TextViews; a layout without them throws here.
        val tvTips = inflate.findViewById<TextView>(R.id.tv_tips)!!
        val tvManually = inflate.findViewById<TextView>(R.id.tv_manually)!!
        tvTips.text = LanguageManager.getString("transport_cant_find_address")
        tvManually.text = LanguageManager.getString("transport_enter_address_manually")
        return inflate
    }

    /**
     * Opens manual entry with the airport code and region flag from the launch extras. When it
     * returns a parsed address, the fields are copied into a GoogleAddressEntity and this screen
     * finishes with it. If parsing yields null, this screen stays open.
     */
    private fun openManualAddress() {
        GeteManuallyAddressActivity.launchFromActivity(
            this,
            intent.getStringExtra("airport_code"),
            intent.getBooleanExtra("choose_region", false)
        ) { requestCode, resultCode, data ->
            val addressInfo = GeteAddressActivity.parseAddressResult(requestCode, resultCode, data)
            if (null != addressInfo) {
                val result = GoogleAddressEntity()
                result.address = addressInfo.address
                result.district = addressInfo.district
                result.placeId = addressInfo.placeId
                result.longitude = addressInfo.longitude
                result.latitude = addressInfo.latitude
                result.addressType = addressInfo.type
                returnGoogleAddress(result)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads the item from this activity's adapter rather than from the parameter. Items with
        // itemType 354 are returned as airports at once. Every other item is an autocomplete
        // address without coordinates, so its place details are fetched first, behind a progress
        // dialog.
        val entity = this.adapter!!.data[position] as MultiItemEntity
        // 点击机场
        if (entity.itemType == 354) {
            returnAirportResult(entity as AirportEntity)
        } else {// 点击Google地址，查详情
            val dataEntity = entity as GoogleAddressEntity
            val placeId = dataEntity.placeId
            showProgressDialog()
            PlaceApi.fetchPlaceDetails(
                this, placeId,
                object : PlaceApi.PlaceCallback {
                    override fun onSuccess(list: MutableList<AutocompleteResult>) {
                        dismissProgressDialog()
                        val googlePlace = list.getOrNull(0) as Place?
                        if (googlePlace == null
                            || googlePlace.latLng == null
                            || googlePlace.name == null
                        ) {
                            UIHelper.showErrorDialog(
                                supportFragmentManager,
                                LanguageManager.getString("address_details_invalid")
                            )
                            return
                        }
                        // Puts the name in front when the address does not already contain it. For
                        // example, the name "Central Station" and the address "Main St 1" give
                        // "Central Station, Main St 1", while an address that already includes the
                        // name is kept as it is.
                        var address = googlePlace.address
                        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(googlePlace.name) &&
                            !address!!.contains(googlePlace.name!!)
                        ) {
                            address = googlePlace.name + ", " + address
                        }
                        // The same type value is set on every address resolved through place
                        // details, both here and in onClick. Manual addresses carry the type
                        // returned by the manual entry screen instead.
                        dataEntity.addressType = 838
                        dataEntity.address = address
                        dataEntity.name = googlePlace.name
                        dataEntity.latitude =
                            "" + googlePlace.latLng!!.lat
                        dataEntity.longitude =
                            "" + googlePlace.latLng!!.lng
                        returnGoogleAddress(dataEntity)
                    }

                    override fun onError(
                        errorEntity: ErrorEntity?,
                        entity: BaseResponseEntity<*>?
                    ) {
                        dismissProgressDialog()
                        UIHelper.showErrorDialog(
                            supportFragmentManager,
                            LanguageManager.getString("address_details_invalid")
                        )
                    }
                })
        }
    }

    /**
     * Checks the per-instance clickGuard before the base handling. In mode 2, a click on the idle
     * row fetches the place details for autocompleteResult and returns that address. In the other
     * modes it returns nearbyAirport, which may be null.
     */
    override fun onClick(view: View?) {
        if (clickGuard == null) clickGuard = ClickGuard()
        val trace = ClickTrace.create("com/lantavo/en/latam/activity/limousine/gete/GeteLocationActivity", "onClick", arrayOf(view))
        if (clickGuard?.isBlocked(trace) == true) return
        super.onClick(view)
        if (view?.id == R.id.view_nearby_airport) {
            if (style == 2) {
                // 查询Google详细信息，成功之后再返回
                val task = autocompleteResult?.let {
                    PlaceApi.fetchPlaceDetails(this, it.placeId, object : PlaceApi.PlaceCallback {
                        override fun onError(errorEntity: ErrorEntity?, baseResponse: BaseResponseEntity<*>?) {
                            dismissProgressDialog()
                            UIHelper.showErrorDialog(supportFragmentManager, LanguageManager.getString("address_details_invalid"))
                        }

                        override fun onSuccess(list: MutableList<AutocompleteResult>) {
                            dismissProgressDialog()
                            val place = list.getOrNull(0) as Place?
                            if (place == null || place.latLng == null || place.name == null) {
                                UIHelper.showErrorDialog(supportFragmentManager, LanguageManager.getString("address_details_invalid"))
                            } else {
                                var address = place.address
                                if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(place.name) && !address!!.contains(place.name!!)) {
                                    // Adds the name in front of the address in the same way as
                                    // onItemClick, so both paths produce the same text.
                                    address = "${place.name}, $address"
                                }
                                val googleAddress = GoogleAddressEntity()
                                googleAddress.placeId = place.placeId
                                googleAddress.addressType = 838
                                googleAddress.address = address
                                googleAddress.name = place.name
                                googleAddress.latitude = "${place.latLng!!.lat}"
                                googleAddress.longitude = "${place.latLng!!.lng}"
                                returnGoogleAddress(googleAddress)
                            }
                        }
                    })
                }
                // task is null when there is no autocompleteResult yet, and then the screen simply
                // closes without setting a result.
                if (task == null) {
                    finish()
                }
            } else {
                returnAirportResult(nearbyAirport)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any search still in flight so that its callbacks don't update the views of a
        // destroyed activity.
        cancelPendingSearch()
    }
}
