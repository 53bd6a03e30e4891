/*
 * Shows one spa's details screen for the code passed to launch, which initView and onRetry read
 * back from the intent extra. The screen binds itself to SpaDetailsViewModel as a SpaView, so
 * favorite results and QR card data reach it through setFavoriteState and showQrDialog. Three text
 * rows act as expand and collapse headers through bindToggleClick. Each one flips another view's
 * visibility and its own arrow drawable. One ClickGuard in the companion drops repeated clicks for
 * every instance.
 */
package com.lantavo.en.latam.ktx.ui.spa

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import guard.ClickGuard
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.ui.dialog.spa.SpaQRDialogFragment
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.en.latam.ktx.util.showTips
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.intlapp.utils.IntentHelper
import app.databinding.SpaDetailsBindingBase
import app.ext.lookupString
import trace.ClickTrace

class SpaDetailsActivity : VACArchActivity<SpaDetailsBindingBase, SpaDetailsViewModel>(), SpaView {

    override fun getLayoutResId(): Int = R.layout.activity_spa_details

    override fun canSwipeBack(): Boolean = true

    /**
     * Reached only after a user's add or remove succeeds, never on load, so isAdd true shows the
     * added tip and false shows the removed tip.
     */
    override fun setFavoriteState(isAdd: Boolean) {
        binding.linkText.showTips(
            lookupString("added_spa_to_favorites").takeIf { isAdd }
                ?: lookupString("removed_spa_from_favorites")
        )
    }

    override fun showQrDialog(name: String?, dragonCardEntity: DragonCardEntity?) {
        SpaQRDialogFragment.newInstance(name, dragonCardEntity)
            .show(supportFragmentManager, SpaQRDialogFragment::class.simpleName)
    }

    /**
     * Reloads with the same code the screen was opened with.
     */
    override fun onRetry(v: View?) {
        super.onRetry(v)
        viewModel.loadSpaDetails(intent.getStringExtra(KEY_CODE))
    }

    /**
     * Also stops the indicator of the pull-to-refresh layout.
     */
    override fun finishRefreshing() {
        super.finishRefreshing()
        viewFinder().findRefreshLayout(R.id.refreshLayout).finishRefresh()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        binding.bannerView.bindLifecycle(this)

        // Registers this screen's favorite and QR observers, tied to its lifecycle.
        viewModel.bindView(this@SpaDetailsActivity)

        binding.ratingText.bindToggleClick(binding.priceText)

        binding.termsText.bindToggleClick(binding.tipText)

        // Besides toggling the hours row, a non-duplicate click logs a terms event with the
        // current spa's airport name and code, sent as empty strings while no spa is loaded.
        binding.addressText.bindToggleClick(binding.hoursText) { view ->
            // Ignore repeated clicks
            if (clickGuard.isDuplicateClick(
                    ClickTrace.of(
                        "com/lantavo/en/latam/ktx/ui/spa/SpaDetailsActivity",
                        "initView\$lambda\$1",
                        arrayOf<Any?>(view)
                    )
                )
            ) {
                return@bindToggleClick
            }
            FullStoryTracker.logEvent(
                "SpaDetail_Terms", hashMapOf<String, Any?>(
                    "SpaDetail_Terms_Airport" to (viewModel.currentSpa.value?.airportName ?: ""),
                    "SpaDetail_Terms_Code" to (viewModel.currentSpa.value?.code ?: "")
                )
            )
        }

        viewModel.loadSpaDetails(intent.getStringExtra(KEY_CODE))
    }

    companion object {
        private const val KEY_CODE = "code"

        /**
         * Held in the companion, so one guard is shared by every instance of this screen and by
         * all of its toggle clicks.
         */
        private val clickGuard by lazy(LazyThreadSafetyMode.NONE) { ClickGuard() }

        @JvmStatic
        fun launch(context: Context, code: String?) {
            val bundle = Bundle().apply {
                putString(KEY_CODE, code)
            }
            IntentHelper.openActivityWithBundle(context, SpaDetailsActivity::class.java, bundle)
        }

        /**
         * Shows or hides [toggleCoordinateView] on click and points the arrow accordingly.
         */
        private fun TextView.bindToggleClick(
            toggleCoordinateView: View, additionalClickListener: View.OnClickListener? = null
        ) {
            // The arrow is picked from the visibility before the flip: a hidden target becomes
            // shown with an up arrow, and a shown one becomes hidden with a down arrow. The extra
            // listener runs after the flip, so it sees the new state.
            setOnClickListener { view ->
                // Ignore repeated clicks
                if (clickGuard.isDuplicateClick(
                        ClickTrace.of(
                            "com/lantavo/en/latam/ktx/ui/spa/SpaDetailsActivity",
                            "toggleStateWithView\$lambda\$3",
                            arrayOf<Any?>(view)
                        )
                    )
                ) {
                    return@setOnClickListener
                }
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.icon_arrow_up_dark.takeIf { !toggleCoordinateView.isVisible }
                        ?: R.drawable.icon_arrow_down_dark,
                    0
                )
                toggleCoordinateView.isVisible = !toggleCoordinateView.isVisible
                additionalClickListener?.onClick(view)
            }
        }
    }
}
