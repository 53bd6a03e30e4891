/*
 * Shows a failure note with a main button that opens main tab "605" and an optional retry button
 * that only closes this screen. start passes the note and two flags, which initView uses to set
 * the retry button's visibility and enabled state. Both click handlers first pass the view through
 * one shared ClickFilter, and back presses are ignored.
 */
package com.lantavo.en.latam.activity.common

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import click.ClickFilter
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.util.openMainTab
import com.lantavo.intlapp.modules.base.activity.BaseMvcActivity
import trace.ClickTrace

class CommonUnsuccessfulActivity : BaseMvcActivity() {

    companion object {

        /**
         * Kept in the companion, so one filter is shared by both buttons and by every instance of
         * this screen.
         */
        private var clickFilter: ClickFilter? = null

        @JvmStatic
        fun start(context: Context, note: String?, retryVisible: Boolean, retryEnabled: Boolean) {
            context.startActivity(Intent(context, CommonUnsuccessfulActivity::class.java)
                .putExtra("note", note)
                .putExtra("retry_visible", retryVisible)
                .putExtra("retry_enabled", retryEnabled))
        }
    }

    override fun getLayoutId() = R.layout.activity_common_unsuccessful

    override fun setupTitleBar() {
        super.setupTitleBar()
        getStatusBar().titleBar(R.id.layout_title).init()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_booking_note)?.text = intent.getStringExtra("note")

        findViewById<Button>(R.id.btn_positive)?.setOnClickListener { onPositiveClick(it) }
        findViewById<Button>(R.id.btn_retry)?.run {
            // Both flags default to true when absent, so the retry button shows and works unless
            // start turned it off.
            visibility = if (intent.getBooleanExtra("retry_visible", true)) View.VISIBLE else View.GONE
            isEnabled = intent.getBooleanExtra("retry_enabled", true)
            setOnClickListener { onRetryClick(it) }
        }
    }

    override fun onBackPressed() {
        // 禁止点击返回
    }

    private fun onPositiveClick(view: View) {
        val filter = clickFilter ?: ClickFilter().also { clickFilter = it }
        if (filter.isFiltered(ClickTrace.create("com/lantavo/en/latam/activity/common/CommonUnsuccessfulActivity", "initView\$lambda\$0", view))) return
        openMainTab("605")
        finish()
    }

    private fun onRetryClick(view: View) {
        val filter = clickFilter ?: ClickFilter().also { clickFilter = it }
        if (filter.isFiltered(ClickTrace.create("com/lantavo/en/latam/activity/common/CommonUnsuccessfulActivity", "initView\$lambda\$2\$lambda\$1", view))) return
        // Finishing returns to whatever screen launched this one.
        finish()
    }
}
