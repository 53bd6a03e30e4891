/*
 * Lets the user pick a fast-track terminal at one airport and a passenger count, then places an
 * order for it. On start, loadContent fetches the terminal list for the airport passed in the
 * "ft_details" extra. That list sets the passenger maximum, and the intro notes for its first
 * terminal are then loaded into the page. Tapping the terminal field opens a single-choice dialog,
 * or fetches the list first if it is still empty. Picking a terminal reloads its intro and stores
 * the terminal as the field's tag. Continue posts that terminal's code with the passenger count
 * and opens the details screen on success, or shows an error dialog otherwise.
 */
package com.lantavo.en.latam.activity.fasttrack

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.api.ApiEndpoints
import app.http.HttpRequests
import app.http.RequestParams
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.FastTrackBookingDetailsEntity
import com.lantavo.en.latam.net.entity.FastTrackBookingEntity
import com.lantavo.en.latam.net.entity.FastTrackIntroEntity
import com.lantavo.en.latam.net.entity.FastTrackTerminalEntity
import com.lantavo.en.latam.net.entity.FtBannerDetailsEntity
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.widget.NumbersView
import com.lantavo.en.latam.ui.dialog.LacDialogClose
import com.lantavo.en.latam.widget.dialog.SingleChoiceDialog
import com.lantavo.intlapp.dpviews.MyProgressDialog
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.SpanUtils
import com.example.dpnetword.entity.BaseResponseEntity
import logging.Logger
import helper.ViewUtils
import kotlin.jvm.JvmStatic
import guard.ClickGuard
import app.locale.LanguageManager

/**
 * Registers itself as the NumbersView listener so that passenger count changes can be logged as
 * add or minus analytics events.
 */
class FastTrackBookingActivity : BaseLatamActivity(), NumbersView.OnNumberChangeListener {
    private var numbersView: NumbersView? = null
    /**
     * -1 means there is no baseline count yet, so onNumberChanged logs nothing until initViews or
     * a first change sets one.
     */
    private var lastNumber = -1
    /**
     * Null until the terminal list has loaded or been restored from saved state. Both the terminal
     * dialog and the tap handler treat null or empty as "not loaded".
     */
    private var terminals: ArrayList<FastTrackTerminalEntity>? = null
    private var terminalView: TextView? = null
    private var passengersDesc: TextView? = null
    private var positiveButton: Button? = null
    private var clickGuard: ClickGuard? = null

    override fun getLayoutId(): Int
        = R.layout.activity_fast_track_booking

    override fun isTitleBarEnabled(): Boolean = true

    override fun isLoadOnStart(): Boolean = true

    override fun loadContent() {
        super.loadContent()
        loadTerminalList(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the list saved in onSaveInstanceState, so the terminal dialog can open after
        // recreation without another fetch.
        if (savedInstanceState != null) {
            terminals = savedInstanceState.getParcelableArrayList("terminals")
        }
    }

    override fun onClick(v: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/activity/fasttrack/FastTrackBookingActivity",
            "onClick",
            arrayOf<Any?>(v)
        )
        // A true result from the guard means this click is rejected, so nothing below runs for it.
        if (clickGuard!!.check(trace)) return
        when (v?.id) {
            R.id.btn_back -> {
                AnalyticsTracker.logEvent("fast_track_get_started_back", Bundle())
                onBackPressed()
            }

            R.id.tv_terminal -> {
                AnalyticsTracker.logEvent("fast_track_select_terminal", Bundle())
                // With no list yet, it is fetched without the page-level loading state, and that
                // callback opens the dialog once the list arrives.
                if (!CollectionUtils2.isEmptyCollection(terminals)) {
                    showTerminalDialog()
                } else {
                    loadTerminalList(false)
                }
            }

            R.id.btn_positive -> {
                // The tag is only set after a terminal's intro loads from a dialog choice. While
                // it is null, Continue sends nothing.
                val entity = terminalView?.tag as FastTrackTerminalEntity?
                if (entity != null) {
                    AnalyticsTracker.logEvent("fast_track_get_started_continue", Bundle())
                    val params = RequestParams(ApiEndpoints.fastTrackFastOrder)
                    params.putJsonParam("code", entity.networkCode)
                    // If the passenger view is missing, the value sent is null.
                    params.putJsonParam("passengers", numbersView?.number)
                    HttpRequests.postJson(
                        params,
                        object :
                            LacHttpCallback2<BaseResponseEntity<FastTrackBookingDetailsEntity?>?>(
                                this@FastTrackBookingActivity
                            ) {
                            override fun shouldHandleError(
                                entity: ErrorEntity?,
                                response: BaseResponseEntity<FastTrackBookingDetailsEntity?>?
                            ): Boolean {
                                // Any request error shows the booking error dialog, then returns
                                // false instead of deferring to the base handler's result.
                                showBookingErrorDialog()
                                return false
                            }

                            override fun onSuccess(response: BaseResponseEntity<FastTrackBookingDetailsEntity?>?) {
                                // A success with a null payload is treated the same as an error.
                                val detailsEntity = response?.payload
                                if (detailsEntity != null) {
                                    FastTrackBookingDetailsActivity.start(
                                        this@FastTrackBookingActivity,
                                        detailsEntity
                                    )
                                } else {
                                    showBookingErrorDialog()
                                }
                            }
                        })
                }
            }
        }
    }

    override fun onRetry(v: View?) {
        super.onRetry(v)
        loadContent()
    }

    override fun onNumberChanged(maxNumber: Int, minNumber: Int, number: Int) {
        if (lastNumber != -1) {
            // For example, going from 2 to 3 gives 1 > 0 and logs an add. Going from 2 to 1 logs a
            // minus, and an unchanged count would also log a minus.
            val added = number - lastNumber > 0
            AnalyticsTracker.logEvent(
                if (added) "fast_track_add_no_of_passenger" else "fast_track_minus_no_of_passenger",
                Bundle()
            )
            Logger.log("log event, added:%s", added)
        }
        lastNumber = number
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("terminals", terminals)
    }

    override fun providesDialog(): MyProgressDialog {
        return MyProgressDialog.newInstance(this)
    }

    override fun initViews() {
        passengersDesc = findViewById<TextView>(R.id.tv_passengers_desc)
        numbersView = findViewById<NumbersView?>(R.id.view_numbers)
        numbersView?.setOnNumberChangeListener(this)
        // Seeds the baseline from the view's current count, or 1 if the view is absent, so the
        // first real change can be classed as add or minus.
        lastNumber = numbersView?.number ?: 1
        positiveButton = bindClickView(R.id.btn_positive, true) as Button?
        terminalView = bindClickView(R.id.tv_terminal, true) as TextView?
    }

    /**
     * Fetches the intro notes for one terminal. A true showLoading marks a choice made in the
     * dialog, with the callback's own loading indicator. A false one marks the initial page load,
     * where failures switch the page to its error state.
     */
    private fun loadTerminalIntro(entity: FastTrackTerminalEntity?, showLoading: Boolean) {
        val params = RequestParams(ApiEndpoints.fastTrackFastShowBook)
        params.putJsonParam("code", entity?.networkCode)
        HttpRequests.postJson(
            params,
            object :
                LacHttpCallback2<BaseResponseEntity<FastTrackIntroEntity?>?>(this, showLoading) {
                override fun onSuccess(response: BaseResponseEntity<FastTrackIntroEntity?>?) {
                    val introEntity: FastTrackIntroEntity? = response?.payload
                    if (introEntity != null) {
                        passengersDesc?.text = introEntity.passengerNote
                        // Joins the two notes with one newline. Both present gives "A\nB", only
                        // the child note gives "B", and only the passenger note gives "A\n".
                        val noteBuilder = StringBuilder()
                        if (introEntity.passengerNumNote?.isNotEmpty() == true) {
                            noteBuilder.append(introEntity.passengerNumNote)
                        }
                        if (noteBuilder.isNotEmpty()) {
                            noteBuilder.append("\n")
                        }
                        if (introEntity.childChargeNote?.isNotEmpty() == true) {
                            noteBuilder.append(introEntity.childChargeNote)
                        }
                        showNote(noteBuilder.toString())
                        // Leaves the loading or error state that loadTerminalList may have shown.
                        loadMaster?.showContent()
                        // The field text, tag and Continue state change only for a dialog choice.
                        // The initial load fills in the notes but leaves the terminal field as it
                        // was.
                        if (showLoading) {
                            terminalView?.text = entity?.toString()
                            terminalView?.tag = entity
                            refreshContinueButton()
                        }
                    } else if (!showLoading) {
                        loadMaster?.showError()
                    }
                }

                override fun shouldHandleError(
                    entity: ErrorEntity?,
                    response: BaseResponseEntity<FastTrackIntroEntity?>?
                ): Boolean {
                    // Mirrors the null-payload case, so only the initial load switches the page to
                    // its error state before the base handling runs.
                    if (!showLoading) {
                        loadMaster?.showError()
                    }
                    return super.shouldHandleError(entity, response)
                }
            })
    }

    /**
     * A true showLoading is the initial page load: the page shows its loading and error states,
     * and the first terminal's intro follows. A false one is a fetch triggered by a tap: the
     * callback shows its own loading indicator (hence !showLoading), and the dialog opens
     * afterwards.
     */
    private fun loadTerminalList(showLoading: Boolean) {
        if (showLoading) {
            loadMaster?.showLoading()
        }
        val params = RequestParams(ApiEndpoints.fastTrackCipList)
        // Airport code comes from the launch extra written by start. A missing extra sends a null
        // airportCode.
        val bannerDetailsEntity = intent.getParcelableExtra<FtBannerDetailsEntity?>("ft_details")
        params.putJsonParam("airportCode", bannerDetailsEntity?.airport?.airportCode)
        HttpRequests.postJson(
            params,
            object :
                LacHttpCallback2<BaseResponseEntity<FastTrackBookingEntity?>?>(this, !showLoading) {
                override fun shouldHandleError(
                    entity: ErrorEntity?,
                    response: BaseResponseEntity<FastTrackBookingEntity?>?
                ): Boolean {
                    if (showLoading) {
                        loadMaster?.showError()
                    }
                    return super.shouldHandleError(entity, response)
                }

                override fun onSuccess(response: BaseResponseEntity<FastTrackBookingEntity?>?) {
                    val bookingEntity = response?.payload
                    val cipList = bookingEntity?.cipList
                    // The list and the maximum are replaced only when both the payload and its
                    // list are non-null. Otherwise any earlier or restored list is kept.
                    if (bookingEntity != null && cipList != null) {
                        numbersView?.setMaxNumber(bookingEntity.maxPassengers)
                        terminals = ArrayList()
                        terminals!!.addAll(cipList)
                    }
                    if (showLoading) {
                        if (!CollectionUtils2.isEmptyCollection(terminals)) {
                            // The first terminal is used as the default so the notes can be filled
                            // in without the user choosing one.
                            loadTerminalIntro(terminals!!.firstOrNull(), false)
                        } else {
                            loadMaster?.showError()
                        }
                    } else {
                        // If the fetched list is still empty, showTerminalDialog does nothing, so
                        // the tap has no visible result.
                        showTerminalDialog()
                    }
                }
            })
    }

    private fun refreshContinueButton() {
        if (positiveButton != null) {
            // Continue is enabled exactly when the terminal field shows some text.
            positiveButton!!.setEnabled(!TextUtils.isEmpty(ViewUtils.getText(terminalView)))
        }
    }

    /**
     * Renders a bold localized "attention:" label, then the note on the next line, into the two %@
     * slots. A null note becomes an empty second line.
     */
    private fun showNote(childNote: String?) {
        val noteView = findViewById<TextView?>(R.id.tv_note)
        if (noteView != null) {
            SpanUtils.setClickableText(
                noteView,
                "%@\n%@",
                SpanUtils.SpanConfig.create()
                    .setText(LanguageManager.getString("attention:"))
                    .setStyle(Typeface.BOLD)
                    .setColorRes(R.color.color_4a5561),
                SpanUtils.SpanConfig.create()
                    .setText(childNote ?: "")
                    .setColorRes(R.color.color_4a5561)
            )
        }
    }

    /**
     * Shows the error dialog, whose OK listener only logs an analytics event. The screen view is
     * logged right after the dialog is requested.
     */
    private fun showBookingErrorDialog() {
        UIHelper.showCloseDialog(
            CloseDialogConfig.Builder()
                .title(LanguageManager.getString("oops_an_error_occurred"))
                .titleBold(true)
                .content(LanguageManager.getString("error_occurred_prompt")),
            View.OnClickListener { view ->
                if (clickFilter == null) {
                    // clickFilter lives in the companion object, so one guard is shared by every
                    // instance of this activity.
                    clickFilter = ClickGuard()
                }
                val trace = ClickTrace.of(
                    "com/lantavo/en/latam/activity/fasttrack/FastTrackBookingActivity",
                    "showBookingErrorDialog\$lambda\$3",
                    arrayOf<Any?>(view)
                )
                // A click rejected by the shared guard skips the analytics event.
                if (clickFilter!!.check(trace)) return@OnClickListener
                AnalyticsTracker.logEvent("fast_track_booking_unsuccessful_ok", Bundle())
            },
            supportFragmentManager,
            LacDialogClose::class.simpleName
        )
        AnalyticsTracker.logScreen(
            FastTrackBookingActivity::class.java.getSimpleName(),
            "fast_track_booking_unsuccessful"
        )
    }

    private fun showTerminalDialog() {
        if (!CollectionUtils2.isEmptyCollection(terminals)) {
            // The current field text preselects the matching item. A choice calls
            // loadTerminalIntro with true, and the field, tag and Continue button only change once
            // that request succeeds.
            SingleChoiceDialog.newInstance()
                .setItems(terminals as List<Any>?)
                .setSelectedItem(ViewUtils.getText(terminalView))
                .setListener { item: Any?, position: Int ->
                    loadTerminalIntro(
                        item as FastTrackTerminalEntity?,
                        true
                    )
                }
                .show(
                    this@FastTrackBookingActivity.supportFragmentManager,
                    SingleChoiceDialog::class.simpleName
                )
        }
    }

    companion object {
        /**
         * Created lazily by the error dialog's OK listener. It is separate from the per-instance
         * clickGuard used by onClick.
         */
        private var clickFilter: ClickGuard? = null

        /**
         * 打开预约登机页
         *
         * @param bannerDetailsEntity 机场信息
         */
        @JvmStatic
        fun start(
            context: Context,
            bannerDetailsEntity: FtBannerDetailsEntity?
        ) {
            // The entity is stored under "ft_details", the key that loadTerminalList reads back
            // for the airport code.
            context.startActivity(
                Intent(context, FastTrackBookingActivity::class.java)
                    .putExtra("ft_details", bannerDetailsEntity)
            )
        }
    }
}
