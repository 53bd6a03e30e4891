/*
 * Collects the names of the other passengers on a fast-track order, then moves on to the order
 * summary. The order arrives as a parcelable extra, and getOrderInfo reads it back from the intent
 * on every call. On start the screen adds one name row for each extra passenger and wires text
 * watchers that keep Continue enabled only while every visible field has text. It also shows the
 * step progress. When the view model signals a continue click, onOrderNotFound gathers the names
 * and submits them. The result comes back through showOrderInfo, which fills the order and opens
 * the summary, and some events close the screen instead.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity
import com.lantavo.en.latam.ktx.entity.PassengerInfoEntity
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils
import app.databinding.FastTrackPassengerDetailsBinding
import event.EventMessage
import app.ext.lookupString
import app.ext.formatString
import app.ext.getParcelableExtraCompat
import app.ext.joinWithSeparator
import app.ext.dpToPx
import text.TextViewUtils

class FTPassengerDetailsActivity :
    VACArchActivity<FastTrackPassengerDetailsBinding, FTPassengerDetailsViewModel>(),
    OrderView {

    companion object {
        @JvmStatic
        fun start(context: Context, orderInfo: FTOrderInfoEntity?) {
            Bundle().apply {
                putParcelable("ft_order_info", orderInfo)
            }.also { bundle ->
                IntentHelper.openActivityWithBundle(
                    context,
                    FTPassengerDetailsActivity::class.java,
                    bundle
                )
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_fast_track_passenger_details

    override fun isFullScreen(): Boolean = true

    override fun isBackEnabled(): Boolean = true

    override fun initTitleBar() {
        super.initTitleBar()
        getStatusBar().titleBar(R.id.title_root)
            .statusBarDarkFont(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Must run before any Continue click, so that the view model's signals reach this
        // activity's callbacks.
        viewModel.attachView(this)
        populatePassengers()
        // Example: an order whose step is 2 shows this screen as step 3 of the order's total.
        val nextStep = getNextStep()
        getBinding().stepProgress.setSteps(
            nextStep,
            getOrderInfo()?.total ?: 0,
            SpanUtils.buildSpanned(
                lookupString("dev_passenger_details"),
                SpanUtils.SpanConfig.create()
                    .setText(formatString(lookupString("dev_step"), nextStep))
                    .setColorRes(R.color.color_4d5761)
            )
        )
    }

    override fun onEventMainThread(event: EventMessage) {
        super.onEventMainThread(event)
        when (event.type) {
            "ft_reselect_time", "ft_fair_usage", "ft_equity_not_eligible" -> finish()
        }
    }

    override fun showOrderInfo(orderInfoEntity: FTOrderInfoEntity?) {
        val currentOrder = getOrderInfo()
        // Moves the order past this step, so the summary screen continues from the following step.
        currentOrder?.step = getNextStep()
        currentOrder?.orderToken = orderInfoEntity?.orderToken
        currentOrder?.passengerInfoList = orderInfoEntity?.passengerInfoList
        FTOrderSummaryActivity.start(this, currentOrder)
    }

    override fun onOrderNotFound() {
        val passengers = ArrayList<PassengerInfoEntity>()
        // The first entry is always the cardholder name taken from the order, not from an input
        // field. It is added even when the order is null, with null names.
        getOrderInfo().let { passengers.add(PassengerInfoEntity(it?.chFirstName, it?.chLastName)) }
        val container = getBinding().llOtherPassenger
        // Reads the rows in display order, so each passenger's position in the list matches their
        // row number on screen.
        for (i in 0 until container.childCount) {
            val item = container.getChildAt(i) ?: continue
            passengers.add(
                PassengerInfoEntity(
                    TextViewUtils.getText(item.findViewById(R.id.ft_first_name))?.toString(),
                    TextViewUtils.getText(item.findViewById(R.id.ft_last_name))?.toString()
                )
            )
        }
        viewModel.submitPassengerDetails(getOrderInfo()?.orderToken, passengers)
    }

    override fun onExit(o: Any) {
        super.onExit(o)
        FullStoryTracker.logEvent("fastTrackPassenger_Exit")
    }

    private fun populatePassengers() {
        // The cardholder counts as one passenger, so there is one row per remaining passenger,
        // floored at 0. For example, 3 passengers give 2 rows, and 0 or a missing count give none.
        val count = ((getOrderInfo()?.passengerNum ?: 0) - 1).coerceAtLeast(0)
        val viewsToListen = ArrayList<TextView>()
        // The cardholder field is checked along with the rows, so it also blocks Continue when it
        // is visible and empty.
        viewsToListen.add(getBinding().yourName)
        for (i in 0 until count) {
            val container = getBinding().llOtherPassenger
            val item = layoutInflater.inflate(R.layout.item_ft_passenger, container, false)
            item.findViewById<TextView>(R.id.passenger_number)?.text = formatString(
                lookupString("dev_ft_passenger"),
                i + 1
            )
            // The item layout must contain ft_first_name and ft_last_name, or the !! throws here.
            val firstName: EditText = item.findViewById<EditText>(R.id.ft_first_name)!!
            TextViewUtils.addCapitalizeWatcher(firstName)
            viewsToListen.add(firstName)
            val lastName: EditText = item.findViewById<EditText>(R.id.ft_last_name)!!
            TextViewUtils.addCapitalizeWatcher(lastName)
            viewsToListen.add(lastName)
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                // Only rows after the first get a 24dp gap above them.
                topMargin = if (i != 0) 24.dpToPx() else 0
            }.also { container.addView(item, it) }
        }
        // The watchers are bound before yourName is set, so setting that text fires
        // afterTextChanged and sets the button's first state.
        bindPassengerTextWatchers(viewsToListen)
        getBinding().yourName.text = getOrderInfo()?.chFirstName?.joinWithSeparator(
            getOrderInfo()?.chLastName,
            " "
        )
        // Hides the row container when the order has only the cardholder.
        getBinding().llOtherPassenger.visibility = if (count <= 0) View.GONE else View.VISIBLE
    }

    private fun bindPassengerTextWatchers(views: List<TextView>) {
        views.forEach { view ->
            view.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                    Unit

                override fun afterTextChanged(s: Editable?) {
                    // Every watcher checks all the views, not just its own. A hidden view is
                    // ignored, while any visible view with empty text disables Continue.
                    getBinding().btnContinue.isEnabled = views.none {
                        it.visibility == View.VISIBLE && TextViewUtils.getText(it).isNullOrEmpty()
                    }
                }
            })
        }
    }

    private fun getNextStep(): Int = (getOrderInfo()?.step ?: 0) + 1

    /**
     * Returns null when the extra is absent, and every caller falls back to defaults in that case.
     */
    private fun getOrderInfo(): FTOrderInfoEntity? =
        intent.getParcelableExtraCompat(
            "ft_order_info",
            FTOrderInfoEntity::class.java
        )
}
