/*
 * Shows a bottom sheet with a membership card and a product name, both passed through fragment
 * arguments. newInstance packs them into a Bundle, and initData later gives the card to the view
 * model and writes the name into the passengerCard text.
 */
package com.lantavo.en.latam.ktx.ui.dialog.spa

import android.os.Bundle
import app.databinding.MembershipQrBinding
import app.ext.getParcelableCompat
import com.lantavo.en.latam.R
import com.lantavo.en.latam.ktx.ui.dialog.VACArchBottomSheetDialogFragment
import com.lantavo.en.latam.net.entity.DragonCardEntity
import com.lantavo.en.latam.ktx.ui.membership.MembershipCardViewModel

class SpaQRDialogFragment : VACArchBottomSheetDialogFragment<MembershipQrBinding, MembershipCardViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_spa_qr
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // If there are no arguments or no card under the key, null reaches updateCard.
        viewModel.updateCard(arguments?.getParcelableCompat(MEMBERSHIP, DragonCardEntity::class.java))
        // A missing name shows as empty text rather than null.
        viewBinding.passengerCard.text = arguments?.getString(PRODUCT_NAME) ?:""
    }
    companion object Factory {

        private const val MEMBERSHIP = "membership"
        private const val PRODUCT_NAME = "product_name"

        /**
         * The keys written here must match the ones read in initData.
         */
        fun newInstance(productName: String?, dragonCardEntity: DragonCardEntity?): SpaQRDialogFragment {
            return SpaQRDialogFragment().apply {
                val bundle = Bundle()
                bundle.putString(PRODUCT_NAME, productName)
                bundle.putParcelable(MEMBERSHIP, dragonCardEntity)
                arguments = bundle
            }
        }
    }
}
