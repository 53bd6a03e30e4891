/*
 * Full-screen prompt asking the user whether to allow tracking, launched through checkTracking
 * only for a user flagged as needing it. Button clicks arrive from the view model as onAllow or
 * onNotAllow, which record the choice in trackingAllowed and submit it. After a successful save,
 * the view model calls onTrackingSaved, which passes the stored choice to FullStoryTracker before
 * moving on. Back presses are swallowed, so making a choice is the way out.
 */
package com.lantavo.en.latam.ktx.ui.tracking

import android.graphics.Typeface
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.PermissionHelper
import com.lantavo.intlapp.utils.SpanUtils
import com.lantavo.intlapp.utils.SpanUtils.SpanConfig
import app.databinding.TrackingBinding
import app.ext.startWithBundle
import app.ext.resetCallback
import app.locale.LanguageManager

/**
 * 是否允许跟踪
 */
class AllowTrackingActivity : VACArchActivity<TrackingBinding, AllowTrackingViewModel>(), AllowTrackingView {

    companion object {

        @JvmStatic
        fun checkTracking(fragmentActivity: FragmentActivity, requestCallBack: PermissionHelper.ActivityResultCallback) {
            // A null current user compares false here, so it falls to the else branch. The flag is
            // cleared and saved right after launching, before any choice is made, so the prompt is
            // not shown again for this user.
            if (LoginUtils.getCurrentUser()?.isNeedTracking == true) {
                IntentHelper.startActivityForResult(fragmentActivity, AllowTrackingActivity::class.java, 111, requestCallBack::onActivityResult)
                LoginUtils.getCurrentUser().apply {
                    isNeedTracking = false
                    LoginUtils.saveUserInfo(this, false)
                }
            } else {
                requestCallBack.resetCallback()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_allow_tracking
    }

    override fun setupNavController() {
        super.setupNavController()
        statusBar().titleBar(R.id.tracking).init()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Hooks the view model's button events to onAllow and onNotAllow; without this call, taps
        // reach no handler.
        viewModel.observe(this)

        SpanUtils.setClickableText(
            binding.secondText,
            LanguageManager.getString("dev_allow_tracking_prompt_v2"),
            // 链接进行加粗
            SpanConfig
                .create()
                .setText(LanguageManager.getString("this_link"))
                .setStyle(Typeface.BOLD)
                .setColorRes(R.color.color_163049)
                .setTextSize(14)
                .setClickSpan(RegisterTipSpan(ContextCompat.getColor(this, R.color.color_163049)))
        )
    }

    override fun onBackPressed() {
        // 禁用返回键
    }

    /**
     * Holds the last choice submitted, which onTrackingSaved reads back once the save succeeds.
     */
    private var trackingAllowed = false

    override fun onAllow() {
        // 同意，提交服务器
        trackingAllowed = true
        viewModel.submitAllow(this)
    }

    override fun onTrackingSaved() {
        // Reached after a successful save of either choice, so the session state follows the
        // choice that was submitted.
        FullStoryTracker.updateSessionState(trackingAllowed)

        startWithBundle()
    }

    override fun onNotAllow() {
        // 不同意，提交服务器
        trackingAllowed = false
        viewModel.submitNotAllow(this)
    }
}
