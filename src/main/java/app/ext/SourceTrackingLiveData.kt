/*
 * MediatorLiveData that remembers each added source that is a CallLiveData, so releaseAll can
 * cancel them together; other sources are merged as usual but not tracked.
 */
package app.ext

import androidx.lifecycle.LiveData
import app.ext.LiveDataCallAdapter.CallLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import java.util.LinkedList

class SourceTrackingLiveData<T> : MediatorLiveData<T>() {
    private val trackedSources = LinkedList<CallLiveData<*>>()

    override fun <S> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        super.addSource(source, onChanged)
        if (source is CallLiveData<*>) {
            trackedSources.add(source)
        }
    }

    override fun <S> removeSource(toRemote: LiveData<S>) {
        super.removeSource(toRemote)
        if (toRemote is CallLiveData<*>) {
            trackedSources.remove(toRemote)
        }
    }

    /**
     * Cancels the tracked calls but keeps them as sources; only removeSource takes them off the
     * list.
     */
    fun releaseAll() {
        trackedSources.indices.forEach {
            trackedSources[it].cancel()
        }
    }
}
