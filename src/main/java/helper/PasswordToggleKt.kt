@file:JvmName("PasswordToggleKt")

package helper

import android.widget.EditText
import android.widget.TextView
import ui.InputUtils

/**
 * Adds the show/hide toggle of a masked field: [touchWidth] is the touch area of the end icon and
 * [icons] the hidden and shown icons (see [InputUtils.setupPasswordToggle]).
 */
fun TextView?.setupPasswordToggle(touchWidth: Int, icons: IntArray) {
    val editText = this as? EditText ?: return
    InputUtils.setupPasswordToggle(editText, touchWidth, icons)
}
