/*
 * Runs the lounge pre-booking form, where the user picks a passenger count, a visit date and a
 * time and then continues to the order review. Tapping the date field fetches the lounge's date
 * list, caches it in disableDates and opens PrebookingDateActivity with a range built in the
 * lounge's time zone. The chosen date is stored as display text on tvDate with a yyyy-MM-dd tag.
 * The time flow needs that tag: it fetches the available times and opens PrebookingTimeActivity,
 * which returns a time and a booking token. goToOrderReview validates both fields and packs
 * everything into a LoungePrebookingInfoEntity; changing the passenger count clears date and time,
 * and a token-expired event reopens time selection.
 */
package com.lantavo.en.latam.activity.lounge.prebooking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.ApiEndpoints
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.common.BookingResultActivity
import com.lantavo.en.latam.ktx.entity.LoungeNetworkDetailsEntity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.BookingTimeDataEntity
import com.lantavo.en.latam.net.entity.BookingTimeEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.LoungeBookingDateEntity
import com.lantavo.en.latam.net.entity.LoungePrebookingInfoEntity
import com.lantavo.en.latam.utils.UIHelper
import helper.ViewUtils
import com.lantavo.en.latam.widget.dialog.PrebookingNumberDialog
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.DateFormatUtils
import com.lantavo.intlapp.utils.FormatUtils
import com.lantavo.en.latam.utils.LacUtils
import com.lantavo.intlapp.utils.StringUtils
import com.example.dpnetword.entity.BaseResponseEntity
import app.dialog.DialogUtils
import event.EventMessage
import app.ext.getParcelableCompat
import app.ext.getParcelableExtraCompat
import guard.ClickGuard
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import logging.Logger
import trace.ClickTrace
import text.TextViewUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 预订休息室逻辑
 */
class PrebookingActivity : BaseLatamActivity() {
    /**
     * Holds the selected visit date; its text is the formatted display form, its tag is the
     * yyyy-MM-dd string set by the date picker callback, and a null tag means no date is chosen.
     */
    private lateinit var tvDate: TextView
    /**
     * Holds the time text returned by PrebookingTimeActivity; it is emptied whenever the date or
     * the passenger count changes, so goToOrderReview fails validation until a new time is picked.
     */
    private lateinit var tvTime: TextView
    /**
     * Holds the passenger count as plain digits, starting at "1"; showNumberDialog,
     * launchTimeSelection and goToOrderReview parse it back to an int.
     */
    private lateinit var tvNumber: TextView
    private lateinit var tvNumberPrompt: TextView
    private lateinit var tvChildren: TextView
    private lateinit var tvDateErr: TextView
    private lateinit var tvTimeErr: TextView
    private lateinit var tvNote1: TextView
    private lateinit var tvNote2: TextView
    private lateinit var layoutNote: ViewGroup
    /**
     * Read from the launch intent in initViews or from saved state in onCreate; most methods
     * dereference it with !!, and initViews finishes the activity when it is null.
     */
    private var lounge: LoungeNetworkDetailsEntity? = null
    /**
     * Overwritten on every successful time selection and copied as-is into the prebooking entity.
     */
    private var bookingToken: String? = null // 选择时间后返回的token，提交订单时使用
    private var clickGuard: ClickGuard? = null
    /**
     * Taken from the lounge's maxPassengersCount in initViews; it is the upper limit in the number
     * dialog and the figure shown in the visitors prompt.
     */
    private var maxPassengers = 1

    /**
     * Returns a new dialog on every call; the lock only serializes callers on this activity
     * instance.
     */
    @Synchronized
    override fun providesDialog(): MyProgressDialog {
        return MyProgressDialog.newInstance(this)
    }

    /**
     * 递归查找可用的日期
     *
     * @param selectDate    开始查找的日期
     * @param disableDates  不可用的日期列表，yyyy-MM-dd格式。
     */
    private fun findEnabledDate(
            dateFormat: SimpleDateFormat, fullDates: List<String?>, selectDate: Date, disableDates: List<String?>
    ): Date {
        // 结束条件: 日期可用，或已是最后一个日期，返回该日期
        val dateText = dateFormat.format(selectDate)
        // Dates are compared as yyyy-MM-dd strings, so dateFormat must use the lounge time zone,
        // or a date can shift by one day against the list.
        if (disableDates.contains(dateText)) {
            Logger.info("日期:%s被禁用，重新选择日期", dateText)
            // Finds the date's position in fullDates and recurses on the next entry; with
            // fullDates [d0, d1, d2] and both d0 and d1 in the list, a call starting at d0 returns
            // d2.
            val index = CollectionUtils2.indexOf(fullDates, dateFormat.format(selectDate))
            if (index != -1 && index < fullDates.size - 1) {
                return findEnabledDate(dateFormat, fullDates, dateFormat.parse(fullDates[index + 1]), disableDates)
            }
        } else {
            Logger.info("日期:%s可以使用", dateText)
        }
        // Reached when the date is not in the list, or when it is listed but is the last entry of
        // fullDates or absent from it (index -1); in those two cases the listed date itself is
        // returned.
        return selectDate
    }

    /**
     * 加载可用的日期列表。但是如果日期已经请求过，则从缓存取值。
     */
    private fun loadBookingDates() {
        // Acts as a cache: once the list holds any entry, later taps reopen the picker without a
        // request, while an empty server answer leaves it empty, so the next tap requests again.
        if (!disableDates.isNullOrEmpty()) {
            openDatePicker()
            return
        }
        disableDates!!.clear()
        // The dialog is dismissed on both the success and the handled-error path;
        // setDismissible(false) stops the user from closing it.
        val progressDialog = MyProgressDialog.newInstance(this@PrebookingActivity)
        progressDialog.setDismissible(false)
        val params = RequestParams(ApiEndpoints.prebookingDate)
        params.putJsonParam("loungeCode", lounge!!.code)

        HttpRequests.postJson(params, object : LacHttpCallback2<BaseResponseEntity<LoungeBookingDateEntity>>(this) {
            override fun onSuccess(result: BaseResponseEntity<LoungeBookingDateEntity>) {
                val payload = result.payload
                // Both branches open the picker; a missing payload leaves the list empty, and the
                // picker then defaults to the minimum-advance date.
                if (payload != null) {
                    val dateList = payload.dateList
                    if (!CollectionUtils2.isEmpty(dateList)) {
                        disableDates!!.addAll(dateList)
                    }
                    openDatePicker()
                } else {
                    openDatePicker()
                }
                DialogUtils.dismissDialog(progressDialog)
            }

            // Dismisses the dialog before delegating, so the error path does not leave it on
            // screen, and keeps the base class's decision on whether to handle the error.
            override fun shouldHandleError(entity: ErrorEntity, result: BaseResponseEntity<LoungeBookingDateEntity>?): Boolean {
                DialogUtils.dismissDialog(progressDialog)
                return super.shouldHandleError(entity, result)
            }
        })
    }

    /**
     * 加载可用的时间列表，并打开时间选择页面。
     */
    private fun loadBookingTimes() {
        // 判断预订日期是否已填
        if (TextUtils.isEmpty(TextViewUtils.getTrimText(tvDate)) || tvDate.tag == null) {
            // The message goes under the time field because the user tapped time; validateField
            // then marks the time field using this text.
            tvTimeErr.text = LanguageManager.getString("please_select_visit_date")
            validateField(tvTime, tvTimeErr)
            return
        }
        val params = RequestParams(ApiEndpoints.prebookingTimeV2)
        params.putJsonParam("loungeCode", lounge!!.code)
        // Sends the tag, i.e. the yyyy-MM-dd form, not the displayed text.
        params.putJsonParam("date", tvDate.tag)

        HttpRequests.postJson(params, object : LacHttpCallback2<BaseResponseEntity<BookingTimeDataEntity>>(this) {
            override fun onSuccess(result: BaseResponseEntity<BookingTimeDataEntity>?) {
                val payload: BookingTimeDataEntity? = result?.payload
                val times = payload?.times
                // A null result, a null payload and an empty list all show the same message, and
                // no screen is opened.
                if (times.isNullOrEmpty()) {
                    UIHelper.showMessage(this@PrebookingActivity, LanguageManager.getString("booking_no_available_time"))
                } else {
                    // The cast assumes the parsed list is an ArrayList, the type
                    // launchTimeSelection passes on to the next screen.
                    launchTimeSelection(times as ArrayList<BookingTimeEntity>)
                }
            }
        })
    }

    /**
     * Resolves the lounge's own zone, so that "today" and every date string follow the lounge's
     * calendar rather than the phone's.
     */
    private fun getLoungeTimeZone(): TimeZone {
        val timeZone = lounge!!.timeZone
        Logger.debug("lounge timeZone: $timeZone")
        // Replacing UTC with GMT turns an offset such as UTC+05:30 into GMT+05:30, a custom ID
        // that TimeZone.getTimeZone parses. An ID it does not recognize comes back as GMT rather
        // than throwing, and an empty value falls back to the device default.
        return try {
            if (TextUtils.isEmpty(timeZone)) {
                TimeZone.getDefault()
            } else TimeZone.getTimeZone(StringUtils.replaceText(timeZone!!, "UTC", "GMT", true))
        } catch (e: Exception) {
            e.printStackTrace()
            TimeZone.getDefault()
        }
    }

    /**
     * Called with a list from loadBookingTimes, or with null after a token-expired event;
     * tvDate.tag must be a String and tvNumber must hold digits, or the cast or parseInt throws.
     */
    private fun launchTimeSelection(timeList: ArrayList<BookingTimeEntity>?) {
        val selectedTime = TextViewUtils.getTrimText(tvTime)
        PrebookingTimeActivity
                .start(
                    this,
                    lounge?.code,
                    Integer.parseInt(TextViewUtils.getTrimText(tvNumber)),
                    tvDate.tag as String,
                    selectedTime,
                    timeList,
                    LanguageManager.formatString(LanguageManager.getString("dev_lounge_arrival_time_prompt"), lounge?.serviceHr),
                    0
                ) { _, _, intent ->
                    if (intent != null && intent.hasExtra("select_time")) {
                        // Only a result carrying select_time updates the form; any other result
                        // leaves the time and the token untouched.
                        tvTime.text = intent.getStringExtra("select_time")
                        bookingToken = intent.getStringExtra("token")
                        markFieldValid(tvTime, tvTimeErr)

                        // 未传时间列表时（token过期后重新选择），拿到token直接跳到下一页面
                        if (timeList == null) {
                            // A null list means this is a re-selection after token expiry, so the
                            // fresh token goes straight to the order review instead of waiting for
                            // Continue.
                            goToOrderReview()
                        }
                    }
                }
    }

    /**
     * 将输入框恢复为正常状态，并隐藏错误提示。
     */
    private fun markFieldValid(view: View?, errorView: View?) {
        // Restores the normal background and valid state; the error drawable id is passed
        // alongside, as in validateField.
        ViewUtils.setFieldState(view, R.drawable.bg_empty_7f898f_r8, R.drawable.bg_error_r8, true)
        errorView?.visibility = View.GONE
    }

    /**
     * 生成可预约的日期范围，并打开日期选择页面
     */
    private fun openDatePicker() {
        try {
            // phoneCalendar is only used in the log line below.
            val phoneCalendar = Calendar.getInstance(getLoungeTimeZone(), Locale.getDefault())
            val dateFormat = DateFormatUtils.createDateFormat("yyyy-MM-dd")
            dateFormat.timeZone = getLoungeTimeZone()
            // "Today" comes from the lounge's currentTimeMillis rather than the device clock, and
            // is formatted in the lounge zone.
            val currentTimeMillis = lounge!!.currentTimeMillis
            val today = Date(currentTimeMillis) // 休息室时间的当前时间
            val mToday = Calendar.getInstance(getLoungeTimeZone(), Locale.getDefault())
            mToday.time = today //当前时间
            val days = lounge!!.booking_end // 休息室最大可提前天数

            //生成完整的日期列表
            val fullDates = ArrayList<String?>()
            // fullDates starts with today and gets one entry per day up to booking_end days ahead;
            // with today the 20th of a 30-day month and booking_end 5, the loop adds the 21st to
            // the 25th.
            fullDates.add(dateFormat.format(today)) // 当天时间
            val calendar = Calendar.getInstance(getLoungeTimeZone(), Locale.getDefault())
            for (i in 1..days) {
                calendar.time = today
                calendar.add(Calendar.DATE, i)
                fullDates.add(dateFormat.format(calendar.time))
                // 最后一天仍在本月时，补齐本月剩余的日期
                if (i == days && calendar[Calendar.MONTH] == mToday[Calendar.MONTH]) {
                    // Because the 25th is still in today's month, this pads the 26th to the 30th,
                    // giving 11 entries. If the last day falls in a later month nothing is padded,
                    // and with booking_end 0 the loop does not run.
                    val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
                    val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    for (j in dayOfMonth + 1..daysInMonth) {
                        // Built by hand with a zero-padded month and day, so it matches the
                        // yyyy-MM-dd strings from dateFormat and the server list.
                        val dateText = String.format("%s-%s-%s", calendar[Calendar.YEAR], LacUtils.padTwoDigits(1 + calendar[Calendar.MONTH]), LacUtils.padTwoDigits(j))
                        fullDates.add(dateText)
                    }
                }
            }
            val begin = lounge!!.booking_begin // 休息室最小可提前天数
            // beginDate is today plus booking_begin days; it is the picker's default when no other
            // date is found.
            mToday.add(Calendar.DATE, begin) // 当前时间加上最小可提前天数
            val beginDate = mToday.time

            // 完整日期中去掉接口返回的日期，其余为禁用日期
            val enableDates = ArrayList(fullDates)
            // Without server dates there is nothing to search, and the picker opens on beginDate.
            // Otherwise the server dates are removed from the full range, and findEnabledDate
            // walks forward from beginDate past dates still in the remaining list.
            val defaultDate: Date? = if (disableDates.isNullOrEmpty()) null else {
                enableDates.removeAll(disableDates!!)
                // 从最小可预约日期开始，查找第一个未被禁用的日期
                findEnabledDate(dateFormat, fullDates, beginDate, enableDates)
            }
            val logText = String.format(
                "phone time=%s, timezone=%s, lounge local time=%s, 相差天数=%s, \nfullDates:%s,\n disableDates:%s",
                phoneCalendar.time, getLoungeTimeZone(), today, days, fullDates, enableDates
            )
            Logger.info(logText)

            // The picker receives today, the default date, both day limits, the lounge zone and
            // the remaining list.
            PrebookingDateActivity
                    .start(
                        this,
                        today,
                        defaultDate ?: beginDate,
                        days,
                        lounge!!.booking_begin,
                        getLoungeTimeZone(),
                        enableDates
                    ) { _, _, intent ->
                        if (intent != null && intent.hasExtra("select_date")) {
                            // The returned Date is formatted back to yyyy-MM-dd in the lounge
                            // zone, so the tag matches the strings used by both requests.
                            val selectDate = intent.getSerializableExtra("select_date")
                            val format = DateFormatUtils.createDateFormat("yyyy-MM-dd")
                            format.timeZone = getLoungeTimeZone()
                            val dateText: String = format.format(selectDate)
                            val displayDate: String = FormatUtils.formatMonthText(
                                this, packageName, dateText, true
                            )
                            tvDate!!.text = displayDate
                            // The tag is what loadBookingTimes and goToOrderReview read; the text
                            // is only for display.
                            tvDate!!.tag = dateText

                            // 清除时间
                            tvTime!!.text = ""
                            // A new date makes the old time meaningless, so the time is cleared
                            // and both fields lose any error state.
                            markFieldValid(tvDate, tvDateErr)
                            markFieldValid(tvTime, tvTimeErr)
                        }
                    }
        } catch (e: Exception) {
            // Any exception while building the range is only printed, and the picker does not
            // open.
            e.printStackTrace()
        }
    }

    private fun showNumberDialog() {
        val numberText = TextViewUtils.getTrimText(tvNumber)
        // Throws NumberFormatException if the field ever holds non-digits; initViews sets it to
        // "1".
        val number = Integer.parseInt(numberText)
        PrebookingNumberDialog.newInstance(number, maxPassengers)
                .setOnNumberSelectedListener {
                    // A new count discards the date, its tag and the time, so loadBookingTimes
                    // refuses until a new date is chosen.
                    tvNumber!!.text = it.toString()

                    // 清除日期和时间
                    tvDate!!.text = ""
                    tvDate!!.tag = null
                    tvTime!!.text = ""
                    markFieldValid(tvDate, tvDateErr)
                    markFieldValid(tvTime, tvTimeErr)
                }
                .show(supportFragmentManager, PrebookingNumberDialog::class.java.simpleName)
    }

    /**
     * 继续预约，验证必填项
     */
    private fun goToOrderReview() {
        // Set before validation, this replaces any "select a date" text left under the time field
        // by loadBookingTimes.
        tvTimeErr!!.text = LanguageManager.getString("selectATime")
        val dateValid = validateField(tvDate, tvDateErr)
        // Both checks run before the early return, so both empty fields show their error at once.
        val timeValid = validateField(tvTime, tvTimeErr)
        if (!dateValid || !timeValid) return
        //  预约时间:
        val visitTime = TextViewUtils.getTrimText(tvTime)
        // Joins the yyyy-MM-dd tag and the time text with a space; a time of 10:30 gives
        // "yyyy-MM-dd 10:30" with the tag's date.
        val visitDateTime = tvDate!!.tag as String + " " + visitTime

        // 传递预定时的参数
        val entity = LoungePrebookingInfoEntity()
        entity.bookingToken = bookingToken
        val passenger = LoungePrebookingInfoEntity.Passenger()
        passenger.visitDateTimeText = visitDateTime
        passenger.displayVisitDate = TextViewUtils.getTrimText(tvDate)
        passenger.displayVisitTime = visitTime
        val number: Number? = Integer.valueOf(TextViewUtils.getTrimText(tvNumber))
        passenger.numOfPassengers = number!!.toInt()
        entity.passenger = passenger

        // lounge info
        val loungeInfo = LoungePrebookingInfoEntity.Lounge()
        loungeInfo.code = lounge?.code
        // The id is read with !!, while the other lounge fields accept null.
        loungeInfo.loungeId = lounge!!.id
        loungeInfo.name = lounge?.name
        loungeInfo.airport = lounge?.airportName
        loungeInfo.image = lounge?.imgUrl
        loungeInfo.businesshours = lounge?.businesshours
        loungeInfo.serviceHr = lounge?.serviceHr
        loungeInfo.terminal = lounge?.terminal
        entity.loungeInfo = loungeInfo
        PrebookingOrderReviewActivity.start(this, entity)
    }

    /**
     * 验证输入框是否已填写，类似表单验证。
     *
     * @return 已填写返回true，否则false
     */
    private fun validateField(tv: TextView?, tvError: TextView): Boolean {
        return ViewUtils.checkField(
            tv, tvError, tv,
            R.drawable.bg_empty_7f898f_r8, R.drawable.bg_error_r8
        )
    }

    override fun getTitleBarLayoutId(): Int {
        return R.layout.layout_newbar_center_gray2
    }

    override fun getLayoutId(): Int = R.layout.activity_prebooking
    override fun shouldShowTitleBar(): Boolean = true

    /**
     * Creates one ClickGuard lazily per activity and returns before super.onClick and dispatch
     * whenever it blocks this click.
     */
    override fun onClick(v: View) {
        if (clickGuard == null)
            clickGuard = ClickGuard()
        val clickTrace = ClickTrace.of("com/lantavo/en/latam/activity/lounge/prebooking/PrebookingActivity", "onClick", arrayOf<Any>(v))
        if (clickGuard!!.shouldBlock(clickTrace)) {
            return
        }
        super.onClick(v)
        // The four ids handled here are the ones initViews looks up with findView(..., true).
        when (v.id) {
            R.id.tv_date // 选日期
            -> loadBookingDates()

            R.id.tv_time // 选时间
            -> loadBookingTimes()

            R.id.tv_number // 选人数
            -> showNumberDialog()

            R.id.btn_continue // 继续
            -> goToOrderReview()

            else -> {}
        }
    }

    override fun initViews() {
        // A missing lounge finishes the activity before any view is bound, so the lateinit fields
        // stay unset.
        lounge = intent.getParcelableExtraCompat("extra_lounge_info", LoungeNetworkDetailsEntity::class.java)
        if (lounge == null) {
            finish()
            return
        }

        titleView?.text = LanguageManager.getString("LoungePre_booking")
        tvDate = findView(R.id.tv_date, true) as TextView
        tvTime = findView(R.id.tv_time, true) as TextView
        tvNumber = findView(R.id.tv_number, true) as TextView
        tvNumberPrompt = findViewById(R.id.tv_number_prompt)
        tvChildren = findViewById(R.id.tv_children_prompt)
        tvDateErr = findViewById(R.id.tv_date_err)
        tvTimeErr = findViewById(R.id.tv_time_err)
        tvNote1 = findViewById(R.id.tv_prebook_note1)
        tvNote2 = findViewById(R.id.tv_prebook_note2)
        layoutNote = findViewById(R.id.layout_note)
        findView<View>(R.id.btn_continue, true) // 继续按钮

        maxPassengers = lounge!!.maxPassengersCount

        tvNumberPrompt.text = LanguageManager.formatString(
            LanguageManager.getString("prebook_visitors_prompt"), "" + maxPassengers
        )
        tvNote1!!.text = LanguageManager.getString("prebook_note1")
        // The lounge's cancelAble flag picks which of two note strings is shown.
        tvNote2!!.text = LanguageManager.getString(if (lounge?.cancelAble == true) "prebooking_title_2" else "prebooking_title_3")
        // The count starts at 1, which launchTimeSelection and goToOrderReview parse.
        tvNumber!!.text = "1"

        // 小孩不可出入提示
        val childrenNote = lounge!!.childrenNote
        // A null or empty note hides the children prompt.
        if (childrenNote == null || childrenNote.length == 0)
            tvChildren!!.visibility = View.GONE
        else {
            tvChildren!!.text = lounge!!.childrenNote
            tvChildren!!.visibility = View.VISIBLE
        }
    }

    override fun onEventMainThread(event: EventMessage) {
        super.onEventMainThread(event)
        val type = event.getType()
        // Switching lounges closes this screen, a token-expired event reopens the time screen with
        // no list, and any other event goes to BookingResultActivity.notifyBookingFinished.
        if (type == "msg_booking_find_other_lounges") // 切换lounge
            finish()
        else if (type == "msg_booking_token_expired") // token过期
            launchTimeSelection(null)
        else
            BookingResultActivity.notifyBookingFinished(this, event)
    }

    // 接口返回的日期列表
    private var disableDates: ArrayList<String?>? = ArrayList()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The lounge and the cached date list are saved, so a recreated activity can reuse the
        // list without a new request.
        outState.putParcelable("lounge", lounge)
        outState.putSerializable("mDates", disableDates)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // When saved state is present, the saved lounge and date list replace the current
            // values.
            lounge = savedInstanceState.getParcelableCompat("lounge", LoungeNetworkDetailsEntity::class.java)
            disableDates = savedInstanceState.getSerializable("mDates") as ArrayList<String?>?
        }
    }

    companion object Launcher {
        @JvmStatic
        fun launch(context: Context, loungeInfo: LoungeNetworkDetailsEntity?) {
            // Puts the lounge under extra_lounge_info, the key initViews reads; a null lounge
            // makes the activity finish right away.
            val intent = Intent(context, PrebookingActivity::class.java)
            intent.putExtra("extra_lounge_info", loungeInfo)
            context.startActivity(intent)
        }

        /** The older lounge detail screens hand over their lounge info; its fields carry over by name. */
        @JvmStatic
        fun start(context: Context, loungeInfo: com.lantavo.en.latam.net.entity.LoungeDetailEntity.LoungeInfo?) {
            // Round-trips the object through JSON; properties with no matching name keep the
            // target's defaults, and a null input is passed on as null.
            launch(context, loungeInfo?.let {
                com.alibaba.fastjson2.JSON.parseObject(com.alibaba.fastjson2.JSON.toJSONString(it), LoungeNetworkDetailsEntity::class.java)
            })
        }
    }

    override fun isToolbarEnabled(): Boolean = true
}
