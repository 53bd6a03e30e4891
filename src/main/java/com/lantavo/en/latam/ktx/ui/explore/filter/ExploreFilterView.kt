/*
 * Actions the filter view model triggers on the filter screen.
 */
package com.lantavo.en.latam.ktx.ui.explore.filter

interface ExploreFilterView {
    fun finishWithFilters()

    fun refreshTags()

}
