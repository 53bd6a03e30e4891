/*
 * Callback that receives a changed TripVo value, which may be null.
 */
package com.lantavo.en.latam.ktx.ui.home

import app.vo.TripVo

interface ValueListener {
    fun onValueChanged(alert: TripVo?)
}
