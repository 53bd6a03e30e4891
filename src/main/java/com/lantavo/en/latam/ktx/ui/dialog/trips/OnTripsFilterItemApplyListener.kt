/*
 * Receives the filter type picked in the trips filter dialog, which may be null.
 */
package com.lantavo.en.latam.ktx.ui.dialog.trips

import app.vo.FilterType

interface OnTripsFilterItemApplyListener {
    fun onFilterApplied(filterType: FilterType?)
}
