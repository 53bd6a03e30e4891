/*
 * Receives favorite-state changes and a code with its child charges.
 */
package com.lantavo.en.latam.ktx.ui.fasttrack

interface FastTrackView {
    fun setFavorite(isAdd: Boolean)
    fun showCodes(code: String?, childCharges: String?)
}
