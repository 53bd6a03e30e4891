/*
 * Shows a bottom sheet of selectable times. newInstance stores the time list, the selected time
 * string and a flag saying the earlier choice was unavailable. initData reads the list and lets
 * the recycler view wrap its content when the list is short. It then asks the view model for the
 * index of the selected time and scrolls there. When the flag is set, it hides secondText and
 * shows an unavailability notification. secondButton passes the view model's selected time to the
 * listener and dismisses; firstButton only dismisses.
 */
package com.lantavo.en.latam.ktx.ui.dialog.fasttrack

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import trace.ClickTrace
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.Time
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import com.lantavo.en.latam.net.entity.Notification
import viewmodel.ListViewModel
import listener.TimeSelectListener
import app.ext.getParcelableArrayListCompat
import app.ext.lookupString
import app.ext.toMutableArrayList
import guard.ClickGuard
import app.databinding.ListScreenBinding

class FTTimeDialogFragment :
    VACArchBottomSheetDialogFragment<ListScreenBinding, ListViewModel>() {

    private var timeSelectListener: TimeSelectListener? = null

    fun setOnTimeSelectListener(listener: TimeSelectListener?): FTTimeDialogFragment {
        this.timeSelectListener = listener
        return this
    }

    override fun getLayoutId(): Int = R.layout.fragment_ft_time

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The size of this result is read below without a null check, so toMutableArrayList yields
        // a list even when arguments or the key is missing.
        val timeList = arguments
            ?.getParcelableArrayListCompat("time_list", Time::class.java)
            .toMutableArrayList()
        viewBinding.recyclerView.apply {
            // With fewer than 5 entries the height becomes wrap content; with 5 or more, the
            // layout's own height stays.
            if (timeList.size < 5) {
                // The cast requires a ConstraintLayout parent; any other params type throws
                // ClassCastException here.
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
            }
        }
        // An index of -1 means no match, and then no scroll happens.
        viewModel.findSelectedIndex(timeList, arguments?.getString("selected_time")).let { index ->
            if (index != -1) viewBinding.recyclerView.scrollToPosition(index)
        }

        viewBinding.secondButton.setOnClickListener {
            // The click guard may veto this click
            val guard = clickGuard ?: ClickGuard().also { clickGuard = it }
            if (guard.check(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/dialog/fasttrack/FTTimeDialogFragment",
                        "initView\$lambda\$3",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            // The listener gets whatever the view model holds as selected; the list is not read
            // again here.
            timeSelectListener?.onTimeSelected(viewModel.selectedTime())
            dismiss()
        }

        // getBoolean returns false for a missing key; the "?: false" default covers only null
        // arguments.
        val previousTimeUnavailable: Boolean = arguments?.getBoolean("previous_time_unavailable") ?: false
        // secondText is hidden exactly in the case where a notification is passed below.
        viewBinding.secondText.visibility = if (previousTimeUnavailable) View.GONE else View.VISIBLE
        viewBinding.messageView.showNotification(Notification().apply {
            level = 2
            title = "chosen_entry_time_unavailable".lookupString()
            content =
                "select_available_time_below".lookupString()
        }.takeIf { previousTimeUnavailable })

        viewBinding.firstButton.setOnClickListener {
            val guard = clickGuard ?: ClickGuard().also { clickGuard = it }
            if (guard.check(
                    ClickTrace.create(
                        "com/lantavo/en/latam/ktx/ui/dialog/fasttrack/FTTimeDialogFragment",
                        "initView\$lambda\$8",
                        arrayOf<Any?>(it)
                    )
                )
            ) return@setOnClickListener
            dismiss()
        }
    }

    companion object {
        private var clickGuard: ClickGuard? = null

        fun newInstance(
            list: List<Time?>?,
            selectedTime: String?,
            previousTimeUnavailable: Boolean?,
        ): FTTimeDialogFragment = FTTimeDialogFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList("time_list", list.toMutableArrayList())
                putString("selected_time", selectedTime)
                // A null flag is stored as false, which matches the default used when reading it.
                putBoolean("previous_time_unavailable", previousTimeUnavailable ?: false)
            }
        }
    }

}
