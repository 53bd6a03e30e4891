/*
 * Callbacks from MyTripsViewModel: the loaded filter list with the current filter, and a replaced
 * selection.
 */
package com.lantavo.en.latam.ktx.ui.trips

import com.lantavo.en.latam.ktx.entity.TripsFilterEntity
import app.vo.FilterType as FilterTypeVO

interface MyTripsView {
    fun onFiltersLoaded(filterTypeVO: FilterTypeVO?, list: List<TripsFilterEntity>)
    fun onFilterSelected(filterTypeVO: FilterTypeVO?)
}
