package ext

import android.content.Intent
import android.os.Build
import android.os.Parcelable

/**
 * The parcelable list extra under key, or null when there is none.
 */
fun <T : Parcelable> Intent.getParcelableListExtra(key: String, clazz: Class<T>): ArrayList<T>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableArrayListExtra(key, clazz)
    } else {
        @Suppress("DEPRECATION")
        getParcelableArrayListExtra(key)
    }
}
