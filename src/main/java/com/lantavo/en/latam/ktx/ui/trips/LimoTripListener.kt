/*
 * Callback that receives a selected limo trip value, which may be null.
 */
package com.lantavo.en.latam.ktx.ui.trips

import app.vo.LimoTripVO

internal interface LimoTripListener {
    fun onLimoTripSelected(limoTripVO: LimoTripVO?)
}
