/*
 * Shows the confirmation after feedback has been sent. The system back key does nothing and the
 * back control is hidden, so the positive button is the only way forward. That button logs an
 * event and calls MainActivity.startClearAnother.
 */
package com.lantavo.en.latam.activity.common

import android.os.Bundle
import android.view.View
import guard.ClickGuard
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker

class FeedbackSuccessActivity : BaseLatamActivity() {

    private var clickGuard9: ClickGuard? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_success
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    override fun onClick(v: View?) {
        if (clickGuard9 == null) {
            clickGuard9 = ClickGuard()
        }
        if (clickGuard9!!.isRepeatClick(ClickTrace.of("com/lantavo/en/latam/activity/common/FeedbackSuccessActivity", "onClick", arrayOf(v)))) {
            return
        }
        // The base class handles the click after the repeat check and before this screen's own
        // cases.
        super.onClick(v)
        when (v?.id) {
            R.id.btn_positive -> {
                AnalyticsTracker.logEvent("Successful Feedback_Done", Bundle())
                MainActivity.startClearAnother(this)
            }
        }
    }

    override fun showBackButton(): Boolean {
        return true
    }

    override fun initViews() {
        // Hides the back control even though showBackButton returns true.
        setBackVisibility(false)
        setClickListener(R.id.btn_positive, true)
    }
}
