/*
 * Reloads the home fragment's view model, passing true, whenever a tap on the compound drawable is
 * reported, whatever its orientation.
 */
package com.lantavo.en.latam.ktx.ui.home

import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener

class DrawableTouchCallback(private val fragment: PegasusHomeFragment) :
    OnCompoundDrawableTouchListener.DrawableClickListener {
    override fun onDrawableClick(orientation: Int) {
        fragment.viewModel.reload(true)
    }
}
