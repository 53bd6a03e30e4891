/*
 * Orders RegionEntity values by their sort field in ascending order. applyHostOverride uses it
 * before matching regions.
 */
package com.lantavo.en.latam.manager

import com.lantavo.en.latam.net.entity.RegionEntity

class RegionSortComparator : Comparator<RegionEntity> {
    override fun compare(o1: RegionEntity, o2: RegionEntity): Int {
        return compareValues(o1.sort, o2.sort)
    }
}
