/*
 * Attaches a compound-drawable touch listener to the given text view with the fixed value 195,
 * forwarding taps to the reload callback.
 */
package com.lantavo.en.latam.ktx.ui.home

import com.lantavo.intlapp.dpviews.DpTextView
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener

class DrawableTouchListener(view: DpTextView, callback: DrawableTouchCallback) :
    OnCompoundDrawableTouchListener(view, 195, callback)
