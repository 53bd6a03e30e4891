/*
 * Shows the membership updates screen with a title built by MfaUtil, and routes its two bound
 * views: the positive button starts adding a new card and the more-about-changes link opens the
 * membership changes page. Every click passes through a lazily created ClickGuard before the base
 * handler and the routing run.
 */
package com.lantavo.en.latam.activity.user

import android.view.View
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.membership.MembershipChangesActivity
import com.lantavo.en.latam.utils.MfaUtil
import trace.ClickTrace
import guard.ClickGuard

class MembershipUpdatesActivity : BaseLatamActivity() {
    private var clickGuard: ClickGuard? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_membership_updates
    }

    override fun onClick(view: View?) {
        // The guard is created on the first click and reused afterwards, so its state carries
        // across every click in this activity.
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/activity/user/MembershipUpdatesActivity",
            "onClick",
            arrayOf<Any?>(view),
        )
        // Skip the click when the guard rejects it
        if (clickGuard!!.shouldSkip(trace)) {
            return
        }
        super.onClick(view)
        // Views with any other id stop after the base handler and do nothing more here.
        if (view?.id == R.id.btn_positive) {
            CardVerificationActivityV2.startAddNewCard(this)
        } else if (view?.id == R.id.tv_more_about_changes) {
            // Go to membership changes page
            MembershipChangesActivity.start(this)
        }
    }

    override fun setupTitleBar() {
        super.setupTitleBar()
        titleBar()
            .setTitleContent(R.id.layout_title_content)
            .setShowLine(false)
            .build()
    }

    override fun initView() {
        // Install title style
        MfaUtil.installTitleStyle(this, null, MfaUtil.buildMembershipUpdatesText())

        // Click operation
        bindClick(R.id.btn_positive, true)
        bindClick(R.id.tv_more_about_changes, true)
    }
}
