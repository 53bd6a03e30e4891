/*
 * Bottom sheet that shows a lounge name as its subtitle and sends the user to a bookings tab of
 * the main screen. Its view model loads the card list, and once initialize has tied the click
 * state to this fragment, it calls openBookings when the membership button is tapped.
 */
package com.lantavo.en.latam.ktx.ui.dialog.lounge

import android.os.Bundle
import com.lantavo.en.latam.R
import com.lantavo.en.latam.activity.MainActivity
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import app.databinding.LoungeQrBinding

class LoungeQRDialogFragment : VACArchBottomSheetDialogFragment<LoungeQrBinding, LoungeQRViewModel>(), LoungeQRView {

    companion object {
        fun newInstance(loungeName: String?): LoungeQRDialogFragment {
            return LoungeQRDialogFragment().apply {
                val bundle = Bundle()
                bundle.putString("product_name", loungeName)
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_lounge_qr

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        viewModel.initialize(this)
        viewModel.loadCards()
        // A name that is missing or null shows an empty subtitle.
        viewBinding.subtitleView.text = arguments?.getString("product_name") ?: ""
    }

    override fun openBookings() {
        context?.run {
            dismiss()
            MainActivity.startWithTab(this, "605")
        }
    }
}
