package com.lantavo.en.latam.ktx.ui.trips

import app.vo.LimoTripVo

interface LimoTripListener {
    fun onLimoTripSelected(limoTripVO: LimoTripVo?)
}
