/*
 * Callback taking a nullable trip, with the same method signature as TripItemListener.
 */
package com.lantavo.en.latam.ktx.ui.trips

import app.vo.TripVo

interface TripListener {
    fun onTripSelected(tripVO: TripVo?)
}
