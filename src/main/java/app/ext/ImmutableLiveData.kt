/*
 * LiveData whose value is fixed when it is built: setValue stays protected, so the value from of,
 * or null from empty, is the only one observers receive.
 */
package app.ext

import androidx.lifecycle.LiveData

internal class ImmutableLiveData<T> private constructor(value: T?) : LiveData<T>(value) {

    companion object {

        fun <T> of(value: T): LiveData<T> {
            return ImmutableLiveData(value)
        }

        fun <T> empty(): LiveData<T> {
            return ImmutableLiveData(null)
        }
    }
}
