/*
 * Shows one lounge prebooking, fetched by the "orderNo" intent extra, and lets the user cancel it
 * or read a help prompt in a popup. initView binds the views and builds the popup once. loadData
 * preloads the prompt text without a dialog and requests the booking details. The details callback
 * fills every field and toggles sections by orderStatus, cancelableType and isCancelable. The
 * positive button leads to a confirmation dialog, then cancelBooking, which reloads the details on
 * success; promptContent is the cache that fetchPrompt fills and showPromptPopup reads.
 */
package com.lantavo.en.latam.activity.lounge.prebooking

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import app.api.ApiEndpoints
import app.ext.formatAsCharSequence
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.ktx.util.BiometricAnalytics
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.LoungePrebookingResultEntity
import com.lantavo.en.latam.utils.HelpContentLoader
import com.lantavo.en.latam.utils.HelpContentLoader.HelpContentCallback
import com.lantavo.en.latam.utils.MfaUtil
import com.lantavo.en.latam.utils.PrebookingPayUtils
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.widget.PaymentDetailsView
import com.lantavo.en.latam.ui.dialog.LacDialogClose
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon
import com.lantavo.intlapp.dpviews.dialogs.close.CloseDialogConfig
import com.lantavo.intlapp.utils.FormatUtils
import com.lantavo.intlapp.utils.PixelUtils
import com.lantavo.intlapp.utils.QrCodeUtils
import com.lantavo.intlapp.utils.QrCodeUtils.QrCodeCallback
import com.lantavo.intlapp.utils.SpanUtils
import com.lantavo.intlapp.utils.StringUtils
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import guard.ClickGuard

class PrebookingDetailsActivityV2 : BaseLatamActivity() {
    private var qrImage: ImageView? = null
    private var statusText: TextView? = null
    private var bookingIdText: TextView? = null
    private var nameIdText: TextView? = null
    private var contactInfoText: TextView? = null
    private var dateText: TextView? = null
    private var passengerText: TextView? = null
    private var timeText: TextView? = null
    private var locationText: TextView? = null
    private var flightNumberText: TextView? = null
    private var visaCardText: TextView? = null
    private var bookedDateText: TextView? = null
    private var cancelledDateText: TextView? = null
    private var cancellationsPromptText: TextView? = null
    private var cancelledPromptText: TextView? = null
    private var positiveButton: Button? = null
    private var cancellationLayout: ConstraintLayout? = null
    /**
     * Built once in initView and reused for every prompt display; onDestroy dismisses it and the
     * close icon's handler in the companion closes it.
     */
    private var popupWindow: PopupWindow? = null
    private var headerMarkImage: ImageView? = null
    private var paymentDetailsView: PaymentDetailsView? = null
    private var bookedPromptText: TextView? = null
    private var cardGroup: Group? = null
    /**
     * Help text cached by fetchPrompt; while null or empty, a header-mark click fetches it with a
     * dialog instead of opening the popup.
     */
    private var promptContent: CharSequence? = null
    /**
     * Created lazily on the first click and kept for the activity's lifetime, so each click is
     * checked against the same guard.
     */
    private var clickGuard: ClickGuard? = null

    override fun getTitleBarLayoutId(): Int {
        return R.layout.layout_newbar_center_gray
    }

    fun isTitleBarCentered(): Boolean {
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_prebooking_details_v2
    }

    override fun initView() {
        titleView?.text = LanguageManager.getString("BookingDetails")
        qrImage = findViewById<ImageView?>(R.id.iv_qr)
        statusText = findViewById<TextView?>(R.id.tv_status)
        bookingIdText = findViewById<TextView?>(R.id.tv_booking_id)
        nameIdText = findViewById<TextView?>(R.id.tv_name_id)
        contactInfoText = findViewById<TextView?>(R.id.tv_contact_info)
        dateText = findViewById<TextView?>(R.id.tv_date)
        passengerText = findViewById<TextView?>(R.id.tv_passenger)
        timeText = findViewById<TextView?>(R.id.tv_time)
        locationText = findViewById<TextView?>(R.id.tv_location)
        flightNumberText = findViewById<TextView?>(R.id.tv_flight_number)
        visaCardText = findViewById<TextView?>(R.id.tv_visa_card)
        bookedDateText = findViewById<TextView?>(R.id.tv_booked_date)
        cancelledDateText = findViewById<TextView?>(R.id.tv_cancelled_date)
        // The positive button and the header mark are the two ids that onClick handles, so both
        // are looked up through findClickableView.
        positiveButton = findClickableView<Button?>(R.id.btn_positive, true)
        cancellationLayout = findViewById<ConstraintLayout?>(R.id.cl_cancellation)
        cancellationsPromptText = findViewById<TextView?>(R.id.tv_cancellations_prompt)
        cancelledPromptText = findViewById<TextView?>(R.id.tv_cancelled_prompt)
        bookedPromptText = findViewById<TextView?>(R.id.tv_booked_prompt)
        loadMaster?.loadingView?.setBackgroundColor(ContextCompat.getColor(this, R.color.color_grey))
        headerMarkImage = findClickableView<ImageView?>(R.id.iv_header_mark, true)
        cardGroup = findViewById<Group?>(R.id.gp_card)
        // The popup reuses the inflated MFA popup layout; only its tv_prompt text and cl_content
        // height change in showPromptPopup.
        popupWindow = PopupWindow(this).apply {
            this.animationStyle = R.style.Boxing_PopupAnimation
        }
        val view = LayoutInflater.from(this).inflate(R.layout.popup_window_mfa, null)
        popupWindow?.contentView = view
        // A transparent background leaves the drawing to the inflated layout, and together with
        // focusable and outside-touchable lets a tap outside close the popup.
        popupWindow?.setBackgroundDrawable(ColorDrawable(0))
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.findViewById<ImageView?>(R.id.iv_close)?.let {
            // The close icon goes through the companion's dismissPopup, which applies its own
            // click guard before dismissing.
            it.setOnClickListener { clicked -> dismissPopup(this, clicked) }
        }
        paymentDetailsView = findViewById<PaymentDetailsView?>(R.id.view_payment_details)
    }

    override fun loadData() {
        super.loadData()
        // Loads the prompt silently (showDialog false) so a later header-mark click can open the
        // popup at once from the cache.
        fetchPrompt(false)
        loadBookingDetails()
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    override fun onRetry(v: View?) {
        super.onRetry(v)
        // A retry repeats the whole loadData, so the prompt is fetched again along with the
        // booking details.
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a still-visible popup from outliving the activity's window.
        popupWindow?.dismiss()
    }

    override fun onClick(v: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.create(
            "com/dragonpass/en/latam/activity/lounge/prebooking/PrebookingDetailsActivityV2",
            "onClick",
            arrayOf<Any?>(v)
        )
        // When the guard says to skip this click, the handler returns before super.onClick and
        // before any dialog or request starts.
        if (clickGuard!!.shouldSkip(trace)) {
            return
        }
        super.onClick(v)

        when (v?.id) {
            R.id.btn_positive -> {
                // Cancellation always needs this confirmation first; cancelBooking runs only from
                // the action listener below.
                DialogCommon.newInstance()
                    .setLayoutId(R.layout.dialog_latam_common)
                    .setViewCreateListener(object : LacViewCreateListener() {
                        override fun onViewCreated(
                            window: Window?,
                            rootView: View,
                            tvTitle: TextView?,
                            tvContent: TextView?,
                            btnNegative: Button?,
                            btnPositive: Button?,
                            contentParentView: ConstraintLayout?
                        ) {
                            tvTitle?.visibility = View.GONE
                            tvContent?.text =
                                LanguageManager.getString("cancel_booking_alert_content")
                            btnPositive?.text = LanguageManager.getString("Yes")
                            btnNegative?.text = LanguageManager.getString("No")
                        }
                    })
                    .setOnActionListener { fragment, flag ->
                        fragment.dismiss()
                        // The dialog is dismissed for any action, but the booking is cancelled
                        // only when the listener reports flag 407.
                        if (flag == 407) {
                            cancelBooking()
                        }
                    }.show(supportFragmentManager, DialogCommon::class.java.simpleName)
            }

            R.id.iv_header_mark -> {
                if (promptContent.isNullOrEmpty()) {
                    // No cached text yet: fetch with a loading dialog, and the callback opens the
                    // popup once the content arrives.
                    fetchPrompt(true)
                } else {
                    showPromptPopup()
                }
            }
        }
    }

    private fun cancelBooking() {
        // Posts the same orderNo extra that loadBookingDetails uses, so the cancel targets the
        // booking on screen.
        HttpRequests.postJson(
            RequestParams(ApiEndpoints.loungeOrder).apply {
                putJsonParam("orderNo", intent.getStringExtra("orderNo"))
            },
            object : LacHttpCallback2<BaseResponseEntity<Boolean>>(this) {
                override fun onSuccess(result: BaseResponseEntity<Boolean>) {
                    // Only a payload of exactly true counts as success; false or null both show
                    // the connection-error dialog.
                    if (result.getPayload() == true) {
                        showCloseDialog(
                            LanguageManager.getString("CancellationCompleted"),
                            LanguageManager.getString("CancellationCompleted_content")
                        )
                        // Reloading after success redraws the screen from the server's new state,
                        // which hides the cancel button when isCancelable turns false.
                        loadBookingDetails()
                    } else {
                        showConnectionError()
                    }
                }
            }
        )
    }

    private fun fetchPrompt(showDialog: Boolean) {
        HelpContentLoader.loadHelpContent(
            4,
            HttpCallBack.CallBackBuilder.create(this).setShowDialog(showDialog),
            object : HelpContentCallback {
                override fun onContentLoaded(content: CharSequence?) {
                    promptContent = content
                    // With showDialog false (the preload from loadData) the content is only
                    // cached; with true it is cached and shown at once.
                    if (showDialog) {
                        showPromptPopup()
                    }
                }
            })
    }

    private fun showPromptPopup() {
        popupWindow?.contentView?.let {
            it.findViewById<TextView?>(R.id.tv_prompt)?.let { tvPrompt ->
                tvPrompt.text = promptContent
                popupWindow?.contentView?.findViewById<ConstraintLayout?>(R.id.cl_content)
                    ?.let { cl ->
                        cl.layoutParams.height = (PixelUtils.getScreenHeight(this) * 0.8F).toInt()
                    }
            }
        }
        // The popup is anchored to the title bar view; if no location comes back, both offsets
        // fall back to 0.
        val location = MfaUtil.getTitleLocationOnScreen(this)
        popupWindow?.showAtLocation(
            findViewById<View>(R.id.constraint_title),
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            location?.get(0) ?: 0,
            location?.get(1) ?: 0
        )
    }

    private fun loadBookingDetails() {
        // The loading state is replaced by showContent on a usable payload, or by showError on an
        // empty payload or a request error.
        loadMaster?.showLoading()
        HttpRequests.postJson(
            RequestParams(ApiEndpoints.loungeDetailV2).apply {
                putJsonParam("orderNo", intent.getStringExtra("orderNo"))
            },
            object : LacHttpCallback2<BaseResponseEntity<LoungePrebookingResultEntity?>?>(
                this,
                false
            ) {
                override fun shouldHandleError(
                    e: ErrorEntity?,
                    r: BaseResponseEntity<LoungePrebookingResultEntity?>?
                ): Boolean {
                    // The error state is shown before the base class handles the error, so the
                    // screen never stays in loading after a failure.
                    loadMaster?.showError()
                    return super.shouldHandleError(e, r)
                }

                override fun onSuccess(result: BaseResponseEntity<LoungePrebookingResultEntity?>?) {
                    val data = result?.payload
                    if (data != null) {
                        bookingIdText?.text = LanguageManager.formatString(
                            LanguageManager.getString("dev_booking_id"), data.orderNo
                        )
                        // The grouped booking id is reused below, both for the QR code and for the
                        // second line of the name text.
                        val bookingId = FormatUtils.formatGrouped(data.bookingDpId)
                        qrImage?.let { image ->
                            QrCodeUtils.loadQrCodeInto(
                                bookingId, image,
                                object : QrCodeCallback {
                                    // Set in onStart and passed to logCodeShown on completion; if
                                    // onComplete came without onStart, 0 would be passed.
                                    private var startTime: Long = 0

                                    override fun onStart() {
                                        startTime = System.nanoTime()
                                    }

                                    override fun onComplete() {
                                        BiometricAnalytics.logCodeShown(startTime)
                                    }
                                }
                            )
                        }
                        // The booking id joins the name on a new line only when orderStatus is
                        // "1", e.g. firstName "Ana", lastName "Ruiz" gives "Ana Ruiz" plus a line
                        // with the grouped id, and any other status gives "Ana Ruiz".
                        nameIdText?.text = String.format(
                            "%s %s%s",
                            data.firstName,
                            data.lastName,
                            if (!"1".equals(data.orderStatus, ignoreCase = false)) {
                                ""
                            } else {
                                "\n" + bookingId
                            }
                        )
                        contactInfoText?.text = data.email ?: ""
                        dateText?.text = data.serviceDate
                        var time: String? = data.serviceTime
                        // With serviceTime "10:00" and serviceHr "3", the text becomes "10:00 "
                        // followed by the dev_hr_stay string formatted with "3"; a null
                        // serviceTime leaves the line starting with a space.
                        if (!data.serviceHr.isNullOrEmpty()) {
                            time = String.format(
                                "%s %s",
                                time ?: "",
                                formatAsCharSequence("dev_hr_stay", data.serviceHr)
                            )
                        }
                        timeText?.text = time
                        // Status "1" shows the QR code, the cancellation section and the present
                        // prompt; any other status, null included, hides all three.
                        qrImage?.visibility = if (data.orderStatus != "1") View.GONE else View.VISIBLE
                        statusText?.visibility = if (data.orderStatus == "3") View.VISIBLE else View.GONE
                        // The cancelled text is always set but only visible when orderStatus is
                        // "3", as are the cancelled date and cancelled prompt.
                        statusText?.text = LanguageManager.getString("BOOKING_CANCELLED")
                        cancelledDateText?.visibility = if (data.orderStatus == "3") View.VISIBLE else View.GONE
                        cancellationLayout?.visibility = if (data.orderStatus != "1") View.GONE else View.VISIBLE
                        cancelledPromptText?.visibility = if (data.orderStatus == "3") View.VISIBLE else View.GONE
                        cancellationsPromptText?.text =
                            if (data.cancelableType == "1") {
                                LanguageManager.getString("cancellation_not_allowed_prompt")
                            } else {
                                LanguageManager.getString("cancellation_advance_prompt")
                            }
                        cancelledDateText?.text = data.cancelTime
                        // The plural key is used only above one passenger; 0 or 1 both use the
                        // singular key.
                        passengerText?.text = if (1 < data.numOfPassengers) {
                            LanguageManager.formatString(
                                LanguageManager.getString("dev_passengers"), data.numOfPassengers
                            )
                        } else {
                            LanguageManager.formatString(
                                LanguageManager.getString("dev_passenger"), data.numOfPassengers
                            )
                        }

                        val locationBuilder = StringBuilder()
                        // Airport and IATA code go in first with a space separator, then terminal,
                        // departure type, inspection and region with commas, and the location
                        // after a blank line.
                        if (!TextUtils.isEmpty(data.airport) || !TextUtils.isEmpty(data.iataCode)) {
                            StringUtils.appendIfNotEmpty(locationBuilder, " ", data.airport)
                            StringUtils.appendIfNotEmpty(locationBuilder, " ", data.iataCode)
                        }
                        StringUtils.appendIfNotEmpty(locationBuilder, ", ", data.terminal)
                        StringUtils.appendIfNotEmpty(locationBuilder, ", ", data.departureType)
                        StringUtils.appendIfNotEmpty(locationBuilder, ", ", data.inspection)
                        StringUtils.appendIfNotEmpty(locationBuilder, ", ", data.region)
                        StringUtils.appendIfNotEmpty(locationBuilder, "\n\n", data.location)

                        // With nothing gathered the template has one placeholder, for the bold
                        // lounge name; otherwise a second placeholder takes the location text
                        // after a space.
                        val template = if (locationBuilder.isEmpty()) {
                            "%@"
                        } else {
                            "%@ %@"
                        }
                        locationText?.text = SpanUtils.buildSpannedFromList(
                            template,
                            mutableListOf<SpanUtils.SpanConfig?>().apply {
                                add(
                                    SpanUtils.SpanConfig.create()
                                        .setText(data.loungeName + ",")
                                        .setColorRes(R.color.color_163049)
                                        .setStyle(Typeface.BOLD)
                                )
                                add(
                                    SpanUtils.SpanConfig.create()
                                        .setText(locationBuilder.toString())
                                        .setColorRes(R.color.color_163049)
                                )
                            }
                        )
                        bookedDateText?.text = data.payTime
                        paymentDetailsView?.bindDetails(
                            PrebookingPayUtils.buildPaymentDetails(data.payDetail, data.currency), true
                        )
                        // The card row appears only when frontSixLastFour is non-empty; the text
                        // is still set when hidden.
                        cardGroup?.visibility =
                            if (TextUtils.isEmpty(data.frontSixLastFour)) View.GONE else View.VISIBLE
                        visaCardText?.text = data.frontSixLastFour
                        // Hidden when the amount actually paid is zero
                        bookedPromptText?.let { prompt ->
                            prompt.visibility = runCatching {
                                // "0.00" parses to 0.0 and hides the prompt, "12.5" shows it, and
                                // a null or non-numeric amount gives null, which also shows it;
                                // only an exception inside the block hides it via getOrElse.
                                val amount = data.payDetail?.actualAmount?.toDoubleOrNull()
                                if (amount != null && amount.compareTo(0.0) == 0) View.GONE else View.VISIBLE
                            }.getOrElse { View.GONE }
                        }
                        flightNumberText?.text = LanguageManager.formatString(
                            LanguageManager.getString("dev_flight_no"),
                            data.flightNumber
                        )
                        // The cancel button is enabled and visible only while isCancelable is
                        // true, so a booking that can no longer be cancelled shows no button.
                        positiveButton?.isEnabled = data.isCancelable
                        positiveButton?.visibility = if (data.isCancelable) View.VISIBLE else View.GONE
                        findViewById<TextView?>(R.id.present_prompt)?.visibility =
                            if (data.orderStatus != "1") View.GONE else View.VISIBLE
                        loadMaster?.let {
                            it.showContent()
                            // The early return keeps the showError below from replacing the
                            // content just shown; a null payload skips all binding and lands on
                            // showError.
                            return
                        }
                    }
                    loadMaster?.showError()
                }
            },
        )
    }

    private fun showConnectionError() {
        // Used only when the cancel request returns a payload other than true.
        showCloseDialog(
            LanguageManager.getString("ConnectionError"),
            LanguageManager.getString("booking_cancelled_err")
        )
    }

    private fun showCloseDialog(title: String, content: String) {
        // Title and content share one text colour; the dialog is shown without a listener, so
        // closing it triggers nothing further.
        UIHelper.showCloseDialogNoListener(
            CloseDialogConfig.Builder()
                .titleTextColor(ContextCompat.getColor(this, R.color.color_4a5561))
                .title(title)
                .content(content)
                .contentTextColor(ContextCompat.getColor(this, R.color.color_4a5561)),
            supportFragmentManager,
            LacDialogClose::class.java.simpleName
        )
    }

    companion object Starter {
        /**
         * Held in the companion, so one guard is shared by the popup close icons of all instances
         * of this activity.
         */
        private var closeClickGuard: ClickGuard? = null

        @JvmStatic
        fun start(context: Context, orderNo: String?) {
            context.startActivity(
                Intent(context, PrebookingDetailsActivityV2::class.java).apply {
                    putExtra("orderNo", orderNo)
                })
        }

        private fun dismissPopup(v: PrebookingDetailsActivityV2, clicked: View?) {
            if (closeClickGuard == null) {
                closeClickGuard = ClickGuard()
            }
            val trace = ClickTrace.create(
                "com/dragonpass/en/latam/activity/lounge/prebooking/PrebookingDetailsActivityV2",
                "initView\$lambda\$0",
                arrayOf<Any?>(clicked)
            )
            // A click the guard skips leaves the popup open; otherwise the popup of the given
            // activity is dismissed.
            if (closeClickGuard!!.shouldSkip(trace)) {
                return
            }
            v.popupWindow?.dismiss()
        }
    }
}
