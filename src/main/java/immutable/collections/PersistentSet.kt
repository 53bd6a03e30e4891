package immutable.collections

/**
 * A generic immutable [read-only set][Set].
 *
 * @param E the type of elements contained in the set. The set is covariant on its element type.
 */
interface PersistentSet<out E> : ImmutableSet<E>, ImmutableCollection<E> {
	/**
	 * Returns a new persistent set with the specified [element] added to it.
	 */
	fun add(element: @UnsafeVariance E): PersistentSet<E>

	/**
	 * Returns a new persistent set with the specified [element] removed from it.
	 */
	fun remove(element: @UnsafeVariance E): PersistentSet<E>
}
