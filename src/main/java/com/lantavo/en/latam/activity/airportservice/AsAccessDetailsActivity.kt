package com.lantavo.en.latam.activity.airportservice

/**
 * The access code of a current airport service order: its QR code above the order details.
 */
class AsAccessDetailsActivity : AsOrderDetailsActivity() {
    override val showAccessCode: Boolean = true
}
