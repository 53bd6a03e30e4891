/*
 * Runs the booking-details step of a fast-track booking. The screen reads a code and child charges
 * from its launch intent and asks the view model to load details. The view model then calls back
 * through the PassengerView methods, which open the date, passenger-count and time-slot pickers,
 * show errors, and move on to the passenger or summary screen. Text watchers on four input views
 * keep the submit button in step with what the fields contain. showStep writes step and total into
 * the intent, and showOrderDetails reads them back, so they stay 0 unless showStep ran first.
 * Events posted by the order summary screen come back here to reopen time selection or show
 * notices.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.widget.TextView
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.view.isVisible
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity
import com.lantavo.en.latam.ktx.entity.PassengerInfoEntity
import com.lantavo.en.latam.ktx.entity.Time
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTDateDialogFragment
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTNoAvailabilityDialogFragment
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTPassengerDialogFragment
import com.lantavo.en.latam.ktx.ui.dialog.fasttrack.FTTimeDialogFragment
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils
import app.databinding.FastTrackNetworkDetailsBinding
import event.EventMessage
import app.ext.lookupString
import app.ext.formatString
import ext.toArrayList
import app.ext.toMutableArrayList
import text.TextViewUtils
import app.vo.EquityErrorVo
import app.vo.ServiceTimeVO
import java.util.HashMap
import java.util.regex.Pattern

class FTNetworkDetailsActivity : VACArchActivity<FastTrackNetworkDetailsBinding, FTNetworkDetailsViewModel>(),
    PassengerView {

    /**
     * Copies step and total from the intent into the entity, defaulting to 0. If passenger info is
     * required, the passenger-details screen collects names. Otherwise a one-entry passenger list
     * is built from the entity's own first and last name and the summary opens directly. A null
     * entity takes the else branch and still launches the summary, passing null.
     */
    override fun showOrderDetails(ftOrderInfoEntity: FTOrderInfoEntity?) {
        ftOrderInfoEntity?.run {
            this.step = intent.getIntExtra("step", 0)
            this.total = intent.getIntExtra("total", 0)
        }
        if (ftOrderInfoEntity?.passengerInfoRequire == true) {
            FTPassengerDetailsActivity.start(this, ftOrderInfoEntity)
        } else {
            ftOrderInfoEntity?.run {
                passengerInfoList = arrayListOf(PassengerInfoEntity(chFirstName, chLastName))
            }
            FTOrderSummaryActivity.start(this, ftOrderInfoEntity)
        }
    }

    override fun shouldShowToolbar() = true
    override fun getLayoutId() = R.layout.activity_fast_track_network_details
    override fun isBackEnabled(): Boolean = true
    override fun onExit(void: Any) {
        super.onExit(void)
        // Logs the exit together with the view model's current error message, which is null when
        // none was set.
        FullStoryTracker.logEvent("fastTrackBooking_Exit", HashMap<String, Any?>().apply {
            put("fastTrackBooking_Error", requireViewModel().getErrorMessage().value)
        })
    }

    override fun setupToolbar() {
        super.setupToolbar()
        getImmersionBar()
            .titleBar(R.id.title_root)
            .statusBarDarkFont(true)
            .init()
    }

    override fun onEventMainThread(event: EventMessage) {
        super.onEventMainThread(event)
        when (event.type) {
            "ft_fair_usage" -> {
                requireViewModel().showFairUsageNotice(
                    runCatching { event.data as Pair<String, String>? }.getOrNull()
                )
            }

            "ft_equity_not_eligible" -> {
                (event.data as EquityErrorVo?).let {
                    // Both values become null when the event carries no payload.
                    requireViewModel().showEntitlementNotice(it?.maxEquity, it?.note)
                }
            }

            "ft_reselect_time" -> {
                // The list falls back to empty when the payload is not a list, and an empty list
                // makes showTimeSlots open the no-availability dialog. The outer runCatching
                // swallows any failure while the dialog is shown. previousTimeUnavailable is
                // passed as true.
                runCatching {
                    showTimeSlots(runCatching { event.data as List<Time>? }.getOrElse { emptyList() }, null, true)
                }
            }
        }
    }

    override fun onRetry(
        view: View?,
    ) {
        super.onRetry(view)
        // Retry repeats the same load, using the extras from the original intent.
        loadBookingParams()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The view model gets this activity as its view before loadDetails runs, because load
        // results come back through these view callbacks.
        requireViewModel().initialize(this)
        TextViewUtils.setupInput(viewBinding.searchEditText)
        attachTextWatchers()
        loadBookingParams()
    }

    private fun loadBookingParams() {
        requireViewModel().loadDetails(
            intent.getStringExtra("code"),
            intent.getStringExtra("child_charges")
        )
    }

    /**
     * Every input view gets a watcher that re-checks the submit button after each edit. Only the
     * flight-number field also clears its error state and sends its current text, or null, to the
     * view model.
     */
    private fun attachTextWatchers() {
        getInputViews().forEach { field ->
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    showEmpty()
                    if (field == viewBinding.searchEditText) {
                        showError2(null)
                        requireViewModel().updateFlightNumber(TextViewUtils.getTextOrNull(field)?.toString())
                    }
                }
            })
        }
    }

    /**
     * The progress bar shows a title plus a step label built from the step number.
     */
    override fun showStep(step: Int, total: Int) {
        viewBinding.progressView.setSteps(
            step, total, SpanUtils.buildSpanned(
                lookupString("dev_ft_booking_details"),
                SpanUtils.SpanConfig
                    .create()
                    .setText(formatString(lookupString("dev_step"), step))
                    .setColorRes(R.color.color_4d5761)
            )
        )
        // Stored in the intent so that showOrderDetails can copy them into the order entity later.
        this.intent.putExtra("step", step)
        this.intent.putExtra("total", total)
    }

    /**
     * Opens the date picker with the date bounds, time zone, disabled dates and advance hours from
     * the service-time data. Nothing happens when that data is null. A null selection is ignored,
     * and exceptions from updateDate are swallowed.
     */
    override fun showNetworkInfo(ftNetworkVO: ServiceTimeVO?) {
        ftNetworkVO?.run {
            FTDateDialogFragment.newInstance(
                this.localDate,
                this.selectDate,
                this.maxServiceDateDiff,
                this.minServiceDateDiff,
                this.timeZone,
                this.disableDates,
                this.advanceHours
            ).setDateSelectListener {
                it?.let { date -> runCatching { requireViewModel().updateDate(date) } }
            }.show(
                supportFragmentManager, FTDateDialogFragment::class.simpleName
            )
        }
    }

    override fun showPassengerCount(
        maxNumber: Int?,
        minNumber: Int?,
        currentNumber: Int?,
        passengerPrompt: String?,
    ) {
        FTPassengerDialogFragment.newInstance(
            maxNumber,
            minNumber,
            currentNumber,
            passengerPrompt
        ).setOnPassengerSelectListener {
            // The chosen count is shown in durationText through toString and also sent to the view
            // model.
            it?.run {
                viewBinding.durationText.setText(toString())
                requireViewModel().updatePassengers(this)
            }
        }.show(supportFragmentManager, FTPassengerDialogFragment::class.simpleName)
    }

    override fun showTimeSlots(
        timeList: List<Time>?,
        selectedTime: String?,
        previousTimeUnavailable: Boolean?,
    ) {
        // Opens the picker only if at least one slot has status true. For example, statuses
        // [false, null] lead to the no-availability dialog, while [false, true] open the picker.
        if (timeList.toMutableArrayList().filter { it?.status == true }.isNotEmpty()) {
            val dialogFragment =
                FTTimeDialogFragment.newInstance(
                    timeList, selectedTime, previousTimeUnavailable
                )
            dialogFragment.setOnTimeSelectListener { timeVO ->
                (timeVO)?.run {
                    requireViewModel().updateTimeRange(this.timeRange)
                }
            }.show(supportFragmentManager, FTTimeDialogFragment::class.simpleName)
        } else {
            FTNoAvailabilityDialogFragment.newInstance().setExploreOtherListener {
                // The explore-other action only tells the view model to track booking details.
                requireViewModel().trackBookingDetails()
            }.show(
                supportFragmentManager, FTNoAvailabilityDialogFragment::class.simpleName
            )
        }
    }

    /**
     * A null message is replaced by the invalid-flight-number text, so this call always puts the
     * field into its error state.
     */
    override fun showError(errorMsg: String?) {
        showError2(errorMsg ?: flightNumberInvalidMessage())
    }

    /**
     * A null message clears both the red background and the view model's error; a non-null message
     * sets both.
     */
    private fun showError2(errorMsg: String?) {
        setFieldErrorState(errorMsg != null)
        requireViewModel().setErrorMessage(errorMsg)
    }

    /**
     * Validates and submits. When the flight-number field is visible, its text must be non-empty
     * and match flightNumberPattern, or an error is shown instead. When the field is hidden, the
     * booking is submitted without any check.
     */
    override fun hideProgress() {
        if (viewBinding.searchEditText.isVisible) {
            val flightNumber = TextViewUtils.getTextOrNull(viewBinding.searchEditText)
            if (flightNumber?.isNotEmpty() == true && flightNumberPattern.matcher(
                    flightNumber
                ).matches()
            ) {
                requireViewModel().submitBooking()
            } else {
                showError2(flightNumberInvalidMessage())
            }
        } else {
            requireViewModel().submitBooking()
        }
    }

    /**
     * The button is enabled only if every visible input has non-empty text and the view model
     * reports a valid card. Hidden fields are skipped. For example, with the flight-number field
     * hidden, the other three filled and a valid card, the button is enabled.
     */
    override fun showEmpty() {
        val submitButton = viewBinding.actionButton
        val inputFields = getInputViews()
        var isFieldEmpty = false
        if (inputFields.isNotEmpty()) {
            for (field in inputFields) {
                if (field.isVisible && TextViewUtils.getTextOrNull(field)?.isNotEmpty() != true) {
                    isFieldEmpty = true
                    break
                }
            }
        }
        submitButton.isEnabled = !isFieldEmpty && requireViewModel().isCardValid()
    }

    private fun flightNumberInvalidMessage() = lookupString("flight_number_invalid_msg")
    /**
     * These are the four views that attachTextWatchers watches and showEmpty checks.
     */
    private fun getInputViews() = toArrayList<TextView>(
        viewBinding.footerTitleText,
        viewBinding.networkNameText,
        viewBinding.searchEditText,
        viewBinding.durationText
    )

    /**
     * true selects the error background; false or null selects the normal selector. The elvis
     * fallback applies only in the error case.
     */
    private fun setFieldErrorState(error: Boolean?) {
        viewBinding.searchEditText.setBackgroundResource(
            (if (error == true) null else R.drawable.selector_app_textview)
                ?: R.drawable.bg_empty_r8_s1_e02d3c
        )
    }

    companion object Launcher {
        /**
         * Allows only letters and digits, 3 to 7 characters long, with at least one digit and one
         * letter. "AB123" passes; "12345" fails for lack of a letter, "AB" fails on length, and
         * "AB-12" fails on the dash.
         */
        private val flightNumberPattern = Pattern.compile("^(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]{3,7}$")

        @JvmStatic
        fun start(context: Context?, code: String?, childCharges: String?) {
            val bundle = Bundle()
            bundle.putString("code", code)
            bundle.putString("child_charges", childCharges)
            IntentHelper.openActivityWithBundle(context, FTNetworkDetailsActivity::class.java, bundle)
        }
    }
}
