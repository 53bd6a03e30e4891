package app.text

import android.widget.TextView

/** Reads the text of input views. */
object TextHelper {

    /** The view's text as a String, or null when there is no view. */
    @JvmStatic
    fun getText(view: TextView?): String? = view?.text?.toString()
}
