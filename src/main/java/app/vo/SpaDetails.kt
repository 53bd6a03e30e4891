package app.vo

import com.lantavo.en.latam.ktx.entity.RedemptionVO
import com.lantavo.en.latam.net.entity.Notification

/**
 * What the spa details screen shows, built from a spa details response.
 */
data class SpaDetails(
    val spaName: String?,
    val code: String?,
    val name: String?,
    val redemptionVO: RedemptionVO?,
    val note: String?,
    val address: CharSequence?,
    val openHours: String?,
    val terms: String?,
    val bannerImages: List<String?>?,
    val redeemAvailable: Boolean?,
    val offerTips: Notification?,
    val airportName: String?,
)
