/*
 * Callbacks through which SpaDetailsViewModel.bindView shows favorite tips and the QR dialog.
 */
package com.lantavo.en.latam.ktx.ui.spa

import com.lantavo.en.latam.net.entity.DragonCardEntity

interface SpaView {

    fun setFavoriteState(isAdd: Boolean)

    fun showQrDialog(name: String?, dragonCardEntity: DragonCardEntity?)
}
