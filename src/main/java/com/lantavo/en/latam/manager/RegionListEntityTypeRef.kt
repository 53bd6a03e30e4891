/*
 * Carries the RegionListEntity type, which fetchRegions passes to JsonUtils.parse.
 */
package com.lantavo.en.latam.manager

import com.alibaba.fastjson2.TypeReference
import com.lantavo.en.latam.net.entity.RegionListEntity

class RegionListEntityTypeRef : TypeReference<RegionListEntity?>()
