package app.persistent.hashmap

/**
 * An entry of a builder's map: setValue writes the new value through to that map.
 */
internal class MutablePersistentMapEntry<K, V>(
    private val parent: PersistentHashMap<K, V>,
    key: K,
    value: V,
) : PersistentMapEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {

    override var value: V = value
        private set

    override fun setValue(newValue: V): V {
        val old = value
        parent.putInPlace(key, newValue)
        value = newValue
        return old
    }
}
