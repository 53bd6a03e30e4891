/*
 * Callback that reports a selected airport filter entry, which may be null.
 */
package com.lantavo.en.latam.ktx.ui.airport

import app.vo.AirportFilterVo

interface FilterSelectListener {
    fun onFilterSelected(airportFilterVO: AirportFilterVo?)
}
