package immutable.collections

/**
 * A generic immutable [Collection]. This collection is [readonly][Collection] and all its derived views and iterators
 * are readonly too.
 *
 * @param E the type of elements contained in the collection. The collection is covariant on its element type.
 */
interface ImmutableCollection<out E> : Collection<E>
