/*
 * Shows and edits the passenger counts (adults, children, infants) for a booking, along with its
 * total price. initialize must get basic info with an equity model list before editing does
 * anything. It stores that list and asks PriceCalculator for a price. On success it writes the
 * total, the per-booking maximum and the initial-point flag, then calls onReady; otherwise it
 * calls onEmpty. The edit button opens an AsPassengerDialog seeded with the current counts, limits
 * and total, and its confirm callback writes the chosen counts and total back. getPassengers
 * packages the current counts for callers.
 */
package com.lantavo.en.latam.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.net.entity.ArgentinaBasicInfoEntity
import com.lantavo.en.latam.net.entity.BasicPriceCalculationEntity
import com.lantavo.en.latam.net.entity.PassengerEntity
import com.lantavo.en.latam.widget.dialog.AsPassengerDialog
import com.lantavo.en.latam.utils.PriceCalculator
import com.lantavo.en.latam.utils.PriceCalculator.OnCalculateListener
import com.example.dpnetword.entity.BaseResponseEntity
import span.SpanUtils
import trace.MethodTrace
import locale.LocaleStrings
import data.DataCenter
import guard.ClickGuard
import helper.ViewUtils

class PassengerView(context: Context, attributeSet: AttributeSet) : ConstraintLayout(context, attributeSet) {

    /**
     * Reports the result of initialize: onReady after a successful price calculation, onEmpty when
     * the list is missing or the calculation fails.
     */
    interface OnInitializeCallback {
        fun onReady()
        fun onEmpty()
    }

    /**
     * The counts start at one adult and nothing else, and change only in the dialog's confirm
     * callback. They feed both the summary text and getPassengers.
     */
    var adultNum = 1
    var childNum = 0
    var infantNum = 0
    private var entitlementPromptView: TextView? = null
    private var totalPriceView: TextView? = null
    private var passengerInfoView: TextView? = null
    /**
     * Copied from the basic info when initialize succeeds, and passed to the dialog as its
     * initial-prompt flag.
     */
    var hasInitialPoint: Boolean = false
    /**
     * Stays 6 until initialize succeeds. The same value caps adults, children, infants and the
     * total in the dialog.
     */
    var maxPassengers: Int = 6
    /**
     * Null until initialize receives a non-null list; while it is null, the edit button opens
     * nothing.
     */
    private var equityModelList: List<ArgentinaBasicInfoEntity.EquityModelListBean>? = null

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_passenger, this)
        entitlementPromptView = findViewById(R.id.tv_entitlement_prompt)
        totalPriceView = findViewById(R.id.tv_total_price)
        passengerInfoView = findViewById(R.id.tv_passenger_info)
        // Draws the starting counts (1, 0, 0) before any initialize call.
        updatePassengerInfo()
        // The dialog opens only when the shared guard allows the click, the context is a
        // FragmentActivity (its supportFragmentManager is needed to show it) and a list has been
        // stored.
        findViewById<View>(R.id.tv_edit)?.setOnClickListener { view ->
            if (clickGuard == null) clickGuard = ClickGuard()
            // The click guard may veto this click
            if (clickGuard!!.shouldIgnore(MethodTrace.create("com/lantavo/en/latam/ui/PassengerView", "init\$lambda\$3\$lambda\$2", arrayOf<Any?>(view)))) return@setOnClickListener
            val baseActivity = context
            if (baseActivity is FragmentActivity) {
                equityModelList?.let { list ->
                    AsPassengerDialog.newInstance()
                        .setMaxAdults(maxPassengers)
                        .setMaxChildren(maxPassengers)
                        .setEquityModels(list)
                        .setTotalPrice(ViewUtils.getText(totalPriceView))
                        .setMaxInfants(maxPassengers)
                        .setAdultCount(adultNum)
                        .setChildCount(childNum)
                        .setInfantCount(infantNum)
                        .setMaxPassengers(maxPassengers)
                        .setShowInitialPrompt(hasInitialPoint)
                        .setListener(AsPassengerDialog.OnConfirmListener { adults, children, infants, totalPriceText ->
                            adultNum = adults
                            childNum = children
                            infantNum = infants
                            updatePassengerInfo()
                            // The total becomes the dialog's text exactly as given; nothing is
                            // recalculated here.
                            totalPriceView?.text = totalPriceText
                        })
                        .show(baseActivity.supportFragmentManager, AsPassengerDialog::class.simpleName)
                }
            }
        }
    }

    private fun updatePassengerInfo() {
        // Fills the localized template with three styled spans in color 031d40, in the order
        // adults, children, infants.
        passengerInfoView?.text = SpanUtils.build(context, LocaleStrings.getString("dev_passenger_info"),
            SpanUtils.Builder.create().text(adultNum.toString()).style(1).color(R.color.color_031d40),
            SpanUtils.Builder.create().text(childNum.toString()).style(1).color(R.color.color_031d40),
            SpanUtils.Builder.create().text(infantNum.toString()).style(1).color(R.color.color_031d40))
    }

    fun getPassengers(): PassengerEntity {
        val passengerEntity = PassengerEntity()
        passengerEntity.adults = adultNum
        passengerEntity.children = childNum
        passengerEntity.infant = infantNum
        // The total passenger number is the sum of the three counts: 2 adults, 1 child and 1
        // infant give 4.
        passengerEntity.passengerNumber = passengerEntity.adults + passengerEntity.children + passengerEntity.infant
        return passengerEntity
    }

    fun initialize(argentinaBasicInfoEntity: ArgentinaBasicInfoEntity, onInitializeCallback: OnInitializeCallback) {
        // A missing list skips the calculation and goes straight to onEmpty, leaving any earlier
        // list in place.
        val equityModelList = argentinaBasicInfoEntity.equityModelList
        if (equityModelList != null) {
            this.equityModelList = equityModelList
            // The region bean, with its dialog flag set to false, serves as the request
            // parameters. calculatePrice may also write default current values back into the
            // stored list.
            calculatePrice(DataCenter.RegionRepository.getBean(context).setShowdialog(false), equityModelList, object : OnCalculateListener {
                // On error onEmpty is called, and maxPassengers and hasInitialPoint keep their old
                // values.
                override fun onError(basicEntity: BaseResponseEntity<BasicPriceCalculationEntity>): Boolean {
                    onInitializeCallback.onEmpty()
                    return false
                }

                override fun onCalculated(basicPriceCalculationEntity: BasicPriceCalculationEntity) {
                    // The total is rendered as currency, symbol, a space and the amount, so USD, $
                    // and 120 give "USD$ 120".
                    totalPriceView?.text = String.format("%s%s %s",
                        basicPriceCalculationEntity.currency,
                        basicPriceCalculationEntity.currencySymbol,
                        basicPriceCalculationEntity.totalPrice)
                    // The limits are applied only after a successful price, so the prompt below
                    // shows the new maximum.
                    maxPassengers = argentinaBasicInfoEntity.maxTotalPoint
                    hasInitialPoint = argentinaBasicInfoEntity.isInitialEquity
                    entitlementPromptView?.text = SpanUtils.build(
                        context,
                        LocaleStrings.getString("dev_maximum_passenger_per_booking"),
                        SpanUtils.Builder.create().text(maxPassengers.toString()).color(R.color.color_031d40)
                    )
                    onInitializeCallback.onReady()
                }
            })
        } else {
            onInitializeCallback.onEmpty()
        }
    }

    /**
     * Builds one request from the models and hands it to PriceCalculator. An unset current (-1)
     * becomes the model's minPoint and is written back into the list. Currency and symbol come
     * from the first model that has a non-empty value. Older "1" sets the adult count and price,
     * older "3" sets the child count and price, and a later model of the same kind overwrites an
     * earlier one. For example, [older 1, current -1, minPoint 2, price 50] and [older 3, current
     * 1, price 30] give adults 2 at 50 and children 1 at 30.
     */
    fun calculatePrice(paramsBean: DataCenter.RegionRepository, list: List<ArgentinaBasicInfoEntity.EquityModelListBean>, onCalculateListener: OnCalculateListener) {
        val requestEntity = BasicPriceCalculationEntity()
        for (i in 0 until list.size) {
            val equityModelListBean = list[i]
            if (equityModelListBean.current == -1) equityModelListBean.current = equityModelListBean.minPoint
            if (requestEntity.currency.isNullOrEmpty()) requestEntity.currency = equityModelListBean.currency
            if (requestEntity.currencySymbol.isNullOrEmpty()) requestEntity.currencySymbol = equityModelListBean.currencySymbol
            if (equityModelListBean.older == "1") {
                requestEntity.adultCount = equityModelListBean.current
                requestEntity.adultPrice = equityModelListBean.price
            } else if (equityModelListBean.older == "3") {
                requestEntity.childCount = equityModelListBean.current
                requestEntity.childPrice = equityModelListBean.price
            }
        }
        PriceCalculator.calculate(paramsBean, requestEntity, onCalculateListener)
    }

    companion object {
        /**
         * Created lazily by the edit button and shared by all PassengerView instances.
         */
        private var clickGuard: ClickGuard? = null
    }
}
