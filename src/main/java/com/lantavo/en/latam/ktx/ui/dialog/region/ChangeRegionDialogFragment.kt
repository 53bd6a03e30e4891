/*
 * Bottom-sheet confirmation whose positive button logs the user out with progress through AppUtil
 * and closes the sheet, and whose negative button only closes it. Both clicks first pass through a
 * ClickGuard kept in the companion object.
 */
package com.lantavo.en.latam.ktx.ui.dialog.region

import android.os.Bundle
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import com.lantavo.en.latam.ktx.util.AppUtil
import guard.ClickGuard
import viewmodel.DefaultAppViewModel
import app.databinding.PanelBinding

class ChangeRegionDialogFragment : VACArchBottomSheetDialogFragment<PanelBinding, DefaultAppViewModel>() {

    override fun getLayoutId() = R.layout.fragment_change_region

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        viewBinding.apply {
            positiveButton.setOnClickListener { view ->
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                val trace = ClickTrace.of(
                    "com/lantavo/en/latam/ktx/ui/dialog/region/ChangeRegionDialogFragment",
                    "initView\$lambda\$1",
                    arrayOf<Any?>(view)
                )
                // repeated clicks are swallowed by the guard
                if (clickGuard!!.shouldBlock(trace)) return@setOnClickListener
                // If the fragment has no context, neither the logout nor the dismiss happens, and
                // the sheet stays open.
                context?.let {
                    // Called with the context while the fragment is still attached, before
                    // dismiss.
                    AppUtil.logoutWithProgress(it)
                    dismiss()
                }
            }
            negativeButton.setOnClickListener { view ->
                if (clickGuard == null) {
                    clickGuard = ClickGuard()
                }
                val trace = ClickTrace.of(
                    "com/lantavo/en/latam/ktx/ui/dialog/region/ChangeRegionDialogFragment",
                    "initView\$lambda\$2",
                    arrayOf<Any?>(view)
                )
                if (clickGuard!!.shouldBlock(trace)) return@setOnClickListener
                dismiss()
            }
        }
    }

    companion object {
        /**
         * This companion field is separate from the guard in AppRatingDialogFragment, but it is
         * shared by every instance of this dialog.
         */
        private var clickGuard: ClickGuard? = null

        fun newInstance() = ChangeRegionDialogFragment()
    }
}
