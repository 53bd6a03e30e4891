/*
 * Shows a bottom sheet that picks a passenger count within a min and max range. newInstance stores
 * the bounds, the start value and the prompt in the arguments. initData reads them back and shows
 * the prompt and the count. The two step buttons change a local count that their click lambdas
 * capture, and each change goes through updateCounter, which refreshes the text and the enabled
 * state of both buttons. secondaryButton reports the count to the listener and dismisses;
 * primaryButton only dismisses. Every click first passes a click guard held in the companion
 * object.
 */
package com.lantavo.en.latam.ktx.ui.dialog.fasttrack

import android.os.Bundle
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import app.viewmodel.PassengerCounterViewModel
import listener.PassengerSelectListener
import guard.ClickGuard
import app.databinding.DialogActionBinding

class FTPassengerDialogFragment :
    VACArchBottomSheetDialogFragment<DialogActionBinding, PassengerCounterViewModel>() {

    private var passengerSelectListener: PassengerSelectListener? = null

    /**
     * closeButton is enabled only while current > min, and backButton only while current < max.
     * For example, with min 1, max 3 and current 1, closeButton is off and backButton is on.
     */
    private fun updateButtonStates(max: Int, min: Int, current: Int) {
        viewBinding.closeButton.isEnabled = current > min
        viewBinding.backButton.isEnabled = current < max
    }

    /**
     * This is the single refresh point, so the text and the button states always change together.
     */
    private fun updateCounter(max: Int, min: Int, current: Int) {
        viewBinding.headerText.text = current.toString()
        updateButtonStates(max, min, current)
    }

    fun setOnPassengerSelectListener(listener: PassengerSelectListener?): FTPassengerDialogFragment {
        this.passengerSelectListener = listener
        return this
    }

    override fun getLayoutId(): Int = R.layout.fragment_ft_passenger

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // getInt returns 0 for a missing key, so the "?: 1" default applies only when arguments
        // itself is null.
        val maxNumber: Int = arguments?.getInt("max_number") ?: 1
        val minNumber: Int = arguments?.getInt("min_number") ?: 1
        // A local var captured by the click lambdas; the count lives only here and is not written
        // back, so a recreated dialog starts again from current_number.
        var currentNumber: Int = arguments?.getInt("current_number") ?: 1
        val passengerPrompt: String? =
            arguments?.getString("passenger_prompt")

        viewBinding.bodyText.apply {
            text = passengerPrompt
        }

        updateCounter(maxNumber, minNumber, currentNumber)

        viewBinding.closeButton.setOnClickListener {
            // The click guard may veto this click
            val guard = clickGuard ?: ClickGuard().also { clickGuard = it }
            if (guard.check(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/dialog/fasttrack/FTPassengerDialogFragment",
                        "initView\$lambda\$1\$lambda\$0",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            // The bound check repeats the enabled rule, so a click here never takes the count
            // below minNumber.
            if (currentNumber > minNumber) {
                currentNumber--
                updateCounter(maxNumber, minNumber, currentNumber)
            }
        }
        viewBinding.backButton.setOnClickListener {
            val guard = clickGuard ?: ClickGuard().also { clickGuard = it }
            if (guard.check(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/dialog/fasttrack/FTPassengerDialogFragment",
                        "initView\$lambda\$3\$lambda\$2",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            // The count goes up only while it is below maxNumber; for example, with max 3 and
            // current 2 one click gives 3, after which backButton is disabled.
            if (maxNumber > currentNumber) {
                currentNumber++
                updateCounter(maxNumber, minNumber, currentNumber)
            }
        }
        viewBinding.secondaryButton.setOnClickListener {
            val guard = clickGuard ?: ClickGuard().also { clickGuard = it }
            if (guard.check(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/dialog/fasttrack/FTPassengerDialogFragment",
                        "initView\$lambda\$4",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            // The listener gets the count before dismiss(); with no listener set, the choice is
            // dropped.
            passengerSelectListener?.onPassengerSelected(currentNumber)
            dismiss()
        }
        viewBinding.primaryButton.setOnClickListener {
            val guard = clickGuard ?: ClickGuard().also { clickGuard = it }
            if (guard.check(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/dialog/fasttrack/FTPassengerDialogFragment",
                        "initView\$lambda\$5",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            // Closes the sheet without reporting any count.
            dismiss()
        }
    }

    companion object {
        private var clickGuard: ClickGuard? = null

        /**
         * Null inputs are stored as 1, so newInstance(null, null, null, p) gives min = max =
         * current = 1, and both step buttons start disabled.
         */
        fun newInstance(
            max: Int?,
            min: Int?,
            current: Int?,
            passengerPrompt: String?,
        ): FTPassengerDialogFragment = FTPassengerDialogFragment().apply {
            arguments = Bundle().apply {
                putInt("max_number", max ?: 1)
                putInt("min_number", min ?: 1)
                putInt("current_number", current ?: 1)
                putString("passenger_prompt", passengerPrompt)
            }
        }
    }

}
