package app.ext

import androidx.lifecycle.MutableLiveData

class DistinctLiveData<T> : MutableLiveData<T>() {

    override fun setValue(newValue: T?) {
        // Uses equals, so an equal value never re-notifies observers.
        if (this.value != newValue) {
            super.setValue(newValue)
        }
    }

    override fun postValue(newValue: T?) {
        // Compared in setValue when the main thread applies the post, so a post back to the
        // current value still replaces a post that is pending.
        super.postValue(newValue)
    }
}
