/*
 * Bottom sheet for one dining offer. newInstance packs the offer into the arguments, and initData
 * reads it back, sizes the subtitle by the offer's mode and hands the offer to the view model.
 */
package com.lantavo.en.latam.ktx.ui.dialog.dining

import android.os.Bundle
import app.databinding.ContentItemBaseBinding
import app.ext.getParcelableCompat
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.entity.DiningOfferEntity
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import viewmodel.DiningDiscountViewModel

class DiningDiscountDialogFragment :
    VACArchBottomSheetDialogFragment<ContentItemBaseBinding, DiningDiscountViewModel>() {

    companion object {
        /**
         * Stored under "discount", the key initData reads; a null offer is accepted, and initData
         * then leaves the subtitle and the view model untouched.
         */
        fun newInstance(discount: DiningOfferEntity?): DiningDiscountDialogFragment {
            val args = Bundle().apply {
                putParcelable("discount", discount)
            }
            val fragment = DiningDiscountDialogFragment()
            fragment.arguments=args
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_dining_discount

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        arguments?.let {argument->
            argument.getParcelableCompat("discount", DiningOfferEntity::class.java)?.let {
                // Exactly "discount" gives 41f; any other mode, null included, gives 18f.
                viewBinding.subtitleText.textSize=if (it.modeType=="discount"){
                    41f
                }else{
                    18f
                }
                viewModel.setDiscount(it)
            }
        }

    }
}
