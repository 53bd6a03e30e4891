package ext

import android.app.Activity

/** Leaves the screen (without the screen's own back handling). */
fun Activity.navigateBack() {
    finish()
}
