/*
 * Callback the lounge view model uses to ask its host to open bookings.
 */
package com.lantavo.en.latam.ktx.ui.dialog.lounge

interface LoungeQRView {

    fun openBookings()
}
