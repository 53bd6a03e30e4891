/*
 * Builds a rounded, tappable card from a membership guide layout and opens
 * MembershipGuidesActivity when tapped, unless the click guard intercepts the click. The
 * constructor runs initView, which inflates and attaches the layout, sets the background and
 * installs the listener. The listener forwards to a companion function, so one ClickGuard is
 * shared by every instance of this view.
 */
package com.lantavo.en.latam.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.membership.MembershipGuidesActivity
import com.lantavo.intlapp.utils.IntentHelper
import app.databinding.CircleAvatarBinding
import guard.ClickGuard
import trace.ClickTrace

class MembershipGuideView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private lateinit var binding: CircleAvatarBinding

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_membership_guide, this, true)
        setBackgroundResource(R.drawable.bg_full_163049_r12)
        setOnClickListener { onGuideClicked(context, it) }
    }

    companion object {
        private var clickGuard: ClickGuard? = null

        private fun onGuideClicked(context: Context, v: View) {
            // Created on the first click of any instance and then reused by all of them.
            if (clickGuard == null) clickGuard = ClickGuard()
            // The guard may swallow the click
            if (clickGuard!!.isIntercepted(ClickTrace.of("com/lantavo/en/latam/widget/MembershipGuideView", "init\$lambda\$0", arrayOf<Any>(v)))) return
            IntentHelper.openActivity(context, MembershipGuidesActivity::class.java)
        }
    }
}
