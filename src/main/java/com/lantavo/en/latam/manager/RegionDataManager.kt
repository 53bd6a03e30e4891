package com.lantavo.en.latam.manager

/** Loads the region list in the default way (see RegionManager.loadRegionsDefault). */
object RegionDataManager {
    @JvmStatic
    fun loadRegionsDefault() {
        RegionManager.loadRegionsDefault()
    }
}
