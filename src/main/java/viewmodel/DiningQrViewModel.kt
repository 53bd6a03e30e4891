package viewmodel

import androidx.lifecycle.MutableLiveData
import com.lantavo.en.latam.ktx.entity.DiningOfferEntity
import com.lantavo.en.latam.ktx.ui.membership.MembershipCardViewModel
import com.lantavo.en.latam.ktx.vo.DiningQRVO
import javax.inject.Inject

/**
 * Holds what the dining QR sheet shows: the offer (name, logo, prompt) and, through the membership
 * card rendering it inherits, the QR code of the card the offer is redeemed with.
 */
class DiningQrViewModel @Inject constructor() : MembershipCardViewModel() {

    private val diningQrLiveData = MutableLiveData<DiningQRVO>()

    private val qrCodeCallback = createTimerCallback()

    fun getDiningQrLiveData() = diningQrLiveData

    fun getDiningQrStateLiveData() = cardInfo

    fun getQrCodeCallback() = qrCodeCallback

    fun setOffer(offer: DiningOfferEntity?) {
        diningQrLiveData.value = DiningQRVO(offer?.qrCodeImg, offer?.name, offer?.noteDesc)
        updateCard(offer?.cardItemResp)
    }
}
