@file:JvmName("PasswordToggleKt")

package helper

import android.widget.TextView

/**
 * Adds the show/hide toggle of a masked field: [size] is the icon size and [icons] the hidden and
 * shown icons (see [ViewUtils.setupPasswordToggle]).
 */
fun TextView?.setupPasswordToggle(size: Int, icons: IntArray) {
    if (this == null || icons.size < 2) return
    ViewUtils.setupPasswordToggle(this, size, icons[0], icons[1])
}
