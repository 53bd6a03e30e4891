/*
 * Screen showing one dining offer's details, loaded by the view model from the `code` and `id`
 * intent extras. Before the first load, an encoded `bundle_params` extra can overwrite those two
 * extras. Three title rows expand and collapse their detail views, and the price note row also
 * logs a terms event. The view model gets this activity as its `DiningView`, and the activity
 * answers with offer dialogs, redemption of the selected option and favourite tips. A single
 * shared `ClickGuard` in the companion object filters repeated taps for both the toggle and the
 * tracking.
 */
package com.lantavo.en.latam.ktx.ui.dining

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.databinding.DiningDetailsBinding
import app.ext.lookupString
import guard.ClickGuard
import app.track.ClickPoint
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.DiningOfferEntity
import com.lantavo.en.latam.ktx.entity.RedemptionVO
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.ui.dialog.dining.DiningDiscountDialogFragment
import com.lantavo.en.latam.ktx.ui.dialog.dining.DiningQRDialogFragment
import com.lantavo.en.latam.ktx.util.FullStoryTracker
import com.lantavo.en.latam.ktx.util.showTips
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.en.latam.widget.RedemptionView
import com.lantavo.intlapp.utils.IntentHelper

class DiningDetailsActivityKt :
    VACArchActivity<DiningDetailsBinding, DiningDetailsViewModel>(),
    DiningView {

    private val code: String?
        get() = intent.getStringExtra("code")

    /**
     * Scans `infoLayout` children and returns the `RedemptionVO` of the first selected
     * `RedemptionView`; returns null when none is selected.
     */
    private val selectedRedemption: RedemptionVO?
        get() {
            for (i in 0 until viewBinding.infoLayout.childCount) {
                val v = viewBinding.infoLayout.getChildAt(i)
                if (v.isSelected && v is RedemptionView) {
                    return v.redemptionVO
                }
            }
            return null
        }

    private val id: String?
        get() = intent.getStringExtra("id")

    /**
     * Runs after a price note toggle; it has its own click point, so it can be blocked
     * independently of the toggle.
     */
    private fun trackTermsClick(view: View) {
        if (clickDebouncer == null) {
            clickDebouncer = ClickGuard()
        }
        val clickPoint = ClickPoint.of(
            "com/lantavo/en/latam/ktx/ui/dining/DiningDetailsActivityKt", "initView\$lambda\$1",
            arrayOf<Any?>(view)
        )
        // A blocked click logs nothing.
        if (clickDebouncer!!.isBlocked(clickPoint)) {
            return
        }
        val diningDetails = viewModel.state.value
        val map = HashMap<String, Any?>()
        // Airport and code fall back to empty strings while the state has no value yet.
        map["diningDetail_Terms_Airport"] = diningDetails?.airportName.orEmpty()
        map["diningDetail_Terms_Code"] = diningDetails?.code.orEmpty()
        map["diningDetail_Terms_Offer"] = viewModel.labelFor(selectedRedemption)
        FullStoryTracker.logEvent("diningDetail_Terms", map)
    }

    override fun shouldShowToolbar(): Boolean
        = true

    override fun getLayoutId(): Int
        = R.layout.activity_dining_details

    /**
     * Reloads with the same `code` and `id` extras used at start.
     */
    override fun onRetry(view: View?) {
        super.onRetry(view)
        viewModel.loadDetails(code, id)
    }

    override fun hideLoading() {
        super.hideLoading()
        // Stops the pull-to-refresh indicator as well as the base loading view.
        viewHelper.findRefreshLayout(R.id.refreshLayout).finishRefresh()
    }

    /**
     * Must run before `loadDetails`, because the `code` and `id` getters read these extras; a key
     * missing from the map writes a null extra.
     */
    private fun parseBundleParams() {
        val paramsString = intent.getStringExtra("bundle_params")
        if (!paramsString.isNullOrEmpty()) {
            val bundleParams = UIHelper.parseParamsMap(paramsString)
            bundleParams?.let { params ->
                intent.putExtra("id", params.getOrDefault("id", null) as String?)
                intent.putExtra("code", params.getOrDefault("code", null) as String?)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        parseBundleParams()
        viewBinding.bannerView.bindLifecycle(this)
        viewModel.initialize(this)
        // Each call pairs a tappable title with the view it shows or hides.
        setupToggle(viewBinding.addressText, viewBinding.timeText) //opening title,hours
        setupToggle(viewBinding.infoText2, viewBinding.infoText1)
        setupToggle(viewBinding.priceNoteText, viewBinding.priceText) { view ->
            trackTermsClick(view)
        }
        viewModel.loadDetails(code, id)
    }

    private fun setupToggle(
        detailsTitle: TextView, detailsCoordinateView: View,
        listener: View.OnClickListener? = null
    ) {
        detailsTitle.setOnClickListener { view ->
            toggleDetailsState(
                detailsTitle, detailsCoordinateView, listener, view
            )
        }
    }

    private fun toggleDetailsState(
        detailsTitle: TextView, detailsCoordinateView: View,
        listener: View.OnClickListener?, view: View
    ) {
        if (clickDebouncer == null) {
            clickDebouncer = ClickGuard()
        }
        val clickPoint = ClickPoint.of(
            "com/lantavo/en/latam/ktx/ui/dining/DiningDetailsActivityKt", "toggleStateWithView\$lambda\$5",
            arrayOf<Any?>(view)
        )
        if (clickDebouncer!!.isBlocked(clickPoint)) {
            return
        }

        // Example: detail view GONE means an up arrow and VISIBLE; detail view VISIBLE means a
        // down arrow and GONE.
        val drawableId = if (detailsCoordinateView.visibility != View.VISIBLE)
            R.drawable.icon_arrow_up_dark
        else null

        val endDrawableId = drawableId ?: R.drawable.icon_arrow_down_dark
        detailsTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, endDrawableId, 0)
        val visibility = if (detailsCoordinateView.visibility != View.VISIBLE)
            View.VISIBLE
        else View.GONE

        detailsCoordinateView.visibility = visibility
        // The listener runs after the toggle, whichever direction it went.
        listener?.onClick(view)
    }

    override fun showOfferDialog(offerEntity: DiningOfferEntity?) {
        // A `modeType` of MPV or setmeal opens the QR dialog, and promo or discount opens the
        // discount dialog; any other value or null shows nothing.
        when(offerEntity?.modeType) {
            "MPV",
            "setmeal" -> {
                DiningQRDialogFragment.newInstance(offerEntity)
                    .show(supportFragmentManager, DiningQRDialogFragment::class.simpleName)
            }
            "promo",
            "discount" -> {
                DiningDiscountDialogFragment.newInstance(offerEntity)
                    .show(supportFragmentManager, DiningDiscountDialogFragment::class.simpleName)
            }
        }
    }

    override fun onRedeemClicked() {
        viewModel.redeem(selectedRedemption)
    }

    override fun onFavouriteChanged(isAdd: Boolean) {
        // True shows the added text; false falls back to the removed key.
        val keyStr = if (isAdd) "add_dining_favourites"
        else null
        viewBinding.infoText3.showTips(
            lookupString(keyStr ?: "removed_dining_favourites")
        )
    }

    companion object {
        /**
         * Created lazily on first click and shared by every instance of this activity.
         */
        private var clickDebouncer: ClickGuard? = null

        @JvmStatic
        fun start(context: Context, code: String?) {
            val bundle = Bundle()
            bundle.putString("code", code)
            IntentHelper.openActivityWithBundle(
                context, DiningDetailsActivityKt::class.java, bundle
            )
        }
    }
}
