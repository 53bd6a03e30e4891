/*
 * Shows a bottom-sheet rating prompt with three tappable texts. One text starts the Play in-app
 * review through AppRatingViewModel, one opens AppRatingFeedbackActivity, and one just closes the
 * sheet. Each path stores an outcome code in ratingStatus before dismissing, and onDismiss turns
 * that code into one RatingStatusListener callback. The view model reports back through the
 * AppRatingView methods: a completed review closes the sheet as rated, while a failure shows an
 * alert and leaves the sheet open.
 */
package com.lantavo.en.latam.ktx.ui.dialog.rating

import android.content.DialogInterface
import android.os.Bundle
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import com.lantavo.en.latam.ktx.ui.rating.AppRatingFeedbackActivity
import com.lantavo.en.latam.utils.UIHelper
import com.lantavo.intlapp.utils.IntentHelper
import guard.ClickGuard
import app.databinding.TextBlockBinding

class AppRatingDialogFragment :
    VACArchBottomSheetDialogFragment<TextBlockBinding, AppRatingViewModel>(), AppRatingView {

    /**
     * Set through setOnRatingStatusListener; if it is never set, the safe calls in onDismiss drop
     * every outcome.
     */
    private var listener: RatingStatusListener? = null

    // 1: rated, 2: feedback opened, 3: dismissed
    private var ratingStatus = 3

    override fun getLayoutId() = R.layout.fragment_app_rating

    /**
     * Reached from the view model's LiveData observer once launchReviewFlow completes; setting 1
     * before dismiss makes onDismiss call onRated.
     */
    override fun onReviewCompleted() {
        ratingStatus = 1
        dismiss()
    }

    override fun showToast(msg: String?) {
        UIHelper.showFragmentAlert(this, msg)
    }

    /**
     * Returns this fragment, so it can be chained as
     * newInstance().setOnRatingStatusListener(listener).
     */
    fun setOnRatingStatusListener(onRatingStatusListener: RatingStatusListener) = apply {
        this.listener = onRatingStatusListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The status starts at 3, so any close that no click path changed (back press, swipe,
        // titleText) reports onDismissed.
        when (ratingStatus) {
            1 -> listener?.onRated()
            2 -> listener?.onFeedback()
            3 -> listener?.onDismissed()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Subscribes this fragment to review results; initialize returns early for views that are
        // not a LifecycleOwner, and a fragment is one.
        viewModel.initialize(this)

        viewBinding.apply {
            descriptionText.setOnClickListener { view ->
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                val trace = ClickTrace.of(
                    "com/lantavo/en/latam/ktx/ui/dialog/rating/AppRatingDialogFragment",
                    "initView\$lambda\$0",
                    arrayOf<Any?>(view)
                )
                // repeated clicks are swallowed by the guard
                if (clickGuard!!.shouldBlock(trace)) return@setOnClickListener
                // The result arrives later; success closes the sheet through onReviewCompleted,
                // while failure shows an alert and keeps it open.
                viewModel.requestReview(activity)
            }
            subtitleText.setOnClickListener { view ->
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                val trace = ClickTrace.of(
                    "com/lantavo/en/latam/ktx/ui/dialog/rating/AppRatingDialogFragment",
                    "initView\$lambda\$1",
                    arrayOf<Any?>(view)
                )
                if (clickGuard!!.shouldBlock(trace)) return@setOnClickListener
                // Must be set before dismiss, because onDismiss reads it to pick onFeedback.
                ratingStatus = 2
                IntentHelper.openActivity(context, AppRatingFeedbackActivity::class.java)
                dismiss()
            }
            titleText.setOnClickListener { view ->
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                val trace = ClickTrace.of(
                    "com/lantavo/en/latam/ktx/ui/dialog/rating/AppRatingDialogFragment",
                    "initView\$lambda\$2",
                    arrayOf<Any?>(view)
                )
                if (clickGuard!!.shouldBlock(trace)) return@setOnClickListener
                // Leaves ratingStatus unchanged, normally 3, so the listener gets onDismissed.
                dismiss()
            }
        }
    }

    interface RatingStatusListener {
        /**
         * Has an empty default body, so implementers need only override the other two callbacks.
         */
        fun onRated() {}
        fun onDismissed()
        fun onFeedback()
    }

    companion object {
        /**
         * Lives in the companion, so one guard is shared by every instance of this fragment and by
         * all three click listeners; whichever fires first creates it.
         */
        private var clickGuard: ClickGuard? = null

        fun newInstance() = AppRatingDialogFragment()
    }
}
