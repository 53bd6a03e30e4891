/*
 * Hands the base compound-drawable touch handler an EditText, the same fixed value 195 and the
 * click callback.
 */
package com.lantavo.en.latam.ui

import android.widget.EditText
import com.lantavo.intlapp.dpviews.listener.OnCompoundDrawableTouchListener

class PassTouchListener(text: EditText, listener: OnCompoundDrawableTouchListener.DrawableClickListener) :
    OnCompoundDrawableTouchListener(text, 195, listener) {
}
