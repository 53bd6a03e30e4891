/*
 * Shows the fast-track order summary for an order entity passed in the launch bundle and binds
 * that entity to the view model. The view model calls back with a policy text and a toggleable
 * coupon card, an order token that opens payment authorisation, a created order that opens the
 * success screen, or a booking error. Errors that need an earlier choice changed are posted on the
 * message bus for the network-details screen, and then this screen finishes. Other errors appear
 * as a notification, and the content scrolls back to the top. This activity also finishes when it
 * receives any of those three bus events itself.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.intlapp.utils.IntentHelper
import app.databinding.FTOrderSummaryBinding
import event.EventMessage
import bus.MessageBus
import app.ext.lookupString
import app.ext.getParcelableCompat
import app.ext.dpToPx
import trace.ClickTrace

class FTOrderSummaryActivity : VACArchActivity<FTOrderSummaryBinding, FTOrderSummaryViewModel>(), PolicyCallback {

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        val viewModel = requireViewModel()
        viewModel.initialize(this)

        // Read with the same "ft_order_info" key that start writes.
        val orderInfo = getOrderInfo(intent.extras)
        viewModel.bindOrderInfo(orderInfo)
        viewBinding.priceCard.run {
            // A null value counts as 0. For example, maxEquityNum 2 gives a bordered card with
            // 16dp and 12dp padding, while null gives a transparent card with no padding.
            val maxEquityNum = orderInfo?.maxEquityNum ?: 0
            if (maxEquityNum > 0) {
                setBackgroundResource(R.drawable.bg_full_white_r4_s1_e5e7eb)
                setPaddingRelative(
                    16.dpToPx(), 12.dpToPx(), 16.dpToPx(), 12.dpToPx()
                )
            } else {
                setBackgroundColor(Color.TRANSPARENT)
                setPaddingRelative(0, 0, 0, 0)
            }
        }
    }

    override fun onExit(void: Any) {
        super.onExit(void)
        requireViewModel().trackExit()
    }

    override fun shouldShowToolbar() = true
    override fun getLayoutId() = R.layout.activity_ft_order_summary
    override fun isBackEnabled(): Boolean = true

    override fun onEventMainThread(event: EventMessage) {
        super.onEventMainThread(event)
        when (event.type) {
            "ft_fair_usage", "ft_reselect_time", "ft_equity_not_eligible" -> finish()
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        getImmersionBar()
            .titleBar(R.id.title_root)
            .statusBarDarkFont(true)
            .init()
    }

    override fun onPolicyReceived(policyPair: Pair<Int, CharSequence>) {
        viewBinding.promoDescription.setText(policyPair.second)
        // The ClickGuard lives in the companion, so all instances share one guard, created on the
        // first click. A blocked click leaves the coupon selection unchanged.
        viewBinding.couponCard.setOnClickListener { view ->
            if (clickGuard == null) {
                clickGuard = ClickGuard()
            }
            val joinPoint = ClickTrace.create(
                "com/lantavo/en/latam/ktx/ui/fasttrack/FTOrderSummaryActivity",
                "onCheckBoxSetup\$lambda\$3",
                arrayOf<Any?>(view)
            )
            // Ignore the click when the guard rejects it
            if (clickGuard!!.isBlocked(joinPoint)) return@setOnClickListener
            viewBinding.couponCard.isSelected = !viewBinding.couponCard.isSelected
            updateSubmitState()
        }
    }

    /**
     * The button is enabled unless the promo description is visible and not itself selected. While
     * the description is hidden, the button is always enabled.
     */
    private fun updateSubmitState() {
        viewBinding.continueButton.isEnabled =
            !(viewBinding.promoDescription.isVisible && !viewBinding.promoDescription.isSelected)
    }

    override fun onOrderCreated(orderNo: String?) {
        IntentHelper.openActivity(this, FTBookingSuccessActivity::class.java)
    }

    /**
     * For the fair-use code, the payload becomes the pair's second value only if it is a String,
     * and null otherwise. The payment-reject code always shows the fixed prompt. In the else
     * branch, a String payload such as "Card expired" becomes the content, a null payload gives
     * null content, and a non-String payload such as 42 falls back to the prompt.
     */
    override fun onError(errorCode: String?, payload: Any?) {
        when (errorCode) {
            "cip.prebook.time.not.available" -> {
                MessageBus.post("ft_reselect_time", payload)
                finish()
            }
            "cip.not.eligible" -> {
                MessageBus.post("ft_equity_not_eligible", payload)
                finish()
            }
            "cip.no.card.on.file.payg" -> {
                MessageBus.post(
                    "ft_fair_usage", Pair(
                        lookupString("fair_use_restriction_in_effect"),
                        runCatching { payload as String? }.getOrNull()
                    )
                )
                finish()
            }
            "cip.ingenico.reject" -> {
                requireViewModel().errorNotificationLiveData.value = buildNotification(
                    errorCode,
                    1,
                    lookupString("booking_unsuccessful"),
                    lookupString("unable_to_process_payment_prompt")
                )
                viewBinding.contentScroll.fullScroll(View.FOCUS_UP)
            }
            else -> {
                requireViewModel().errorNotificationLiveData.value = buildNotification(
                    errorCode,
                    1,
                    lookupString("booking_unsuccessful"),
                    runCatching { payload as String? }.getOrElse { lookupString("unable_to_process_payment_prompt") }
                )
                viewBinding.contentScroll.fullScroll(View.FOCUS_UP)
            }
        }
    }

    private fun buildNotification(errorCode: String?, targetLevel: Int, title: String?, content: String?): Notification {
        return Notification().apply {
            // The notification's link field carries the error code.
            this.link = errorCode
            this.level = targetLevel
            this.title = title
            this.content = content
        }
    }

    override fun onFailure(errorMsg: String?) {}
    override fun onTokenReceived(orderToken: String?, equityNum: Int) {
        // Starts payment authorisation with the token, the equity number and the order info
        // re-read from the intent. When parseNotification returns non-null for the result data, it
        // becomes the error notification and the content scrolls to the top.
        FTAuthorisePaymentActivity.start(
            this, orderToken, equityNum, getOrderInfo(intent.extras)
        ) { _, _, data ->
            FTAuthorisePaymentActivity.parseNotification(data)?.run {
                requireViewModel().errorNotificationLiveData.value = this
                viewBinding.contentScroll.fullScroll(View.FOCUS_UP)
            }
        }
    }

    companion object Launcher {
        /**
         * Held at companion level, so the guard outlives any one activity instance.
         */
        private var clickGuard: ClickGuard? = null

        /**
         * Returns null when the bundle is null.
         */
        fun getOrderInfo(args: Bundle?): FTOrderInfoEntity? =
            args?.getParcelableCompat("ft_order_info", FTOrderInfoEntity::class.java)

        @JvmStatic
        fun start(context: FragmentActivity, ftOrderInfoEntity: FTOrderInfoEntity?) {
            val bundle = Bundle()
            bundle.putParcelable("ft_order_info", ftOrderInfoEntity)
            IntentHelper.openActivityWithBundle(context, FTOrderSummaryActivity::class.java, bundle)
        }
    }
}
