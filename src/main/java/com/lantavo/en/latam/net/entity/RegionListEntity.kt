/*
 * Wraps a nullable list of RegionEntity values in one data class.
 */
package com.lantavo.en.latam.net.entity

data class RegionListEntity(
    var regionList: List<RegionEntity>?
)
