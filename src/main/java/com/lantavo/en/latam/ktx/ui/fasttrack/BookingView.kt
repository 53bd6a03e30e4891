/*
 * Contract a booking view implements to receive pass codes, booking details, and remaining and
 * total counts.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

import com.lantavo.en.latam.ktx.vo.FTBookingDetailsVO

interface BookingView {
    fun showPassCodes(passCodes: List<Any>, bookingDetailsVO: FTBookingDetailsVO?)
    fun onBookingDetails(fTBookingDetailsVO: FTBookingDetailsVO?)
    fun updateRemaining(total: Int)
    fun updateTotal(total: Int)
}
