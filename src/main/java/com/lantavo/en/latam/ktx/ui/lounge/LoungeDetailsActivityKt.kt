/*
 * Shows the details of one lounge, found by a code or id read from the launching intent, which can
 * first be unpacked from a serialized bundle_params string. On start it parses those params, binds
 * itself to the view model as its LoungeView, builds the FAQ popup, links banner paging to the
 * indicator and asks for the details to load. A retry repeats that same load. The view model calls
 * back with FAQ text for the popup or a favourite change for a short tip. A specific bus event
 * closes the screen.
 */
package com.lantavo.en.latam.ktx.ui.lounge

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.LoungeDetailsBinding
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.util.showTips
import com.lantavo.en.latam.utils.MfaUtil
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.intlapp.utils.IntentHelper
import com.youth.banner.listener.OnPageChangeListener
import app.ext.dpToPx
import app.ext.getStatusBarHeight
import app.ext.lookupString
import guard.ClickGuard
import event.EventMessage

class LoungeDetailsActivityKt : VACArchActivity<LoungeDetailsBinding, LoungeDetailsViewModel>(),
    LoungeView {

    companion object {
        /**
         * Created lazily on the first close click and held in the companion, so all instances
         * share it.
         */
        private var clickGuard: ClickGuard? = null

        @JvmStatic
        fun start(context: Context?, code: String?) {
            // Only code is put in the bundle; on this path id stays unset unless parseBundleParams
            // fills it.
            val bundle = Bundle()
            bundle.putString("code", code)
            IntentHelper.openActivityWithBundle(context, LoungeDetailsActivityKt::class.java, bundle)
        }
    }

    /**
     * Assigned in initializePopupWindow during initViews; setFaqText and onDestroy assume that has
     * already run.
     */
    private lateinit var questionPopupWindow: PopupWindow

    /**
     * Read from the intent on every access, so extras rewritten by parseBundleParams are picked
     * up.
     */
    private val id: String? get() = this.intent.getStringExtra("id")

    private val code: String? get() = this.intent.getStringExtra("code")

    override fun isSwipeBackEnabled(): Boolean = true

    override fun isCustomTitleEnabled(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_lounge_details_kt

    override fun initStatusBar() {
        super.initStatusBar()

        statusBar().titleBar(R.id.refreshLayout).init()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Must run before loadDetails, because it may overwrite the id and code extras.
        parseBundleParams()

        viewModel().initialize(this)

        initializePopupWindow()

        binding().bannerView.apply {

            addPageChangeListener(object : OnPageChangeListener {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit

                override fun onPageScrollStateChanged(state: Int) = Unit

                override fun onPageSelected(position: Int) {
                    binding().bannerIndicator.setPosition(position)
                }

            })

            // Ties the banner to this activity's lifecycle.
            bindLifecycle(this@LoungeDetailsActivityKt)
        }

        viewModel().loadDetails(code, id)
    }

    private fun initializePopupWindow() {
        questionPopupWindow = PopupWindow(this).apply {
            animationStyle = R.style.Boxing_PopupAnimation
            contentView = layoutInflater.inflate(R.layout.popup_window_mfa, null).apply {
                setPaddingRelative(
                    paddingStart, 15.dpToPx(), 18.dpToPx(), paddingBottom
                )

                val contentLayout =
                    findViewById<ConstraintLayout>(R.id.cl_content)!!.layoutParams as ViewGroup.MarginLayoutParams
                // Sets the content height to 60% of the status bar height, truncated; a 24px bar
                // gives 0.6 * 24 = 14.4, so 14.
                contentLayout.height = (this@LoungeDetailsActivityKt.getStatusBarHeight() * 0.6f).toInt()

                findViewById<View>(R.id.iv_close)!!.setOnClickListener {
                    // Ignore the click when the guard blocks it
                    if (clickGuard == null) clickGuard = ClickGuard()
                    // Passes the class path, a method key and the clicked view; when the guard
                    // blocks, the click is ignored and the popup stays open.
                    if (clickGuard!!.isBlocked(
                            ClickTrace.create(
                                "com/lantavo/en/latam/ktx/ui/lounge/LoungeDetailsActivityKt",
                                "initializePopupWindow\$lambda\$6\$lambda\$4\$lambda\$3",
                                arrayOf<Any?>(it)
                            )
                        )
                    ) {
                        return@setOnClickListener
                    }
                    questionPopupWindow.dismiss()
                }
            }

            // A transparent background together with focusable and outside-touchable lets a tap
            // outside the popup dismiss it.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isFocusable = true
            isOutsideTouchable = true
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    private fun parseBundleParams() {
        val params = this.intent.getStringExtra("bundle_params")
        // A missing or empty string leaves the intent untouched.
        if (params == null || params.isEmpty()) return

        // When parsing yields a map, its id and code replace the extras; a key that is absent
        // writes null.
        UIHelper.parseParamsMap(params)?.also {
            this.intent.apply {
                putExtra("id", it.getOrDefault("id", null) as String?)
                putExtra("code", it.getOrDefault("code", null) as String?)
            }
        }
    }

    override fun setFaqText(content: CharSequence?) {
        val location = MfaUtil.getViewLocationOnScreen(this, R.id.view_top_layer)
        // An x,y pair is required; a null or wrong-sized result means the popup is not shown.
        if (location == null || location.size != 2) {
            return
        }

        val view = questionPopupWindow.contentView
        view.findViewById<TextView>(R.id.tv_prompt)?.text = content

        // Placed at the screen coordinates of view_top_layer; the footer view supplies only the
        // window to attach to.
        questionPopupWindow.showAtLocation(
            binding().footerLayout,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            location[0],
            location[1]
        )
    }

    override fun onRetry(v: View?) {
        super.onRetry(v)

        viewModel().loadDetails(code, id)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Dismisses the popup so it is not left showing once the activity is destroyed.
        questionPopupWindow.dismiss()
    }

    override fun setFavorite(isAdd: Boolean) {
        // The elvis belongs to the else branch, so true looks up add_lounge_favourites and false
        // looks up removed_lounge_favourites.
        binding().locationText.showTips(
            lookupString(
                if (isAdd) "add_lounge_favourites" else null
                    ?: "removed_lounge_favourites"
            )
        )
    }

    override fun onEventMainThread(event: EventMessage) {
        super.onEventMainThread(event)

        // Only this message closes the screen; every other event goes just to the base class.
        if (event.message == "msg_booking_find_other_lounges") {
            finish()
        }
    }

}
