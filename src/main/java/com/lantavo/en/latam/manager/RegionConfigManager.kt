package com.lantavo.en.latam.manager

import com.lantavo.en.latam.net.entity.RegionEntity

/** The regions as configured: the cached list, or the default language's (see RegionManager). */
object RegionConfigManager {
    @JvmStatic
    fun getRegionsOrDefault(): MutableList<RegionEntity> = RegionManager.getRegionsOrDefault()
}
