/*
 * Calls from the terms view model to its screen: go back, region ready, or finish.
 */
package com.lantavo.en.latam.ktx.ui.tcs

import com.lantavo.en.latam.net.entity.RegionEntity

interface TermsViewCallback {
    fun onBackRequested()
    fun onRegionSelected(regionEntity: RegionEntity?)
    fun onFinishRequested()
}
