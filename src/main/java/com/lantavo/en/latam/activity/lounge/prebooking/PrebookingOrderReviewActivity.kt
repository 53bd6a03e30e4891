/*
 * Shows a review screen for a lounge prebooking and, once every terms checkbox is ticked, gathers
 * entitlements and a price quote before opening payment method selection. start passes a
 * LoungePrebookingInfoEntity as an extra. init reads it, initViews fills the fixed fields from it,
 * and loadData fetches review data whose terms, terms URL and IATA code bindReview applies.
 * Pressing continue sets termsChecked and validates every checkbox row, then chains a point-number
 * request and a coupon request into CouponFeeCallback. That callback requests the prebooking price
 * and opens PaymentMethodSelectActivity with a bundle of entitlements and costs, and the progress
 * dialog shown by loadPointNumbers is dismissed on each success and failure path of the chain.
 */
package com.lantavo.en.latam.activity.lounge.prebooking

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import app.api.ApiEndpoints
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.common.BookingResultActivity
import com.lantavo.en.latam.activity.common.WebWithoutTitleBarActivity
import com.lantavo.en.latam.activity.payment.PaymentMethodSelectActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.EntitlementEntity
import com.lantavo.en.latam.net.entity.LabelValueEntity
import com.lantavo.en.latam.net.entity.LoungeCouponEntity
import com.lantavo.en.latam.net.entity.LoungePrebookingInfoEntity
import com.lantavo.en.latam.net.entity.PaymentDetailsEntity
import com.lantavo.en.latam.net.entity.PointNumEntity
import com.lantavo.en.latam.net.entity.PrebookingPayDetailsEntity
import com.lantavo.en.latam.net.entity.PrebookingPayInfoEntity
import com.lantavo.en.latam.net.entity.PrebookingReviewEntity
import com.lantavo.en.latam.utils.PrebookingPayUtils
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.intlapp.utils.GlideUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import com.google.android.gms.common.util.CollectionUtils
import app.dialog.DialogUtils
import event.EventMessage
import app.ext.joinWithSeparator
import app.http.DownloadRequests
import app.http.OkHttpCall
import app.http.RequestParams
import app.locale.LanguageManager
import logging.Logger
import trace.ClickTrace

/**
 * Requires the extra_prebooking_info extra: loadData, initViews and the payment chain dereference
 * prebookingInfo with !!, so launching without it throws.
 */
class PrebookingOrderReviewActivity : BaseLatamActivity() {

    companion object {
        /**
         * Kept in the companion, so one lazily created guard is shared by both term click handlers
         * and by every instance of this activity.
         */
        private var termsClickGuard: ClickGuard? = null

        /**
         * Parcels the entity under extra_prebooking_info, the same key that init, the saved state
         * and the payment bundle use.
         */
        @JvmStatic
        fun start(context: Context, prebookingInfoEntity: LoungePrebookingInfoEntity) {
            val intent = Intent(context, PrebookingOrderReviewActivity::class.java)
            intent.putExtra("extra_prebooking_info", prebookingInfoEntity)
            Logger.e("LoungePrebookingInfoEntity: $prebookingInfoEntity")
            context.startActivity(intent)
        }

        /**
         * Handles taps on the server-supplied term checkboxes: a tap the guard reports as too fast
         * is dropped, otherwise the rows are revalidated so their error icons update as the user
         * ticks them.
         */
        private fun onTermCheckboxClick(activity: PrebookingOrderReviewActivity, v: View?) {
            if (termsClickGuard == null) {
                termsClickGuard = ClickGuard()
            }
            if (termsClickGuard!!.isFastClick(
                    ClickTrace.create(
                        "com/lantavo/en/latam/activity/lounge/prebooking/PrebookingOrderReviewActivity",
                        "initCheckBox\$lambda\$1\$lambda\$0",
                        arrayOf<Any?>(v)
                    )
                )
            ) {
                return
            }
            activity.validateTerms()
        }

        /**
         * Same steps as onTermCheckboxClick, for the last row that carries the terms link, with
         * its own trace name.
         */
        private fun onTermLinkClick(activity: PrebookingOrderReviewActivity, v: View?) {
            if (termsClickGuard == null) {
                termsClickGuard = ClickGuard()
            }
            if (termsClickGuard!!.isFastClick(
                    ClickTrace.create(
                        "com/lantavo/en/latam/activity/lounge/prebooking/PrebookingOrderReviewActivity",
                        "initCheckBox\$lambda\$2",
                        arrayOf<Any?>(v)
                    )
                )
            ) {
                return
            }
            activity.validateTerms()
        }
    }

    private var prebookingInfo: LoungePrebookingInfoEntity? = null

    private lateinit var scrollView: NestedScrollView
    private lateinit var tvLounge: TextView
    private lateinit var ivLounge: ImageView
    private lateinit var tvVisitors: TextView
    private lateinit var tvDate: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvMaxStay: TextView
    private lateinit var layoutCheckBox: ViewGroup
    private lateinit var tvTermsError: TextView

    /**
     * termsUrl comes from the review payload and is read when the link is clicked; termsChecked
     * stays false until the first continue press, and until then validateTerms changes nothing.
     */
    private var termsUrl: String? = null
    private var termsChecked = false

    override fun getTitleBarLayoutId(): Int {
        return R.layout.layout_newbar_center_gray2
    }

    override fun shouldShowTitleBar(): Boolean {
        return true
    }

    override fun isLoadMasterEnabled(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun init() {
        super.init()
        // Read here and again in onRestoreInstanceState, which overwrites it with the saved copy
        // after recreation.
        prebookingInfo = intent.getParcelableExtra("extra_prebooking_info")
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_prebooking_order_review
    }

    override fun loadData() {
        super.loadData()
        // The loading state stays up until the request below ends in either showContent or
        // showError.
        loadMaster.showLoading()
        val passenger = prebookingInfo!!.passenger
        val loungeInfo = prebookingInfo!!.loungeInfo
        val params = RequestParams(ApiEndpoints.loungeInfoV2)
        // Both values are sent as strings here, whereas loadPointNumbers sends the passenger count
        // as an Int.
        params.putJsonParam("numOfPassengers", passenger.numOfPassengers.toString())
        params.putJsonParam("loungeId", loungeInfo.loungeId.toString())
        DownloadRequests.postJson(
            params,
            object : LacHttpCallback2<BaseResponseEntity<PrebookingReviewEntity?>?>(this, false) {
                override fun onSuccess(result: BaseResponseEntity<PrebookingReviewEntity?>?) {
                    val payload = result?.payload
                    // A response without a payload is treated like a network failure, so the user
                    // gets the error state and can retry through onRetry.
                    if (payload == null) {
                        loadMaster.showError()
                    } else {
                        bindReview(payload)
                        loadMaster.showContent()
                    }
                }

                override fun onError(ex: Throwable, isOnCallback: Boolean) {
                    super.onError(ex, isOnCallback)
                    loadMaster.showError()
                }
            }
        )
    }

    override fun initViews() {
        titleView.text = LanguageManager.getString("ReviewBooking")
        scrollView = findViewById(R.id.scrollView)
        ivLounge = findViewById(R.id.iv_lounge)
        tvLounge = findViewById(R.id.tv_lounge)
        tvVisitors = findViewById(R.id.tv_visitors)
        tvDate = findViewById(R.id.tv_date)
        tvTime = findViewById(R.id.tv_time)
        tvMaxStay = findViewById(R.id.tv_max_stay)
        layoutCheckBox = findViewById(R.id.layout_checkbox)
        tvTermsError = findViewById(R.id.tv_terms_error)
        setClickListener(R.id.btn_continue, true)
        GlideUtils.loadImage(this, prebookingInfo?.loungeInfo?.image, ivLounge)
        // Picks the singular or plural key by count: 1 uses dev_visitor, 3 uses dev_visitors, and
        // the count is formatted into the chosen string.
        val intValue = prebookingInfo?.passenger?.numOfPassengers!!
        tvVisitors.text = LanguageManager.formatString(
            LanguageManager.getString(if (intValue > 1) "dev_visitors" else "dev_visitor"),
            intValue.toString()
        )
        tvDate.text = prebookingInfo?.passenger?.displayVisitDate
        tvTime.text = prebookingInfo?.passenger?.displayVisitTime
        // A null or empty service-hours value hides the max-stay line instead of showing an empty
        // template.
        if (prebookingInfo?.loungeInfo?.serviceHr.isNullOrEmpty()) {
            tvMaxStay.visibility = View.GONE
        } else {
            tvMaxStay.text = LanguageManager.formatString(
                LanguageManager.getString("dev_max_stay"),
                prebookingInfo?.loungeInfo?.serviceHr
            )
        }
        // The title is drawn first without an IATA code and redrawn by bindReview once the review
        // response supplies one.
        bindLoungeTitle(null)
    }

    private fun bindLoungeTitle(iataCode: String?) {
        val name = prebookingInfo?.loungeInfo?.name
        val terminal = prebookingInfo?.loungeInfo?.terminal
        val airport = prebookingInfo?.loungeInfo?.airport
        // The first slot of the format receives the literal "%@" token, followed by the terminal
        // and the airport joined with the IATA code. The lounge name plus a comma goes to
        // SpanConfig styled bold in color_163049.
        SpanUtils.setClickableText(
            tvLounge,
            String.format("%s %s, %s", "%@", terminal, airport.joinWithSeparator(iataCode, " ")),
            SpanUtils.SpanConfig(String.format("%s,", name), R.color.color_163049, null, Typeface.BOLD)
        )
    }

    // Copies the payment summary into the extras when it has a total amount
    private fun putPayDetails(bundle: Bundle, payDetailsEntity: PrebookingPayDetailsEntity) {
        // Any exception while copying is printed and swallowed, so the bundle simply lacks
        // extra_pay_details and navigation still proceeds.
        try {
            val entity = PrebookingPayDetailsEntity()
            entity.currencyType = payDetailsEntity.currencyType
            entity.totalAmount = payDetailsEntity.totalAmount
            entity.actualAmount = payDetailsEntity.actualAmount
            // An empty or missing payment list is not copied, leaving the new entity's payments at
            // its default.
            if (!CollectionUtils.isEmpty(payDetailsEntity.payments)) {
                entity.payments = payDetailsEntity.payments
            }
            if (!TextUtils.isEmpty(entity.totalAmount)) {
                bundle.putSerializable("extra_pay_details", entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles the coupon response. It builds up to two entitlement groups (lounge points and
     * prebooking vouchers), turns them into a PrebookingPayInfoEntity for the price request and,
     * on success, forwards everything to PaymentMethodSelectActivity.
     */
    class CouponFeeCallback(
        private val activity: PrebookingOrderReviewActivity,
        private val pointNumbers: List<PointNumEntity?>?,
        private val numOfPassengers: Int
    ) :
        LacHttpCallback2<BaseResponseEntity<LoungeCouponEntity?>?>(activity) {

        override fun handleServerFailure(
            result: BaseResponseEntity<LoungeCouponEntity?>?,
            note: String
        ) {
            super.handleServerFailure(result, note)
            // The progress dialog opened in loadPointNumbers must be closed here too, or it would
            // stay on screen after a server-side failure.
            DialogUtils.dismissDialog(activity.progressDialog)
        }

        override fun onSuccess(result: BaseResponseEntity<LoungeCouponEntity?>?) {
            val payload = result?.payload
            // A missing payload or coupon count is treated as zero vouchers, so no voucher group
            // is added.
            val couponNum = payload?.prebookFeeCouponNum ?: 0
            val list = ArrayList<EntitlementEntity>()
            // The points group is added only when the earlier request returned entries, and every
            // entry is expected to be non-null because of the !!.
            if (!pointNumbers.isNullOrEmpty()) {
                val pointDetails = ArrayList<EntitlementEntity.EntitlementDetails>()
                for (pointNumEntity in pointNumbers) {
                    pointDetails.add(
                        EntitlementEntity.EntitlementDetails(
                            pointNumEntity!!.title,
                            pointNumEntity.label,
                            pointNumEntity.min,
                            pointNumEntity.limit,
                            pointNumEntity.type
                        )
                    )
                }
                list.add(
                    EntitlementEntity(
                        R.drawable.icon_lounge_small,
                        LanguageManager.getString("prebooking_pay_title"),
                        pointDetails
                    )
                )
            }
            val voucherDetails: MutableList<EntitlementEntity.EntitlementDetails> = ArrayList()
            // Example: with couponNum 2, the plural key dev_prebooking_voucher_nums is formatted
            // with "2", and the detail has min 0 and limit 2.
            if (couponNum > 0) {
                voucherDetails.add(
                    EntitlementEntity.EntitlementDetails(
                        LanguageManager.formatString(
                            LanguageManager.getString(if (couponNum > 1) "dev_prebooking_voucher_nums" else "dev_prebooking_voucher_num"),
                            couponNum.toString()
                        ),
                        null,
                        0,
                        couponNum,
                        0
                    )
                )
                list.add(
                    EntitlementEntity(
                        R.drawable.icon_vouchers_small,
                        LanguageManager.getString("prebooking_pay_title1"),
                        voucherDetails
                    )
                )
            }
            // Lounge code and id come from the activity's prebooking info, and the passenger count
            // comes from the value captured when continue was pressed.
            val prebookingPayInfoEntity = PrebookingPayInfoEntity().apply {
                this.loungeCode = activity.prebookingInfo!!.loungeInfo.code
                this.loungeId = activity.prebookingInfo!!.loungeInfo.loungeId
                this.numOfPassengers = this@CouponFeeCallback.numOfPassengers
            }
            // Each group's details list is fed into the pay info in order: points first, then
            // vouchers.
            for (index in list.indices) {
                PrebookingPayUtils.fillPendingNumbers(prebookingPayInfoEntity, list[index].list, true)
            }
            // The builder's own dialog is turned off because the activity's progress dialog is
            // already showing and is dismissed in both callbacks below.
            val builder =
                HttpCallBack.CallBackBuilder.create(activity).setShowDialog(false)
            PrebookingPayUtils.requestPrebookingPay(
                builder,
                prebookingPayInfoEntity,
                object : PrebookingPayUtils.PrebookingPayCallback {
                    override fun onSuccess(
                        prebookingPayDetailsEntity: PrebookingPayDetailsEntity,
                        prebookingEntities: ArrayList<LabelValueEntity>,
                        payments: List<PrebookingPayDetailsEntity.Payments>,
                        paymentDetailsEntity: PaymentDetailsEntity
                    ) {
                        DialogUtils.dismissDialog(activity.progressDialog)
                        // Passes the entitlement groups, cost lines, prebooking info and payment
                        // details to the payment screen, with "from" set to this class's simple
                        // name.
                        val bundle = Bundle().apply {
                            putParcelableArrayList("extra_entitlements", list)
                            this.putString("from", PrebookingOrderReviewActivity::class.java.simpleName)
                            this.putSerializable("payment_cost_detail", prebookingEntities)
                            this.putInt("extra_cost_view_style", 961)
                            this.putParcelable("extra_prebooking_info", activity.prebookingInfo)
                            this.putParcelable("payment_details", paymentDetailsEntity)
                        }
                        // Added last, and only when the quote has a total amount.
                        activity.putPayDetails(bundle, prebookingPayDetailsEntity)
                        IntentHelper.openActivityWithBundle(
                            activity,
                            PaymentMethodSelectActivity::class.java,
                            bundle
                        )
                    }

                    override fun onError(ex: Throwable) {
                        DialogUtils.dismissDialog(activity.progressDialog)
                        // A price request failure closes the dialog and shows an error dialog,
                        // leaving the user on this screen to press continue again.
                        UIHelper.showNetworkAwareErrorDialog(activity.supportFragmentManager)
                    }
                })
        }

        override fun onError(ex: Throwable, isOnCallback: Boolean) {
            super.onError(ex, isOnCallback)
            // Closes the progress dialog after a transport error in the coupon request.
            DialogUtils.dismissDialog(activity.progressDialog)
        }
    }

    override fun onEventMainThread(event: EventMessage) {
        super.onEventMainThread(event)
        // An expired booking token closes this screen. Every other event is passed to
        // BookingResultActivity.notifyBookingFinished.
        if ("msg_booking_token_expired" == event.msg) {
            finish()
        } else {
            BookingResultActivity.notifyBookingFinished(this, event)
        }
    }

    override fun onRetry(v: View) {
        super.onRetry(v)
        // Retry from the error state repeats the review request, and populateTerms then rebuilds
        // the checkbox rows from scratch.
        loadData()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        prebookingInfo = savedInstanceState.getParcelable("extra_prebooking_info")
        termsUrl = savedInstanceState.getString("terms")
    }

    /**
     * termsChecked is not saved, so after recreation the error icons stay hidden until continue is
     * pressed again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("extra_prebooking_info", prebookingInfo)
        outState.putString("terms", termsUrl)
    }

    /**
     * This guard belongs to each activity instance and only covers taps routed through onClick,
     * separate from the shared guard used by the checkboxes.
     */
    private var clickGuard: ClickGuard? = null

    override fun onClick(v: View) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        if (clickGuard!!.isFastClick(
                ClickTrace.create(
                    "com/lantavo/en/latam/activity/lounge/prebooking/PrebookingOrderReviewActivity",
                    "onClick",
                    arrayOf<Any?>(v)
                )
            )
        ) {
            return
        }
        super.onClick(v)
        // Only btn_continue is handled here; it is registered through setClickListener in
        // initViews.
        if (v.id == R.id.btn_continue) {
            onContinue()
        }
    }

    private fun onContinue() {
        // Set before validating, so this first press turns on error marking for the rest of the
        // screen's life.
        termsChecked = true
        if (validateTerms()) {
            loadPointNumbers()
        } else {
            // 130 is the value of View.FOCUS_DOWN, so a failed check scrolls to the end of the
            // content.
            scrollView.fullScroll(130)
        }
    }

    private fun loadPointNumbers() {
        // Opened here and closed by whichever callback in the chain finishes or fails.
        DialogUtils.showDialog(progressDialog)
        val params = RequestParams(ApiEndpoints.loungeCardDetail)
        params.setParamsQueryInJsonBody(false)
        val numOfPassengers: Int = prebookingInfo!!.passenger.numOfPassengers
        params.putJsonParam("numOfPassengers", numOfPassengers)
        DownloadRequests.post(
            params,
            object : LacHttpCallback2<BaseResponseEntity<List<PointNumEntity>?>?>(
                this,
                false
            ) {
                override fun handleServerFailure(
                    result: BaseResponseEntity<List<PointNumEntity>?>?,
                    note: String
                ) {
                    super.handleServerFailure(result, note)
                    DialogUtils.dismissDialog(progressDialog)
                }

                override fun onSuccess(result: BaseResponseEntity<List<PointNumEntity>?>?) {
                    // A missing payload still goes on to the coupon request, and CouponFeeCallback
                    // then adds no points group.
                    val pointNumbers: List<PointNumEntity>? = result?.payload
                    val params = RequestParams(ApiEndpoints.loungeCouponsV2)
                    params.setMediaType(OkHttpCall.JSON)
                    params.setParamsQueryInJsonBody(false)
                    // The coupon request carries no parameters of its own; the passenger count and
                    // point list travel in the callback instead.
                    DownloadRequests.post(
                        params,
                        CouponFeeCallback(
                            this@PrebookingOrderReviewActivity,
                            pointNumbers,
                            numOfPassengers
                        )
                    )
                }

                override fun onError(ex: Throwable, isOnCallback: Boolean) {
                    super.onError(ex, isOnCallback)
                    // Closes the progress dialog after a transport error, so the user can press
                    // continue again.
                    DialogUtils.dismissDialog(progressDialog)
                }
            })
    }

    private fun bindReview(payload: PrebookingReviewEntity) {
        // The rows are built before termsUrl is assigned, which is harmless because the link's
        // span reads the field only when it is clicked.
        populateTerms(payload.checkboxTerms)
        termsUrl = payload.url
        bindLoungeTitle(payload.iataCode)
    }

    private fun populateTerms(terms: List<String>?) {
        // Clearing first keeps a retry or repeated response from stacking duplicate rows.
        layoutCheckBox.removeAllViews()
        if (terms != null) {
            for (term in terms) {
                // Each row is inflated without attaching and added explicitly. validateTerms later
                // looks up R.id.checkbox in every child, so each row layout must contain one.
                val view = layoutInflater.inflate(R.layout.view_checkbox, layoutCheckBox, false)
                val checkbox = view.findViewById<CheckBox>(R.id.checkbox)
                view.findViewById<TextView>(R.id.checkbox_des).text = term
                layoutCheckBox.addView(view)
                checkbox.setOnClickListener { v -> onTermCheckboxClick(this, v) }
            }
        }
        // This final row is always added, even when the server sends no terms, so there is at
        // least one checkbox to tick.
        val view: View = layoutInflater.inflate(R.layout.view_checkbox, layoutCheckBox, false)
        val checkbox: CheckBox = view.findViewById(R.id.checkbox)
        SpanUtils.setClickableText(
            view.findViewById<TextView>(R.id.checkbox_des),
            LanguageManager.getString("dev_booking_terms2"),
            SpanUtils.SpanConfig(
                LanguageManager.getString("program_terms_Conditions"),
                R.color.color_163049,
                object : ClickableSpan() {

                    override fun updateDrawState(ds: TextPaint) {
                        // Draws the terms link without an underline, using only the span's colour
                        // to mark it.
                        ds.isUnderlineText = false
                    }

                    override fun onClick(widget: View) {
                        // Nothing opens while no terms URL has loaded yet.
                        if (!TextUtils.isEmpty(termsUrl)) WebWithoutTitleBarActivity.start(
                            this@PrebookingOrderReviewActivity,
                            termsUrl
                        )
                    }
                },
                1
            )
        )
        checkbox.setOnClickListener { v -> onTermLinkClick(this, v) }
        layoutCheckBox.addView(view)
    }

    /**
     * Before the first continue press this always returns true and leaves the icons alone. After
     * it, it marks each unticked box with the error drawable, restores the normal selector on
     * ticked ones, and returns false if any box is unticked.
     */
    private fun validateTerms(): Boolean {
        var valid = true
        if (termsChecked) {
            val checkboxList: MutableList<CheckBox> = ArrayList()
            // Every child of the container is treated as a checkbox row, including the terms-link
            // row, and an empty container yields true.
            for (child in layoutCheckBox.children) {
                checkboxList.add(child.findViewById(R.id.checkbox))
            }
            for (checkbox in checkboxList) {
                if (!checkbox.isChecked) {
                    checkbox.setButtonDrawable(R.drawable.checkbox_error)
                    valid = false
                } else {
                    checkbox.setButtonDrawable(R.drawable.checkbox_black_selector)
                }
            }
            // One error text covers all rows and shows whenever at least one box is unticked.
            tvTermsError.visibility =
                if (valid) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        }
        return valid
    }
}
