/*
 * Runs a screen where the user picks a fast-track lane at one airport and a passenger count, then
 * places an order. start() passes the airport code as an extra, and loadData() posts it to the
 * lane list endpoint. A successful load fills the title, the passenger limit and the terminals
 * list, and renderTerminals() builds one row per lane. Row clicks go through selectTerminal(),
 * which keeps the entity flags, the row views and the continue button in step. Continue posts the
 * chosen lane's networkCode and the passenger number, then opens the booking details or shows an
 * error.
 */
package com.lantavo.en.latam.activity.fasttrack

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.api.ApiEndpoints
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.FastTrackBookingDetailsEntity
import com.lantavo.en.latam.net.entity.FastTrackBookingEntity
import com.lantavo.en.latam.net.entity.FastTrackTerminalEntity
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.widget.NumbersView
import com.lantavo.en.latam.ui.dialog.LacDialogClose
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig
import com.lantavo.intlapp.utils.SpanUtils
import com.example.dpnetword.entity.BaseResponseEntity
import app.ext.joinWithSeparator
import app.ext.toMutableArrayList
import app.ext.dpToPx
import guard.ClickGuard
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import logging.Logger
import trace.ClickTrace

class InfiniteFassPassActivity : BaseLatamActivity(),
    NumbersView.OnNumberChangeListener {

    companion object {

        // Shared by the terminal item and error dialog click handlers
        private var callGuard: ClickGuard? = null

        /**
         * Puts the code, even when null, under "airport_code", the same key loadData() reads back
         * from the intent.
         */
        @JvmStatic
        fun start(context: Context, airportCode: String?) {
            val intent = Intent(context, InfiniteFassPassActivity::class.java)
                .putExtra("airport_code", airportCode)
            context.startActivity(intent)
        }
    }

    private var continueButton: Button? = null
    private var terminalsContainer: LinearLayout? = null
    private var passengersView: NumbersView? = null
    private var passengersText: TextView? = null
    private var terminalTitle: TextView? = null

    /**
     * Lanes from the last successful load. Index i matches the i-th child of terminalsContainer
     * because renderTerminals() adds rows in list order, and selectTerminal() depends on that
     * match.
     */
    private val terminals = arrayListOf<FastTrackTerminalEntity>()
    /**
     * A value of -1 means no baseline yet, so onNumberChanged() logs nothing until initViews() has
     * stored the starting number.
     */
    private var passengerCount = -1
    override fun hasTitleBar(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_infinite_fass_pass
    }

    /**
     * Created lazily for each instance. When it intercepts a click, nothing runs, not even
     * super.onClick().
     */
    private var onClickGuard: ClickGuard? = null
    override fun onClick(v: View?) {
        if (onClickGuard == null) {
            onClickGuard = ClickGuard()
        }
        if (onClickGuard?.shouldIntercept(ClickTrace.of("com/lantavo/en/latam/activity/fasttrack/InfiniteFassPassActivity", "onClick", arrayOf<Any?>(v))) == true) return
        super.onClick(v)
        when (v?.id) {
            R.id.btn_back -> {
                AnalyticsTracker.logEvent("fast_track_get_started_back", Bundle())
                onBackPressed()
            }
            R.id.btn_positive -> {
                // Does nothing without a selected lane. selectTerminal() also keeps the button
                // disabled in that case.
                val terminal = terminals.firstOrNull { it.isSelected }
                terminal ?: return
                AnalyticsTracker.logEvent("fast_track_get_started_continue", Bundle())
                val params = RequestParams(ApiEndpoints.fastTrackFastOrder)
                params.putJsonParam("code", terminal.networkCode)
                // Sends the NumbersView value itself, not passengerCount, so the current number is
                // used even if no change event fired.
                params.putJsonParam("passengers", passengersView?.number)
                HttpRequests.postJson(
                    params,
                    object : LacHttpCallback2<BaseResponseEntity<FastTrackBookingDetailsEntity>>(
                        this@InfiniteFassPassActivity,
                    ) {
                        override fun onSuccess(result: BaseResponseEntity<FastTrackBookingDetailsEntity>?) {
                            // A response without a payload gets the same error dialog as a failed
                            // request.
                            result?.payload?.takeIf { it != null }?.let {
                                FastTrackBookingDetailsActivity.start(
                                    this@InfiniteFassPassActivity,
                                    it
                                )
                            } ?: showBookingError()
                        }

                        override fun shouldHandleError(
                            entity: ErrorEntity?,
                            result: BaseResponseEntity<FastTrackBookingDetailsEntity>?
                        ): Boolean {
                            // Error code "22003" shows the membership-expired prompt instead of
                            // the generic booking error dialog.
                            if (result?.errorCode == "22003") {
                                UIHelper.showMembershipExpired(this@InfiniteFassPassActivity)
                            } else {
                                showBookingError()
                            }
                            return false
                        }
                    })
            }
        }
    }

    override fun onRetry(v: View?) {
        super.onRetry(v)
        loadMaster?.showError()
    }

    override fun initViews() {
        terminalsContainer = findViewById(R.id.ll_terminals)
        continueButton = bindView(R.id.btn_positive, true)
        passengersView = findViewById(R.id.view_numbers)
        passengersView?.setOnNumberChangeListener(this)
        // Sets the baseline for change logging. It falls back to 1 only when the view is missing.
        passengerCount = passengersView?.number ?: 1
        passengersText = findViewById(R.id.tv_passengers)
        terminalTitle = findViewById(R.id.terminal_title)
    }

    override fun isLoadMasterEnabled(): Boolean {
        return true
    }

    /**
     * Shows the loading state, then posts the airport code. The load view ends in content on a
     * usable payload, and in error on a null payload or a failed request.
     */
    override fun loadData() {
        super.loadData()
        loadMaster?.showLoading()

        val params = RequestParams(ApiEndpoints.fastTrackCipList)
        params.putJsonParam("airportCode", intent.getStringExtra("airport_code"))
        HttpRequests.postJson(
            params,
            object : LacHttpCallback2<BaseResponseEntity<FastTrackBookingEntity>>(
                this@InfiniteFassPassActivity,
                false
            ) {

                override fun onSuccess(result: BaseResponseEntity<FastTrackBookingEntity>?) {
                    result?.payload?.takeIf { it != null }
                        ?.run {
                            // Title and code come from the first lane only. The code is appended
                            // with " - " only when it is non-empty, so a missing code leaves just
                            // the station name.
                            var title = cipList?.firstOrNull()?.stationName ?: ""
                            val code = cipList?.firstOrNull()?.iataCode ?: ""
                            code.takeIf { it.isNotEmpty() }
                                ?.let { title = title.joinWithSeparator(code, " - ") }
                            // The two span configs fill the two %@ slots in order, giving a bold
                            // heading line above the station line.
                            terminalTitle?.setText(
                                SpanUtils.buildSpanned("%@\n%@",
                                    SpanUtils.SpanConfig
                                        .create()
                                        .setText(LanguageManager.getString("choose_lane"))
                                        .setStyle(Typeface.BOLD)
                                        .setTextSize(14)
                                        .setColorRes(R.color.color_031d40),
                                    SpanUtils.SpanConfig
                                        .create()
                                        .setText(title)
                                        .setTextSize(14)
                                        .setColorRes(R.color.color_163049))
                            )
                            // One value both caps the NumbersView and fills the passenger hint
                            // text, so the limit shown matches the limit enforced.
                            passengersView?.setMaxNumber(maxPassengers)
                            passengersText?.text = LanguageManager.formatString(
                                LanguageManager.getString("dev_fp_passengers"),
                                maxPassengers
                            )
                            // Replaces the list instead of appending, so a reload after retry does
                            // not duplicate lanes before the rows are rebuilt.
                            terminals.clear()
                            terminals.addAll(this.cipList.toMutableArrayList())
                            renderTerminals()
                            loadMaster?.showContent()
                        } ?: loadMaster?.showError()

                }

                override fun shouldHandleError(
                    entity: ErrorEntity?,
                    result: BaseResponseEntity<FastTrackBookingEntity>?
                ): Boolean {
                    loadMaster?.showError()
                    return super.shouldHandleError(entity, result)
                }
            }
        )
    }

    /**
     * Removes old rows first so repeated loads do not stack views. Each row's listener captures
     * its own terminal entity.
     */
    fun renderTerminals() {
        terminalsContainer?.removeAllViews()
        for (terminal in terminals) {
            val item =
                layoutInflater.inflate(R.layout.item_fass_pass, terminalsContainer, false)
            val terminalText = item.findViewById<TextView>(R.id.terminal)
            terminalText?.text = terminal.terminal

            val locationText = item.findViewById<TextView>(R.id.location)
            // Puts the departure type and business hours on separate lines of one text view.
            locationText?.text = terminal.depTypeDesc.joinWithSeparator(terminal.businessHour, "\n")

            item.setOnClickListener { onTerminalSelected(terminal, it) }
            // Rows fill the container's width and are spaced by a 10dp top margin each.
            terminalsContainer?.addView(item, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = 10.dpToPx() }
            )
        }
        // Passing null leaves the entity flags as loaded. It then syncs the new rows and the
        // button with any lane that already arrives marked selected.
        selectTerminal(null)
    }

    /**
     * Uses the companion callGuard. An intercepted click neither logs the event nor changes the
     * selection.
     */
    private fun onTerminalSelected(terminal: FastTrackTerminalEntity, view: View?) {
        if (callGuard == null) {
            callGuard = ClickGuard()
        }
        if (callGuard?.shouldIntercept(ClickTrace.of("com/lantavo/en/latam/activity/fasttrack/InfiniteFassPassActivity", "addTerminals\$lambda\$5\$lambda\$2\$lambda\$1", arrayOf<Any?>(view))) == true) return
        AnalyticsTracker.logEvent("fast_track_select_terminal", Bundle())
        selectTerminal(terminal)
    }

    /**
     * A non-null target marks every lane whose networkCode equals its code. Only the first marked
     * index then drives the views and the button. Example: lanes A, B, C with target B gives
     * selected = 1, so row 1 is selected, rows 0 and 2 are cleared, and continue is enabled.
     */
    private fun selectTerminal(f: FastTrackTerminalEntity?) {
        f?.let { target ->
            for (item in terminals) {
                item.isSelected = target.networkCode == item.networkCode
            }
        }

        var selected = -1
        for (i in terminals.indices) {
            if (terminals[i].isSelected) {
                selected = i
                break
            }
        }
        val children = terminalsContainer?.childCount ?: 0
        // With no selection, rows keep whatever selected state they had and only the button is
        // changed.
        if (selected != -1 && children > 0) {
            try {
                for (i in 0 until children) {
                    terminalsContainer?.getChildAt(i)?.isSelected = i == selected
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Continue is enabled exactly when some lane entity is flagged selected.
        continueButton?.isEnabled = selected != -1
    }

    /**
     * Compares the new number with the last one seen. For example, 2 to 3 logs the add event and 3
     * to 2 logs the minus event. An unchanged number also logs minus, because the difference is
     * not above zero.
     */
    override fun onNumberChanged(maxNumber: Int, minNumber: Int, number: Int) {
        if (passengerCount != -1) {
            val added = number - passengerCount > 0
            AnalyticsTracker.logEvent(
                if (added) "fast_track_add_no_of_passenger" else "fast_track_minus_no_of_passenger",
                Bundle()
            )
            Logger.e("log event, added:%s", added)
        }
        // Updates the baseline even when nothing was logged, so the next change is compared with
        // this value.
        passengerCount = number
    }

    /**
     * Tags the dialog with LacDialogClose's simple class name and wires its OK action to
     * onBookingErrorOk(). Each time it is shown, it also logs the unsuccessful-booking screen
     * event.
     */
    private fun showBookingError() {
        CloseDialogConfig.Builder()
            .title(LanguageManager.getString("oops_an_error_occurred"))
            .titleBold(true)
            .content(LanguageManager.getString("error_occurred_prompt"))
            .let {
                UIHelper.showCloseDialog(
                    it,
                    { onBookingErrorOk(it) },
                    supportFragmentManager,
                    LacDialogClose::class.simpleName
                )
            }

        AnalyticsTracker.logScreenEvent(InfiniteFassPassActivity::class.java.simpleName, "fast_track_booking_unsuccessful")
    }

    /**
     * Only logs an analytics event, through the same shared guard used by the lane rows.
     */
    private fun onBookingErrorOk(view: View?) {
        if (callGuard == null) {
            callGuard = ClickGuard()
        }
        if (callGuard?.shouldIntercept(ClickTrace.of("com/lantavo/en/latam/activity/fasttrack/InfiniteFassPassActivity", "showBookingErrorDialog\$lambda\$14", arrayOf<Any?>(view))) == true) return
        AnalyticsTracker.logEvent("fast_track_booking_unsuccessful_ok", Bundle())
    }
}
