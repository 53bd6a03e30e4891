package immutable.collections

/**
 * add never changes this list, so callers must keep the returned list.
 */
interface PersistentList<out E> : ImmutableList<E>, ImmutableCollection<E> {

	/**
	 * Returns a new list with the specified [element] added.
	 */
	fun add(element: @UnsafeVariance E): PersistentList<E>
}
