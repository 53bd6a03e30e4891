/*
 * Callback the trips filter dialog registers with its view model to learn which filter type was
 * selected.
 */
package com.lantavo.en.latam.ktx.ui.dialog.trips

import app.vo.FilterType

interface TripsFilterCallback {
    fun onFilterTypeSelected(filterType: FilterType?)
}
