package immutable.collections

/**
 * A generic immutable [read-only map][Map].
 *
 * @param K the type of map keys. The map is invariant on its key type.
 * @param V the type of map values. The map is covariant on its value type.
 */
interface PersistentMap<K, out V> : Map<K, V> {

	/**
	 * UnsafeVariance lets covariant V appear here, because the builder both reads and writes V.
	 */
	fun builder(): PersistentMapBuilder<K, @UnsafeVariance V>

	/**
	 * Mutable builder that produces a [PersistentMap].
	 */
	interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
		fun build(): PersistentMap<K, V>
	}
}
