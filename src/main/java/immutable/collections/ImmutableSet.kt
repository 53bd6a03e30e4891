package immutable.collections

/**
 * A generic immutable [read-only set][Set].
 *
 * @param E the type of elements contained in the set. The set is covariant on its element type.
 */
interface ImmutableSet<out E> : Set<E>, ImmutableCollection<E>
