/*
 * Shows a fast-track item's details, loaded by the id passed under "code" and loaded again on
 * retry. The view model gets this activity as a FastTrackView and calls back showCodes, which
 * opens the network details screen, and setFavorite, which shows a tip. Three text headers each
 * toggle the visibility of a paired section and swap their own arrow icon to match.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import guard.ClickGuard
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.util.showAnimatedTip
import com.lantavo.intlapp.utils.IntentHelper
import app.databinding.BaseFastTrackDetailsBinding
import app.ext.lookupString

class FastTrackDetailsActivity :
    VACArchActivity<BaseFastTrackDetailsBinding, FastTrackDetailsViewModel>(),
    FastTrackView {

    companion object {
        /**
         * Shared by every instance of this activity and created on the first toggle click.
         */
        private var clickGuard: ClickGuard? = null

        @JvmStatic
        fun start(context: Context, ftId: String?) {
            Bundle().apply {
                // Saved under "code", which both initView and onRetry read back as the id to load.
                putString("code", ftId)
            }.also {
                IntentHelper.openActivityWithBundle(
                    context,
                    FastTrackDetailsActivity::class.java,
                    it
                )
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_fast_track_details

    override fun isBackEnabled(): Boolean = true

    override fun initTitleBar() {
        super.initTitleBar()
        getStatusBar().titleBar(R.id.refreshLayout).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Called before the first load, so the view model has a view to call back when results
        // arrive.
        viewModel.initialize(this)
        toggleStateWithView(getBinding().seatText, getBinding().terminalText)
        toggleStateWithView(getBinding().statusText, getBinding().gateText)
        toggleStateWithView(getBinding().headerText, getBinding().boardingText)
        // A missing extra gives a null id, which is passed to loadDetails unchanged.
        viewModel.loadDetails(intent.getStringExtra("code"))
    }

    override fun onRetry(v: View?) {
        super.onRetry(v)
        viewModel.loadDetails(intent.getStringExtra("code"))
    }

    override fun showCodes(code: String?, childCharges: String?) {
        FTNetworkDetailsActivity.start(this, code, childCharges)
    }

    override fun setFavorite(isAdd: Boolean) {
        showAnimatedTip(
            getBinding().serviceText,
            if (isAdd) lookupString("added_ft_to_favourites") else lookupString("remove_ft_from_favorites")
        )
    }

    private fun toggleStateWithView(textView: TextView, toggleCoordinateView: View) {
        textView.setOnClickListener(
            View.OnClickListener {
                // Ignores clicks the guard rejects, such as repeated taps
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                if (clickGuard!!.shouldIntercept(
                        ClickTrace.create(
                            "com/lantavo/en/latam/ktx/ui/fasttrack/FastTrackDetailsActivity",
                            "toggleStateWithView\$lambda\$1",
                            arrayOf<Any?>(it)
                        )
                    )
                ) {
                    return@OnClickListener
                }
                // The icon is picked from the state before the toggle. A visible section is about
                // to be hidden, so it gets the down arrow, and a hidden one gets the up arrow.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    if (toggleCoordinateView.visibility == View.VISIBLE) {
                        R.drawable.icon_arrow_down_dark
                    } else {
                        R.drawable.icon_arrow_up_dark
                    },
                    0
                )
                toggleCoordinateView.visibility =
                    if (toggleCoordinateView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        )
    }
}
