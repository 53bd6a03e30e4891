package app.persistent.hashmap

/**
 * One key/value pair read from the map's buffer. Equal to any [Map.Entry] with an equal key and
 * value, as [Map.Entry] requires.
 */
internal open class PersistentMapEntry<K, V>(
    override val key: K,
    override val value: V,
) : Map.Entry<K, V> {

    override fun equals(other: Any?): Boolean =
        other is Map.Entry<*, *> && other.key == key && other.value == value

    override fun hashCode(): Int = key.hashCode() xor value.hashCode()

    override fun toString(): String = "$key=$value"
}
