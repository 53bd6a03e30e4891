package com.lantavo.en.latam.ktx.ui.trips

import app.vo.LimoTripVO

interface LimoTripListener {
    fun onLimoTripSelected(limoTripVO: LimoTripVO?)
}
