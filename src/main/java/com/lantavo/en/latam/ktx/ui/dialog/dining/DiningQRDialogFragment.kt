/*
 * Bottom sheet for a dining offer's QR code: the offer travels through the arguments to
 * DiningQrViewModel, and the prompt text is chosen by brand.
 */
package com.lantavo.en.latam.ktx.ui.dialog.dining

import android.os.Bundle
import app.databinding.BaseDiningQrBinding
import app.ext.lookupString
import app.ext.getParcelableCompat
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.DiningOfferEntity
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import com.lantavo.en.latam.utils.RegionManager
import viewmodel.DiningQrViewModel

class DiningQRDialogFragment :
    VACArchBottomSheetDialogFragment<BaseDiningQrBinding, DiningQrViewModel>() {

    companion object {
        fun newInstance(offerEntity: DiningOfferEntity?): DiningQRDialogFragment {
            val fragment = DiningQRDialogFragment()
            val args = Bundle().apply {
                putParcelable("offer", offerEntity)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_dining_qr

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Unlike the discount dialog, setOffer runs even when the arguments or the offer are
        // missing, so the view model can receive null.
        viewModel.setOffer(arguments?.let { it.getParcelableCompat("offer", DiningOfferEntity::class.java) })
        // The default brand uses the plain prompt key; any other brand uses the key ending in
        // _vac.
        viewBinding.dialogMessage.text = lookupString(
            if (RegionManager.isDefaultBrand())  "dining_default_show_qr_prompt"
            else  "dining_default_show_qr_prompt_vac"
        )
    }
}
