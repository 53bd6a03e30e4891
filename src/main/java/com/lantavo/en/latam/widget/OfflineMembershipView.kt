/*
 * An offline membership card that inflates its layout into itself, styles it with a background and
 * 12dp padding, and hands off to OfflineMembershipUtils when tapped. There are only two
 * constructors, with no style-attribute variant, and both run initView. Clicks pass through a
 * ClickGuard held in the companion object and shared by all instances.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.utils.OfflineMembershipUtils
import app.ext.dpToPx
import guard.ClickGuard
import trace.ClickTrace

class OfflineMembershipView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_view_offline_membership_v2, this)
        setBackgroundResource(R.drawable.bg_full_fff8e0_r12_s1_fddd82)
        setPadding(12.dpToPx(), 12.dpToPx(), 12.dpToPx(), 12.dpToPx())

        setOnClickListener {
            onCardClicked(context, it)
        }
    }

    companion object {
        private var clickGuard: ClickGuard? = null

        private fun onCardClicked(context: Context, v: View) {
            if (clickGuard == null) clickGuard = ClickGuard()
            // The guard may swallow the click
            if (clickGuard!!.isIntercepted(ClickTrace.of("com/lantavo/en/latam/widget/OfflineMembershipView", "init\$lambda\$0", arrayOf<Any>(v)))) return
            // The opener needs a FragmentActivity, so from any other context, such as a wrapped
            // one, the tap does nothing.
            if (context is FragmentActivity) {
                OfflineMembershipUtils.openOfflineMembership(context)
            }
        }
    }
}
