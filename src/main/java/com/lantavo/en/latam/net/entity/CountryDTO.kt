package com.lantavo.en.latam.net.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A country the app serves, with the data of its region copied in (regionHost, region, channel,
 * regionName, programName; see RegionManager.buildCountryList).
 */
@Parcelize
data class CountryDTO(
    var countryCode: String? = null,
    var name: String? = null,
    var countryName: String? = null,
    var exphone: String? = null,
    var host: String? = null,
    var sort: String? = null,
    var region: String? = null,
    var regionHost: String? = null,
    var regionName: String? = null,
    var channel: String? = null,
    var programName: String? = null
) : Parcelable
