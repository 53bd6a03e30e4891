/*
 * Runs the last payment step of an airport-service booking. It reads the order and the service
 * type from the launching intent. It then shows either an adjustable entitlement count, whose
 * price is recalculated on every change, or a fixed parking summary, and it loads the saved
 * payment cards when the calculated price needs a charge. Tapping the positive button builds an
 * AirportServiceOrderReq and passes it to the companion's verifyPasswordAndPay, which either goes
 * through the payment-password screen or posts the order itself. Results then flow through
 * handleResultStatus and dispatchPayResult into success, pending or failure screens, each logging
 * an analytics event chosen by service type. The companion helpers read the service type from the
 * intent of the activity they receive, so that activity must carry the same extra.
 */
package com.lantavo.en.latam.activity.airportservice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.api.ApiEndpoints
import bus.MessageBus
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.common.CommonUnsuccessfulActivity
import com.lantavo.en.latam.activity.payment.MyPaymentPasswordActivity
import com.lantavo.en.latam.ktx.util.openMainTab
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AirportServiceOrderReq
import com.lantavo.en.latam.net.entity.AsPayResultEntity
import com.lantavo.en.latam.net.entity.BookingMsgDataEntity
import com.lantavo.en.latam.net.entity.CalculatePriceEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.OrderInitEntity
import com.lantavo.en.latam.net.entity.PaymentCardEntity
import com.lantavo.en.latam.utils.AirportPriceUtils
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.en.latam.utils.UIHelper
import helper.ViewUtils
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import com.lantavo.en.latam.widget.BookStepView
import com.lantavo.en.latam.widget.ChooseEntitlementView
import com.lantavo.en.latam.widget.NumbersView
import com.lantavo.intlapp.utils.GlideUtils
import com.lantavo.intlapp.utils.RsaEncryptor
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import com.lantavo.en.latam.utils.DensityUtils
import guard.ClickGuard
import app.http.HttpRequests
import app.http.RequestParams
import json.JsonUtils
import kotlin.jvm.JvmStatic
import app.locale.LanguageManager
import trace.ClickTrace

/**
 * Payment screen for airport services (fast pass, dining, parking).
 * Handles entitlement selection, optional card payment with a payment
 * password, order submission and navigation to the booking result screens.
 */
class AsPaymentActivity : BaseLatamActivity() {
    /**
     * Visible only while the last calculated price needs a charge. verifyPasswordAndPay reads this
     * visibility to choose between password verification and direct submission, so it must stay in
     * step with the price.
     */
    private var paymentCardGroup: Group? = null
    /**
     * Shows either the formatted total price from showPriceDetails or, for parking, the plain
     * total count from orderInfo.
     */
    private var totalPriceView: TextView? = null
    /**
     * Container that AirportPriceUtils fills with price-detail rows, both for calculated prices
     * and for the parking summary.
     */
    private var detailsLayout: LinearLayout? = null
    /**
     * Supplies the entitlement count sent with the order and used for the first price calculation.
     * onClick requires it to be non-null for every service type except "100".
     */
    private var entitlementView: ChooseEntitlementView? = null
    private var notesLayout: LinearLayout? = null
    /**
     * Created lazily on the first click and kept for the activity's lifetime so repeated taps on
     * the same trace point can be compared.
     */
    private var clickDebouncer: ClickGuard? = null
    /**
     * Order data from the previous screen, written to the saved state and read back in onCreate.
     * When it is null, loadData shows the error state and no request is made.
     */
    private var orderInfo: OrderInitEntity? = null
    /**
     * Cards from the latest fetch. loadData clears the list before each load, so a retry does not
     * append a second copy of the cards.
     */
    private val paymentCards = ArrayList<PaymentCardEntity.PaymentCard>()

    /**
     * Listener for price calculation. [showDialog] controls whether a loading
     * dialog is shown and is returned from [onCalculateError].
     */
    abstract class PriceCalculateCallbackBase(val showDialog: Boolean) :
        AirportPriceUtils.CalculatePriceListener {
        // Returns the listener's own showDialog flag. A count-change listener (true) and the
        // initial silent load (false) therefore answer differently, and AirportPriceUtils decides
        // what that answer triggers.
        override fun onCalculateError(errorEntity: BaseResponseEntity<CalculatePriceEntity>?): Boolean {
            return showDialog
        }
    }


    /**
     * Requests the price for the given entitlement count and hands the
     * result to the listener.
     */
    private fun calculatePrice(
        entitlementCount: Int,
        isCalculateListener: PriceCalculateCallbackBase,
    ) {
        // The loading dialog follows the listener. Count changes pass true and show a dialog. The
        // initial load passes false and relies on loadMaster's loading and error states instead.
        val paramBuilder = HttpCallBack.CallBackBuilder.create(this)
            .setShowDialog(isCalculateListener.showDialog)
        // The service type from the intent and the order's uuid go with the count. Without an
        // order, the uuid sent is null.
        val type = intent.getStringExtra(PaymentResultHelper.ARG_SERVICE_TYPE)
        AirportPriceUtils.calculatePrice(
            paramBuilder, entitlementCount, type, orderInfo?.uuid, isCalculateListener
        )
    }



    /**
     * Customizes the entitlement selection UI based on the service type.
     * Each service (dining, lounge, fast-pass) has its own labels; changing
     * the count recalculates the price before the number is updated.
     */
    private fun bindEntitlements(serviceType: String?, gpEntitlement: Group?) {
        // The notes block belongs to the parking summary only, so it is always hidden for
        // entitlement-based services.
        notesLayout?.visibility = View.GONE
        entitlementView?.let { entitlementView ->
            val entitlementLabel: String = when (serviceType) {
                "98" -> LanguageManager.getString("eligible_free_dining_visit")
                "99" -> LanguageManager.getString("eligible_free_lounge_visit")
                else -> LanguageManager.getString("eligible_free_fast_pass")
            }
            // The eligibility template is filled with the current entitlement count. For example,
            // currentEquityCount 2 puts 2 into the text, and a missing order puts 0.
            val eligibilityTemplate: String = when (serviceType) {
                "98" -> LanguageManager.getString("dev_free_dining_visit")
                "99" -> LanguageManager.getString("dev_free_lounge_visit")
                else -> LanguageManager.getString("dev_free_fast_pass")
            }
            val eligibilityText: String =
                LanguageManager.format(eligibilityTemplate, orderInfo?.currentEquityCount ?: 0)

            // Only service "97" uses the reservation description key. Every other type, including
            // dining and lounge, falls back to cardholder_and_guest.
            val i18nKey =
                if (serviceType == "97") "select_entitlements_for_reservation" else null
            val descriptionText: String = LanguageManager.getString(i18nKey ?: "cardholder_and_guest")
            // Passes maxEquityCount as the picker's limit, or 0 when there is no order, together
            // with the three labels and the plus/minus operator below.
            entitlementView.bindEntitlement(entitlementLabel, eligibilityText, descriptionText, orderInfo?.maxEquityCount ?: 0, object : NumbersView.NumberOperator {
                // The count is not changed immediately. The price for the proposed count is
                // calculated first, and the view is incremented only on success, so a failed
                // calculation leaves both the number and the shown price unchanged. Example: at 1,
                // plus requests the price for 2, then shows that price and 2.
                override fun onPlus(v: NumbersView?, number: Int) {
                    calculatePrice(number + 1, object : PriceCalculateCallbackBase(true) {
                        override fun onCalculateSuccess(calculatePriceEntity: CalculatePriceEntity) {
                            showPriceDetails(calculatePriceEntity)
                            v?.increment()
                        }
                    })
                }

                // Mirrors onPlus. At 2, minus requests the price for 1 and decrements the view
                // only after that price has been shown.
                override fun onMinus(v: NumbersView?, number: Int) {
                    calculatePrice(number - 1, object : PriceCalculateCallbackBase(true) {
                        override fun onCalculateSuccess(calculatePriceEntity: CalculatePriceEntity) {
                            showPriceDetails(calculatePriceEntity)
                            v?.decrement()
                        }
                    })
                }
            })
        }
        // The whole entitlement group is hidden when the user has no current entitlements, which
        // covers a count of 0 and a missing order.
        gpEntitlement?.visibility = if ((orderInfo?.currentEquityCount ?: 0) > 0) View.VISIBLE else View.GONE
    }


    /**
     * Shows a static "booking summary" instead of entitlement selection – used for
     * services like parking where no entitlement count can be adjusted.
     */
    private fun bindBookingSummary(gpEntitlement: Group?) {
        // Parking has no adjustable count, so the entitlement group is always hidden here.
        gpEntitlement?.visibility = View.GONE
        // Shows a count rather than a price, defaulting to 1 without an order. This matches the
        // fixed count of 1 that onClick sends for parking.
        val total = orderInfo?.totalCount ?: 1
        totalPriceView?.text = total.toString()

        // A single detail row pairing paymentName with paymentType, using empty strings when
        // either value or the order is missing.
        val priceItems = ArrayList<Pair<String, String>>()
        priceItems.add(
            Pair(
                orderInfo?.paymentName ?: "",
                orderInfo?.paymentType ?: ""
            )
        )
        AirportPriceUtils.renderPriceDetails(priceItems, detailsLayout, layoutInflater)

        // Relabels the total row for parking with the fast-track icon, a horizontal weight of 20
        // in its constraint chain and the parking-pass text. The cast assumes the row sits in a
        // ConstraintLayout.
        findViewById<TextView>(R.id.tv_total)?.apply {
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_fast_track_pass, 0, 0, 0)
            (layoutParams as ConstraintLayout.LayoutParams).horizontalWeight = 20.0f
            text = LanguageManager.getString("total_parking_pass_applied")
        }

        // A null note hides the notes block and ends the method. An empty note is hidden by the
        // else branch below.
        val note = orderInfo?.note
        if (note == null) {
            notesLayout?.visibility = View.GONE
            return
        }
        val noteList = ArrayList<String>()
        if (note.isNotEmpty()) {
            notesLayout?.visibility = View.VISIBLE
            // A multi-line note becomes one label per non-empty line. For example, "A\n\nB" yields
            // two labels, A and B. A single-line note becomes one label.
            if (note.contains('\n')) {
                for (line in note.split('\n')) {
                    if (line.isNotEmpty()) {
                        noteList.add(line)
                    }
                }
            } else {
                noteList.add(note)
            }
            notesLayout?.visibility = View.VISIBLE
            // Builds the label rows. Each row is restyled in onBindItem with a 12dp top margin
            // except on the first row, a 4dp by 4dp dot, and 12sp text in color_4a5561.
            ViewUtils.addLabelItems(
                layoutInflater,
                notesLayout,
                findViewById<View>(R.id.tv_notes),
                floatArrayOf(0f, 0f, 0f, 0f),
                object : ViewUtils.LabelItemBinder {
                    override fun onBindItem(item: View?, position: Int) {
                        (item?.layoutParams as LinearLayout.LayoutParams).topMargin =
                            if (position != 0) DensityUtils.dp2px(this@AsPaymentActivity, 12f) else 0
                        item!!.findViewById<View?>(R.id.dot)?.run {
                            layoutParams?.height = DensityUtils.dp2px(context, 4f)
                            layoutParams?.width = DensityUtils.dp2px(context, 4f)
                        }
                        item.findViewById<TextView?>(R.id.tv_label)?.run {
                            setTextColor(ContextCompat.getColor(this@AsPaymentActivity, R.color.color_4a5561))
                            setTextSize(12f)
                        }
                    }
                },
                noteList
            )
        } else {
            notesLayout?.visibility = View.GONE
        }
    }

    /**
     * Calculates the price for the current entitlement count and, when a charge
     * is needed, loads the saved payment cards.
     */
    private fun requestPriceCalculation() {
        // Starts from the picker's current count, or 0 if the view is missing, so the first price
        // matches the number already on screen.
        val count = entitlementView?.getNumber() ?: 0
        // false means no dialog. Progress and failure are shown through loadMaster, and onRetry
        // reloads from the error state.
        calculatePrice(count, object : PriceCalculateCallbackBase(false) {
            override fun onCalculateError(baseResponseEntity: BaseResponseEntity<CalculatePriceEntity>?): Boolean {
                // A failed calculation puts the whole page into the error state before the base
                // return value is passed on.
                loadMaster?.showError()
                return super.onCalculateError(baseResponseEntity)
            }

            override fun onCalculateSuccess(calculatePriceEntity: CalculatePriceEntity) {
                showPriceDetails(calculatePriceEntity)
                // A card is needed only for a chargeable price. Otherwise the card group is hidden
                // and the content is shown at once, without fetching cards.
                if (calculatePriceEntity.isNeedCharge) {
                    // Fetches the saved cards with a GET to the ingenicoList endpoint. Its
                    // callback decides between content, error, or closing the screen.
                    val request = RequestParams(ApiEndpoints.ingenicoList)
                    HttpRequests.execute2(this@AsPaymentActivity, null, "GET",
                        request, true,
                        object : LacHttpCallback2<PaymentCardEntity>(this@AsPaymentActivity, false) {
                            override fun onSuccess(ret: PaymentCardEntity?) {
                                if (ret != null) {
                                    val cards = ret.payload
                                    if (cards != null) {
                                        // Appends the returned cards to the list that loadData has
                                        // just cleared.
                                        paymentCards.addAll(cards)
                                        // An empty card list closes the screen instead of showing
                                        // content or an error.
                                        if (paymentCards.isEmpty()) {
                                            finish()
                                            return
                                        } else {
                                            paymentCardGroup?.visibility = View.VISIBLE
                                            // Shows the first card's last four digits after a
                                            // localized prefix. For example, prefix "Card " and
                                            // last4 "1234" give "Card 1234".
                                            findViewById<TextView>(R.id.tv_visa_card)?.let { tvCard ->
                                                val tip = LanguageManager.getString("Account_Add_Visit_Payment_List_Card_num_tips")
                                                tvCard.text = String.format("%s%s", tip, cards[0]?.last4)
                                            }
                                            // Loads the first card's brand image into iv_brand,
                                            // with icon_visa as the placeholder while loading.
                                            GlideUtils.loadImageWithPlaceholder(
                                                this@AsPaymentActivity,
                                                cards[0]?.imgUrl,
                                                findViewById<ImageView>(R.id.iv_brand),
                                                R.drawable.icon_visa
                                            )
                                            // Content is shown only on this path. A null response
                                            // or a null payload falls through to the error state
                                            // below.
                                            loadMaster?.showContent()
                                            return
                                        }
                                    }
                                }
                                loadMaster?.showError()
                            }

                            // Request errors also switch the page to the error state, then defer
                            // to the base handling for the return value.
                            override fun shouldHandleError(ret: ErrorEntity?, errorEntity: PaymentCardEntity?): Boolean {
                                loadMaster?.showError()
                                return super.shouldHandleError(ret, errorEntity)
                            }
                        }
                    )
                } else {
                    // No charge, so no card section, and the page can be shown immediately.
                    paymentCardGroup?.visibility = View.GONE
                    loadMaster?.showContent()
                }
            }
        })
    }

    /**
     * Determines whether the current service is parking (which skips price calculation).
     */
    private fun isParkingService(): Boolean = intent.getStringExtra(PaymentResultHelper.ARG_SERVICE_TYPE) == "100"

    /**
     * Populates the total price and details section from [CalculatePriceEntity].
     */
    private fun showPriceDetails(calculatePriceEntity: CalculatePriceEntity) {
        // Formats currency code, symbol and total with "%s%s %s". For example, USD, $ and 40 give
        // "USD$ 40".
        totalPriceView?.text = String.format("%s%s %s", calculatePriceEntity.currency, calculatePriceEntity.currencySymbol, calculatePriceEntity.totalPrice)
        // Copies the passenger counts from orderInfo into the entity before rendering, defaulting
        // to one adult and no children or infants. populatePriceDetails receives the entity with
        // these values.
        calculatePriceEntity.adultCount = orderInfo?.adultCount ?: 1
        calculatePriceEntity.childCount = orderInfo?.childCount ?: 0
        calculatePriceEntity.infantCount = orderInfo?.infantCount ?: 0
        AirportPriceUtils.populatePriceDetails(
            layoutInflater, detailsLayout, calculatePriceEntity,
            intent.getStringExtra(PaymentResultHelper.ARG_SERVICE_TYPE)
        )
        // Every recalculation resets the card group's visibility, which then decides the payment
        // path taken in verifyPasswordAndPay.
        paymentCardGroup?.visibility = if (calculatePriceEntity.isNeedCharge) View.VISIBLE else View.GONE
    }

    /**
     * Chooses the page name by service type. Any type other than "100", "99" or "98", including
     * null, gets the fast-pass name.
     */
    override fun getPageName(): String {
        return when (intent.getStringExtra(PaymentResultHelper.ARG_SERVICE_TYPE)) {
            "100" -> "argentina_parking_payment"
            "99" -> "argentina_lounge_payment"
            "98" -> "argentina_dining_payment"
            else -> "argentina_fast_pass_payment"
        }
    }

    override fun isBackEnabled(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_airport_service_payment
    }

    override fun onClick(view: View?) {
        // The guard is created here rather than at construction, so the first click pays its cost.
        if (clickDebouncer == null) {
            clickDebouncer = ClickGuard()
        }
        // The trace point combines this class, method name and clicked view. The guard compares it
        // with earlier points to drop repeated clicks before any tracking or handling.
        val clickPoint = ClickTrace.create(
            "com/lantavo/en/latam/activity/airportservice/AsPaymentActivity",
            "onClick",
            arrayOf<Any?>(view)
        )
        if (clickDebouncer!!.isRepeatedClick(clickPoint)) {
            return
        }
        // Back-button tracking runs before the base class handles the click, so the event is
        // logged even if the base closes the screen.
        PaymentResultHelper.trackBackButton(this, view)
        super.onClick(view)
        // A null view ends handling here. Only btn_positive has its own branch.
        val vId = view?.id ?: return
        when (vId) {
            R.id.btn_positive -> {
                PaymentResultHelper.trackBookNow(this)
                val serviceType = intent.getStringExtra(PaymentResultHelper.ARG_SERVICE_TYPE)
                val req = AirportServiceOrderReq()
                req.orderNo = orderInfo?.orderNo
                req.setUuid(orderInfo?.uuid)
                // Parking always orders exactly one entitlement. Every other type sends the
                // picker's current number.
                val equityCount =
                    if (serviceType == "100") 1 else entitlementView!!.getNumber()
                req.equityCount = equityCount
                req.serviceType = serviceType

                // The card group's current visibility, set by the last price calculation, decides
                // whether the password screen is shown first.
                PaymentResultHelper.verifyPasswordAndPay(this, paymentCardGroup, req, serviceType)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Puts back the orderInfo that onSaveInstanceState stored under "orderInfo".
        savedInstanceState?.run {
            orderInfo = savedInstanceState.getParcelable("orderInfo")
        }
    }

    override fun onRetry(view: View?) {
        // Any error state can be retried. The retry reruns the whole load, including clearing
        // cards and recalculating the price.
        super.onRetry(view)
        loadData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores orderInfo under the same key onCreate reads, so the order can be restored.
        outState.putParcelable("orderInfo", orderInfo)
    }

    override fun isLoadMasterEnabled(): Boolean {
        return true
    }

    /**
     * Load sequence: clear the cards, fail without an order, show loading, then either show
     * parking content at once or calculate the price, which may in turn fetch cards.
     */
    override fun loadData() {
        super.loadData()
        paymentCards.clear()
        if (orderInfo == null) {
            loadMaster?.showError()
            return
        }
        loadMaster?.showLoading()
        // Parking needs no price request. Its summary was already built in initViews from
        // orderInfo.
        if (isParkingService()) {
            loadMaster?.showContent()
            return
        }
        requestPriceCalculation()
    }

    override fun initViews() {
        // Reads orderInfo and binds every view before the service-type branch below, because both
        // bind methods read these fields.
        orderInfo = intent.getParcelableExtra(PaymentResultHelper.ARG_ORDER_INFO)
        // Selects position 4 in the booking step indicator.
        findViewById<BookStepView>(R.id.view_book_step)?.setSelect(4)
        paymentCardGroup = findViewById(R.id.gp_payment_card)
        val notifEntitlements: Group? = findViewById(R.id.gp_entitlement)
        detailsLayout = findViewById(R.id.ll_details)
        totalPriceView = findViewById(R.id.tv_total_price)
        notesLayout = findViewById(R.id.ll_notes)
        entitlementView = findViewById(R.id.view_choose_entitlement)
        val type = intent.getStringExtra(PaymentResultHelper.ARG_SERVICE_TYPE)
        // Type "100" (parking, as in isParkingService) gets the static summary. All other types
        // get the entitlement picker.
        if (type == "100") {
            bindBookingSummary(notifEntitlements)
        } else {
            bindEntitlements(type, notifEntitlements)
        }
        // Routes taps on the positive button to onClick, where the order request is built.
        bindClickListener(R.id.btn_positive, true)
    }

    /**
     * The helpers take the activity as a parameter and read the service type from that activity's
     * intent rather than from fields of this class.
     */
    companion object PaymentResultHelper {

        /** Intent extra key of the [OrderInitEntity] passed from the previous screen. */
        private const val ARG_ORDER_INFO = "order_info"

        /** Intent extra key of the airport service type. */
        private const val ARG_SERVICE_TYPE = "service_type"

        /**
         * Type "99" is sent to AsLoungePaymentActivity. Every other type opens this screen with
         * the order and type stored under the two keys above.
         */
        @JvmStatic
        fun startActivity(context: Context, orderInitEntity: OrderInitEntity, serviceType: String?) {
            if (serviceType == "99") {
                AsLoungePaymentActivity.start(context, orderInitEntity, serviceType)
            } else {
                val intent = Intent(context, AsPaymentActivity::class.java)
                    .putExtra(ARG_ORDER_INFO, orderInitEntity)
                    .putExtra(ARG_SERVICE_TYPE, serviceType)
                context.startActivity(intent)
            }
        }

        /**
         * Unified payment entry point called after entitlement selection.
         * If a payment card exists on screen, it goes through the
         * "My Payment Password" flow first; otherwise it submits immediately.
         */
        fun verifyPasswordAndPay(
            activity: FragmentActivity,
            gpPaymentCard: Group?,
            req: AirportServiceOrderReq?,
            sType: String?,
        ) {
            // A visible card group means a charge is due, so the password must be verified before
            // paying. A null or hidden group takes the direct path.
            if (gpPaymentCard != null && gpPaymentCard.visibility == View.VISIBLE) {
                // Card payment — verify the payment password before submitting
                val b = Bundle()
                // The order request travels under "as_order_req" with the service type. The
                // password screen returns a JSON result through this callback.
                b.putParcelable("as_order_req", req)
                b.putString(ARG_SERVICE_TYPE, sType)
                MyPaymentPasswordActivity.startForResult(activity, b) { requestCode: Int, resultCode: Int, data: Intent? ->
                    val resultJson = MyPaymentPasswordActivity.getResultExtra(requestCode, resultCode, data)
                    // A null or empty result ends the flow silently, with no screen shown.
                    if (resultJson.isNullOrEmpty()) {
                        return@startForResult
                    }
                    // A result that parses to null does nothing. A parsed result goes straight to
                    // dispatchPayResult, without handleResultStatus.
                    val payEntity: AsPayResultEntity? = JsonUtils.fromJson(resultJson, AsPayResultEntity::class.java)
                    if (payEntity != null) {
                        dispatchPayResult(activity, payEntity)
                    }
                }
            } else {
                // No payment card — submit order and handle result directly
                val builder = HttpCallBack.CallBackBuilder.create(activity)
                    .setDialogType(4098)
                // Failures reach PaymentCallback.shouldHandleError. On success, handleResultStatus
                // returns true only when payload.orderStatus is "1" or "8", so the payload is
                // non-null whenever the double-bang dereference below runs.
                submitPaymentRequest(activity, req, object : PaymentCallback(builder, sType) {
                    override fun onSuccess(result: BaseResponseEntity<AsPayResultEntity>?) {
                        if (handleResultStatus(activity, result?.payload, sType, result?.note)) {
                            dispatchPayResult(activity, result!!.payload!!)
                        }
                    }
                })
            }
        }

        /**
         * Builds and sends the HTTP request.  When the order carries a
         * password (pwdEncrypt is non-empty), the public key is fetched
         * first and the password is encrypted before submission.
         */
        @JvmStatic
        fun submitPaymentRequest(
            activity: FragmentActivity,
            asOrderPayReq: AirportServiceOrderReq?,
            callback: PaymentCallback,
        ) {
            // The endpoint comes from the activity's intent, not from the request's serviceType
            // field. Callers must therefore run this from an activity started with the
            // service-type extra.
            val sType = activity.intent.getStringExtra(ARG_SERVICE_TYPE)
            val pageKey = getPageKeyFor(sType)

            // Only a non-null, non-empty pwdEncrypt triggers the public-key fetch. Otherwise the
            // request is posted immediately.
            val needsEncryption = asOrderPayReq?.pwdEncrypt?.isNotEmpty() == true
            if (needsEncryption) {
                val builder = HttpCallBack.CallBackBuilder.create(activity)
                LoginUtils.fetchPublicKey(builder, object : LoginUtils.PublicKeyCallback {
                    // When the key cannot be fetched, an alert shows the server's message and
                    // nothing is posted, so the callback never fires.
                    override fun onError(it: ErrorEntity?, baseResponseEntity: BaseResponseEntity<*>?) {
                        UIHelper.showAlert(activity, it?.errMsg)
                    }

                    override fun onSuccess(publicKey: String?) {
                        if (asOrderPayReq != null) {
                            // Replaces the plain password in the request object with its RSA
                            // encryption under the fetched key. This happens before the request is
                            // serialized to JSON below.
                            asOrderPayReq.pwdEncrypt =
                                RsaEncryptor.encryptRsa(asOrderPayReq.pwdEncrypt, publicKey)
                        }
                        // The request sends the order as a JSON body with a retry count of 0 and
                        // 60-second connect and read timeouts. The non-encrypted branch builds the
                        // same settings.
                        val request = RequestParams(pageKey).apply {
                            setJsonBody(JsonUtils.toJson(asOrderPayReq))
                            setRetryCount(0)
                            setConnectTimeout(60000L)
                            setReadTimeout(60000L)
                        }
                        HttpRequests.post(request, callback)
                    }
                })
            } else {
                val request = RequestParams(pageKey).apply {
                    setJsonBody(JsonUtils.toJson(asOrderPayReq))
                    setRetryCount(0)
                    setConnectTimeout(60000L)
                    setReadTimeout(60000L)
                }
                HttpRequests.post(request, callback)
            }
        }


        /**
         * Returns true when the order is successful ("1") or pending ("8");
         * otherwise shows the supplier failure result.
         */
        @JvmStatic
        fun handleResultStatus(fragmentActivity: FragmentActivity, payResultEntity: AsPayResultEntity?, serviceType: String?, note: String?): Boolean {
            // Treats only "1" and "8" as success. Example: "8" returns true, while "2" or a null
            // payload returns false and first opens the supplier-failure screen.
            val isSuccess = payResultEntity?.orderStatus == "1" || payResultEntity?.orderStatus == "8"
            if (!isSuccess) {
                showFailureResult(fragmentActivity, serviceType, "supplier.order.failed", note)
            }
            return isSuccess
        }

        @JvmStatic
        fun handleZeroCheckError(fragmentActivity: FragmentActivity, errorCode: String?, note: String?): Boolean {
            when (errorCode) {
                "ingenico.zero.check.fail" -> CommonUnsuccessfulActivity.start(fragmentActivity, note, false, false)
                "ingenico.zero.check.fail.issuer" -> CommonUnsuccessfulActivity.start(fragmentActivity, note, true, false)
                "ingenico.zero.check.fail.biz" -> CommonUnsuccessfulActivity.start(fragmentActivity, note, true, true)
                else -> return false
            }
            return true
        }

        @JvmStatic
        fun showFailureResult(fragmentActivity: FragmentActivity, serviceType: String?, errorCode: String?, note: String?) {
            // Three outcomes. "payment.failed" shows the payment-unsuccessful screen.
            // "supplier.order.failed" shows the supplier screen. Any other code, including null,
            // first goes to handleZeroCheckError and gets the connection-failure screen only when
            // that declines.
            when {
                errorCode != "payment.failed" -> {
                    when {
                        errorCode == "supplier.order.failed" -> {
                            AsBookingResultActivity.showUnsuccessfulResult(
                                fragmentActivity,
                                LanguageManager.getString("booking_unsuccessful"),
                                LanguageManager.getString("unable_book_order_prompt"),
                                false,
                                object : AsBookingResultActivity.ResultHandler(fragmentActivity) {
                                    override fun navigateToMain() {
                                        super.navigateToMain()
                                        trackFailedBackHome(serviceType)
                                    }

                                    override fun closeOnly() {
                                        super.closeOnly()
                                        trackFailedRetry(serviceType)
                                    }
                                }
                            )
                            // Logs a supplier-failure page event under the calling activity's
                            // class name. Types other than "98", "99" and "100" count as fast
                            // pass.
                            AnalyticsTracker.logPageEvent(fragmentActivity.javaClass.simpleName, when (serviceType) {
                                "98" -> "argentina_dining_unsuccessful_supplier"
                                "99" -> "argentina_lounge_unsuccessful_supplier"
                                "100" -> "argentina_parking_unsuccessful_supplier"
                                else -> "argentina_fast_pass_unsuccessful_supplier"
                            })
                        }

                        // handleZeroCheckError runs inside this condition. For a zero-check code
                        // its screen opens there, and this generic failure branch is skipped.
                        !handleZeroCheckError(fragmentActivity, errorCode, note) -> {
                            AsBookingResultActivity.showUnsuccessfulResult(
                                fragmentActivity,
                                LanguageManager.getString("booking_unsuccessful"),
                                LanguageManager.getString("booking_unsuccessful_connection_prompt"),
                                false,
                                object : AsBookingResultActivity.ResultHandler(fragmentActivity) {
                                    override fun navigateToMain() {
                                        super.navigateToMain()
                                        trackFailedBackHome(serviceType)
                                    }

                                    override fun closeOnly() {
                                        super.closeOnly()
                                        trackFailedRetry(serviceType)
                                    }
                                }
                            )
                            // Only types "97", "98" and "99" log a server-failure event. Parking
                            // and unknown types log nothing here.
                            when (serviceType) {
                                "97" -> AnalyticsTracker.logPageEvent(fragmentActivity.javaClass.simpleName, "argentina_fast_pass_unsuccessful_server")
                                "98" -> AnalyticsTracker.logPageEvent(fragmentActivity.javaClass.simpleName, "argentina_dining_unsuccessful_server")
                                "99" -> AnalyticsTracker.logPageEvent(fragmentActivity.javaClass.simpleName, "argentina_lounge_unsuccessful_server")
                                else -> {
                                }
                            }
                        }
                    }
                }

                else -> {
                    AsBookingResultActivity.showUnsuccessfulResult(
                        fragmentActivity,
                        LanguageManager.getString("prebooking_PaymentUnsuccessful"),
                        LanguageManager.getString("prebooking_PaymentUnsuccessful_title"),
                        false,
                        object : AsBookingResultActivity.ResultHandler(fragmentActivity) {
                            // Back home opens main tab "603" directly instead of calling the base
                            // navigateToMain, then logs the failure event.
                            override fun navigateToMain() {
                                fragmentActivity.openMainTab("603")
                                trackFailedBackHome(serviceType)
                            }

                            override fun closeOnly() {
                                super.closeOnly()
                                // Unknown types pass null to logEvent. What happens then is
                                // decided by AnalyticsTracker.
                                AnalyticsTracker.logEvent(when (serviceType) {
                                    "97" -> "argentina_fast_pass_payment_unsuccessful_retry"
                                    "98" -> "argentina_dining_payment_unsuccessful_retry"
                                    "99" -> "argentina_lounge_payment_unsuccessful_retry"
                                    else -> null
                                })
                            }
                        }
                    )
                    // Logs a payment-failure page event for the calling activity. Types other than
                    // "98", "99" and "100" count as fast pass.
                    AnalyticsTracker.logPageEvent(fragmentActivity.javaClass.simpleName, when (serviceType) {
                        "98" -> "argentina_dining_payment_unsuccessful"
                        "99" -> "argentina_lounge_payment_unsuccessful"
                        "100" -> "argentina_parking_payment_unsuccessful"
                        else -> "argentina_fast_pass_payment_unsuccessful"
                    })
                }
            }
        }

        fun trackBackButton(fragmentActivity: FragmentActivity, view: View?) {
            // Only taps on btn_back are tracked. Unknown service types log nothing.
            if (view != null && view.id == R.id.btn_back) {
                when (fragmentActivity.intent.getStringExtra(ARG_SERVICE_TYPE)) {
                    "98" -> AnalyticsTracker.logEvent("argentina_dining_payment_back")
                    "99" -> AnalyticsTracker.logEvent("argentina_lounge_payment_back")
                    "97" -> AnalyticsTracker.logEvent("argentina_fast_pass_payment_back")
                    "100" -> AnalyticsTracker.logEvent("argentina_parking_payment_back")
                }
            }
        }

        /** Maps a service type to the corresponding HTTP API path constant. */
        private fun getPageKeyFor(serviceType: String?): String {
            // Maps service types to pay endpoints. Any other type, including null, returns the
            // fast-pass init endpoint.
            return when (serviceType) {
                "97" -> ApiEndpoints.argentinaFastPassOrderPay
                "98" -> ApiEndpoints.argentinaDiningOrderPay
                "99" -> ApiEndpoints.argentinaLoungeOrderPayV2
                "100" -> ApiEndpoints.argentinaParkOrderPay
                else -> ApiEndpoints.argentinaFastPassOrderInit
            }
        }

        private fun trackFailedBackHome(serviceType: String?) {
            // Unknown types pass null as the event name. The same applies to trackFailedRetry
            // below.
            AnalyticsTracker.logEvent(
                when (serviceType) {
                    "98" -> "argentina_dining_failed_back_home"
                    "99" -> "argentina_lounge_failed_back_home"
                    "100" -> "argentina_parking_failed_back_home"
                    "97" -> "argentina_fast_pass_failed_back_home"
                    else -> null
                }
            )
        }

        private fun trackFailedRetry(serviceType: String?) {
            // Same type mapping as trackFailedBackHome, but for the retry events.
            AnalyticsTracker.logEvent(
                when (serviceType) {
                    "98" -> "argentina_dining_failed_retry"
                    "99" -> "argentina_lounge_failed_retry"
                    "100" -> "argentina_parking_failed_retry"
                    "97" -> "argentina_fast_pass_failed_retry"
                    else -> null
                }
            )
        }

        /**
         * Closes the result screen, returns to the main screen and posts a
         * message that routes to the booking's order details page.
         */
        private fun openBookingDetails(handler: AsBookingResultActivity.ResultHandler, fragmentActivity: FragmentActivity, payResultEntity: AsPayResultEntity) {
            // The bundle carries the order number and order type under the keys the router passes
            // on to the details screen.
            val b = Bundle()
            b.putString("orderNo", payResultEntity.orderNo)
            b.putString("orderType", payResultEntity.orderType)
            // Order type "99" opens the lounge details screen. Any other type opens the generic
            // order details screen.
            val orderDetailsClass = when (payResultEntity.orderType) {
                "99" -> AsLoungeOrderDetailsActivity::class.java
                else -> AsOrderDetailsActivity::class.java
            }
            val router = BookingMsgDataEntity.Router(orderDetailsClass, b)
            // Order of steps: close the result screen, restart the main screen with the others
            // cleared, post the booking-finished message with its router, and finish this activity
            // last.
            handler.closeBookingActivity()
            MainActivity.startClearAnother(fragmentActivity)
            MessageBus.post("msg_booking_finished", BookingMsgDataEntity("607", router))
            fragmentActivity.finish()
        }

        private fun showPendingResult(fragmentActivity: FragmentActivity, payResultEntity: AsPayResultEntity) {
            // Shows the pending screen with a note. Its home and view-booking actions log events
            // only for types "99" and "97".
            AsBookingResultActivity.showResultWithNote(
                fragmentActivity,
                R.drawable.img_pending,
                LanguageManager.getString("booking_pending"),
                LanguageManager.getString("booking_pending_thanks"),
                LanguageManager.getString("booking_pending_prompt"),
                object : AsBookingResultActivity.ResultHandler(fragmentActivity) {
                    override fun navigateToMain() {
                        fragmentActivity.openMainTab("603")
                        AnalyticsTracker.logEvent(
                            when (fragmentActivity.intent.getStringExtra(ARG_SERVICE_TYPE)) {
                                "99" -> "argentina_lounge_pending_back_home"
                                "97" -> "argentina_fast_pass_pending_back_home"
                                else -> null
                            }
                        )
                    }

                    override fun navigateToOrderHistory() {
                        openBookingDetails(this, fragmentActivity, payResultEntity)
                        AnalyticsTracker.logEvent(
                            when (fragmentActivity.intent.getStringExtra(ARG_SERVICE_TYPE)) {
                                "99" -> "argentina_lounge_pending_view_booking"
                                "97" -> "argentina_fast_pass_pending_view_booking"
                                else -> null
                            }
                        )
                    }
                }
            )
            // The pending page event is logged under AsBookingResultActivity's name, unlike the
            // failure events, which use the calling activity's name.
            AnalyticsTracker.logPageEvent(
                AsBookingResultActivity::class.java.simpleName,
                when (fragmentActivity.intent.getStringExtra(ARG_SERVICE_TYPE)) {
                    "98" -> "argentina_dining_pending"
                    "99" -> "argentina_lounge_pending"
                    "100" -> "argentina_parking_pending"
                    else -> "argentina_fast_pass_pending"
                }
            )
        }

        /**
         * Routes a payment result by order status: "1" → [showSuccessResult],
         * "8" → [showPendingResult].
         */
        private fun dispatchPayResult(fragmentActivity: FragmentActivity, payResultEntity: AsPayResultEntity) {
            // Any status other than "1" or "8" opens no screen. On the password path this means
            // the flow ends silently.
            when (payResultEntity.orderStatus) {
                "1" -> showSuccessResult(fragmentActivity, payResultEntity)
                "8" -> showPendingResult(fragmentActivity, payResultEntity)
            }
        }

        fun trackBookNow(fragmentActivity: FragmentActivity) {
            // Logs the book-now event for the four known types. Unknown types log nothing.
            when (fragmentActivity.intent.getStringExtra(ARG_SERVICE_TYPE)) {
                "98" -> AnalyticsTracker.logEvent("argentina_dining_payment_book_now")
                "99" -> AnalyticsTracker.logEvent("argentina_lounge_payment_book_now")
                "100" -> AnalyticsTracker.logEvent("argentina_parking_payment_book_now")
                "97" -> AnalyticsTracker.logEvent("argentina_fast_pass_payment_book_now")
            }
        }

        fun showSuccessResult(activity: FragmentActivity, payResultEntity: AsPayResultEntity) {
            val serviceType = activity.intent.getStringExtra(ARG_SERVICE_TYPE)
            // Picks the success image by type. "97" and unknown types share the fast-pass image.
            val imgRes = when (serviceType) {
                "98" -> R.drawable.icon_dining_booking_successful
                "99" -> R.drawable.icon_lounge_booking_successful
                "100" -> R.drawable.icon_parking_booking_successful
                "97" -> R.drawable.img_fp_booking_successful
                else -> R.drawable.img_fp_booking_successful
            }

            // Shows the success screen with details. Its two actions go home through tab "603" or
            // open the booking details through openBookingDetails.
            AsBookingResultActivity.showResultWithDetails(
                activity, imgRes,
                LanguageManager.getString("booking_successful"),
                LanguageManager.getString("thank_you_for_booking"),
                LanguageManager.getString("booking_successful_prompt"),
                object : AsBookingResultActivity.ResultHandler(activity) {
                    override fun navigateToMain() {
                        activity.openMainTab("603")
                        AnalyticsTracker.logEvent(
                            when (activity.intent.getStringExtra(ARG_SERVICE_TYPE)) {
                                "100" -> "argentina_parking_success_back_home"
                                "98" -> "argentina_dining_success_back_home"
                                "99" -> "argentina_lounge_success_back_home"
                                "97" -> "argentina_fast_pass_success_back_home"
                                else -> null
                            }
                        )
                    }

                    override fun navigateToOrderHistory() {
                        openBookingDetails(this, activity, payResultEntity)
                        AnalyticsTracker.logEvent(
                            when (activity.intent.getStringExtra(ARG_SERVICE_TYPE)) {
                                "100" -> "argentina_parking_success_view_booking"
                                "98" -> "argentina_dining_success_view_booking"
                                "99" -> "argentina_lounge_success_view_booking"
                                "97" -> "argentina_fast_pass_success_view_booking"
                                else -> null
                            }
                        )
                    }
                }
            )
            // Logs the success page under AsBookingResultActivity's name. Types other than "98",
            // "99" and "100" count as fast pass.
            AnalyticsTracker.logPageEvent(
                AsBookingResultActivity::class.java.simpleName,
                when (activity.intent.getStringExtra(ARG_SERVICE_TYPE)) {
                    "98" -> "argentina_dining_successful"
                    "99" -> "argentina_lounge_successful"
                    "100" -> "argentina_parking_successful"
                    else -> "argentina_fast_pass_successful"
                }
            )
        }

    }

    /**
     * Order-pay callback that shows the failure result screen for request
     * errors when the context is a [FragmentActivity].
     */
    abstract class PaymentCallback(paramBean: HttpCallBack.CallBackBuilder, private val serviceType: String?) :
        LacHttpCallback2<BaseResponseEntity<AsPayResultEntity>>(paramBean) {
        /**
         * With a FragmentActivity context, the failure screen matching the error code replaces the
         * default handling and false is returned. Any other context defers to the base class.
         */
        override fun shouldHandleError(ret: ErrorEntity?, errorEntity: BaseResponseEntity<AsPayResultEntity>?): Boolean {
            val context = getContext2()
            if (context is FragmentActivity) {
                showFailureResult(context, serviceType, errorEntity?.errorCode, errorEntity?.note)
                return false
            }
            return super.shouldHandleError(ret, errorEntity)
        }
    }

}
