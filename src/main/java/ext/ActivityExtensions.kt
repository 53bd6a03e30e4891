package ext

import android.app.Activity

/**
 * Leaves the screen (without the screen's own back handling), as done: the caller gets RESULT_OK
 * (NetworkBusyActivity's retry is checked for it; its other way out, a plain finish, is a cancel).
 */
fun Activity.navigateBack() {
    setResult(Activity.RESULT_OK)
    finish()
}
