/*
 * Runs the booking-details step of an airport service booking: the user picks a flight type, a
 * flight, a visit date and a visit time, the server checks that combination, and the passenger
 * details screen opens. The companion launcher packs the details entity, an airport built from it,
 * the service type and the airport type into intent extras, and every later step reads them back
 * from the intent. loadData posts the service type and code to a basic-info endpoint, and
 * bindBasicInfo fills the info rows, the entitlement text and the passenger view from the payload.
 * Each picker writes its choice into the text and tag of its TextView, and those tags are shared
 * state: the flight number tag holds the chosen GeteFlightInfoEntity, and the visit date tag holds
 * the yyyy-MM-dd string sent to the server. updateButtonState unlocks the fields in order: a
 * flight type enables the flight number, a flight enables date and time, and date plus time enable
 * continue.
 */
package com.lantavo.en.latam.activity.airportservice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.api.ApiEndpoints
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import trace.ClickTrace
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.flight.SearchFlightActivity
import com.lantavo.en.latam.activity.flight.SearchFlightResultsActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.ArgentinaBasicInfoEntity
import com.lantavo.en.latam.net.entity.AsDetailsEntity
import com.lantavo.en.latam.net.entity.ConditionEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.GeteFlightInfoEntity
import com.lantavo.en.latam.net.entity.LabelValueEntity
import com.lantavo.en.latam.net.entity.SearchFlightInfoEntity
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.widget.BookStepView
import com.lantavo.en.latam.widget.PassengerView
import com.lantavo.en.latam.widget.dialog.DialogGate
import com.lantavo.en.latam.widget.dialog.LoungeDateTimeDialogV2
import com.lantavo.en.latam.widget.dialog.WhiteMessageDialog
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.DateFormatUtils
import com.lantavo.intlapp.utils.FormatUtils
import com.example.dpnetword.entity.BaseResponseEntity
import helper.ViewUtils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 预定详情
 */
class AsBookingDetailsActivity : BaseLatamActivity() {
    /** 航班类型：1:进  2:出 */
    private var flightType = -1
    /**
     * Copied from the details extra in bindBasicInfo, kept across recreation, and passed on to the
     * passenger details screen.
     */
    private var uuid: String? = null
    /**
     * Payload of the basic-info request; null until it arrives unless restored from saved state.
     * The flight type dialog needs it, and flight search takes its booking window, start time and
     * time zone from it.
     */
    private var basicInfo: ArgentinaBasicInfoEntity? = null

    /**
     * Holds the label/value rows that bindBasicInfo rebuilds on every successful load.
     */
    private var itemsContainer: LinearLayout? = null
    private var positiveButton: Button? = null
    private var flightTypeView: TextView? = null
    private var flightNumberView: TextView? = null
    private var visitDateView: TextView? = null
    private var visitTimeView: TextView? = null
    private var passengerView: PassengerView? = null

    /** 营业时间 */
    private var businessHours: String? = null

    /**
     * Created on the first click and reused after that, so repeat detection works across clicks.
     */
    private var clickGuard: ClickGuard? = null

    /**
     * Restores the two fields written in onSaveInstanceState, so continue still has uuid and
     * basicInfo after the activity is recreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.run {
            basicInfo = getParcelable("basicInfoEntity")
            uuid = getString("uuid")
        }
    }

    /**
     * The keys must match the ones read in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putParcelable("basicInfoEntity", basicInfo)
            putString("uuid", uuid)
        }
    }

    /**
     * Sends the basic-info request again after loadData or bindBasicInfo has shown the error
     * state.
     */
    override fun onRetry(v: View?) {
        super.onRetry(v)
        loadData()
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    override fun isLoadMasterEnabled(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_as_booking_details
    }

    /**
     * Read from the intent on every access; when the extra is missing, everything derived from it
     * falls back (for example maxPassengers becomes 6).
     */
    private val details: AsDetailsEntity?
        get() = intent.getParcelableExtra("details")

    /**
     * Sent as businessCode in the basic-info request; null when the details extra is missing.
     */
    private val businessCode: String?
        get() {
            val details = details
            return details?.code
        }

    /**
     * Marks step 1 in the step indicator and prefixes the entitlement prompt with "* ".
     */
    override fun initViews() {
        val stepView = findViewById<BookStepView>(R.id.view_book_step)
        stepView?.setSelect(1)
        itemsContainer = findViewById(R.id.ll_info)
        positiveButton = findClickableView(R.id.btn_positive, true)
        flightTypeView = findClickableView(R.id.tv_flight_type, true)
        flightNumberView = findClickableView(R.id.tv_flight_number, true)
        visitDateView = findClickableView(R.id.tv_visit_date, true)
        visitTimeView = findClickableView(R.id.tv_visit_time, true)
        passengerView = findViewById(R.id.view_passenger)
        val tvEntitlementTitle = findViewById<TextView>(R.id.tv_entitlement_prompt)
        tvEntitlementTitle?.text = String.format(
            "* %s", LanguageManager.getString("entitlement_applied_prompt")
        )
    }

    /**
     * Shows loading and then posts to one of two endpoints: service type "99" uses
     * argentinaBaseInfoV2, and every other value, null included, uses argentinaBaseInfo.
     */
    override fun loadData() {
        super.loadData()
        loadMaster?.showLoading()
        val url =
            if ("99" == intent.getStringExtra("service_type")) ApiEndpoints.argentinaBaseInfoV2 else ApiEndpoints.argentinaBaseInfo
        val params = RequestParams(url)
        params.putJsonParam("businessType", intent.getStringExtra("service_type"))
        params.putJsonParam("businessCode", businessCode)
        HttpRequests.postJson(params, object :
            LacHttpCallback2<BaseResponseEntity<ArgentinaBasicInfoEntity>>(this, false) {
            override fun onSuccess(response: BaseResponseEntity<ArgentinaBasicInfoEntity>?) {
                val entity = response?.payload
                // Fails when the payload is null or bindBasicInfo returns null because
                // passengerView is absent; otherwise the PassengerView callback later decides
                // between content and error.
                val handled = entity != null && bindBasicInfo(entity) != null
                if (!handled) {
                    loadMaster?.showError()
                }
            }

            // Shows the error state first, then leaves the remaining handling to the base
            // callback.
            override fun shouldHandleError(
                errorEntity: ErrorEntity?,
                entity: BaseResponseEntity<ArgentinaBasicInfoEntity>?
            ): Boolean {
                loadMaster?.showError()
                return super.shouldHandleError(errorEntity, entity)
            }
        })
    }

    /**
     * Returns the result of passengerView.setupEquity, so null means the passenger view was never
     * bound. The rows built below replace any rows already in itemsContainer.
     */
    private fun bindBasicInfo(entity: ArgentinaBasicInfoEntity): Unit? {
        val details = details
        // Defaults to 6 passengers when the details extra or its value is missing.
        val maxPassengers = details?.maxPassengers ?: 6
        val location = details?.location
        businessHours = details?.businessHours
        val serviceTimeNote = details?.serviceTimeNote
        val isAllowCancel = details?.isAllowCancel

        val flightTypeGroup = findViewById<Group>(R.id.gp_flight_type)
        // Fast Pass：默认使用第一个航班类型
        if ("97" == intent.getStringExtra("service_type")) {
            // Only service type "97" picks a flight type automatically: the first entry is chosen
            // and its selector group is hidden.
            val itemList = entity.flightType
            val flightTypeEntity = itemList?.firstOrNull()
            // With an empty or null list the group stays visible and the user picks through the
            // dialog; for other service types the group keeps its layout visibility.
            if (itemList != null && flightTypeEntity != null) {
                flightTypeGroup?.visibility = View.GONE
                flightType = flightTypeEntity.type
                flightTypeView?.text = flightTypeEntity.name
                val list =
                    arrayListOf<String?>(flightTypeEntity.name)
                // Uses the same ConditionEntity shape the dialog listener stores, so reopening the
                // dialog starts from this one-item list.
                val data = ConditionEntity()
                data.selectValue = ViewUtils.getText(flightTypeView)
                data.valueList = list
                flightTypeView?.tag = data
                // The flight type text is now non-empty, so this enables the flight number field.
                updateButtonState()
            } else {
                flightTypeGroup?.visibility = View.VISIBLE
            }
        }

        uuid = details?.uuid
        // "98" and "99" show the details name; "97" and any other value show the terminal.
        val terminal = when (intent.getStringExtra("service_type")) {
            "97" -> details?.terminal
            "98", "99" -> details?.name
            else -> details?.terminal
        }
        findViewById<TextView>(R.id.tv_terminal)?.text = terminal
        basicInfo = entity
        passengerView?.maxPassengers = maxPassengers

        // 显示是否包含权益
        var availableEntitlements: String?
        if ("99" == intent.getStringExtra("service_type")) {
            // For "99": with points and a description, the description goes into the
            // dev_entitlements template; with points only, the point count goes in; with no
            // points, the raw description is used as is.
            if (entity.currentEquityPoint > 0
                && !details?.equityDescription.isNullOrEmpty()
            ) {
                availableEntitlements =
                    LanguageManager.format(
                        LanguageManager.getString("dev_entitlements"),
                        details?.equityDescription ?: ""
                    )
            } else {
                availableEntitlements = if (entity.currentEquityPoint > 0) {
                    getEntitlementText(entity)
                } else {
                    details?.equityDescription
                }
            }
        } else {
            // 显示可用权益点数
            availableEntitlements = getEntitlementText(entity)
        }
        // Fallback when the branch above produced null or empty text, for example "99" with zero
        // points and no description, which gives the template formatted with 0.
        if (availableEntitlements.isNullOrEmpty()) {
            availableEntitlements = getEntitlementText(entity)
        }
        findViewById<TextView>(R.id.tv_entitlement_title)?.text = availableEntitlements
        // For "99" the block shows when there is a description or any points; for other types it
        // shows only when currentEquityPoint is above 0, so the zero-point fallback text stays
        // hidden.
        findViewById<View>(R.id.view_available_entitlements)?.visibility = when (intent.getStringExtra("service_type")) {
            "99" -> {
                if (!details?.equityDescription.isNullOrEmpty() || entity.currentEquityPoint > 0){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
            else -> if (entity.currentEquityPoint > 0) View.VISIBLE else View.GONE
        }

        // Rows appear in a fixed order (location, hours, booking note, service time limit,
        // cancellation), and each is added only when its value is non-empty.
        val items = arrayListOf<LabelValueEntity>()
        // 添加位置信息
        if (!location.isNullOrEmpty()) {
            val locationLabel = LabelValueEntity()
            locationLabel.label = LanguageManager.getString("Location")
            locationLabel.value = location
            items.add(locationLabel)
        }
        // 添加营业时间
        if (!businessHours.isNullOrEmpty()) {
            val operatingHoursLabel = LabelValueEntity()
            operatingHoursLabel.label = LanguageManager.getString("operating_hours")
            operatingHoursLabel.value = businessHours
            items.add(operatingHoursLabel)
        }
        // 添加预约提示
        if (!details?.bookingNote.isNullOrEmpty()) {
            val advanceBookingLabel = LabelValueEntity()
            advanceBookingLabel.label = LanguageManager.getString("advance_bookings_only")
            advanceBookingLabel.value = details?.bookingNote
            items.add(advanceBookingLabel)
        }
        // 添加服务时间限制
        if (!serviceTimeNote.isNullOrEmpty()) {
            val serviceTimeLabel = LabelValueEntity()
            serviceTimeLabel.label = LanguageManager.getString("service_time_limited")
            serviceTimeLabel.value = serviceTimeNote
            items.add(serviceTimeLabel)
        }
        // 添加取消政策
        if (!details?.cancelNote.isNullOrEmpty()) {
            val cancellationLabel = LabelValueEntity()
            // A null isAllowCancel counts as not allowed, because only true selects the allowed
            // label.
            cancellationLabel.label = LanguageManager.getString(
                if (isAllowCancel == true) "cancellation_allowed"
                else "cancellation_not_allowed"
            )
            cancellationLabel.value = details?.cancelNote
            items.add(cancellationLabel)
        }
        // 动态添加信息项
        itemsContainer?.removeAllViews()
        // Each row is inflated with attachToRoot false and added with explicit params, so every
        // row, the first included, gets a 20dp top margin.
        for (i in items.indices) {
            val labelValueEntity: LabelValueEntity = items[i]
            itemsContainer?.run {
                val itemView =
                    layoutInflater.inflate(R.layout.item_terminal_info, itemsContainer, false)
                itemView?.findViewById<TextView?>(R.id.tv_label)?.run {
                    text = labelValueEntity.label
                }
                itemView?.findViewById<TextView?>(R.id.tv_value)?.run {
                    text = labelValueEntity.value
                }
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.topMargin = ViewUtils.dpToPx(this@AsBookingDetailsActivity, 20f)
                addView(itemView, layoutParams)
            }
        }

        // Null here means passengerView was absent; otherwise content or error is shown when the
        // passenger view reports back.
        return passengerView?.setupEquity(entity, object : PassengerView.OnInitializeCallback {
            override fun onInitializeFailed() {
                loadMaster?.showError()
            }

            override fun onInitializeSuccess() {
                loadMaster?.showContent()
            }
        })
    }

    /**
     * The guard compares a trace built from the class path, the method name and the view, and it
     * drops a repeated click before anything else runs, back tracking and super.onClick included.
     */
    override fun onClick(v: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.create(
            "com/lantavo/en/latam/activity/airportservice/AsBookingDetailsActivity",
            "onClick",
            arrayOf<Any?>(v)
        )
        if (clickGuard!!.isRepeatClick(trace)) return
        // Back-button tracking is recorded before the click goes to the base class.
        if (v?.id == R.id.btn_back) {
            trackBackClick()
        }
        super.onClick(v)
        when (v?.id) {
            R.id.tv_flight_type -> {
                // Nothing opens until basic info has loaded and it contains at least one flight
                // type.
                if (basicInfo == null) return
                val items = basicInfo?.flightType
                if (items.isNullOrEmpty()) {
                    return
                }
                val itemList = arrayListOf<String?>()
                for (index in 0 until items.size) {
                    val entity = items[index]
                    itemList.add(entity.name)
                }
                // An existing tag keeps the earlier selection and list; otherwise a fresh
                // condition is built from the current text and every type name.
                val tag = flightTypeView?.tag as ConditionEntity?
                val entity =
                    tag
                        ?: ConditionEntity().apply {
                            selectValue = ViewUtils.getText(flightTypeView)
                            this.valueList = itemList
                        }
                DialogGate.newInstance().setCondition(entity)
                    .setListener { selectData ->
                        val index =
                            CollectionUtils2.indexOfObject(itemList, selectData?.selectValue)
                        if (index != -1) {
                            flightTypeView?.text = selectData?.selectValue
                            flightTypeView?.tag = selectData
                            updateButtonState()
                            flightType = items[index].type
                        }
                    }
                    .show(supportFragmentManager, DialogGate::class.simpleName)
            }

            R.id.tv_flight_number -> {
                openFlightSearch()
            }

            R.id.tv_visit_date -> {
                showVisitDatePicker()
            }

            R.id.tv_visit_time -> {
                // The time dialog starts from the current time, is bounded by businessHours, and
                // opens on the time already shown; the chosen time is stored only as text.
                LoungeDateTimeDialogV2
                    .createDefault(Calendar.getInstance().time, businessHours, null, 2, false)
                    .setOperatingHourTitle(LanguageManager.getString("operating_hours"))
                    .setInitialTime(ViewUtils.getText(visitTimeView))
                    .setTimeListener { time: String? ->
                        visitTimeView?.text = time
                        updateButtonState()
                    }
                    .show(
                        supportFragmentManager, LoungeDateTimeDialogV2::class.java.simpleName
                    )
            }

            // Continue does nothing unless a flight has been selected through flight search.
            R.id.btn_positive -> {
                val passengerEntity = passengerView?.passengers
                val flightEntity  = flightNumberView?.tag as GeteFlightInfoEntity?
                val flight = flightEntity?.flight
                if (flight != null) {
                    trackContinueClick()
                    val date: String?
                    val time: String?
                    if (flightType == 2) {
                        val pairTime = splitDateTime(flight.flightDeptimePlanDate)
                        date = pairTime?.first
                        time = pairTime?.second
                    } else {
                        val pairTime = splitDateTime(flight.flightArrtimePlanDate)
                        date = pairTime?.first
                        time = pairTime?.second
                    }
                    val flightNum = flight.flightNo
                    // Sends the yyyy-MM-dd value stored in the tag, not the formatted month text
                    // that is displayed.
                    val visitDate = visitDateView?.tag as String?
                    val visitTime = ViewUtils.getText(visitTimeView)
                    val params = RequestParams(ApiEndpoints.argentinaFlightDateCheck)
                    params.putJsonParam("flightNumber", flightNum)
                    params.putJsonParam("flightDate", date)
                    params.putJsonParam("flightHour", time)
                    params.putJsonParam("flightType", flightType)
                    params.putJsonParam("serviceDate", visitDate)
                    params.putJsonParam("serviceTime", visitTime)
                    params.putJsonParam(
                        "serviceType", intent.getStringExtra("service_type")
                    )
                    // These locals fix the values the async callback uses.
                    val finalPassengerEntity = passengerEntity
                    val finalFlight = flight
                    HttpRequests.postJson(params, object :
                        LacHttpCallback2<BaseResponseEntity<*>?>(this@AsBookingDetailsActivity) {
                        // Writes the confirmed choices into the passenger entity (skipped when it
                        // is null) and opens the passenger details screen without a main
                        // passenger.
                        override fun onSuccess(response: BaseResponseEntity<*>?) {
                            finalPassengerEntity?.flightNumber = flightNum
                            finalPassengerEntity?.flightType = flightType
                            finalPassengerEntity?.serviceDate = visitDate
                            finalPassengerEntity?.serviceTime = visitTime
                            finalPassengerEntity?.flightDepCode = finalFlight.flightDepCode
                            finalPassengerEntity?.flightArrCode = finalFlight.flightArrCode
                            AsPassengerDetailsActivity.startWithoutMainPassenger(
                                this@AsBookingDetailsActivity,
                                uuid,
                                basicInfo,
                                finalPassengerEntity,
                                intent.getStringExtra("service_type")
                            )
                        }

                        override fun shouldHandleError(
                            errorEntity: ErrorEntity?,
                            entity: BaseResponseEntity<*>?
                        ): Boolean {
                            // The error is tracked first. A non-empty server message is shown in a
                            // dialog, and false skips the base handling; otherwise the base
                            // callback decides.
                            handleBookingError(entity)

                            if (errorEntity != null) {
                                val errMsg = errorEntity.errMsg
                                if (errMsg.isNullOrEmpty().not() && errMsg!!.length > 0) {
                                    WhiteMessageDialog.create(
                                        title = LanguageManager.getString("unable_to_proceed_with_bookings"),
                                        content = errorEntity.errMsg,
                                        positiveButton = LanguageManager.getString("close")
                                    ).show(supportFragmentManager, WhiteMessageDialog::class.simpleName)
                                    return false
                                }
                            }
                            return super.shouldHandleError(errorEntity, entity)
                        }
                    })
                }
            }
        }
    }

    /**
     * 获取业务类型对应的埋点事件，返回null表示不需要埋点
     */
    private fun getBusinessTrackingEvent(baseEventKey: String?): String? {
        // Builds the event name from a suffix set by service type, for example "98" with
        // "_booking_back" gives "argentina_dining_booking_back"; any other type returns null and
        // no event is sent.
        val businessSuffix = when (intent.getStringExtra("service_type")) {
            "97" -> "fast_pass"
            "98" -> "dining"
            "99" -> "lounge"
            else -> return null
        }
        return "argentina_$businessSuffix$baseEventKey"
    }

    /** 预定详情返回按钮点击 */
    private fun trackBackClick() {
        getBusinessTrackingEvent("_booking_back")?.run {
            AnalyticsTracker.trackEvent(this)
        }
    }

    /** 详情页继续按钮点击埋点 */
    private fun trackContinueClick() {
        getBusinessTrackingEvent("_booking_continue")?.run {
            AnalyticsTracker.trackEvent(this)
        }
    }

    /**
     * Any service type other than "99" or "98", null included, is reported as the fast pass page.
     */
    override fun getPageName(): String {
        return when (intent.getStringExtra("service_type")) {
            "99" -> "argentina_lounge_order_info"
            "98" -> "argentina_dining_order_info"
            else -> "argentina_fast_pass_order_info"
        }
    }

    /**
     * Puts the raw point count into the dev_entitlements template, so zero points still produce
     * text.
     */
    private fun getEntitlementText(entity: ArgentinaBasicInfoEntity): String {
        val template = LanguageManager.getString("dev_entitlements")
        return LanguageManager.format(template, entity.currentEquityPoint)
    }

    /**
     * 切割时间 yyyy-MM-dd HH:mm:ss
     */
    private fun splitDateTime(orig: String?): Pair<String, String>? {
        var result: Pair<String, String>? = null
        if (!orig.isNullOrEmpty()) {
            try {
                val split = orig.split(' ')
                val date = split[0].trim().toString()
                val time = split[1].trim().substring(0, 5)
                result = Pair(date, time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    private fun openFlightSearch() {
        // The airport extra is the one built in launchWithAirportType, and it fills whichever end
        // of the route the search leaves open.
        val airport = intent.getSerializableExtra("airport") as AirportEntity?
        val flightNumberEntity = flightNumberView?.tag as GeteFlightInfoEntity?
        val info = flightNumberEntity?.searchFlightInfo
        val searchFlightInfo = SearchFlightInfoEntity()
        searchFlightInfo.airportCode = airport?.airportCode
        // Type 1 fixes the arrival airport to this airport unless an earlier search set one; any
        // other value, including -1 before a type is chosen, fixes the departure airport instead.
        if (flightType == 1) {
            // 进
            searchFlightInfo.airportLimitState = 1
            searchFlightInfo.depAirport = info?.depAirport
            searchFlightInfo.arrAirport = info?.arrAirport ?: airport
        } else {
            // 出
            searchFlightInfo.airportLimitState = 0
            searchFlightInfo.arrAirport = info?.arrAirport
            searchFlightInfo.depAirport = info?.depAirport ?: airport
        }
        searchFlightInfo.flightNumber = info?.flightNumber
        searchFlightInfo.date = info?.date
        searchFlightInfo.time = info?.time
        // Reuses the earlier search's values so the search screen reopens with them; the search
        // type defaults to 1.
        searchFlightInfo.searchType = info?.searchType ?: 1
        searchFlightInfo.flightType = flightType
        // Without basic info the booking window falls back to 0 to 14 days from the current time,
        // in the zone parsed from a null timeZone.
        val launchBuilder = SearchFlightActivity.SearchFlightLaunchBuilder.newBuilder()
            .setAllowShowNoResult(false)
            .setFlightQueryUrl(ApiEndpoints.argentinaFlightSearch)
            .setMaxServiceDateDiff(basicInfo?.bookingEnd ?: 14)
            .setMinServiceDateDiff(basicInfo?.bookingBegin ?: 0)
            .setStartTime(basicInfo?.timeStamp ?: System.currentTimeMillis())
            .setTimezone(getAirportTimeZone())
            .setPrompt(LanguageManager.getString("search_flight_advance_time_prompt"))
            .setSearchByFlightPageName("argentina_search_by_number")
            .setSearchByFlightResultPageName("argentina_search_by_number_result")
            .setSearchByRoutePageName("argentina_search_by_route")
            .setSearchByRouteResultPageName("argentina_search_by_route_result")
            .setSearchNoResultPageName("argentina_search_flight_no_result")
            .setSearchByFlightEvent("argentina_search_by_number")
            .setSearchByRouteEvent("argentina_search_by_route")
            .setNoResultOkEvent("argentina_no_flight_found_ok")
            .setSearchNofoundContent(getNoResultContentKey())
        // 搜索结果中的提示语/说明
        val prompt =
            if ("97" == intent.getStringExtra("service_type"))
                LanguageManager.getString("click_flight_to_advance")
            else null
        launchBuilder.setFlightResultsPrompt(prompt).setFlightInfo(searchFlightInfo)

        // Only a returned flight with a non-empty number is kept; its entity goes into the tag
        // that the date picker and continue read.
        SearchFlightActivity.start(
            this,
            launchBuilder
        ) { requestCode: Int, resultCode: Int, data: Intent? ->
            val entity: GeteFlightInfoEntity? =
                SearchFlightResultsActivity.getSelectedFlight(requestCode, resultCode, data)
            if (entity != null && !TextUtils.isEmpty(entity.flightNumber)) {
                flightNumberView?.text = entity.flightNumber
                flightNumberView?.tag = entity
                updateButtonState()
            }
        }
    }

    private fun getNoResultContentKey(): String {
        // Only the airport type "aep_fastpass_service_native" selects the aep text; everything
        // else, including the default passed by launch, uses the eze text.
        val key = if ("aep_fastpass_service_native" == intent.getStringExtra("airport_type")) {
            "searchNofound_content_aep"
        } else {
            null
        }
        return LanguageManager.getString(key ?: "searchNofound_content_eze")
    }

    /**
     * Parsing and formatting of flight and visit dates all use this zone, so dates are read in the
     * airport's local time.
     */
    private fun getAirportTimeZone(): TimeZone =
        LacUtils.parseTimeZone(basicInfo?.timeZone)

    /**
     * Opens only when a flight is selected and its planned time parses. The starting date is the
     * earlier pick, or else the flight time. Outbound (2) allows one day before through the flight
     * day; other types allow the flight day through one day after.
     */
    private fun showVisitDatePicker() {
        val flightEntity = flightNumberView?.tag as GeteFlightInfoEntity?
        val flight = flightEntity?.flight
        if (flight != null) {
            var selectDate: Date? = null
            val visitDate = visitDateView?.tag as String?
            if (visitDate != null) {
                selectDate = parseDate(visitDate)
            }
            val minDayDiff: Int
            val maxDayDiff: Int
            val localDate: Date?
            if (flightType == 2) {
                localDate = parseDateTime(flight.flightDeptimePlanDate)
                maxDayDiff = 0
                minDayDiff = -1
            } else {
                localDate = parseDateTime(flight.flightArrtimePlanDate)
                maxDayDiff = 1
                minDayDiff = 0
            }
            if (selectDate == null) {
                selectDate = localDate
            }
            if (localDate != null) {
                DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss").run {
                    timeZone = getAirportTimeZone()
                }
                var builder =
                    LoungeDateTimeDialogV2.Builder
                        .newBuilder()
                        .setLocalDate(localDate)
                        .setOperatingHour(businessHours)
                        .setMaxDayDiff(maxDayDiff)
                        .setMinDayDiff(minDayDiff)
                        .setTimeZone(getAirportTimeZone())
                        .setPickerStyle(1)
                        .setDateMode(false)
                        .setSelectDate(selectDate)
                LoungeDateTimeDialogV2
                    .newInstance(builder.build())
                    .setOperatingHourTitle(LanguageManager.getString("operating_hours"))
                    .setDateListener(object : LoungeDateTimeDialogV2.DateUnselectedListener() {
                        // Formats the picked date in the airport zone; the yyyy-MM-dd string goes
                        // into the tag for the request, and the month-text form is what the user
                        // sees.
                        override fun onDateSelected(date: Date) {
                            val format = DateFormatUtils.createDateFormat("yyyy-MM-dd")
                            format.timeZone = getAirportTimeZone()
                            val realDate = format.format(date)
                            val dateString =
                                FormatUtils.formatMonthText(
                                    this@AsBookingDetailsActivity,
                                    packageName,
                                    realDate,
                                    true
                                )
                            visitDateView?.text = dateString
                            visitDateView?.tag = realDate
                            updateButtonState()
                        }
                    }).show(
                        supportFragmentManager,
                        LoungeDateTimeDialogV2::class.java.simpleName
                    )
            }
        }
    }

    /**
     * Returns null for empty input or text not matching yyyy-MM-dd HH:mm:ss; parse errors are
     * printed, not thrown.
     */
    private fun parseDateTime(dateTime: String?): Date? {
        if (dateTime.isNullOrEmpty()) {
            return null
        }
        try {
            val format = DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss")
            format.timeZone = getAirportTimeZone()
            return format.parse(dateTime)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Same as parseDateTime but for yyyy-MM-dd, and used to reopen the date picker on the earlier
     * pick.
     */
    private fun parseDate(date: String?): Date? {
        if (date.isNullOrEmpty()) {
            return null
        }
        try {
            val format = DateFormatUtils.createDateFormat("yyyy-MM-dd")
            format.timeZone = getAirportTimeZone()
            return format.parse(date)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Works out the field states from the current texts and the flight tag, not from the
     * flightType field. Continue is enabled only when a flight type is shown and both date and
     * time have text.
     */
    private fun updateButtonState() {
        var availableVisitTime = false
        val flightType = ViewUtils.getText(flightTypeView)
        if (!flightType.isNullOrEmpty()) {
            flightNumberView?.isEnabled = true
            val flightNumber = ViewUtils.getText(flightNumberView)
            val flight: GeteFlightInfoEntity? = flightNumberView?.tag as GeteFlightInfoEntity?
            val availableFlight = !flightNumber.isNullOrEmpty() && flight != null
            visitDateView?.isEnabled = availableFlight
            visitTimeView?.isEnabled = availableFlight
            val visitDate = ViewUtils.getText(visitDateView)
            val visitTime = ViewUtils.getText(visitTimeView)
            availableVisitTime = !visitDate.isNullOrEmpty() && !visitTime.isNullOrEmpty()
        } else {
            flightNumberView?.isEnabled = false
            visitDateView?.isEnabled = false
            visitTimeView?.isEnabled = false
        }
        positiveButton?.isEnabled = availableVisitTime
    }

    /**
     * Only three error codes are tracked, and only for "97" and "99"; "98" and other types send
     * nothing.
     */
    private fun handleBookingError(responseEntity: BaseResponseEntity<*>?) {
        val service = intent.getStringExtra("service_type")
        var trackingEvent: String? = null
        when (responseEntity?.errorCode) {
            "arrival.time.error" ->
                trackingEvent = if ("97" == service) {
                    "fast_pass_service_time_early"
                } else if ("99" == service) {
                    "lounge_service_time_early"
                } else {
                    null
                }

            "service.time.error" ->
                trackingEvent = if ("97" == service) {
                    "fast_pass_service_time_in_48hour"
                } else if ("99" == service) {
                    "lounge_service_time_in_48hour"
                } else {
                    null
                }

            "departure.time.error" ->
                trackingEvent = if ("97" == service) {
                    "fast_pass_service_time_late"
                } else if ("99" == service) {
                    "lounge_service_time_late"
                } else {
                    null
                }
        }
        if (trackingEvent != null) {
            AnalyticsTracker.trackScreenEvent(
                AsBookingDetailsActivity::class.java.simpleName,
                trackingEvent
            )
        }
    }

    companion object {
        @JvmStatic
        fun launch(
            context: Context,
            details: AsDetailsEntity?, serviceType: String
        ) {
            // Uses "eze_airport_services_native" as the default airport type, which selects the
            // eze no-result text.
            launchWithAirportType(context, details, serviceType, "eze_airport_services_native")
        }

        @JvmStatic
        fun launchWithAirportType(
            context: Context, details: AsDetailsEntity?,
            serviceType: String, airportType: String?
        ) {
            // Copies airport fields out of the details, so each one is null when details is null.
            val airport: AirportEntity = AirportEntity()
            airport.name = details?.airportName
            airport.iataCode = details?.iataCode
            airport.cityCode = details?.cityCode
            airport.cityName = details?.cityName
            airport.countryName = details?.countryName
            airport.airportCode = details?.airportCode
            val intent: Intent = Intent(context, AsBookingDetailsActivity::class.java)
            intent.putExtra("details", details)
            intent.putExtra("airport", airport)
            intent.putExtra("service_type", serviceType)
            intent.putExtra("airport_type", airportType)
            context.startActivity(intent)
        }
    }
}
