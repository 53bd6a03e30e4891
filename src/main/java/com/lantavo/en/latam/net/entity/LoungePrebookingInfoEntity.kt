package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoungePrebookingInfoEntity(
    var passenger: LoungePrebookingInfoEntity.Passenger? = null,
    var loungeInfo: Lounge? = null,
    var bookingToken: String? = null
) : Parcelable {

    @Parcelize
    data class Passenger(
        var displayVisitDate: String? = null,
        var displayVisitTime: String? = null,
        var areaCode: String? = null,
        var email: String? = null,
        var flightInfo: GeteFlightInfoEntity? = null,
        var numOfPassengers: Int = 0,
        var phoneNumber: String? = null,
        var visitDateTimeText: String? = null
    ) : Parcelable

    @Parcelize
    data class Lounge(
        var airport: String? = null,
        var businesshours: String? = null,
        var code: String? = null,
        var image: String? = null,
        var loungeId: String? = null,
        var name: String? = null,
        var serviceHr: List<String>? = null,
        var terminal: String? = null
    ) : Parcelable
}

