package app.persistent.hashmap

import app.counter.ModCounter

/**
 * Returns the value slot of each key and value pair, advancing two slots per call.
 */
internal class ValuesIterator<K, V> : PersistentMapIterator<K, V, V>() {
    override operator fun next(): V {
        ModCounter.check(modCount)
        index += 2
        return buffer[index - 1] as V
    }
}
