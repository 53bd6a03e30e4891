/*
 * Shows a bottom sheet with a single action button for when nothing is available. Once the click
 * guard accepts a click, the button dismisses the sheet, calls the optional listener and then
 * opens MainActivity with the tab value "604". Callers set the listener through the chained setter
 * before showing the sheet. One click guard is created lazily and kept in the companion object, so
 * every instance of this dialog shares it.
 */
package com.lantavo.en.latam.ktx.ui.dialog.fasttrack

import android.os.Bundle
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import viewmodel.NoAvailabilityViewModel
import guard.ClickGuard
import app.databinding.PassProfileBinding

class FTNoAvailabilityDialogFragment :
    VACArchBottomSheetDialogFragment<PassProfileBinding, NoAvailabilityViewModel>() {

    /**
     * This is a plain field and is not stored in the arguments, so after the system recreates the
     * fragment it is null and no callback fires.
     */
    private var exploreOtherListener: ExploreOtherClickListener? = null

    /**
     * Returns this, so the call can be chained straight after newInstance().
     */
    fun setExploreOtherListener(listener: ExploreOtherClickListener?): FTNoAvailabilityDialogFragment {
        this.exploreOtherListener = listener
        return this
    }

    override fun getLayoutId(): Int = R.layout.fragment_ft_no_availability

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        viewBinding.actionButton.setOnClickListener {
            // The click guard may veto this click
            val guard = clickGuard ?: ClickGuard().also { clickGuard = it }
            if (guard.check(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/dialog/fasttrack/FTNoAvailabilityDialogFragment",
                        "initView\$lambda\$0",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            dismiss()
            // This still runs after dismiss(), because dismissing does not stop this lambda; the
            // listener is told before the tab is opened.
            exploreOtherListener?.onExploreOtherClick()
            MainActivity.startWithTab(context, "604")
        }
    }

    /**
     * Being a fun interface, it lets callers pass a Kotlin lambda.
     */
    fun interface ExploreOtherClickListener {
        fun onExploreOtherClick()
    }

    companion object {
        private var clickGuard: ClickGuard? = null

        fun newInstance(): FTNoAvailabilityDialogFragment {
            return FTNoAvailabilityDialogFragment()
        }
    }

}
