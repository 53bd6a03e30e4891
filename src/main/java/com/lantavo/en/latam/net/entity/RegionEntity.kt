package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A region of the programme: its API host (countryHost wins when set), its code and display name,
 * the project and programme it belongs to, its sort order and the countries in it.
 */
@Parcelize
data class RegionEntity(
    var regionCode: String? = null,
    var regionStr: String? = null,
    var host: String? = null,
    var countryHost: String? = null,
    var projectId: String? = null,
    var programName: String? = null,
    var sort: String? = null,
    var defaultTelAbbr: String? = null,
    var defaultCountryId: String? = null,
    var countryList: List<CountryDTO>? = null
) : Parcelable
