/*
 * Shows a fast-track booking in a view pager, loading it by the "orderNo" extra that start puts in
 * the bundle. initView sets default page insets, registers this activity as the BookingView
 * through viewModel.initialize, then loads the order. The BookingView overrides move the pager one
 * page at a time and widen its insets when there are several pass codes. onBookingDetails opens
 * FTCancelBookingActivity for a result, and a RESULT_OK result reloads the order, as a retry does.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.vo.FTBookingDetailsVO
import com.lantavo.intlapp.utils.IntentHelper
import com.lantavo.intlapp.utils.font.Fonts
import pager.setPageInsets
import app.ext.dpToPx
import app.databinding.FTBookingDetailsBinding

class FTBookingDetailsActivity : VACArchActivity<FTBookingDetailsBinding, FTBookingDetailsViewModel>(),
    BookingView {

    override fun getLayoutId(): Int = R.layout.activity_ft_booking_details

    override fun onRetry(v: View?) {
        super.onRetry(v)
        loadOrder()
    }

    override fun isSwipeEnabled(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        getBinding().root.findViewById<TextView>(R.id.msg_title)?.typeface = Fonts.defaultTypeface()
        getBinding().viewPager.setPageInsets(16.dpToPx(), 16.dpToPx(), 16.dpToPx())
        // Registers this activity as the BookingView before the first load is requested.
        viewModel.initialize(this)
        loadOrder()
    }

    /**
     * The cancel screen receives these details as a parcelable; only RESULT_OK triggers a reload,
     * so any other result leaves the pager as it is.
     */
    override fun onBookingDetails(bookingDetails: FTBookingDetailsVO?) {
        FTCancelBookingActivity.start(this, bookingDetails) { _, resultCode, _ ->
            if (resultCode == RESULT_OK) {
                loadOrder()
            }
        }
    }

    /**
     * Steps back one page and ignores total; from page 2 it moves to 1, and on page 0 nothing
     * happens.
     */
    override fun updateTotal(total: Int) {
        val currentItem = getBinding().viewPager.currentItem
        if (currentItem > 0) {
            getBinding().viewPager.setCurrentItem(currentItem - 1, true)
        }
    }

    override fun updateRemaining(total: Int) {
        val currentItem = getBinding().viewPager.currentItem
        // Advances only while a next page exists: with total 3 and current 1, 3 > 2 moves to page
        // 2; on page 2, 3 > 3 fails and the pager stays.
        if (total > currentItem + 1) {
            getBinding().viewPager.setCurrentItem(currentItem + 1, true)
        }
    }

    override fun showPassCodes(passCodes: List<Any>, details: FTBookingDetailsVO?) {
        // A wider end inset leaves the next pass code peeking when there is more than one
        getBinding().viewPager.setPageInsets(
            16.dpToPx(),
            44.dpToPx().takeIf { passCodes.size > 1 } ?: 16.dpToPx(),
            16.dpToPx()
        )
    }

    private fun loadOrder() {
        // A missing extra passes null to the view model.
        viewModel.retrieveFTBookingDetails(intent.getStringExtra("orderNo"))
    }

    companion object {

        @JvmStatic
        fun start(context: Context, orderNo: String?) {
            val bundle = Bundle()
            bundle.putString("orderNo", orderNo)
            // The key must match the one loadOrder reads.
            IntentHelper.openActivityWithBundle(context, FTBookingDetailsActivity::class.java, bundle)
        }
    }
}
