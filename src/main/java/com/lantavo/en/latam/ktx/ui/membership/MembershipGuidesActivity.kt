/*
 * Full-screen membership guides screen. It initializes MembershipGuidesViewModel with itself, then
 * loads, and loads again on retry. A chosen benefit is either handled locally as a native benefit
 * or sent to the explore flow on MessageBus, after which the screen closes. It also closes on
 * flight-switch and booking-finished events.
 */
package com.lantavo.en.latam.ktx.ui.membership

import android.os.Bundle
import android.view.View
import app.databinding.MembershipGuidesBaseBinding
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.profile.faqsLauncher
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.util.toServiceType
import com.lantavo.en.latam.ktx.util.handleBenefit
import com.lantavo.en.latam.net.entity.BenefitsEntity
import com.lantavo.en.latam.net.entity.MembershipBenefitEntity
import event.EventMessage
import bus.MessageBus

class MembershipGuidesActivity : VACArchActivity<MembershipGuidesBaseBinding, MembershipGuidesViewModel>(),
    MembershipGuideView2 {
    override fun getLayoutResId() = R.layout.activity_membership_guides

    override fun shouldEnableBack() = true

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        viewModel.initialize(this)
        viewModel.load()
    }

    override fun isFullScreen() = true

    override fun showBenefit(benefit: MembershipBenefitEntity?) {
        // "transport" and "flight" build a native BenefitsEntity and handle it here. Any other
        // type, for example "lounge" or null, posts the converted service type and finishes this
        // screen.
        if (benefit?.type == "transport" || benefit?.type == "flight") {
            val entity = BenefitsEntity()
            entity.actionType = "native"
            entity.type = benefit?.type
            entity.handleBenefit(this)
        } else {
            MessageBus.postWithValue("msg_explore_product_type", benefit?.type.toServiceType())
            finish()
        }
    }

    override fun onEventMainThread(event: EventMessage) {
        super.onEventMainThread(event)
        // Both events close the screen; other event names are ignored.
        when (event.name) {
            "msg_switch_flight", "msg_booking_finished" -> finish()
        }
    }

    override fun onRetry(v: View?) {
        super.onRetry(v)
        viewModel.load()
    }

    override fun onFaqClicked() {
        faqsLauncher.start(this)
    }

}
