/*
 * Confirmation screen shown after a fast-track booking, with two ways out. The back image opens
 * main tab "604". The action button starts MainActivity on tab "607", posts the UPCOMING trips
 * status on "msg_view_trips" and finishes this screen. Each listener first asks a shared
 * ClickGuard whether to drop the click, using a ClickTrace built from the class path, the lambda
 * name and the clicked view. The empty back handler leaves those two buttons as the only way out.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.os.Bundle
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.util.openMainTab
import com.lantavo.en.latam.ktx.vo.TripsStatus
import guard.ClickGuard
import bus.MessageBus
import app.databinding.FastTrackBindingBase

class FTBookingSuccessActivity : VACArchActivity<FastTrackBindingBase, FastTrackBaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_ft_booking_success

    override fun isSwipeEnabled(): Boolean = true

    override fun onBackPressed() {}

    override fun initToolbar() {
        super.initToolbar()
        // Pads title_root for the status bar and switches the status-bar icons to dark.
        getImmersionBar().titleBar(R.id.title_root).statusBarDarkFont(true).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        getBinding().backImage.setOnClickListener {
            // Created on the first click and kept in the companion, so every instance of this
            // screen shares one guard.
            if (clickGuard == null) clickGuard = ClickGuard()
            if (clickGuard!!.shouldIntercept(
                    ClickTrace.of(
                        "com/lantavo/en/latam/ktx/ui/fasttrack/FTBookingSuccessActivity",
                        "initView\$lambda\$0",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            openMainTab("604")
        }
        getBinding().actionButton.setOnClickListener {
            if (clickGuard == null) clickGuard = ClickGuard()
            if (clickGuard!!.shouldIntercept(
                    ClickTrace.of(
                        "com/lantavo/en/latam/ktx/ui/fasttrack/FTBookingSuccessActivity",
                        "initView\$lambda\$1",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            openTrips()
        }
    }

    private fun openTrips() {
        MainActivity.startWithTab(this, "607")
        // The message goes out after MainActivity has been asked to open tab "607", and finish
        // then takes this screen off the back stack.
        MessageBus.post("msg_view_trips", TripsStatus.UPCOMING.value)
        finish()
    }

    companion object {
        // Shared guard that filters repeated clicks
        private var clickGuard: ClickGuard? = null
    }
}
