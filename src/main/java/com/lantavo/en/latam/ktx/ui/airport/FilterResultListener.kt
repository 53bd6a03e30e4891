/*
 * Callback that delivers an airport filter result, which may be null.
 */
package com.lantavo.en.latam.ktx.ui.airport

import app.vo.AirportFilterVo

interface FilterResultListener {
    fun onFilterResult(airportFilterVO: AirportFilterVo?)
}
