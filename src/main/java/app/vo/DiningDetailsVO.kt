package app.vo

import com.lantavo.en.latam.ktx.entity.RedemptionVO
import com.lantavo.en.latam.net.entity.Notification

/**
 * What the dining details screen shows, built from a dining details response.
 */
data class DiningDetailsVO(
    val code: String?,
    val name: String?,
    val useMethodList: List<RedemptionVO>,
    val rule: String?,
    val hoursOfOperation: CharSequence?,
    val location: String?,
    val terms: String?,
    val images: List<String?>?,
    val redeemAble: Boolean,
    val barcodeList: Notification?,
    val terminal: String?,
    val airportName: String?,
)
