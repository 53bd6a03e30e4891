package app.ext

import androidx.lifecycle.LiveData

/**
 * The value is set once in the constructor, and no setter is exposed.
 */
internal class ImmutableLiveData<T> private constructor(value: T?) : LiveData<T>() {

    init {
        // setValue asserts the main thread, so instances must be created there.
        // loadFromDb runs on the disk executor (NetworkBoundResource), where only postValue may set it.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    companion object {

        fun <T> of(value: T): LiveData<T> {
            return ImmutableLiveData(value)
        }

        /**
         * setValue(null) still counts as a set value, so observers receive null.
         */
        fun <T> empty(): LiveData<T> {
            return ImmutableLiveData(null)
        }
    }
}
