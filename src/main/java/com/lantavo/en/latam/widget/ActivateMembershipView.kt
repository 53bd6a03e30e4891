/*
 * Red-bordered membership banner showing a localized prompt with a bold highlighted phrase.
 * onlySetup binds a notification: it shows the view with the notification text, or hides the view
 * for null. A click, unless filtered by a click guard shared by all instances, marks the
 * notification read and opens the membership updates screen.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.locale.LanguageManager
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.profile.NotificationDetailActivity
import com.lantavo.en.latam.activity.user.MembershipUpdatesActivity
import com.lantavo.en.latam.net.entity.NotificationsBean
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.SpanUtils
import guard.ClickGuard

class ActivateMembershipView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_activate_membership, this)
        setBackgroundResource(R.drawable.bg_empty_red_r8)
        findViewById<TextView>(R.id.tv_active_prompt)?.run {
            // Default prompt shown until onlySetup replaces it, with the same highlighted phrase
            // styling.
            text = SpanUtils.buildSpanned(
                LanguageManager.getString("dev_membership_replaced_prompt"),
                SpanUtils.SpanConfig.create().setText(LanguageManager.getString("dev_membership_replaced_prompt1"))
                    .setColorRes(R.color.color_031d40)
                    .setStyle(Typeface.BOLD)
                    .setTextSize(12)
            )
        }
    }

    fun onlySetup(bean: NotificationsBean.DataBean?) {
        if (bean != null) {
            this.visibility = View.VISIBLE
            this.setOnClickListener {
                onNotificationClicked(bean, it)
            }
            findViewById<TextView>(R.id.tv_active_prompt)?.run {
                // Uses the notification content as the template but keeps the localized
                // highlighted phrase; null content becomes an empty string.
                text = SpanUtils.buildSpanned(
                    bean.content ?: "",
                    SpanUtils.SpanConfig.create().setText(LanguageManager.getString("dev_membership_replaced_prompt1"))
                        .setColorRes(R.color.color_031d40)
                        .setStyle(Typeface.BOLD)
                        .setTextSize(12)
                )
            }
        } else {
            this.visibility = View.GONE
        }
    }

    private fun onNotificationClicked(bean: NotificationsBean.DataBean, view: View) {
        // The guard lives in the companion and is created lazily, so one instance is shared by
        // every ActivateMembershipView.
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // The trace identifies this click by class, lambda name and clicked view, and is what the
        // guard checks.
        val trace = ClickTrace.trace(
            "com/lantavo/en/latam/widget/ActivateMembershipView",
            "onlySetup\$lambda\$1\$lambda\$0",
            arrayOf<Any?>(view)
        )
        // When the guard rejects the click, nothing is marked read and no screen opens.
        if (clickGuard!!.check(trace)) {
            return
        }
        // Marks the notification read before navigating, using this view's context.
        NotificationDetailActivity.markAsRead(context, bean.id)
        IntentHelper.openActivity(context, MembershipUpdatesActivity::class.java)
    }

    companion object {
        private var clickGuard: ClickGuard? = null
    }

}
