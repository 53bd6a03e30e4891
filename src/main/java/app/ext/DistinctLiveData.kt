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
        // Compares against the current value, not against a post that is still pending.
        if (this.value != newValue) {
            super.postValue(newValue)
        }
    }
}
