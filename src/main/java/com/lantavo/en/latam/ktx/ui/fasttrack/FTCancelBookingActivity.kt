/*
 * Cancellation screen that FTBookingDetailsActivity opens for a result. start packs the booking
 * details as a parcelable under "order_info" and uses request code 111. initView registers this
 * activity as the RetryListener before handing the unpacked details to the view model. When the
 * view model reports a successful cancellation through onRetry, the screen closes through
 * finishWithResult. The caller reloads only if that result is RESULT_OK.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.VACArchActivity
import com.lantavo.en.latam.ktx.vo.FTBookingDetailsVO
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnim
import com.lantavo.intlapp.dpviews.utils.anim.ActivityAnims
import com.lantavo.intlapp.utils.ActivityResultHelper
import com.lantavo.intlapp.utils.IntentHelper
import app.ext.finishWithResult
import app.ext.getParcelableExtraCompat
import app.databinding.FastTrackCancelBookingBinding

class FTCancelBookingActivity : VACArchActivity<FastTrackCancelBookingBinding, FTCancelBookingViewModel>(),
    RetryListener {

    override fun getLayoutId(): Int = R.layout.activity_ft_cancel_booking

    override fun initToolbar() {
        super.initToolbar()
        // Adds top margin above the close view so it clears the status bar.
        getImmersionBar().titleBarMarginTop(R.id.close).statusBarDarkFont(true).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The success observer is registered before any details arrive.
        viewModel.initialize(this)
        viewModel.setBookingDetails(intent.getParcelableExtraCompat("order_info", FTBookingDetailsVO::class.java))
    }

    override fun onRetry() {
        // Runs when the view model's success LiveData emits, so the caller learns of the
        // cancellation through the activity result.
        finishWithResult(this)
    }

    override fun getActivityAnim(): ActivityAnim = ActivityAnims.getPushAnim()

    companion object {

        @JvmStatic
        fun start(
            context: FragmentActivity,
            bookingDetails: FTBookingDetailsVO?,
            requestCallBack: ActivityResultHelper.ActivityResultCallback
        ) {
            val bundle = Bundle().apply {
                // The key must match the one initView reads back with getParcelableExtraCompat.
                putParcelable("order_info", bookingDetails)
            }
            IntentHelper.startActivityForResultWithBundle(context, FTCancelBookingActivity::class.java, bundle, 111, requestCallBack)
        }
    }
}
