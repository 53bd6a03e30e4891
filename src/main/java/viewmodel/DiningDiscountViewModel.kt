package viewmodel

import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.ktx.entity.DiningOfferEntity
import com.lantavo.en.latam.ktx.vo.DiningDiscountVO
import com.lantavo.intlapp.modules.ktx.ui.AppViewModel
import javax.inject.Inject

/**
 * Holds the dining discount the discount sheet shows: the offer with its discount text, and the
 * membership card it is redeemed with.
 */
class DiningDiscountViewModel @Inject constructor() : AppViewModel() {

    private val discount = MutableLiveData<DiningDiscountVO>()

    fun getDiscount() = discount

    fun setDiscount(offer: DiningOfferEntity) {
        val card = offer.cardItemResp
        discount.value = DiningDiscountVO(
            offer.qrCodeImg,
            offer.name,
            offer.clazz,
            offer.dpidDesc,
            card?.formattedDragonCode,
            card?.cardHolder
        )
    }
}
