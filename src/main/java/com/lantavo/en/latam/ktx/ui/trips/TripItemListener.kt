/*
 * Callback that receives a selected trip; TripListingFragment implements it to open details.
 */
package com.lantavo.en.latam.ktx.ui.trips

import app.vo.TripVo

interface TripItemListener {
    fun onTripSelected(tripVO: TripVo?)
}
