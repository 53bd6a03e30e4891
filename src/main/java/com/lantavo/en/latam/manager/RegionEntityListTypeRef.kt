/*
 * Keeps the generic List<RegionEntity?>? type so that loadCachedRegions can read typed lists from
 * the cache.
 */
package com.lantavo.en.latam.manager

import com.alibaba.fastjson2.TypeReference
import com.lantavo.en.latam.net.entity.RegionEntity

class RegionEntityListTypeRef : TypeReference<List<RegionEntity?>?>()
