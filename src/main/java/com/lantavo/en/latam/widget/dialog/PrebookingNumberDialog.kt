package com.lantavo.en.latam.widget.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.locale.LanguageManager

/**
 * Lets the member pick the number of guests of a lounge pre-booking, from 1 to the lounge's
 * maximum. The current number is checked when the dialog opens.
 */
class PrebookingNumberDialog : DialogFragment() {

    private var onNumberSelected: ((Int) -> Unit)? = null

    fun setOnNumberSelectedListener(listener: (Int) -> Unit): PrebookingNumberDialog {
        onNumberSelected = listener
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val max = (arguments?.getInt(ARG_MAX) ?: 1).coerceAtLeast(1)
        val current = arguments?.getInt(ARG_NUMBER) ?: 1
        val numbers = Array<CharSequence>(max) { (it + 1).toString() }
        return AlertDialog.Builder(requireContext())
            .setTitle(
                LanguageManager.formatString(
                    LanguageManager.getString("dev_maximum_passenger_per_booking"), max
                )
            )
            .setSingleChoiceItems(numbers, (current - 1).coerceIn(0, max - 1)) { dialog, which ->
                dialog.dismiss()
                onNumberSelected?.invoke(which + 1)
            }
            .create()
    }

    companion object {
        private const val ARG_NUMBER = "number"
        private const val ARG_MAX = "max"

        @JvmStatic
        fun newInstance(number: Int, max: Int): PrebookingNumberDialog {
            return PrebookingNumberDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_NUMBER, number)
                    putInt(ARG_MAX, max)
                }
            }
        }
    }
}
