/*
 * Lets the user pick a lounge arrival time, validates it with the server, then reserves space and
 * returns the chosen time and booking token to the screen that started it. The caller's arguments
 * travel from start() as intent extras into initData. initData either builds the list through
 * setupTimeList or, when no list is given but a time is, validates that time at once.
 * checkAvailability picks the next step: an available time leads to reserveSpace, and an
 * unavailable one either rebuilds the screen in OTHER style with other times or marks the row as
 * an error. bookingTimes, selectedTime and styleType are shared state that setupTimeList resets
 * and the click handlers read.
 */
package com.lantavo.en.latam.activity.lounge.prebooking

import com.lantavo.intlapp.utils.AirportSelectUtils
import android.os.Bundle
import android.view.View
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import android.widget.Button
import android.widget.TextView
import androidx.annotation.IntDef
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiEndpoints
import bus.MessageBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.BookingReserveSpaceEntity
import com.lantavo.en.latam.net.entity.BookingTimeEntity
import com.lantavo.en.latam.net.entity.BookingValidationEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import com.lantavo.intlapp.utils.ToastUtils
import com.example.dpnetword.entity.BaseResponseEntity
import guard.ClickGuard
import app.http.HttpRequests
import app.http.RequestParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.locale.LanguageManager
import trace.ClickTrace

class PrebookingTimeActivity : BaseLatamActivity() {

    private lateinit var btnConfirm: Button
    private lateinit var tvSelectTime: TextView
    private var timeAdapter: TimeAdapter? = null
    /**
     * The list now on screen; when it is null or empty, confirm closes the screen to look for
     * other lounges instead of validating.
     */
    private var bookingTimes: List<BookingTimeEntity>? = null
    /**
     * Starts as the caller's time, is replaced by row clicks, and is sent as the time part of
     * visitDateTimeText in both requests.
     */
    private var selectedTime: String? = null
    /**
     * Set only by setupTimeList, so it stays 0 (NORMAL) when initData goes straight to
     * checkAvailability without a list.
     */
    private var styleType = 0
    /**
     * Created lazily on the first click and reused for later clicks.
     */
    private var clickAspect: ClickGuard? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_prebooking_time
    }

    override fun onClick(v: View?) {
        if (clickAspect == null) clickAspect = ClickGuard()
        // The click is recorded and handed to the guard; when check returns true the click is
        // dropped before super or the confirm handling runs.
        val check = clickAspect!!.check(
            ClickTrace.record(
                "com/lantavo/en/latam/activity/lounge/prebooking/PrebookingTimeActivity",
                "onClick",
                arrayOf<Any?>(v)
            )
        )
        if (check) return
        super.onClick(v)
        // Only the confirm button has extra handling here; other views get just the base
        // behaviour.
        if (v?.id == R.id.btn_confirm) confirmSelection()
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        // Hides the layout's own title block, in line with hasTitleBar returning false.
        findViewById<View>(R.id.constraint_title)?.visibility = View.GONE
    }

    override fun initData() {
        AnalyticsTracker.trackPage(javaClass.simpleName, "visit_time")

        // The cast needs btn_confirm to be a Button in activity_prebooking_time, or a
        // ClassCastException is thrown.
        btnConfirm = findAndBindClick<View>(R.id.btn_confirm, true) as Button
        tvSelectTime = findViewById<TextView>(R.id.tv_select_time)
        selectedTime = intent.getStringExtra("select_time")

        val style = intent.getIntExtra("style_type", 0)
        // With a list, the screen is built from it; with no list but a time, that time is
        // validated at once with forceUnavailableCheck true; with neither, nothing is set up and
        // confirm later takes the "find other lounges" path.
        val list = intent?.getParcelableArrayListExtra<BookingTimeEntity>("time_list")
        if (list != null) setupTimeList(style, selectedTime, list)
        else if (selectedTime != null) checkAvailability(true)
    }

    private fun confirmSelection() {
        // Empty list: the message is sent and the screen closes, which is what the
        // "find_other_lounges" button text set in OTHER style leads to. No selection: the hint is
        // shown. Otherwise: validation with forceUnavailableCheck false.
        if (bookingTimes.isNullOrEmpty()) {
            MessageBus.send("msg_booking_find_other_lounges")
            finish()
        } else if (selectedTime.isNullOrEmpty()) {
            tvSelectTime.visibility = View.VISIBLE
        } else checkAvailability(false)
    }

    private fun hasShorterStay(bookingTimes: List<BookingTimeEntity>?): Boolean {
        // True if at least one entry has shorter set to true; a null list or null flags count as
        // false.
        return bookingTimes?.any { it.shorter == true } ?: false
    }

    // 设置时间数据
    private fun setupTimeList(style: Int, selectTime: String?, timeList: List<BookingTimeEntity>?) {
        // Overwrites the shared state, so a second call from checkAvailability replaces the style
        // and list that confirm and validation read later.
        this.styleType = style
        this.bookingTimes = timeList

        val tvEntry = findViewById<TextView>(R.id.tv_entry_time)
        val tvPrompt = findViewById<TextView>(R.id.tv_time_prompt)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val groupShorter = findViewById<Group>(R.id.group_shorter_stay)

        recyclerView.layoutManager = LinearLayoutManager(this)
        // OTHER style hides the shorter-stay group in both branches; the adapter gets no
        // preselected time, and an empty list switches the button to finding other lounges.
        if (style == StyleType.OTHER) {
            timeAdapter = TimeAdapter(style, null)
            tvEntry.text = if (timeList.isNullOrEmpty()) {
                groupShorter.visibility = View.GONE
                btnConfirm.text = LanguageManager.getString("find_other_lounges")
                LanguageManager.getString("other_available_times")
            } else {
                groupShorter.visibility = View.GONE
                btnConfirm.text = LanguageManager.getString("continue")
                // The rejected time is formatted into the heading before selectedTime is cleared
                // below, so it must be passed in as selectTime.
                LanguageManager.formatString(LanguageManager.getString("dev_time_unavailable"), selectTime)
            }
            tvPrompt.text = if (timeList.isNullOrEmpty()) {
                LanguageManager.getString("booking_no_available_time")
            } else {
                LanguageManager.getString("nearest_available_times_prompt")
            }
            // Cleared so the user must pick one of the alternative times; until then confirm only
            // shows the "select a time" hint.
            selectedTime = null
        } else {
            // NORMAL style preselects the caller's time. The prompt comes from the time_prompt
            // extra, and the shorter-stay group shows only if some entry is shorter.
            timeAdapter = TimeAdapter(style, selectTime)
            tvEntry.text = LanguageManager.getString("lounge_arrival_time")
            tvPrompt.text = intent?.getStringExtra("time_prompt")
            groupShorter.visibility = if (hasShorterStay(bookingTimes)) View.VISIBLE else View.GONE
            btnConfirm.text = LanguageManager.getString("check_availability")
        }
        recyclerView.adapter = timeAdapter
        // The listener is registered again on every call, replacing the one from the earlier
        // style.
        timeAdapter?.setNewData(bookingTimes)
        timeAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onTimeItemClick(adapter, view, position)
        }
    }

    // 时间项点击
    private fun onTimeItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Reads the adapter's own data, which is the list passed to setNewData in setupTimeList.
        val entity = timeAdapter!!.data[position]
        // Rows without a bookableTime, the closed periods in NORMAL style, ignore clicks. A valid
        // click clears any error mark and the hint, and a full redraw removes the old highlight.
        if (!entity.bookableTime.isNullOrEmpty()) {
            selectedTime = entity.bookableTime
            timeAdapter!!.setSelectTime(selectedTime)
            timeAdapter!!.setErrorTime(null)
            timeAdapter!!.notifyDataSetChanged()
            tvSelectTime.visibility = View.GONE
        }
    }

    // 无下个页面，提交数据回到上个页面
    private fun reserveSpace() {
        val loungeCode = intent?.getStringExtra("lounge_code")
        // Captured now and handed to validateInfoSuccess, so the result returns the time that was
        // actually sent.
        val time = selectedTime
        // The date extra, a space, then the time; a missing extra or time appears as the text
        // "null" in that place through the string template.
        val date: String = "${intent?.getStringExtra("select_date")} $time"
        // Defaults to 1 passenger when the extra is absent.
        val adultCount: Int? = intent?.getIntExtra("passengers_num", 1)

        try {
            val requestParams = RequestParams(ApiEndpoints.loungeReserveSpace)
            requestParams.putJsonParam("loungeCode", loungeCode)
            requestParams.putJsonParam("numOfPassengers", adultCount)
            requestParams.putJsonParam("visitDateTimeText", date)
            requestParams.setParamsQueryInJsonBody(false)

            HttpRequests.postJson(
                requestParams,
                object : LacHttpCallback2<BaseResponseEntity<BookingReserveSpaceEntity>>(this) {
                    override fun shouldHandleError(
                        entity: ErrorEntity?,
                        result: BaseResponseEntity<BookingReserveSpaceEntity>?
                    ): Boolean {
                        return false
                    }

                    override fun onSuccess(result: BaseResponseEntity<BookingReserveSpaceEntity>) {
                        val reserveSpaceEntity = result.payload
                        val checkToken = reserveSpaceEntity?.bookingToken
                        // A missing or empty token is reported as the time being unavailable and
                        // the screen stays open; a token finishes the flow.
                        if (checkToken.isNullOrEmpty()) showToast(LanguageManager.getString("selectTimeNoAvailable"))
                        else validateInfoSuccess(time, checkToken)
                    }

                    override fun handleServerFailure(
                        baseResponseEntity: BaseResponseEntity<BookingReserveSpaceEntity>,
                        note: String
                    ) {
                        super.handleServerFailure(baseResponseEntity, note)
                        // After the base handling, the server's note is also shown as a toast.
                        showToast(note)
                    }

                    override fun onFailure(ex: Throwable, isOnCallback: Boolean) {
                        super.onFailure(ex, isOnCallback)
                        // Transport failures show the network-aware error dialog after the base
                        // handling.
                        UIHelper.showNetworkAwareErrorDialog(supportFragmentManager)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            // If building or posting the request throws, the stack trace is printed and the
            // unavailable dialog shown.
            UIHelper.showUnavailableDialog(supportFragmentManager)
        }
    }

    private fun showToast(note: String?) {
        ToastUtils.show(note)
    }

    private fun checkAvailability(forceUnavailableCheck: Boolean) {
        try {
            // True only in NORMAL style; it is sent as recentAvailableCheck and also decides how
            // an unavailable answer is handled.
            val isKeyPage = styleType == StyleType.NORMAL
            val loungeCode = intent?.getStringExtra("lounge_code")
            val adultCount = intent?.getIntExtra("passengers_num", 1)
            // Same "date time" text as reserveSpace; on the initData path, selectedTime is still
            // the caller's time.
            val date = "${intent?.getStringExtra("select_date")} $selectedTime"

            val requestParams = RequestParams(ApiEndpoints.loungeValidationV2)
            requestParams.putJsonParam("loungeCode", loungeCode)
            requestParams.putJsonParam("numOfPassengers", adultCount)
            requestParams.putJsonParam("visitDateTimeText", date)
            requestParams.putJsonParam("recentAvailableCheck", isKeyPage)
            // True only from the initData path without a list; confirm passes false.
            requestParams.putJsonParam("forceUnavailableCheck", forceUnavailableCheck)
            requestParams.setParamsQueryInJsonBody(false)


            HttpRequests.postJson(
                requestParams,
                object : LacHttpCallback2<BaseResponseEntity<BookingValidationEntity>>(this) {
                    override fun shouldHandleError(
                        entity: ErrorEntity?,
                        result: BaseResponseEntity<BookingValidationEntity>?
                    ): Boolean {
                        return false
                    }

                    override fun onSuccess(result: BaseResponseEntity<BookingValidationEntity>) {
                        val validationEntity = result.payload
                        // A null payload does nothing. For example, on the initData path styleType
                        // is NORMAL, so an unavailable time rebuilds the screen in OTHER style
                        // with otherAvailableTimes. In OTHER style, an unavailable time only flags
                        // that row in error colours.
                        validationEntity?.let {
                            if (it.available) reserveSpace()
                            else if (isKeyPage) setupTimeList(StyleType.OTHER, selectedTime, it.otherAvailableTimes)
                            else {
                                timeAdapter?.setErrorTime(selectedTime)
                                timeAdapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    override fun handleServerFailure(
                        booleanBaseResponseEntity: BaseResponseEntity<BookingValidationEntity>,
                        note: String
                    ) {
                        super.handleServerFailure(booleanBaseResponseEntity, note)
                        showToast(note)
                    }

                    override fun onFailure(ex: Throwable, isOnCallback: Boolean) {
                        super.onFailure(ex, isOnCallback)
                        UIHelper.showNetworkAwareErrorDialog(supportFragmentManager)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            UIHelper.showUnavailableDialog(supportFragmentManager)
        }
    }

    private fun validateInfoSuccess(time: String?, token: String?) {
        var delayTime: Long = 0
        // NORMAL style shows the success layout and waits 2000 ms before returning; OTHER style
        // returns with zero delay.
        if (styleType == StyleType.NORMAL) {
            delayTime = 2000
            val viewSuccess = findViewById<View>(R.id.layout_success)
            viewSuccess.visibility = View.VISIBLE
        }

        // 延迟执行任务
        lifecycleScope.launch(Dispatchers.IO) {
            delay(delayTime)
            withContext(Dispatchers.Main) {
                val bundle = Bundle()
                bundle.putString("select_time", time)
                bundle.putString("token", token)
                // The bundle carries select_time and the booking token back through IntentHelper
                // before the activity finishes.
                IntentHelper.finishOk(this@PrebookingTimeActivity, bundle)
                finish()
            }
        }
    }

    /**
     * Lets lint restrict style arguments, such as start's styleType, to NORMAL or OTHER; source
     * retention keeps it out of the compiled class.
     */
    @IntDef(
        StyleType.NORMAL,
        StyleType.OTHER
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class StyleType {
        companion object {
            const val NORMAL: Int = 0 //default
            const val OTHER: Int = 1 //其它
        }
    }

    // 时间列表
    inner class TimeAdapter(
        private var style: Int,
        selectTime: String?
    ) : BaseQuickAdapter<BookingTimeEntity, BaseViewHolder>(
        if (style == StyleType.OTHER) R.layout.item_prebooking_time_other
        else R.layout.item_prebooking_time
    ) {
        /**
         * In OTHER style this takes precedence over selectTime when drawing a row.
         */
        private var errorTime: String? = null
        private var selectTime: String? = selectTime
        protected override fun convert(helper: BaseViewHolder, item: BookingTimeEntity) {
            val time: String?
            if (style == StyleType.OTHER) {
                // A shorter stay has its time formatted into the dev_shorter_stay text; other rows
                // show the bare time.
                time = if (item.shorter == true) {
                    LanguageManager.formatString(
                        LanguageManager.getString("dev_shorter_stay"),
                        item.bookableTime
                    )
                } else item.bookableTime
                // The error case is tested first, so a time that is both selected and rejected is
                // drawn in the error style; only that case sets the tv_time_error flag to true.
                when {
                    errorTime == item.bookableTime -> {
                        helper
                            .setBackgroundRes(R.id.layout_item, R.drawable.bg_error_r5)
                            .setTextColor(R.id.tv_time, getColor(R.color.color_163049))
                            .setImageResource(R.id.iv_tick, R.drawable.icon_tick_round_white)
                            .setTextColor(R.id.tv_time_tips, getColor(R.color.color_163049))
                            .setGone(R.id.tv_time_tips, item.shorter == true)
                            .setGone(R.id.tv_time_error, true)
                    }
                    selectTime == item.bookableTime -> {
                        helper
                            .setBackgroundRes(R.id.layout_item, R.drawable.bg_full_163049_r5)
                            .setTextColor(R.id.tv_time, getColor(R.color.white))
                            .setImageResource(R.id.iv_tick, R.drawable.icon_tick_round_dark)
                            .setTextColor(R.id.tv_time_tips, getColor(R.color.white))
                            .setGone(R.id.tv_time_tips, item.shorter == true)
                            .setGone(R.id.tv_time_error, false)
                    }
                    else -> {
                        helper
                            .setBackgroundRes(R.id.layout_item, R.drawable.bg_empty_163049_r5)
                            .setTextColor(R.id.tv_time, getColor(R.color.color_163049))
                            .setImageResource(R.id.iv_tick, R.drawable.icon_tick_round_white)
                            .setGone(R.id.tv_time_tips, false)
                            .setGone(R.id.tv_time_error, false)
                    }
                }
            } else {
                // In NORMAL style, rows with a bookableTime can be chosen, and the matching one
                // gets the dark background and tick flag.
                if (!item.bookableTime.isNullOrEmpty()) {
                    time = if (item.shorter == true) {
                        LanguageManager.formatString(
                            LanguageManager.getString("dev_shorter_stay"),
                            item.bookableTime
                        )
                    } else item.bookableTime
                    if (selectTime == item.bookableTime) {
                        helper
                            .setBackgroundRes(R.id.layout_item, R.color.color_163049)
                            .setTextColor(R.id.tv_time, getColor(R.color.white))
                            .setGone(R.id.iv_tick, true)
                            .setGone(R.id.tv_time_tips, item.shorter == true)
                    } else helper
                        .setBackgroundRes(R.id.layout_item, R.color.white)
                        .setTextColor(R.id.tv_time, getColor(R.color.color_163049))
                        .setGone(R.id.iv_tick, false)
                        .setGone(R.id.tv_time_tips, false)
                } else {
                    // Closed rows show "start - end" when an end time exists, otherwise only the
                    // start, inside the dev_closed text, on a grey background.
                    val closeTips =
                        LanguageManager.formatString(
                            LanguageManager.getString("dev_closed"),
                            if (!item.closeEndTime.isNullOrEmpty()) String.format(
                                "%s - %s",
                                item.closeStartTime,
                                item.closeEndTime
                            ) else item.closeStartTime
                        )
                    time = closeTips
                    helper
                        .setBackgroundRes(R.id.layout_item, R.color.color_f0f3f6)
                        .setTextColor(R.id.tv_time, getColor(R.color.color_4a5561))
                        .setGone(R.id.iv_tick, false)
                        .setGone(R.id.tv_time_tips, false)
                }
            }
            // The text chosen by whichever branch ran is set once here for every row.
            helper.setText(R.id.tv_time, time)
        }

        /**
         * Only stores the value; the caller must call notifyDataSetChanged for rows to redraw.
         */
        fun setErrorTime(errorTime: String?) {
            this.errorTime = errorTime
        }

        fun setSelectTime(selectTime: String?) {
            this.selectTime = selectTime
        }
    }


    /**
     * Packs the arguments under the same extra keys that initData, checkAvailability and
     * reserveSpace read, and starts the screen for result with request code 111.
     */
    companion object {
        fun start(
            context: FragmentActivity?,
            loungeCode: String?,
            passengersNum: Int,
            selectDate: String,
            selectTime: String?,
            timeList: ArrayList<BookingTimeEntity>?,
            prompt: String?,
            @StyleType styleType: Int,
            resultCallback: AirportSelectUtils.AirportSelectCallback?
        ) {
            val bundle = Bundle()
            bundle.putString("lounge_code", loungeCode)
            bundle.putInt("passengers_num", passengersNum)
            bundle.putString("select_date", selectDate)
            bundle.putString("select_time", selectTime)
            bundle.putInt("style_type", styleType)
            bundle.putParcelableArrayList("time_list", timeList)
            bundle.putString("time_prompt", prompt)

            IntentHelper.startActivityForResultWithBundle(
                context, PrebookingTimeActivity::class.java, bundle, 111, resultCallback
            )
        }
    }
}
