package app.text

import android.graphics.Typeface
import android.widget.TextView

/** Shows the text bold or in the normal weight of its typeface. */
fun TextView.setBold(bold: Boolean) {
    typeface = Typeface.create(typeface, if (bold) Typeface.BOLD else Typeface.NORMAL)
}
