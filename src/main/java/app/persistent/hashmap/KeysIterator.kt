/*
 * Yields the key of each pair in a buffer of alternating key and value slots, advancing two slots
 * per call.
 */
package app.persistent.hashmap

import app.counter.ModCounter

internal class KeysIterator<K, V> : PersistentMapIterator<K, V, K>() {

    override operator fun next(): K {
        ModCounter.check(modCount)

        index += 2

        return buffer[index - 2] as K
    }
}
