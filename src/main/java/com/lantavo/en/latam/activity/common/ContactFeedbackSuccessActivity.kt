/*
 * Thanks the user after a contact or feedback message, with wording chosen by the isCanada flag
 * and by login state. initView builds the message. A logged-in user also gets a home button and a
 * longer text in which the FAQs phrase is a bold, coloured link to FaqsLauncher. onClick sends
 * logged-out users to GuideActivity and logged-in users to a main tab, and always finishes this
 * screen. Back presses are ignored.
 */
package com.lantavo.en.latam.activity.common

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import click.ClickFilter
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.GuideActivity
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.activity.profile.FaqsLauncher
import com.lantavo.en.latam.utils.LoginUtils
import com.lantavo.intlapp.utils.ColorClickableSpan
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils
import app.locale.LanguageManager
import trace.ClickTrace

/**
 * 页面：Contact Us / Feedback 成功页
 * 文件：ContactFeedbackSuccessActivity
 */
class ContactFeedbackSuccessActivity : BaseLatamActivity() {

    companion object {

        fun start(context: Context, isCanada: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("isCanada", isCanada)
            // initView reads isCanada back with a default of false.
            IntentHelper.openActivityWithBundle(context, ContactFeedbackSuccessActivity::class.java, bundle)
        }
    }

    private var clickFilter: ClickFilter? = null

    override fun getLayoutId() = R.layout.activity_contact_feedback_success

    override fun isTitleBarVisible() = true

    override fun initView() {
        // With back hidden and onBackPressed empty, the buttons are the only way out of this
        // screen.
        setBackVisibility(false)
        findViewWithClick<View>(R.id.btn_positive, true)
        val btnHome: Button? = findViewWithClick(R.id.btn_home, true) as Button?
        // 如果未登录，没有主页按钮
        btnHome?.isVisible = LoginUtils.isLoggedIn()
        val isCanada = intent.getBooleanExtra("isCanada", false)
        findViewById<TextView>(R.id.tv_success)?.let {
            // Joins two localized lines with a newline, using either the Canada or the general
            // string keys.
            val text = String.format(
                "%s\n%s", LanguageManager.getString(if (isCanada) "thank_u_for_enquiry" else "thank_you_for_your_message."),
                LanguageManager.getString(if (isCanada) "aim_to_respond_within_1_day" else "98%_of_enquiries_are_responded"))
            if (!LoginUtils.isLoggedIn()) {
                it.text = text
            } else {
                // For Canada, one string replaces the whole text. Everyone else gets the base
                // text, a blank line and the help prompt. The FAQs span is applied to whichever
                // text is chosen.
                val devText = if (isCanada) {
                    LanguageManager.getString("dev_aim_to_respond_within_1_day_canada")
                } else {
                    String.format("%s\n\n%s", text, LanguageManager.getString("dev_feedback_success_help_prompt"))
                }
                // Styles the FAQs phrase bold, in color_163049, at size 16; the click span below
                // uses the same color.
                val faqsSpan = SpanUtils.SpanConfig.create()
                    .setText(LanguageManager.getString("faqs"))
                    .setStyle(Typeface.BOLD)
                    .setColorRes(R.color.color_163049).setTextSize(16)
                val color = ContextCompat.getColor(this, R.color.color_163049)
                SpanUtils.setClickableText(it, devText, faqsSpan.setClickSpan(object : ColorClickableSpan(color, false) {

                    override fun onClick(widget: View) {
                        FaqsLauncher.start(this@ContactFeedbackSuccessActivity)
                    }
                }))
            }
        }

    }


    /**
     * Filtered clicks return before super.onClick; the filter is created on first use.
     */
    override fun onClick(v: View?) {
        val filter = clickFilter ?: ClickFilter().also { clickFilter = it }
        if (filter.isFiltered(ClickTrace.create("com/lantavo/en/latam/activity/common/ContactFeedbackSuccessActivity", "onClick", v))) return
        super.onClick(v)
        when (v?.id) {
            R.id.btn_home -> {
                MainActivity.startWithTab(this, "603")
                finish()
            }
            R.id.btn_positive -> {
                // A logged-out user goes to GuideActivity and a logged-in user goes to main tab
                // "606"; the screen finishes either way.
                if (!LoginUtils.isLoggedIn()) {
                    IntentHelper.openActivity(this, GuideActivity::class.java)
                } else {
                    MainActivity.startWithTab(this, "606")
                }
                finish()
            }
        }

    }

    override fun onBackPressed() {
        // 禁止点击返回
    }

}
