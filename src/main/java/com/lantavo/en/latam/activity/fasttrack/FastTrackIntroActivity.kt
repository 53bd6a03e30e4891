/*
 * Fast-track intro screen that shows an image, a title and text from the FtBannerDetailsEntity in
 * the "ft_details" extra. Its start button logs an analytics event and forwards that same extra to
 * FastTrackBookingActivity; its close button finishes the screen. Both buttons share one click
 * guard held in the companion object.
 */
package com.lantavo.en.latam.activity.fasttrack

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.en.latam.net.entity.FtBannerDetailsEntity
import com.lantavo.en.latam.utils.analytics.AnalyticsTracker
import guard.ClickGuard
import trace.ClickTrace
import com.lantavo.intlapp.utils.GlideUtils
import com.lantavo.en.latam.R

/**
 * intro 引导页
 */
class FastTrackIntroActivity : BaseLatamActivity() {

    companion object {
        /**
         * Because it sits in the companion object, this guard is shared by both buttons and by
         * every instance of this activity, and it is created by whichever click reaches it first.
         */
        private var clickGuard: ClickGuard? = null
    }

    override fun getLayoutId() = R.layout.activity_fast_track_intro

    override fun initToolbar() {
        super.initToolbar()
        statusBar().titleBar(R.id.layout_title)
            .init()
    }

    override fun initView() {
        findViewById<Button?>(R.id.btn_start)
            ?.setOnClickListener { view ->
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                val trace = ClickTrace.create(
                    "com/lantavo/en/latam/activity/fasttrack/FastTrackIntroActivity",
                    "initView\$lambda\$0",
                    arrayOf<Any?>(view))
                // Ignore clicks that the guard rejects as repeated
                if (clickGuard!!.isRepeatedClick(trace)) {
                    return@setOnClickListener
                }
                AnalyticsTracker.logEvent("fast_track_intro_continue", Bundle())
                // The extra is read again from the intent at click time and passed on as it is,
                // possibly null.
                FastTrackBookingActivity.start(
                    this,
                    intent.getParcelableExtra<FtBannerDetailsEntity>("ft_details"))
            }

        // details may be null, and each use below is null-safe, so a missing extra leaves the
        // image source, title and text null.
        val details = intent.getParcelableExtra<FtBannerDetailsEntity>("ft_details")
        val introTopImage = findViewById<ImageView?>(R.id.iv_intro)
        // Glide is called only when the layout contains the image view.
        if (introTopImage != null) {
            GlideUtils.loadImage(this@FastTrackIntroActivity,
                                 details?.topImage,
                                 introTopImage)
        }
        findViewById<TextView?>(R.id.tv_intro_title)
            ?.text = details?.title
        findViewById<TextView?>(R.id.tv_intro)
            ?.text = details?.content
        findViewById<ImageView?>(R.id.btn_close)
            ?.setOnClickListener { view ->
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                val trace = ClickTrace.create(
                    "com/lantavo/en/latam/activity/fasttrack/FastTrackIntroActivity",
                    "initView\$lambda\$4",
                    arrayOf<Any?>(view))
                if (clickGuard!!.isRepeatedClick(trace)) {
                    return@setOnClickListener
                }
                // Closing only finishes this activity and, unlike the start button, logs no
                // analytics event.
                this.finish()
            }
    }
}
