package com.lantavo.en.latam.activity.airportservice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.api.ApiEndpoints
import app.track.ClickPoint
import guard.ClickGuard
import app.http.HttpRequests
import app.http.RequestParams
import app.locale.LanguageManager
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.LacHttpCallback2
import com.lantavo.en.latam.net.entity.AirportServiceOrderReq
import com.lantavo.en.latam.net.entity.CalculatePriceEntity
import com.lantavo.en.latam.net.entity.EntitlementEntity
import com.lantavo.en.latam.net.entity.ErrorEntity
import com.lantavo.en.latam.net.entity.EzeLoungePriceReq
import com.lantavo.en.latam.net.entity.OrderInitEntity
import com.lantavo.en.latam.net.entity.PaymentCardEntity
import com.lantavo.en.latam.net.entity.PointNumEntity
import com.lantavo.en.latam.utils.AirportPriceUtils
import com.lantavo.en.latam.utils.PrebookingPayUtils
import com.lantavo.en.latam.widget.BookStepView
import com.lantavo.en.latam.widget.EntitlementsView
import com.lantavo.en.latam.widget.NumbersView
import com.lantavo.intlapp.utils.CollectionUtils2
import com.lantavo.intlapp.utils.GlideUtils
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import com.google.android.gms.common.util.CollectionUtils
import java.util.ArrayList
import helper.ViewUtils

class AsLoungePaymentActivity : BaseLatamActivity() {

    // ── Fields ───────────────────────────────────────────────────────────────

    private var paymentCardGroup: Group? = null
    private var detailsLayout: LinearLayout? = null
    private var entitlementsLayout: LinearLayout? = null
    private var notesLayout: LinearLayout? = null
    private var totalPriceView: TextView? = null
    private var orderInit: OrderInitEntity? = null
    private val paymentCards: ArrayList<PaymentCardEntity.PaymentCard> = ArrayList()
    private var clickGuard: ClickGuard? = null

    // ── BaseActivity overrides ───────────────────────────────────────────────

    override fun getLayoutId(): Int = R.layout.activity_as_lounge_payment

    override fun getPageName(): String = "argentina_lounge_payment"

    override fun isLoadMasterEnabled(): Boolean = true

    override fun isTitleBarEnabled(): Boolean = true

    // ── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the order saved under "orderInfo" in onSaveInstanceState; the start intent uses
        // the separate key "order_info".
        savedInstanceState?.let { bundle ->
            orderInit = bundle.getParcelable("orderInfo")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("orderInfo", orderInit)
    }

    // ── Click dispatch ───────────────────────────────────────────────────────

    override fun onClick(v: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // Ignores repeated clicks
        if (clickGuard!!.check(
                ClickPoint.of(
                    "com/lantavo/en/latam/activity/airportservice/AsLoungePaymentActivity",
                    "onClick",
                    arrayOf<Any?>(v)
                )
            )
        ) return

        // Runs on every click that passes the guard, before the base class handles it.
        AsPaymentActivity.PaymentResultHelper.trackBackButton(this, v)
        super.onClick(v)
        if (v?.id == R.id.btn_positive) {
            AsPaymentActivity.PaymentResultHelper.trackBookNow(this)
            val serviceType = intent.getStringExtra("service_type")
            // Passes false because this builds the order itself; only the first price request
            // after loading passes true.
            val countReq = buildRequestFromEntitlements(false)
            val req = AirportServiceOrderReq()
            req.orderNo = orderInit?.orderNo
            req.uuid = orderInit?.uuid
            req.partnerEquityCount = countReq.partnerEquityCount
            req.cardHolderEquityCount = countReq.cardHolderEquityCount
            // The total is the sum of both tag counts, e.g. 2 partner plus 1 card holder gives 3.
            req.equityCount = countReq.partnerEquityCount + countReq.cardHolderEquityCount
            req.serviceType = serviceType
            AsPaymentActivity.PaymentResultHelper.verifyPasswordAndPay(
                this, paymentCardGroup, req, serviceType
            )
        }
    }

    override fun onRetry(v: View?) {
        super.onRetry(v)
        loadData()
    }

    // ── Init ─────────────────────────────────────────────────────────────────

    override fun initViews() {
        orderInit = intent.getParcelableExtra("order_info")
        findViewById<BookStepView>(R.id.view_book_step)?.setSelect(4)
        paymentCardGroup = findViewById(R.id.gp_payment_card)
        detailsLayout = findViewById(R.id.ll_details)
        totalPriceView = findViewById(R.id.tv_total_price)
        notesLayout = findViewById(R.id.ll_notes)
        hideNotes()
        bindClickListener(R.id.btn_positive, true)
        entitlementsLayout = findViewById(R.id.ll_payment_entitlements)
    }

    override fun loadData() {
        super.loadData()
        // Cleared here because loadPaymentCard appends to this list, and a retry would otherwise
        // keep the earlier cards.
        paymentCards.clear()
        if (orderInit != null) {
            loadPointNums()
        } else {
            // Without an order there is no uuid or passenger count to request with.
            loadMaster?.showError()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, orderInitEntity: OrderInitEntity, serviceType: String?) {
            val intent = Intent(context, AsLoungePaymentActivity::class.java)
                .putExtra("order_info", orderInitEntity)
                .putExtra("service_type", serviceType)
            context.startActivity(intent)
        }

        @JvmStatic
        internal fun handleCalculateResult(
            activity: AsLoungePaymentActivity,
            entity: CalculatePriceEntity,
            isInit: Boolean
        ) {
            activity.applyCalculateResult(entity, isInit)
        }
    }

    // ── Data loading / rendering ─────────────────────────────────────────────

    private fun loadPointNums() {
        loadMaster?.showLoading()
        val params = RequestParams(ApiEndpoints.loungeCardDetail)
        // Missing counts are taken as 0, e.g. 2 adults, 1 child and no infant data send 3.
        val num = (orderInit?.adultCount ?: 0) +
            (orderInit?.childCount ?: 0) +
            (orderInit?.infantCount ?: 0)
        params.putJsonParam("numOfPassengers", num)
        HttpRequests.postJson(params, object : LacHttpCallback2<BaseResponseEntity<List<PointNumEntity>>>(this, false) {
            override fun onSuccess(
                entity: BaseResponseEntity<List<PointNumEntity>>?
            ) {
                renderEntitlements(entity)
            }

            override fun shouldHandleError(
                entity: ErrorEntity?,
                t: BaseResponseEntity<List<PointNumEntity>>?
            ): Boolean {
                // Switches to the error page, then still lets the base callback handle the error.
                loadMaster?.showError()
                return super.shouldHandleError(entity, t)
            }
        })
    }

    private fun renderEntitlements(result: BaseResponseEntity<List<PointNumEntity>>?) {
        val list = ArrayList<EntitlementEntity>()
        val tagEntitlementDetails = java.util.ArrayList<EntitlementEntity.EntitlementDetails>()
        if (result?.payload != null) {
            for (point in result.payload!!) {
                tagEntitlementDetails.add(
                    EntitlementEntity.EntitlementDetails(
                        point.title, point.label, point.min, point.limit, point.type
                    )
                )
            }
        }
        // The entitlement card is added only when the response held at least one point entry.
        if (!CollectionUtils2.isEmptyCollection(tagEntitlementDetails)) {
            list.add(
                EntitlementEntity(
                    R.drawable.icon_lounge_small,
                    LanguageManager.getString("prebooking_pay_title"),
                    tagEntitlementDetails
                )
            )
        }
        // Cleared first so a reload replaces the cards instead of adding a second set.
        entitlementsLayout?.removeAllViews()
        if (!CollectionUtils.isEmpty(list)) {
            entitlementsLayout?.visibility = View.VISIBLE
            for (i in list.indices) {
                val entitlement = list[i]
                val entitlementsView = EntitlementsView(this)
                entitlementsView.setEntitlementData(entitlement)
                entitlementsView.setOnEntitlementNumberChangListener { nv, details, number ->
                    requestPrice(nv!!, details!!, number, false)
                }
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // Only cards after the first get a 10dp gap above them.
                if (i != 0) {
                    params.topMargin = ViewUtils.dp2px(this, 10f)
                }
                entitlementsLayout?.addView(entitlementsView, params)
            }
        } else {
            // A GONE layout is skipped by buildRequestFromEntitlements, so the price request then
            // carries no entitlement counts.
            entitlementsLayout?.visibility = View.GONE
        }
        // The price is requested even with no entitlements shown, and a failure turns the whole
        // page into the error state.
        val priceReq = buildRequestFromEntitlements(true)
        calculatePrice(priceReq, object : PriceCallback(false) {
            override fun onCalculateError(
                t: BaseResponseEntity<CalculatePriceEntity>?
            ): Boolean {
                loadMaster?.showError()
                return super.onCalculateError(t)
            }

            override fun onCalculateSuccess(calculatePriceEntity: CalculatePriceEntity) {
                applyCalculateResult(calculatePriceEntity, true)
            }
        })
    }

    /**
     * The dialog flag is both passed to the HTTP builder and returned from onCalculateError.
     */
    abstract class PriceCallback(val showDialog: Boolean) :
        AirportPriceUtils.CalculatePriceListener {
        override fun onCalculateError(
            entity: BaseResponseEntity<CalculatePriceEntity>?
        ): Boolean = showDialog
    }

    private fun applyCalculateResult(
        calculatePriceEntity: CalculatePriceEntity,
        isInit: Boolean
    ) {
        showPriceDetails(calculatePriceEntity)
        updateEntitlementsState(calculatePriceEntity)
        // Payment cards are fetched only on the first calculation and only when a charge is due.
        // That request shows the content itself, so a later recalculation just shows content.
        if (isInit && calculatePriceEntity.isNeedCharge) {
            loadPaymentCard()
        } else {
            loadMaster?.showContent()
        }
    }

    private fun updateEntitlementsState(priceEntity: CalculatePriceEntity) {
        val entitlementsCount = entitlementsLayout?.childCount ?: 0
        // With no cards, or with payPassengerCount at zero or below, the plus buttons keep their
        // current state.
        if (entitlementsCount <= 0) return
        val payPassenger = priceEntity.payPassengerCount
        if (payPassenger <= 0) return
        var usedCount = 0
        for (i in 0 until entitlementsCount) {
            // The cast holds because renderEntitlements adds only EntitlementsView children to
            // this layout.
            val view: EntitlementsView = entitlementsLayout?.getChildAt(i) as EntitlementsView
            val details = view.entitlementDetails
            if (!CollectionUtils.isEmpty(details)) {
                for (j in details.indices) {
                    val entitlement = details[j]
                    // Only card holder and partner entries count toward the passengers being
                    // covered.
                    if (PrebookingPayUtils.isHolderOrPartnerTag(entitlement)) {
                        usedCount += entitlement?.number ?: 0
                    }
                }
            }
        }
        // E.g. with 3 paying passengers and 3 already covered, every plus button is disabled.
        val hasRemaining = usedCount < payPassenger
        for (i in 0 until entitlementsCount) {
            val view: EntitlementsView = entitlementsLayout?.getChildAt(i) as EntitlementsView
            val details = view.entitlementDetails
            val linearContainer = view.llEntitlement
            if (!CollectionUtils.isEmpty(details)) {
                for (j in details.indices) {
                    val entitlement = details[j]
                    // Assumes the rows in llEntitlement follow the same order as the details list.
                    val itemView = linearContainer.getChildAt(j)
                    val numbersView = view.getNumbersView(itemView)
                    // Plus stays enabled only while the row is below its own maximum and
                    // passengers remain uncovered.
                    numbersView.setPlusEnabled((entitlement?.number ?: 0) < entitlement.maxNumber && hasRemaining)
                }
            }
        }
    }

    private fun showPriceDetails(calculatePriceEntity: CalculatePriceEntity) {
        totalPriceView?.text = String.format(
            "%s%s %s",
            calculatePriceEntity.currency,
            calculatePriceEntity.currencySymbol,
            calculatePriceEntity.totalPrice
        )
        // The passenger counts shown come from the order, not from the price response. Adults fall
        // back to 1 and the others to 0 when no order is held.
        calculatePriceEntity.adultCount = orderInit?.adultCount ?: 1
        calculatePriceEntity.childCount = orderInit?.childCount ?: 0
        calculatePriceEntity.infantCount = orderInit?.infantCount ?: 0
        AirportPriceUtils.populatePriceDetails(
            layoutInflater,
            detailsLayout,
            calculatePriceEntity,
            intent.getStringExtra("service_type")
        )
        // The card section is shown or hidden on every recalculation, following whether a charge
        // is due.
        paymentCardGroup?.visibility =
            if (calculatePriceEntity.isNeedCharge) View.VISIBLE else View.GONE
    }

    private fun hideNotes() {
        notesLayout?.visibility = View.GONE
    }

    private fun loadPaymentCard() {
        val req = RequestParams(ApiEndpoints.ingenicoList)
        HttpRequests.post(req, object : LacHttpCallback2<PaymentCardEntity>(this, false) {
            override fun onSuccess(paymentCardEntity: PaymentCardEntity?) {
                // A missing payload shows the error page, but an empty card list closes the
                // screen, because a charge is due and no card is on file.
                if (paymentCardEntity == null || paymentCardEntity.payload == null) {
                    loadMaster?.showError()
                    return
                }
                paymentCards.addAll(paymentCardEntity.payload!!)
                if (paymentCards.isEmpty()) {
                    finish()
                    return
                }
                paymentCardGroup?.visibility = View.VISIBLE
                val tvVisaCard = findViewById<android.widget.TextView>(R.id.tv_visa_card)
                if (tvVisaCard != null) {
                    // Only the first card in the response is shown.
                    tvVisaCard.text = String.format(
                        "%s%s",
                        LanguageManager.getString("Account_Add_Visit_Payment_List_Card_num_tips"),
                        paymentCardEntity.payload!![0]?.last4
                    )
                }
                GlideUtils.loadImageWithPlaceholder(
                    this@AsLoungePaymentActivity,
                    paymentCardEntity.payload!![0]?.imgUrl,
                    findViewById(R.id.iv_brand),
                    R.drawable.icon_visa
                )
                loadMaster?.showContent()
            }

            override fun shouldHandleError(
                errorEntity: ErrorEntity?,
                t: PaymentCardEntity?
            ): Boolean {
                loadMaster?.showError()
                return super.shouldHandleError(errorEntity, t)
            }
        })
    }

    private fun buildRequestFromEntitlements(forPriceCheck: Boolean): EzeLoungePriceReq {
        val priceReq = buildPriceRequest()
        // Each visible card adds its counts into one shared request.
        if (entitlementsLayout != null && entitlementsLayout?.visibility == View.VISIBLE) {
            val childCount = entitlementsLayout?.childCount ?: 0
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val entitlementsView = entitlementsLayout?.getChildAt(i) as EntitlementsView
                    PrebookingPayUtils.fillEquityCount(
                        priceReq, entitlementsView.entitlementEntity.list, forPriceCheck
                    )
                }
            }
        }
        return priceReq
    }

    private fun buildPriceRequest(): EzeLoungePriceReq {
        val serviceType = intent.getStringExtra("service_type")
        val priceReq = EzeLoungePriceReq()
        priceReq.businessType = serviceType
        priceReq.uuid = orderInit?.uuid
        return priceReq
    }

    private fun calculatePrice(
        priceReq: EzeLoungePriceReq,
        callback: PriceCallback
    ) {
        val builder = HttpCallBack.CallBackBuilder.create(this)
            .setShowDialog(callback.showDialog)
        AirportPriceUtils.calculateEzeLoungePrice(
            builder, priceReq, callback
        )
    }

    private fun requestPrice(
        numbersView: NumbersView,
        details: EntitlementEntity.EntitlementDetails,
        newNumber: Int,
        isInit: Boolean
    ) {
        // Any exception while building or sending the request leads to a network error dialog, and
        // the counts stay unchanged.
        try {
            val priceReq = buildRequestFromEntitlements(isInit)
            requestPriceCalculation(numbersView, details, newNumber, priceReq, isInit)
        } catch (e: Exception) {
            e.printStackTrace()
            showNetErrorDialog()
        }
    }

    private fun requestPriceCalculation(
        numbersView: NumbersView,
        details: EntitlementEntity.EntitlementDetails,
        newNumber: Int,
        priceReq: EzeLoungePriceReq,
        isInit: Boolean
    ) {
        // A user change passes isInit false, so the dialog is shown and a success does not fetch
        // payment cards again.
        calculatePrice(priceReq, NumberChangeCallback(
            details, newNumber, numbersView, this, isInit, !isInit
        ))
    }
}
