/*
 * Lets the view model ask its screen to open an item's location.
 */
package com.lantavo.en.latam.ktx.ui.retail

import com.lantavo.en.latam.net.entity.HomeIndexEntity

interface RetailView {
    /**
     * 跳转定位
     */
    fun openLocation(innerData: HomeIndexEntity.InnerData?)
}
