/*
 * Shows the success screen after a card sign-up, with the issuer logo, the membership code in
 * grouped form, and a prompt that has an icon and a bold membership label. On creation it resets
 * the cached card response and dragon image on a background task, then fetches the logo and card
 * list again. Both buttons ask ActivityStackTracker to finish the other activities, open
 * MainActivity, and close this screen. The positive button opens tab '605' and the negative button
 * opens no tab. The back key does nothing.
 */
package com.lantavo.en.latam.activity.register

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.manager.ResponseCache
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.paperutil.DragonLogoCache
import com.lantavo.en.latam.utils.DragonCardHelper
import com.lantavo.en.latam.utils.LogoUtils
import com.lantavo.intlapp.utils.ActivityStackTracker
import com.lantavo.intlapp.utils.FormatUtils
import com.lantavo.intlapp.utils.GlideUtils
import com.lantavo.intlapp.utils.SpanUtils
import com.lantavo.intlapp.utils.StringUtils
import com.lantavo.intlapp.utils.ThreadUtils
import guard.ClickGuard
import app.locale.LanguageManager
import trace.ClickTrace

class SignUpSuccessActivity : BaseLatamActivity() {

    companion object {
        /**
         * Always passes type 0, and passes a null code when the entity is null.
         */
        @JvmStatic
        fun start(context: Context, dragonCardEntity: DragonCardEntity?, bankLogo: String?) {
            startWithDetails(context, dragonCardEntity?.dragonCode, bankLogo, 0)
        }

        @JvmStatic
        fun startWithDetails(context: Context, dragonCode: String?, bankLogo: String?, type: Int) {
            val intent = Intent(context, SignUpSuccessActivity::class.java)
                .putExtra("dragon_code", dragonCode)
                .putExtra("bank_logo", bankLogo)
                .putExtra("type", type)
            context.startActivity(intent)
        }

    }

    private var clickFilter: ClickGuard? = null

    private val type: Int
        get() = intent.getIntExtra("type", 0)

    /**
     * Order matters: other tracked activities are finished first, then MainActivity starts, and
     * this screen finishes last.
     */
    private fun navigateToMain(tab: String?) {
        ActivityStackTracker.getInstance().finishOtherActivities(SignUpSuccessActivity::class.java)
        MainActivity.startWithTab(this, tab)
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_sign_up_success

    override fun onClick(v: View?) {
        if (clickFilter == null) clickFilter = ClickGuard()
        if (clickFilter!!.shouldBlock(
                ClickTrace.of(
                    "com/lantavo/en/latam/activity/register/SignUpSuccessActivity",
                    "onClick",
                    arrayOf<Any?>(v)
                )
            )
        ) return
        super.onClick(v)

        when (v?.id) {
            R.id.btn_positive -> navigateToMain("605")
            R.id.btn_negative -> navigateToMain(null)
        }
    }

    /**
     * Back is swallowed, so the two buttons are the only way to leave this screen.
     */
    override fun onBackPressed() = Unit

    override fun initData() {
        super.initData()

        // Runs off the main thread. The cached card response and dragon image are reset before the
        // logo and the card list are fetched again, in that order.
        ThreadUtils.submitTask {
            ResponseCache.saveCardCache("")
            DragonLogoCache.clearDragonImage()
            LogoUtils.fetchLogo(this@SignUpSuccessActivity, null)
            DragonCardHelper.loadCardList(this@SignUpSuccessActivity, "", null)
        }
    }

    override fun initViews() {
        GlideUtils.loadPlaceholderImage(
            this,
            intent.getStringExtra("bank_logo"),
            findViewById<ImageView?>(R.id.iv_issuer_logo),
            R.drawable.icon_visa_airport_companion
        )

        findViewById<TextView?>(R.id.tv_membership_number)?.apply {
            // A missing dragon_code extra is formatted as an empty string instead of null.
            text = FormatUtils.formatGrouped(intent.getStringExtra("dragon_code") ?: "")
        }
        val promptView = findViewById<TextView?>(R.id.tv_prompt)
        // Joins the two prompt strings with a blank line, after turning each '%@' in the second
        // string into '%@ %@'. The two SpanConfigs that follow supply an icon and a bold, colored
        // membership label.
        val signUpText = String.format(
            "%s\n\n%s", LanguageManager.getString("regsiter_bottom_promt1"),
            StringUtils.replaceText(LanguageManager.getString("dev_regsiter_bottom_promt2"), "%@", "%@ %@", false)
        )
        SpanUtils.setClickableText(
            promptView, signUpText,
            SpanUtils.SpanConfig.create()
                .setImage(R.drawable.icon_small_membership),
            SpanUtils.SpanConfig.create()
                .setText(LanguageManager.getString("membership"))
                .setStyle(Typeface.BOLD)
                .setColorRes(R.color.color_031d40),
        )

        type
        (findViewAndSetClick(R.id.btn_positive, true) as Button?)?.setText(
            LanguageManager.getString("view_membership")
        )

        (findViewAndSetClick(R.id.btn_negative, true) as Button?)?.visibility = View.VISIBLE
    }
}
