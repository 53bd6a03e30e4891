/*
 * As in the key and value iterators, each next advances two slots. It wraps that key and value in
 * a MutablePersistentMapEntry that also holds the PersistentHashMap passed as parentIterator.
 */
package app.persistent.hashmap

import app.counter.ModCounter

internal class MutableEntryIterator<K, V>(
    private val parentIterator: PersistentHashMap<K, V>,
) : PersistentMapIterator<K, V, MutableMap.MutableEntry<K, V>>() {
    override operator fun next(): MutableMap.MutableEntry<K, V> {
        ModCounter.check(modCount)
        index += 2
        return MutablePersistentMapEntry(
            parentIterator,
            buffer[index - 2] as K,
            buffer[index - 1] as V
        )
    }
}
