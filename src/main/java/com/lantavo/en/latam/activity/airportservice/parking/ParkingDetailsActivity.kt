package com.lantavo.en.latam.activity.airportservice.parking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.api.ApiEndpoints
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager

import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.airportservice.AsPassengerDetailsActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AirportEntity
import com.lantavo.en.latam.net.entity.ArgentinaBasicInfoEntity
import com.lantavo.en.latam.net.entity.AsDetailsEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.LabelValueEntity
import com.lantavo.en.latam.net.entity.MainPassengerEntity
import com.lantavo.en.latam.net.entity.ParkingEntity
import com.lantavo.en.latam.net.entity.PassengerEntity
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.widget.BookStepView
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener
import com.lantavo.en.latam.widget.dialog.LoungeDateTimeDialogV2
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon
import com.lantavo.intlapp.utils.DateFormatUtils
import com.lantavo.intlapp.utils.FormatUtils
import com.example.dpnetword.entity.BaseResponseEntity

import helper.ViewUtils

import logging.Logger
import trace.ClickTrace
import guard.ClickGuard

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class ParkingDetailsActivity : BaseLatamActivity() {

    private var confirmButton: Button? = null
    private var entryDateView: TextView? = null
    private var exitDateView: TextView? = null
    private var uuid: String? = null
    private var infoContainer: LinearLayout? = null
    private var basicInfo: ArgentinaBasicInfoEntity? = null
    private var clickTracker: ClickGuard? = null

    /**
     * Whole days from the calendar's instant to date, counted inclusively. Example: date is
     * midnight two days ahead and calendar is 10:00 today, so 38 h / 24 h = 1, plus 1 gives 2.
     * Long division truncates toward zero, so a date up to a day in the past still yields 1.
     */
    private fun daysBetween(date: Date, calendar: Calendar): Int {
        return ((date.time - calendar.timeInMillis) / 86400000L).toInt() + 1
    }

    private fun submitBooking() {
        AnalyticsTracker.track("argentina_parking_booking_continue")
        HttpRequests.postJson(RequestParams(ApiEndpoints.argentinaParkMainPassenger).apply {
            putJsonParam("entryDate", entryDateView?.tag as String?)
            putJsonParam("exitDate", exitDateView?.tag as String?)
            putJsonParam("uuid", uuid)
        }, object : LacHttpCallback2<BaseResponseEntity<MainPassengerEntity>>(this) {
            // Navigation to passenger details happens only when passengerVo is present. A success
            // response without it leaves the user on this screen with no feedback.
            override fun onSuccess(result: BaseResponseEntity<MainPassengerEntity>?) {
                val passengerVo = result?.payload?.passengerVo
                if (passengerVo != null) {
                    val businessCode = uuid
                    val basicInfo = basicInfo
                    // "100" matches the businessType sent when loading basic info. The passenger
                    // is fixed at one adult for parking.
                    AsPassengerDetailsActivity.start(
                        this@ParkingDetailsActivity, businessCode, basicInfo, PassengerEntity().apply {
                            adults = 1
                            passengerNumber = 1
                            entryDate = entryDateView?.tag as String?
                            exitDate = exitDateView?.tag as String?
                        }, passengerVo, "100"
                    )
                }
            }
        })
    }

    private fun updateConfirmButtonState() {
        val entryDate = ViewUtils.getText(entryDateView)
        val originEntryDate = entryDateView?.tag as String?
        val exitDate = ViewUtils.getText(exitDateView)
        val originExitDate = exitDateView?.tag as String?
        confirmButton?.isEnabled = !TextUtils.isEmpty(entryDate) &&
                !TextUtils.isEmpty(originEntryDate) &&
                !TextUtils.isEmpty(exitDate) &&
                !TextUtils.isEmpty(originExitDate)
    }

    override fun isToolbarEnabled(): Boolean {
        return true
    }

    override fun isBackButtonEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_parking_details
    }

    override fun loadData() {
        super.loadData()
        loadMaster?.showLoading()
        val requestParams = RequestParams(ApiEndpoints.argentinaBaseInfo)
        requestParams.putJsonParam("businessType", "100")
        requestParams.putJsonParam("businessCode", detailsCode)
        HttpRequests.postJson(requestParams, object : LacHttpCallback2<BaseResponseEntity<ArgentinaBasicInfoEntity>>(this, false) {
            override fun onSuccess(result: BaseResponseEntity<ArgentinaBasicInfoEntity>?) {
                val basicInfoEntity = result?.payload
                if (basicInfoEntity != null) {
                    renderDetails(basicInfoEntity)
                } else {
                    loadMaster?.showError()
                }
            }

            // Switches the page to its error state before the default error handling runs, so that
            // onRetry can reload.
            override fun shouldHandleError(
                errorEntity: ErrorEntity?,
                result: BaseResponseEntity<ArgentinaBasicInfoEntity>?,
            ): Boolean {
                loadMaster?.showError()
                return super.shouldHandleError(errorEntity, result)
            }
        })
    }

    override fun initViews() {
        findViewById<BookStepView>(R.id.view_book_step)?.setSelect(1)
        infoContainer = findViewById(R.id.ll_info)
        confirmButton = findView(R.id.btn_positive, true) as Button?
        entryDateView = findView(R.id.tv_entry_date, true) as TextView?
        exitDateView = findView(R.id.tv_exit_date, true) as TextView?
    }

    /**
     * Read from the launch intent on each access. Null when the "details" extra is absent.
     */
    private val detailsCode: String?
        get() {
            val parcelableExtra = intent.getParcelableExtra<AsDetailsEntity>("details")
            return parcelableExtra?.code
        }

    /**
     * Every date parse, format and picker in this screen uses this zone, so the chosen days are
     * airport-local rather than device-local.
     */
    private val airportTimeZone: TimeZone
        get() {
            val timeZone = basicInfo?.timeZone
            return LacUtils.parseTimeZone(timeZone)
        }

    /**
     * Keeps the entity so later date handling can use its time zone, booking limits and timeStamp.
     */
    private fun renderDetails(asBasicInfoEntity: ArgentinaBasicInfoEntity) {
        basicInfo = asBasicInfoEntity
        val infoList = mutableListOf<LabelValueEntity>()
        val asDetailsEntity = intent.getParcelableExtra<AsDetailsEntity>("details");
        findViewById<TextView>(R.id.tv_terminal)?.let {
            it.text = asDetailsEntity?.name
        }
        uuid = asDetailsEntity?.uuid

        // location
        if (!asDetailsEntity?.location.isNullOrEmpty()) {
            val labelValueEntity = LabelValueEntity()
            labelValueEntity.label = LanguageManager.getString("Location")
            labelValueEntity.value = asDetailsEntity?.location
            infoList.add(labelValueEntity)
        }

        // booking note
        if (!asDetailsEntity?.bookingNote.isNullOrEmpty()) {
            val labelValueEntity = LabelValueEntity()
            labelValueEntity.label = LanguageManager.getString("advance_bookings_only")
            labelValueEntity.value = asDetailsEntity?.bookingNote
            infoList.add(labelValueEntity)
        }

        // cancel note
        if (!asDetailsEntity?.cancelNote.isNullOrEmpty()) {
            val labelValueEntity = LabelValueEntity()
            // The label depends on isAllowCancel, but the row exists only when cancelNote has
            // text.
            labelValueEntity.label = LanguageManager.getString(if (asDetailsEntity?.isAllowCancel == true) "cancellation_allowed" else "cancellation_not_allowed")
            labelValueEntity.value = asDetailsEntity?.cancelNote
            infoList.add(labelValueEntity)
        }

        // note
        if (!asDetailsEntity?.note.isNullOrEmpty()) {
            val labelValueEntity = LabelValueEntity()
            labelValueEntity.label = LanguageManager.getString("note")
            labelValueEntity.value = asDetailsEntity?.note
            infoList.add(labelValueEntity)
        }

        for (labelValue in infoList) {
            infoContainer?.let {
                val itemView = layoutInflater.inflate(R.layout.item_terminal_info, infoContainer, false)
                itemView.findViewById<TextView>(R.id.tv_label)?.let { t ->
                    t.text = labelValue.label
                }
                itemView.findViewById<TextView>(R.id.tv_value)?.let { t -> t.text = labelValue.value }
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Each row gets a 20 dp top margin, including the first.
                params.topMargin = ViewUtils.dp2px(this, 20f)
                it.addView(itemView, params)
            }
        }

        loadMaster?.showContent()
    }

    override fun onClick(v: View?) {
        if (clickTracker == null) {
            clickTracker = ClickGuard()
        }
        // A click rejected by the guard returns before analytics, super.onClick and the handlers
        // below, so a double tap cannot open two pickers or two confirm dialogs.
        if (clickTracker?.isFastClick(
                ClickTrace.of(
                    "com/lantavo/en/latam/activity/airportservice/parking/ParkingDetailsActivity",
                    "onClick", arrayOf<Any?>(v)
                )
            ) == true
        ) {
            return
        }
        if (v?.id == R.id.btn_back) {
            AnalyticsTracker.track("argentina_parking_booking_back")
        }
        super.onClick(v)
        when (v?.id) {
            R.id.tv_entry_date -> showDatePicker(entryDateView)
            R.id.tv_exit_date -> showDatePicker(exitDateView)
            R.id.btn_positive -> {
                val asDetailsEntity = intent.getParcelableExtra<AsDetailsEntity>("details")
                // The server's confirmNote is shown when present; otherwise the generic prompt is
                // shown.
                val message = if (asDetailsEntity?.confirmNote.isNullOrEmpty()) {
                    LanguageManager.getString("book_parking_prompt")
                } else {
                    asDetailsEntity?.confirmNote
                }
                DialogCommon.newInstance()
                    .setLayoutId(R.layout.dialog_latam_common)
                    .setViewCreateListener(object : LacViewCreateListener() {
                        override fun onViewCreated(
                            window: Window?,
                            mainView: View,
                            tvTitle: TextView?,
                            tvMessage: TextView?,
                            btnCancel: Button?,
                            btnOk: Button?,
                            btnContainer: ConstraintLayout?,
                        ) {
                            tvTitle?.visibility = View.GONE
                            tvMessage?.text = message
                            btnOk?.text = LanguageManager.getString("Gobal_alert_OK")
                            btnCancel?.text = LanguageManager.getString("Back")
                        }
                    })
                    .setOnDialogClickListener { dialogFragment, buttonType ->
                        onDialogResult(this, dialogFragment, buttonType)
                    }
                    .show(supportFragmentManager, DialogCommon::class.java.simpleName)
            }
        }
    }

    /**
     * Returns null for a null, empty or unparsable string. A parsed date is midnight in the
     * airport time zone, which is what daysBetween measures against.
     */
    private fun parseDate(dateTimeStr: String?): Date? {
        if (dateTimeStr.isNullOrEmpty()) {
            return null
        }
        try {
            val dateFormat = DateFormatUtils.createDateFormat("yyyy-MM-dd")
            dateFormat.timeZone = airportTimeZone
            return dateFormat.parse(dateTimeStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun showDatePicker(dateView: TextView?) {
        // "Today" for the picker is the basic info timeStamp in airport time, falling back to the
        // device clock only when that is absent.
        val calendar = Calendar.getInstance(airportTimeZone)
        val localCalendarDate = basicInfo?.timeStamp ?: System.currentTimeMillis()
        calendar.timeInMillis = localCalendarDate
        Logger.log("localCalendarDate:$calendar")

        // op log
        val dateFormat: DateFormat = DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss")
        dateFormat.timeZone = airportTimeZone
        val selectDate = parseDate(dateView?.tag as String?)
        selectDate?.let { Logger.log(String.format("phone time=%s, timezone=%s, format time=%s", it.time, airportTimeZone, dateFormat.format(it))) }

        // Both limits fall back to 2 days when basicInfo lacks them, including before the basic
        // info has loaded.
        var max = basicInfo?.bookingEnd ?: 2
        var min = basicInfo?.bookingBegin ?: 2

        // The exit picker's minimum becomes the entry date's offset and the entry picker's maximum
        // becomes the exit date's offset, so neither picker can cross the other's chosen date.
        // With no date chosen on the other side, the basicInfo limits apply unchanged.
        if (dateView == exitDateView) {
            parseDate(entryDateView?.tag as String?)?.let {
                min = daysBetween(it, calendar)
            }
        } else if (dateView == entryDateView) {
            parseDate(exitDateView?.tag as String?)?.let {
                max = daysBetween(it, calendar)
            }
        }

        LoungeDateTimeDialogV2.newInstance(LoungeDateTimeDialogV2.Builder.builder().setLocalDate(calendar.time).setOperatingHourTitle(LanguageManager.getString("operating_hours")).setMaxDayDiff(max).setMinDayDiff(min).setTimeZone(airportTimeZone).setPickerStyle(1).setDateMode(false).setSelectDate(selectDate).build()).setDateListener(LoungeDateTimeDialogV2.DateUnselectedListener { date: Date ->
            val dateFormat1 = DateFormatUtils.createDateFormat("yyyy-MM-dd")
            dateFormat1.timeZone = airportTimeZone
            val dateString = dateFormat1.format(date)
            val dateStringNew = FormatUtils.formatMonthText(this, packageName, dateString, true)

            dateView?.text = dateStringNew
            // The tag keeps the raw yyyy-MM-dd string and the text keeps the display form.
            // parseDate, the confirm-button check and the booking request all read the tag, so
            // both must be set together.
            dateView?.tag = dateString
            updateConfirmButtonState()
        }).show(supportFragmentManager, LoungeDateTimeDialogV2::class.java.simpleName)
    }

    private fun onDialogResult(parkingDetailsActivity: ParkingDetailsActivity, dialogFragment: DialogFragment, i: Int) {
        dialogFragment.dismiss()
        // 407: confirm button of the dialog
        if (i == 407) {
            parkingDetailsActivity.submitBooking()
        }
    }

    /**
     * basicInfo and uuid are kept across recreation because the pickers, time zone and booking
     * request depend on them after the initial load.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("basicInfoEntity", basicInfo)
        outState.putString("uuid", uuid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            basicInfo = savedInstanceState.getParcelable("basicInfoEntity")
            uuid = savedInstanceState.getString("uuid")
        }
    }

    override fun onRetry(v: View?) {
        super.onRetry(v)
        loadData()
    }

    /**
     * Callers start this screen through launch so that the "details", "airport" and "parking"
     * extras are always present, even when their values are null.
     */
    companion object Launcher {

        @JvmStatic
        fun launch(context: Context, detailsEntity: AsDetailsEntity?, parkingEntity: ParkingEntity?) {
            // The airport extra is built from fields of detailsEntity, so a null detailsEntity
            // gives an AirportEntity with every field null.
            val airportEntity = AirportEntity();
            airportEntity.name = detailsEntity?.airportName
            airportEntity.iataCode = detailsEntity?.iataCode
            airportEntity.cityCode = detailsEntity?.cityCode
            airportEntity.cityName = detailsEntity?.cityName
            airportEntity.countryName = detailsEntity?.countryName
            Intent(context, ParkingDetailsActivity::class.java)
                    .putExtra("details", detailsEntity)
                    .putExtra("airport", airportEntity)
                    .putExtra("parking", parkingEntity).run {
                        context.startActivity(this)
                    }
        }
    }

}
