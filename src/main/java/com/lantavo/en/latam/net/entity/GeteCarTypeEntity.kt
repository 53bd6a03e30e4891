package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Car types offered for a limousine ride, and how the ride can be paid (payType 1 entitlement,
 * 2 card).
 */
class GeteCarTypeEntity(
    var code: String? = null,
    var data: DataBean? = null,
) {
    class DataBean(
        var carTypes: List<CarTypesBean>? = null,
        var payType: Int = 0,
    ) {
        /**
         * One car type: its product, capacity (maxPassenger/maxLuggage for the choice, passenger/
         * luggage as booked), prices and the entitlement that may pay for it.
         */
        @Parcelize
        class CarTypesBean(
            var productId: String? = null,
            var productClass: String? = null,
            var productType: String? = null,
            var name: String? = null,
            var remark: String? = null,
            var carNote: String? = null,
            var pictureUrl: String? = null,
            var maxPassenger: Int = 0,
            var maxLuggage: Int = 0,
            var passenger: Int = 0,
            var luggage: Int = 0,
            var currency: String? = null,
            var price: String? = null,
            var upgradePrice: String? = null,
            var isEtlEligible: Boolean = false,
            var eligibleTips: String? = null,
        ) : Parcelable
    }
}
