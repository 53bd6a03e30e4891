/*
 * Shows a confirmation that a profile edit succeeded: a bold 22-size title line above a 14-size
 * detail line. The back control is hidden, so the positive button, which finishes the activity, is
 * the way out, and repeated taps on it pass through a click guard first.
 */
package com.lantavo.en.latam.activity.profile

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.BaseLatamActivity
import com.lantavo.intlapp.utils.SpanUtils
import guard.ClickGuard
import app.locale.LanguageManager
import trace.ClickTrace

class EditProfileSuccessActivity : BaseLatamActivity() {

    /**
     * Created lazily on the first click and reused, so all later clicks go through one guard
     * instance.
     */
    private var clickGuard: ClickGuard? = null

    override fun onClick(v: View?) {
        if (clickGuard == null) {
            clickGuard = ClickGuard()
        }
        // The trace is checked before super.onClick, so a swallowed click never reaches finish().
        val trace = ClickTrace.of(
            "com/lantavo/en/latam/activity/profile/EditProfileSuccessActivity", "onClick",
            arrayOf<Any?>(v)
        )
        // repeated clicks are swallowed here
        if (clickGuard!!.isIntercepted(trace)) return
        super.onClick(v)
        when (v?.id) {
            R.id.btn_positive -> {
                finish()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_profile_success
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    override fun initView() {
        // Hiding back leaves btn_positive as the visible way to leave this screen.
        setBackVisibility(false)
        val tvSuccess = findViewById<TextView>(R.id.tv_success)!!
        findAndBindClick<View>(R.id.btn_positive, true)
        // The two %@ placeholders pair in order with the two span configs: "update_success" bold
        // in color_031d40, then a newline, then "details_updated_successfully" in color_4a5561.
        tvSuccess.text = SpanUtils.buildClickableText(
            this,
            "%@\n%@",
            SpanUtils.SpanConfig.create().setText(LanguageManager.getString("update_success"))
                .setColorRes(R.color.color_031d40).setTextSize(22)
                .setStyle(Typeface.BOLD),
            SpanUtils.SpanConfig.create()
                .setText(LanguageManager.getString("details_updated_successfully"))
                .setColorRes(R.color.color_4a5561).setTextSize(14)
        )
    }
}
