/*
 * Each next reads one key and value pair from the buffer, key first and value after it, and wraps
 * the pair in a PersistentMapEntry.
 */
package app.persistent.hashmap

import app.counter.ModCounter

internal class MapEntryIterator<K, V> : PersistentMapIterator<K, V, Map.Entry<K, V>>() {
    override operator fun next(): Map.Entry<K, V> {
        ModCounter.check(modCount)
        index += 2
        return PersistentMapEntry(
            buffer[index - 2] as K,
            buffer[index - 1] as V
        )
    }
}
