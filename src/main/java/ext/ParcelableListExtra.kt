package ext

import android.content.Intent
import android.os.Parcelable

/**
 * The parcelable list extra of [intent] under [name] with items of [clazz], or null when there is
 * none (the plain form of [getParcelableListExtra]).
 */
fun <T : Parcelable> getParcelableArrayListExtra(intent: Intent, name: String, clazz: Class<T>): ArrayList<T>? =
    intent.getParcelableListExtra(name, clazz)
