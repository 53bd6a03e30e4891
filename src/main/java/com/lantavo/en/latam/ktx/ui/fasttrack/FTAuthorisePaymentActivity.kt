/*
 * Collects a payment password and submits it, along with the order details passed in by the start
 * helper, to the view model's authorisePayment. start puts the order token, equity count and order
 * info into the launch bundle, and the confirm button reads them back under the same keys. The
 * OrderCallback methods handle the outcome. A created order opens the success screen. onFailure
 * marks the password field in red. onError either starts a result screen carrying a Notification
 * bundle, or posts a MessageBus event and closes. A single ClickGuard in the companion object
 * throttles both buttons.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentActivity
import guard.ClickGuard
import app.databinding.FtAuthorisePaymentBinding
import app.ext.lookupString
import app.ext.getParcelableExtraCompat
import app.ext.startWithBundle
import bus.MessageBus
import text.TextViewUtils
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.user.ResetPasswordActivity
import com.lantavo.en.latam.ktx.entity.FTOrderInfoEntity
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.net.entity.Notification
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.AirportSelectUtils
import com.lantavo.intlapp.utils.PermissionHelper
import helper.ViewUtils

/**
 * Description: Authorise Payment
 */
class FTAuthorisePaymentActivity : VACArchActivity<FtAuthorisePaymentBinding, FTAuthorisePaymentViewModel>(),
    OrderCallback {

    override fun isBackEnabled(): Boolean =
        true

    override fun getLayoutId() = R.layout.activity_ft_authorise_payment

    override fun initTitleBar() {
        super.initTitleBar()
        getStatusBar().titleBar(R.id.title_root)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Passes this activity to the view model through bind, then wires the password field and both
     * buttons.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewModel.bind(this)
        ViewUtils.setupPasswordToggle(
            viewBinding.paymentPassword,
            195,
            R.drawable.icon_eye_off_gray,
            R.drawable.icon_eye_on_gray
        )
        // The guard is created on the first click of either button and then reused, because it is
        // stored in the companion object rather than per instance.
        viewBinding.forgotPassword.setOnClickListener {
            if (clickGuard == null) {
                clickGuard = ClickGuard()
            }
            // Ignore repeated clicks
            if (clickGuard!!.isRepeatedClick(
                    ClickTrace.of(
                        "com/lantavo/en/latam/ktx/ui/fasttrack/FTAuthorisePaymentActivity",
                        "initView\$lambda\$0",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            IntentHelper.openActivity(this, ResetPasswordActivity::class.java)
        }

        viewBinding.paymentPassword.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The confirm button is enabled only while the field holds text. Each edit also
            // restores the normal border and hides the error text that onFailure shows, so typing
            // clears a previous failure.
            override fun afterTextChanged(s: Editable?) {
                viewBinding.btnPositive.isEnabled =
                    TextViewUtils.getText(viewBinding.paymentPassword)?.isNotEmpty() == true
                viewBinding.paymentPassword.setBackgroundResource(R.drawable.bg_full_white_r6_s1_b1bdc4)
                viewBinding.passwordError.visibility = View.GONE
            }
        })

        viewBinding.btnPositive.setOnClickListener {
            if (clickGuard == null) {
                clickGuard = ClickGuard()
            }
            if (clickGuard!!.isRepeatedClick(
                    ClickTrace.of(
                        "com/lantavo/en/latam/ktx/ui/fasttrack/FTAuthorisePaymentActivity",
                        "initView\$lambda\$2",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            // Reads the extras under the keys written by start. A missing equity_num becomes 0,
            // and the password is null when the field's text is null.
            viewModel.authorisePayment(
                intent.getStringExtra("order_token"),
                intent.getIntExtra("equity_num", 0),
                intent.getParcelableExtraCompat("ft_order_info", FTOrderInfoEntity::class.java),
                TextViewUtils.getText(viewBinding.paymentPassword)?.toString(),
            )
        }
    }

    /**
     * Four error codes are handled specially. A card rejection and any unknown code start a result
     * screen whose Notification has level 1 and the error code as its link. The other three codes
     * post a MessageBus event with the response and close this screen, sending the user back to
     * the earlier step.
     */
    override fun onError(errCode: String?, resp: Any?) {
        when (errCode) {
            "cip.ingenico.reject" -> {
                startWithBundle(
                    buildResultBundle(
                        errCode,
                        1,
                        lookupString("booking_unsuccessful"),
                        lookupString("unable_to_process_payment_prompt")
                    )
                )
            }

            "cip.not.eligible" -> {
                MessageBus.post("ft_equity_not_eligible", resp)
                finish()
            }

            "cip.no.card.on.file.payg" -> {
                // Posts a Pair. Its first value is the localized restriction title, and its second
                // is resp when it is a String, otherwise null.
                MessageBus.post("ft_fair_usage", lookupString("fair_use_restriction_in_effect") to resp as? String)
                finish()
            }

            "cip.prebook.time.not.available" -> {
                MessageBus.post("ft_reselect_time", resp)
                finish()
            }

            else -> {
                // resp is used as the message only when it is a String. For example, a resp of 5
                // casts to null, so the generic payment prompt is shown instead.
                startWithBundle(
                    buildResultBundle(
                        errCode,
                        1,
                        lookupString("booking_unsuccessful"),
                        runCatching { resp as? String }.getOrNull() ?: lookupString("unable_to_process_payment_prompt")
                    )
                )
            }
        }
    }

    override fun onOrderCreated(orderNo: String?) {
        IntentHelper.openActivity(this, FTBookingSuccessActivity::class.java)
    }

    /**
     * Shows the message under the field with the red border. The next edit to the password field
     * clears both again.
     */
    override fun onFailure(message: String?) {
        viewBinding.paymentPassword.setBackgroundResource(R.drawable.bg_full_white_r6_s1_cc2222)
        viewBinding.passwordError.also {
            it.visibility = View.VISIBLE
            it.text = message
        }
    }

    /**
     * Stores the Notification under "notification", the same key parseNotification reads.
     */
    private fun buildResultBundle(link: String?, level: Int, title: String?, content: String?) = Bundle().apply {
        putParcelable("notification", buildNotification(link, level, title, content))
    }

    private fun buildNotification(link: String?, level: Int, title: String?, content: String?) =
        Notification().apply {
            this.link = link
            this.level = level
            this.title = title
            this.content = content
        }

    companion object {
        /**
         * Shared by every instance of this activity, so a repeated-click check can span separate
         * openings of the screen.
         */
        private var clickGuard: ClickGuard? = null

        @JvmStatic
        fun start(
            context: FragmentActivity,
            orderToken: String?,
            equityNum: Int,
            orderInfo: FTOrderInfoEntity?,
            callback: AirportSelectUtils.AirportSelectCallback?,
        ) {
            val bundle = Bundle()
            bundle.putString("order_token", orderToken)
            bundle.putInt("equity_num", equityNum)
            bundle.putParcelable("ft_order_info", orderInfo)
            // The three extras set here must keep the same keys that the confirm button's click
            // handler reads.
            IntentHelper.startActivityForResultWithBundle(
                context,
                FTAuthorisePaymentActivity::class.java,
                bundle,
                111,
                callback
            )
        }

        /**
         * Returns null when data is null or carries no "notification" extra.
         */
        @JvmStatic
        fun parseNotification(data: Intent?) =
            data?.getParcelableExtraCompat("notification", Notification::class.java)
    }
}
