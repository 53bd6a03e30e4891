package app.ext

import android.app.Activity

/**
 * Closes the activity it is called on.
 */
fun Activity.finishActivity() {
    finish()
}
