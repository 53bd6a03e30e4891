package lifecycle2

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * Returns the content description of the content view, or of one of its first two children.
 */
fun Activity.findContentDescription(): String? {
    return findViewById<View>(android.R.id.content)?.run {
        // This return exits findContentDescription itself, so the root's own description wins over
        // its children's.
        contentDescription?.let { return it.toString() }

        // Only the first two children are checked. The result is null when none has a description.
        if (this is ViewGroup)
            (0 until Math.min(2,childCount)).forEach {
                getChildAt(it).contentDescription?.let { des ->
                    return des.toString()
                }
            }
        null
    }
}
