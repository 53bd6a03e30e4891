/*
 * Shows a passenger-count summary, a total price and a maximum-passenger prompt, and opens a
 * dialog to edit adult, child and infant counts. setupEquity must run first. It stores the equity
 * list and sends its counts and prices to AirportPriceUtils.fetchBasicPrice. On success it fills
 * in the price, the passenger limit and the prompt, then calls onInitializeSuccess. The edit link
 * opens the dialog only after that list is stored and only when the view sits in a
 * FragmentActivity. Counts chosen in the dialog flow back into adultNum, childNum and infantNum,
 * which the passengers property packages for callers.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.graphics.Typeface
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
import com.lantavo.en.latam.utils.AirportPriceUtils
import com.lantavo.en.latam.widget.dialog.AsPassengerDialog
import com.lantavo.intlapp.utils.SpanUtils
import com.example.dpnetword.callback.HttpCallBack
import com.example.dpnetword.entity.BaseResponseEntity
import guard.ClickGuard
import helper.ViewUtils
import app.locale.LanguageManager
import trace.ClickTrace

class PassengerView : ConstraintLayout {

    /**
     * Both constructors inflate the layout and bind the text views, so every instance starts by
     * showing 1 adult, 0 children and 0 infants.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private var entitlementPromptView: TextView? = null
    private var totalPriceView: TextView? = null
    private var passengerInfoView: TextView? = null
    /**
     * These counts are public and the dialog listener overwrites them. The summary text is redrawn
     * only at init and after a dialog result, so setting them directly does not refresh it.
     */
    var adultNum = 1
    var childNum = 0
    var infantNum = 0
    /**
     * Set from isInitialEquity after a successful price fetch and passed to the dialog as its
     * initial-prompt flag.
     */
    var hasInitialPoint = false
    /**
     * Starts at 6 and is replaced by maxTotalPoint after a successful fetch. The dialog receives
     * it as the maximum for adults, for children, for infants and for the total.
     */
    var maxPassengers =
        6      //限制所有乘客的总数,不区分类型（成人，儿童，婴儿）

    /**
     * Null until setupEquity receives a non-null list, and while it is null the edit click does
     * nothing. It is the same list that calculatePrice mutates, so the dialog sees the filled-in
     * current values.
     */
    private var equityModelList: List<ArgentinaBasicInfoEntity.EquityModelListBean>? = null

    private fun initView(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_passenger, this)
        entitlementPromptView = rootView.findViewById(R.id.tv_entitlement_prompt)
        totalPriceView = rootView.findViewById(R.id.tv_total_price)
        passengerInfoView = rootView.findViewById(R.id.tv_passenger_info)
        updatePassengerInfo() // 初始显示

        val tv_edit = rootView.findViewById<TextView?>(R.id.tv_edit)
        tv_edit?.setOnClickListener { v: View? ->
            if (clickGuard == null) {
                // The guard lives in the companion object, so one instance is created on the first
                // click and then shared by every PassengerView.
                clickGuard = ClickGuard()
            }

            // Repeated clicks are filtered by the click guard
            val clickTrace = ClickTrace.create(
                "com/lantavo/en/latam/widget/PassengerView",
                "init\$lambda\$3\$lambda\$2",
                arrayOf<Any?>(v)
            )
            if (clickGuard!!.isBlocked(clickTrace)) {
                return@setOnClickListener
            }

            // The dialog needs a fragment manager, so nothing opens when the view's context is not
            // a FragmentActivity.
            if (context is FragmentActivity) {
                equityModelList?.run {
                    // The dialog starts from the current counts and the displayed total text, so
                    // reopening it resumes the last selection.
                    AsPassengerDialog.newInstance()
                        .setMaxAdults(maxPassengers)
                        .setMaxChildren(maxPassengers)
                        .setEquityModels(this)
                        .setTotalPrice(ViewUtils.getText(totalPriceView))
                        .setMaxInfants(maxPassengers)
                        .setAdultCount(adultNum)
                        .setChildCount(childNum)
                        .setInfantCount(infantNum)
                        .setMaxPassengers(maxPassengers)
                        .setShowInitialPrompt(hasInitialPoint)
                        .setListener { adults, children, infants, equityTotalPrice ->
                            adultNum = adults
                            // The dialog result replaces all three counts and the price text
                            // together. The new total is the string the dialog supplies, not a
                            // value recomputed here.
                            childNum = children
                            infantNum = infants
                            updatePassengerInfo()
                            totalPriceView?.text = equityTotalPrice
                        }
                        .show(
                            context.supportFragmentManager,
                            AsPassengerDialog::class.simpleName
                        )
                }

            }
        }
    }

    /**
     * Fills the localized passenger template with the three counts, in adult, child, infant order,
     * each bold and in the same color.
     */
    private fun updatePassengerInfo() {
        passengerInfoView?.text = SpanUtils.buildClickableText(
            context,
            LanguageManager.getString("dev_passenger_info"),
            SpanUtils.SpanConfig.create()
                .setText(adultNum.toString())
                .setStyle(Typeface.BOLD)
                .setColorRes(R.color.color_031d40),
            SpanUtils.SpanConfig.create()
                .setText(childNum.toString())
                .setStyle(Typeface.BOLD)
                .setColorRes(R.color.color_031d40),
            SpanUtils.SpanConfig.create()
                .setText((infantNum).toString())
                .setStyle(Typeface.BOLD)
                .setColorRes(R.color.color_031d40)
        )
    }

    /**
     * Builds the price request from the equity list and hands it to
     * AirportPriceUtils.fetchBasicPrice. The result arrives only through onCalculateListener.
     */
    fun calculatePrice(
        paramsBean: HttpCallBack.CallBackBuilder,
        list: List<ArgentinaBasicInfoEntity.EquityModelListBean>,
        onCalculateListener: AirportPriceUtils.BasicPriceListener,
    ) {
        // 构建参数和计算金额
        val basicPriceCalculation = BasicPriceCalculationEntity()
        for (i in list.indices) {
            val equityModelBean = list[i]
            // A current of -1 is replaced by minPoint in the list entry itself, so the change
            // persists in the caller's list.
            if (equityModelBean.current == -1) {
                equityModelBean.current = equityModelBean.minPoint
            }
            // Currency and symbol are filled from the earliest entry that supplies a non-empty
            // value, and later entries do not override them.
            if (basicPriceCalculation.currency.isNullOrEmpty()) {
                basicPriceCalculation.currency = equityModelBean.currency
            }
            if (basicPriceCalculation.currencySymbol.isNullOrEmpty()) {
                basicPriceCalculation.currencySymbol = equityModelBean.currencySymbol
            }
            // Only entries with older "1" or "3" feed the request, as the adult or child count and
            // price. Any other value is skipped, and if the same value repeats, the last entry
            // wins.
            when (equityModelBean.older) {
                "1" -> {
                    basicPriceCalculation.adultCount = equityModelBean.current
                    basicPriceCalculation.adultPrice = equityModelBean.price
                }

                "3" -> {
                    basicPriceCalculation.childCount = equityModelBean.current
                    basicPriceCalculation.childPrice = equityModelBean.price
                }
            }
        }
        AirportPriceUtils.fetchBasicPrice(paramsBean, basicPriceCalculation, onCalculateListener)
    }

    /**
     * A null list reports failure at once. If the price fetch errors, onInitializeFailed is invoked
     * and the limits keep their defaults.
     */
    fun setupEquity(
        argentinaBasicInfoEntity: ArgentinaBasicInfoEntity,
        onInitializeCallback: OnInitializeCallback,
    ) {
        val equityModelList: List<ArgentinaBasicInfoEntity.EquityModelListBean>? =
            argentinaBasicInfoEntity.equityModelList
        if (equityModelList != null) {

            // The list is stored before the fetch, so the edit dialog becomes available even if
            // the fetch later fails.
            this.equityModelList = equityModelList

            // The request runs without a loading dialog.
            val builder = HttpCallBack.CallBackBuilder.create(context)
                .setShowDialog(false)
            calculatePrice(
                builder,
                equityModelList,
                object : AirportPriceUtils.BasicPriceListener {
                    override fun onBasicSuccess(basicPriceCalculationEntity: BasicPriceCalculationEntity) {
                        totalPriceView?.run {
                            // For example, currency "USD", symbol "$" and total "120.00" show as
                            // "USD$ 120.00".
                            text = String.format(
                                "%s%s %s",
                                basicPriceCalculationEntity.currency,
                                basicPriceCalculationEntity.currencySymbol,
                                basicPriceCalculationEntity.totalPrice
                            )
                        }
                        // The limit and the prompt flag change only on success, so after a failure
                        // the view keeps 6 and false.
                        maxPassengers = argentinaBasicInfoEntity.maxTotalPoint
                        hasInitialPoint = argentinaBasicInfoEntity.isInitialEquity

                        entitlementPromptView?.run {
                            // The prompt embeds the new limit as a colored span inside the
                            // localized maximum-per-booking text.
                            text = SpanUtils.buildClickableText(
                                this@PassengerView.context,
                                LanguageManager.getString("dev_maximum_passenger_per_booking"),
                                SpanUtils.SpanConfig.create()
                                    .setText(maxPassengers.toString())
                                    .setColorRes(R.color.color_031d40)
                            )
                        }
                        onInitializeCallback.onInitializeSuccess()
                    }

                    // Failure is reported to the caller, and the total, the limit and the prompt
                    // stay unchanged.
                    override fun onBasicError(basicEntity: BaseResponseEntity<BasicPriceCalculationEntity>): Boolean {
                        onInitializeCallback.onInitializeFailed()
                        return false
                    }
                }
            )
        } else {
            onInitializeCallback.onInitializeFailed()
        }
    }

    /**
     * Builds a fresh PassengerEntity on every read. The passenger number is the sum read back from
     * the entity, so 2 adults, 1 child and 0 infants give 3.
     */
    val passengers: PassengerEntity
        get() {
            val passengers = PassengerEntity()
            passengers.setAdults(adultNum)
            passengers.setChildren(childNum)
            passengers.setInfant(infantNum)
            passengers.setPassengerNumber(passengers.adults + passengers.children + passengers.infant)
            return passengers
        }

    /**
     * setupEquity reports through this interface. It calls onInitializeFailed for a null list or a
     * fetch error, and onInitializeSuccess after the price and limit are shown.
     */
    interface OnInitializeCallback {
        fun onInitializeSuccess()
        fun onInitializeFailed()
    }

    companion object {
        private var clickGuard: ClickGuard? = null
    }
}
