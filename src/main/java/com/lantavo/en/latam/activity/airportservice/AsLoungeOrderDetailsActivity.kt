/*
 * Shows one lounge booking, fetched by the order number passed to start, and lets the user cancel
 * it. loadData runs two requests: help content cached in popupContent for the header-mark popup,
 * and the order details. The details' status, payment and cancellability set the text and
 * visibility of the views bound in initViews. The cancel button opens a Yes/No dialog, and the
 * confirming id calls cancelOrder. On success, cancelOrder shows a completion dialog and reloads
 * the details with a message key, so the fresh data is also posted on MessageBus. Responses write
 * into the views and popup created in initViews, so those fields must be set before any response
 * arrives.
 */
package com.lantavo.en.latam.activity.airportservice

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import app.api.ApiEndpoints
import app.ext.formatAsCharSequence
import app.ext.applySpans
import ext.formatSpanArgs
import app.ext.joinWithSeparator
import app.ext.indentText
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager

import trace.ClickTrace

import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AsOrderDetailsEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.OrderCancelResultEntity
import com.lantavo.en.latam.utils.HelpContentLoader
import com.lantavo.en.latam.utils.MfaUtil
import com.lantavo.en.latam.utils.PrebookingPayUtils
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.widget.PaymentDetailsView
import com.lantavo.en.latam.ui.dialog.LacViewCreateListener
import com.lantavo.intlapp.dpviews.dialogs.DialogCommon
import com.lantavo.intlapp.utils.PixelUtils
import com.lantavo.intlapp.utils.QrCodeUtils
import com.lantavo.intlapp.utils.SpanUtils
import com.lantavo.intlapp.utils.ThreadPoolHelper
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity

import guard.ClickGuard
import bus.MessageBus

class AsLoungeOrderDetailsActivity : BaseLatamActivity() {

    private var qrImage: ImageView? = null

    private var statusText: TextView? = null

    private var statusPromptText: TextView? = null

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
     * Built once in initViews and reused by showPopupWindow for each display. It is dismissed by
     * its close icon and in onDestroy.
     */
    private var popupWindow: PopupWindow? = null

    private var headerMarkImage: ImageView? = null

    private var paymentDetailsView: PaymentDetailsView? = null

    private var bookedPromptText: TextView? = null

    private var cardGroup: Group? = null

    private var orderHeaderView: View? = null

    private var cancelledText: TextView? = null

    /**
     * Help text from loadPromptContent. While it is null or empty, a header-mark tap fetches it
     * again before the popup can show.
     */
    private var popupContent: CharSequence? = null

    /**
     * Created lazily on the first click and kept per activity, unlike sharedClickGuard in the
     * companion, which all instances share.
     */
    private var clickGuard4: ClickGuard? = null

    override fun getTitleBarLayoutId(): Int = R.layout.layout_newbar_center_gray

    override fun isTitleBarVisible(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_as_lounge_order_details

    override fun onClick(v: View?) {
        // Skips the click when the guard intercepts it
        if ((clickGuard4 ?: ClickGuard().also { clickGuard4 = it }).shouldIntercept(
                ClickTrace.create(
                    "com/lantavo/en/latam/activity/airportservice/AsLoungeOrderDetailsActivity",
                    "onClick",
                    arrayOf<Any?>(v)
                )
            )
        ) {
            return
        }
        // The base class sees every click that passes the guard before this class reacts to the
        // two ids below.
        super.onClick(v)
        when (v?.id) {
            // Logs the cancel tap and asks for confirmation. Nothing is sent until
            // onCancelConfirmClick receives the confirming button id.
            R.id.btn_positive -> {
                AnalyticsTracker.logEvent("argentina_booking_detail_cancel")
                DialogCommon
                    .newInstance()
                    .setLayoutId(R.layout.dialog_latam_common)
                    .setViewCreateListener(object : LacViewCreateListener() {

                        override fun onViewCreated(
                            window: Window?,
                            v: View,
                            tvTitle: TextView?,
                            tvContent: TextView?,
                            negativeButton: Button?,
                            positiveButton: Button?,
                            contentParentView: ConstraintLayout?
                        ) {
                            // The alert has no title, so only the question and the Yes/No labels
                            // are localized here.
                            tvTitle?.visibility =
                                View.GONE
                            tvContent?.text =
                                LanguageManager.getString("cancel_booking_alert")
                            positiveButton?.text =
                                LanguageManager.getString("Yes")
                            negativeButton?.text =
                                LanguageManager.getString("No")
                        }
                    })
                    .setOnActionListener { dialog, btnId ->
                        onCancelConfirmClick(this, dialog, btnId)
                    }
                    .show(supportFragmentManager, DialogCommon::class.java.simpleName)
            }

            R.id.iv_header_mark -> {
                // If the help text has not loaded yet, it is fetched with showDialog true so its
                // callback opens the popup once it arrives. Otherwise the cached text is shown at
                // once.
                if (popupContent.isNullOrEmpty()) {
                    loadPromptContent(showDialog = true)
                } else {
                    showPopupWindow()
                }
            }
        }
    }

    /**
     * Static entry point plus click handlers for the activity's listeners. The handlers take the
     * activity as a parameter because the companion has no instance of its own.
     */
    companion object Launcher {
        @JvmStatic
        fun start(context: Context, orderNo: String?) {
            val intent = Intent(context, AsLoungeOrderDetailsActivity::class.java)
            // loadOrderDetails and cancelOrder both read this same "orderNo" extra, so the key
            // must match in all three places.
            intent.putExtra("orderNo", orderNo)
            context.startActivity(intent)
        }

        /**
         * One guard for every activity instance, created on the first close-icon click.
         */
        private var sharedClickGuard: ClickGuard? = null
        private fun dismissPopupOnClick(
            activity: AsLoungeOrderDetailsActivity,
            v: View,
        ) {
            if ((sharedClickGuard ?: ClickGuard().also { sharedClickGuard = it }).shouldIntercept(
                    ClickTrace.create(
                        "com/lantavo/en/latam/activity/airportservice/AsLoungeOrderDetailsActivity",
                        "initView\$lambda\$0",
                        arrayOf<Any?>(v)
                    )
                )
            ) {
                return
            }
            // Dismisses the popup that initViews built; if the field is null, nothing happens.
            activity
                .popupWindow
                ?.dismiss()
        }

        private fun onCancelConfirmClick(
            activity: AsLoungeOrderDetailsActivity,
            dialog: DialogFragment,
            btnId: Int,
        ) {
            // The dialog is closed for either button before anything else runs.
            dialog.dismiss()
            // Both answers are logged. Only btnId 407 goes on to log the confirm screen and start
            // cancelOrder; any other id stops at the return below.
            AnalyticsTracker.logEvent(
                if (btnId == 407) {
                    "argentina_cancellation_confirm_yes"
                } else {
                    "argentina_cancellation_confirm_no"
                }
            )
            if (btnId != 407) {
                return
            }
            AnalyticsTracker.logScreen(
                DialogCommon::class.simpleName,
                "argentina_cancellation_confirm"
            )
            activity.cancelOrder()
        }

        /**
         * Shared action handler for showMessageDialog. The caller's event is logged only for btnId
         * 407, and the dialog is dismissed for any button.
         */
        private fun onMessageDialogClick(
            event: String,
            dialog: DialogFragment,
            btnId: Int,
        ) {
            if (btnId == 407) {
                AnalyticsTracker.logEvent(event)
            }
            dialog.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the popup so a showing window is not left attached to a destroyed activity.
        popupWindow?.dismiss()
    }

    override fun onRetry(v: View?) {
        super.onRetry(v)
        // Retry repeats both requests from loadData, not only the one that failed.
        loadData()
    }

    override fun isLoadMasterEnabled(): Boolean = true

    override fun loadData() {
        super.loadData()
        // The help text is fetched quietly here, so a later header-mark tap can show it without
        // waiting. A null messageKey means these details are not posted on MessageBus.
        loadPromptContent(showDialog = false)
        loadOrderDetails(messageKey = null)
    }

    override fun initViews() {
        titleView?.text =
            LanguageManager
                .getString("BookingDetails")
        qrImage = findViewById(R.id.iv_qr)
        statusText = findViewById(R.id.tv_status)
        statusPromptText =
            findViewById(R.id.tv_status_prompt)
        orderHeaderView =
            findViewById(R.id.cl_order_header)
        bookingIdText =
            findViewById(R.id.tv_booking_id)
        nameIdText = findViewById(R.id.tv_name_id)
        contactInfoText =
            findViewById(R.id.tv_contact_info)
        dateText = findViewById(R.id.tv_date)
        passengerText =
            findViewById(R.id.tv_passenger)
        timeText = findViewById(R.id.tv_time)
        locationText =
            findViewById(R.id.tv_location)
        flightNumberText =
            findViewById(R.id.tv_flight_number)
        visaCardText =
            findViewById(R.id.tv_visa_card)
        bookedDateText =
            findViewById(R.id.tv_booked_date)
        cancelledDateText =
            findViewById(R.id.tv_cancelled_date)
        positiveButton =
            findClickableView(R.id.btn_positive, true) as Button?
        cancellationLayout =
            findViewById(R.id.cl_cancellation)
        cancellationsPromptText =
            findViewById(R.id.tv_cancellations_prompt)
        cancelledPromptText =
            findViewById(R.id.tv_cancelled_prompt)
        bookedPromptText =
            findViewById(R.id.tv_booked_prompt)
        loadMaster
            ?.getLoadingView()
            ?.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.color_grey
                )
            )
        // Starts INVISIBLE, which keeps its layout space, until a details response with
        // isShowHelpIcon shows it.
        headerMarkImage =
            findClickableView(R.id.iv_header_mark, true) as ImageView?
        (headerMarkImage as? View)
            ?.visibility =
            View.INVISIBLE
        cardGroup = findViewById(R.id.gp_card)
        // The one PopupWindow is configured here. showPopupWindow only fills in the text and
        // height, then displays it.
        popupWindow =
            PopupWindow(
                this
            )
                .apply {
                    setAnimationStyle(R.style.Boxing_PopupAnimation)
                    contentView =
                        LayoutInflater
                            .from(this@AsLoungeOrderDetailsActivity)
                            .inflate(R.layout.popup_window_mfa, null)
                            .apply {
                                // The close icon goes through dismissPopupOnClick, so the shared
                                // click guard checks it before the popup is dismissed.
                                findViewById<ImageView>(R.id.iv_close)
                                    ?.setOnClickListener { v ->
                                        dismissPopupOnClick(
                                            this@AsLoungeOrderDetailsActivity,
                                            v
                                        )
                                    }
                            }
                    // With a background drawable set and isOutsideTouchable on, a touch outside
                    // the popup dismisses it. isFocusable lets the popup take input and the back
                    // key.
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    isFocusable = true
                    isOutsideTouchable = true
                    // Spans the full width. Height follows the content, while showPopupWindow
                    // fixes cl_content's height.
                    width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
        paymentDetailsView =
            findViewById(R.id.view_payment_details)
        cancelledText = findViewById(R.id.tv_cancelled_text)
    }

    /**
     * Fetches help content id 6 and stores it in popupContent. showDialog is passed to the
     * callback builder and also decides whether the popup opens when the text arrives.
     */
    private fun loadPromptContent(showDialog: Boolean) {
        val callback =
            object : HelpContentLoader.HelpContentCallback {
                override fun onContentLoaded(content: CharSequence?) {
                    popupContent = content
                    if (showDialog) {
                        showPopupWindow()
                    }
                }
            }
        HelpContentLoader.loadHelpContent(
            6,
            HttpCallBack.CallBackBuilder.create(this).setShowDialog(showDialog),
            callback
        )
    }

    /**
     * Requests the details for the intent's orderNo with orderType "99" and binds the response.
     * When messageKey is not empty, the parsed payload is also posted on MessageBus.
     */
    private fun loadOrderDetails(messageKey: String?) {
        // The loading state lasts until onSuccess switches to content. It switches to error
        // instead for a null payload or a failed request.
        loadMaster?.showLoading()
        val requestParams = RequestParams(ApiEndpoints.tripsOrderDetail)
        requestParams.putJsonParam(
            "orderNo",
            intent.getStringExtra("orderNo")
        )
        requestParams.putJsonParam("orderType", "99")
        HttpRequests.postJson(
            requestParams,
            object : LacHttpCallback2<BaseResponseEntity<AsOrderDetailsEntity>>(
                this,
                false
            ) {

                override fun onSuccess(result: BaseResponseEntity<AsOrderDetailsEntity>?) {
                    val data = result?.payload
                    // A non-null payload ends with showContent and returns. A response without
                    // payload falls through to showError after this block.
                    if (data != null) {
                        headerMarkImage?.visibility =
                            if (data.isShowHelpIcon) {
                                View.VISIBLE
                            } else {
                                View.INVISIBLE
                            }
                        // Only cancelOrder passes a key, so listeners hear about the refreshed
                        // order after a cancellation but not on normal loads.
                        if (!TextUtils.isEmpty(messageKey)) {
                            MessageBus.post(messageKey, data)
                        }
                        bookingIdText?.text =
                            formatAsCharSequence(
                                "dev_booking_id",
                                data.orderNo
                            )
                        val qrCode = data.qrCode
                        // The QR image is loaded on a pool thread. This null check is what the !!
                        // in loadQrCode relies on.
                        if (qrImage != null) {
                            ThreadPoolHelper
                                .submitTask {
                                    loadQrCode(qrCode, this@AsLoungeOrderDetailsActivity)
                                }
                        }
                        val userName = data.userName.orEmpty()
                        val status = data.status
                        // For status "1" or "8", the indented dragonCode goes on a second line
                        // under the name. Any other status adds an empty string, leaving only the
                        // name and a space.
                        nameIdText?.text = "%s %s".format(
                            userName,
                            if (status == "1" || status == "8") {
                                (
                                    "\n" + (
                                        data.dragonCode.orEmpty()
                                    ).indentText()
                                    )
                            } else {
                                ""
                            }
                        )
                        val phonePrefix = data.phonePrefix.orEmpty()
                        contactInfoText?.text = "%s\n+%s %s".format(
                            data.email,
                            phonePrefix,
                            data.mobilePhone.orEmpty()
                        )
                        dateText?.text = data.serviceTimeV2
                        timeText?.text = data.serviceTime
                        // Status drives the views below. "1" shows the QR code, header,
                        // cancellation block and "Confirmed". "8" shows the header, cancellation
                        // block, status prompt and "Pending". "3" shows the cancelled text, date
                        // and prompt. Any other value hides all of these and clears the status
                        // text.
                        qrImage?.visibility =
                            if (status ==
                                "1"
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        statusText?.text =
                            if (status ==
                                "8" || status == "1"
                            ) {
                                // The status word is white, normal-weight text formatted into the
                                // dev_status string.
                                formatSpanArgs(
                                    "dev_status",
                                    SpanUtils.SpanConfig
                                        .create()
                                        .setText(
                                            if (
                                                "8" == data.status
                                            ) {
                                                "Pending"
                                            } else {
                                                "Confirmed"
                                            }
                                        )
                                        .setStyle(Typeface.NORMAL)
                                        .setColorRes(R.color.white)
                                )
                            } else {
                                ""
                            }
                        cancelledText?.visibility =
                            if (status ==
                                "3"
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        statusPromptText?.visibility =
                            if (status ==
                                "8"
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        orderHeaderView?.visibility =
                            if (status ==
                                "1" || status == "8"
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        cancelledDateText?.visibility =
                            if (status == "3") {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        cancellationLayout?.visibility =
                            if (status ==
                                "1" || status == "8"
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        cancelledPromptText?.visibility =
                            if (status == "3") {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        cancellationsPromptText?.text =
                            data.note
                        cancelledDateText?.text =
                            data.cancelTime
                        // The key is picked by count: 1 (or 0) uses dev_visitor, and 2 or more
                        // uses dev_visitors. The count is also the format argument.
                        passengerText?.text =
                            formatAsCharSequence(
                                if (data.numOfPassengers > 1) {
                                    "dev_visitors"
                                } else {
                                    "dev_visitor"
                                },
                                data.numOfPassengers
                            )
                        // Builds the address from businessInfo in a fixed order. It starts with
                        // airportName, adds iataCode after a space, then terminal and area entries
                        // at index 1, 0 and 2 after commas, and finally location after a blank
                        // line. Each step runs only while the text so far is non-null, so a null
                        // airportName leaves location null through every step. getOrNull keeps a
                        // short areaAndGuides list from throwing.
                        val areaAndGuides = data.businessInfo?.areaAndGuides
                        var location =
                            data.businessInfo?.airportName
                        if (location != null) {
                            location = location.joinWithSeparator(
                                data.businessInfo?.iataCode,
                                " "
                            )
                        }
                        if (location != null) {
                            location = location.joinWithSeparator(
                                data.businessInfo?.terminal,
                                ", "
                            )
                        }
                        if (location != null) {
                            location = location.joinWithSeparator(
                                areaAndGuides?.getOrNull(1),
                                ", "
                            )
                        }
                        if (location != null) {
                            location = location.joinWithSeparator(
                                areaAndGuides?.getOrNull(0),
                                ", "
                            )
                        }
                        if (location != null) {
                            location = location.joinWithSeparator(
                                areaAndGuides?.getOrNull(2),
                                ", "
                            )
                        }
                        if (location != null) {
                            location = location.joinWithSeparator(
                                data.businessInfo?.location,
                                "\n\n"
                            )
                        }
                        // A null or empty location gives a format with one placeholder instead of
                        // two. The first span is the bold business name followed by a comma.
                        val format =
                            if (location.isNullOrEmpty()) "%@" else "%@ %@"
                        locationText?.text =
                            format.applySpans(
                                SpanUtils.SpanConfig
                                    .create()
                                    .setText(
                                        "%s,".format(
                                            data.businessInfo?.name.orEmpty()
                                        )
                                    )
                                    .setColorRes(R.color.color_163049)
                                    .setStyle(Typeface.BOLD),
                                SpanUtils.SpanConfig
                                    .create()
                                    .setText(location.orEmpty())
                                    .setColorRes(R.color.color_163049)
                            )
                        bookedDateText?.text =
                            formatAsCharSequence(
                                "dev_booked",
                                data.bookingTimeV2
                            )
                        // Payment rows come from paymentDetailV2. The currency falls back to an
                        // empty string when paymentDetailV2 or its currency is null.
                        paymentDetailsView
                            ?.bindDetails(
                                PrebookingPayUtils.buildPaymentDetails(
                                    data.paymentDetailV2,
                                    data.paymentDetailV2?.currency.orEmpty()
                                ),
                                true
                            )
                        // The card row shows only when payCardLast4 is non-empty. The masked
                        // number is set either way, so "1234" becomes twelve asterisks followed by
                        // 1234.
                        cardGroup?.visibility =
                            if (!TextUtils.isEmpty(
                                    data.payCardLast4
                                )
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        visaCardText?.text =
                            "************%s".format(
                                    data.payCardLast4.orEmpty()
                                ).indentText()
                        // actualAmount decides both this prompt and line3. "0.00" parses to 0.0
                        // and compares equal, so both are hidden. "12.5" shows both. A null or
                        // unparsable amount gives null == 0, which is false, so both show. If a
                        // block threw, the defaults true and false would hide both.
                        bookedPromptText?.visibility =
                            if (runCatching {
                                    data
                                        .paymentDetailV2
                                        ?.actualAmount
                                        ?.toDoubleOrNull()
                                        ?.compareTo(0.0) ==
                                        0
                                }.getOrDefault(
                                    true
                                )
                            ) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        findViewById<View>(R.id.line3)
                            .visibility =
                            if (runCatching {
                                    !(
                                        data
                                            .paymentDetailV2
                                            ?.actualAmount
                                            ?.toDoubleOrNull()
                                            ?.compareTo(0.0) ==
                                            0
                                        )
                                }.getOrDefault(
                                    false
                                )
                            ) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        flightNumberText?.text =
                            formatAsCharSequence(
                                "dev_flight_no",
                                data.flightNo
                            )
                        // The cancel button is shown and enabled only for a cancelable order, so
                        // the reload after a successful cancel can hide it.
                        positiveButton?.isEnabled = data.isCancelable
                        positiveButton?.visibility =
                            if (data.isCancelable) View.VISIBLE else View.GONE
                        loadMaster?.showContent()
                        return
                    }
                    loadMaster?.showError()
                }

                // Runs on the pool thread submitted from onSuccess. LoadTimingCallback times the
                // load from start to completion.
                private fun loadQrCode(
                    qrCode: String?,
                    activity: AsLoungeOrderDetailsActivity,
                ) {
                    QrCodeUtils
                        .loadQrCodeInto(
                            qrCode,
                            activity.qrImage!!,
                            LoadTimingCallback()
                        )
                }

                // Switches the screen to the error state, then leaves the return value and any
                // further handling to the base callback.
                override fun shouldHandleError(
                    errorEntity: ErrorEntity?,
                    result: BaseResponseEntity<AsOrderDetailsEntity>?,
                ): Boolean {
                    loadMaster?.showError()
                    return super.shouldHandleError(
                        errorEntity,
                        result
                    )
                }
            }
        )
    }

    /**
     * Failure dialog used both for a false isFlag and for a request error. Its single button logs
     * the try-again event and dismisses; no request is sent from here.
     */
    private fun showCancelFailedDialog() {
        showMessageDialog(
            title = LanguageManager.getString("connect_error"),
            content = LanguageManager.getString("unable_cancel_order_connection_prompt"),
            positiveButton = LanguageManager.getString("try_again"),
            positiveEvent = "argentina_cancellation_failed_try_again"
        )
        AnalyticsTracker.logScreen(DialogCommon::class.simpleName, "argentina_cancellation_failed")
    }

    /**
     * Builds a one-button DialogCommon. Title, content, label and event are captured by the
     * listeners, and the button's event is logged through onMessageDialogClick.
     */
    private fun showMessageDialog(
        title: String,
        content: String,
        positiveButton: String,
        positiveEvent: String,
    ) {
        DialogCommon
            .newInstance()
            .setLayoutId(R.layout.dialog_latam_common)
            .setViewCreateListener(object : LacViewCreateListener() {

                override fun onViewCreated(
                    window: Window?,
                    v: View,
                    tvTitle: TextView?,
                    tvContent: TextView?,
                    negativeButton: Button?,
                    positiveBtn: Button?,
                    contentParentView: ConstraintLayout?
                ) {
                    // Both buttons and the root view go to applyOnlyPositiveButtonStyle before the
                    // texts are filled in.
                    applyOnlyPositiveButtonStyle(negativeButton, positiveBtn, v)
                    tvTitle?.text = title
                    tvContent?.text = content
                    positiveBtn?.text = positiveButton
                }
            })
            .setOnActionListener { dialog, btnId ->
                onMessageDialogClick(positiveEvent, dialog, btnId)
            }
            .show(supportFragmentManager, DialogCommon::class.java.simpleName)
    }

    /**
     * Sends the cancel request for the same orderNo extra, with 60-second connect and read
     * timeouts.
     */
    private fun cancelOrder() {
        val params = RequestParams(ApiEndpoints.argentinaLoungeOrderCancel)
        params.putJsonParam("orderNo", intent.getStringExtra("orderNo"))
        params.setConnectTimeout(60_000L)
        params.setReadTimeout(60_000L)
        HttpRequests.postJson(
            params,
            object : LacHttpCallback2<BaseResponseEntity<OrderCancelResultEntity>>(
                this
            ) {

                override fun onSuccess(result: BaseResponseEntity<OrderCancelResultEntity>?) {
                    // Only a payload whose isFlag is true counts as cancelled. A null result, null
                    // payload or false flag shows the failure dialog.
                    if (
                        result
                            ?.payload
                            ?.isFlag == true
                    ) {
                        showMessageDialog(
                            title = LanguageManager
                                .getString("CancellationCompleted"),
                            content = LanguageManager
                                .getString("CancellationCompleted_content"),
                            positiveButton = LanguageManager
                                .getString("Gobal_alert_OK"),
                            positiveEvent = "argentina_cancellation_completed_ok"
                        )
                        AnalyticsTracker
                            .logScreen(
                                DialogCommon::class
                                    .simpleName,
                                "argentina_cancellation_completed"
                            )
                        // Reloads with a message key, so the details fetched after cancellation
                        // are also posted on MessageBus.
                        loadOrderDetails("msg_order_cancelled")
                        return
                    }
                    showCancelFailedDialog()
                }

                // Any request error shows the failure dialog and returns false, instead of the
                // base class's result as in loadOrderDetails.
                override fun shouldHandleError(
                    errorEntity: ErrorEntity?,
                    result: BaseResponseEntity<OrderCancelResultEntity>?,
                ): Boolean {
                    showCancelFailedDialog()
                    return false
                }
            }
        )
    }

    /**
     * Fills tv_prompt with popupContent and fixes cl_content at 80% of screen height; a 2400 px
     * screen gives 1920 px. The height is set only when tv_prompt is found.
     */
    private fun showPopupWindow() {
        popupWindow
            ?.contentView
            ?.findViewById<TextView>(R.id.tv_prompt)
            ?.let { textView ->
                textView.text = popupContent
                popupWindow
                    ?.contentView
                    ?.findViewById<ConstraintLayout>(R.id.cl_content)
                    ?.let { contentCl ->
                        contentCl
                            .layoutParams
                            .height = (
                            PixelUtils.getScreenHeight(
                                this
                            ) * 0.8f
                            ).toInt()
                    }
            }
        // The popup goes at the title's on-screen coordinates from MfaUtil, or 0, 0 when that
        // returns null, with constraint_title as the parent view.
        val location = MfaUtil.getTitleLocationOnScreen(this)
        popupWindow
            ?.showAtLocation(
                findViewById<View>(R.id.constraint_title),
                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                location?.get(0) ?: 0,
                location?.get(1) ?: 0
            )
    }
}
