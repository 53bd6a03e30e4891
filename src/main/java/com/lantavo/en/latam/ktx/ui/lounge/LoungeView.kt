/*
 * Screen callbacks for FAQ text and favorite changes after add or remove.
 */
package com.lantavo.en.latam.ktx.ui.lounge

interface LoungeView {

    fun setFaqText(content: CharSequence?)

    fun setFavorite(isAdd: Boolean)

}
