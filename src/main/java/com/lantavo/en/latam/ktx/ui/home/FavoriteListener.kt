/*
 * Callback that receives the favorite entity a user picked, which may be null.
 */
package com.lantavo.en.latam.ktx.ui.home

import com.lantavo.en.latam.net.entity.FavoriteEntity

interface FavoriteListener {
    fun onFavoriteSelected(data: FavoriteEntity?)
}
