package immutable.collections

import app.counter.RangeChecks

/**
 * A generic immutable [read-only list][List].
 *
 * @param E the type of elements contained in the list. The list is covariant on its element type.
 */
interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {
	/**
	 * Returns an immutable list containing only the elements from the given [fromIndex] index (inclusive)
	 * to the given [toIndex] index (exclusive).
	 */
	override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> = SubList(this, fromIndex, toIndex)

	/**
	 * This is a view over source, not a copy. Reads go through to source at an offset.
	 */
	private class SubList<E>(
		private val source: ImmutableList<E>,
		private val fromIndex: Int,
		private val toIndex: Int
	) : AbstractList<E>(), ImmutableList<E> {

		init {
			RangeChecks.checkRange(fromIndex, toIndex, source.size)
		}

		override val size: Int = toIndex - fromIndex

		// A nested sublist rebases onto the original source, so views never chain. For example,
		// taking 2..6 and then 1..3 of that reads source 3..5.
		override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
			RangeChecks.checkRange(fromIndex, toIndex, size)
			return SubList(
				source = source,
				fromIndex = this.fromIndex + fromIndex,
				toIndex = this.fromIndex + toIndex
			)
		}

		override fun get(index: Int): E {
			// The index is checked against this view's size, so it fails past toIndex even if
			// source has more elements.
			RangeChecks.checkElementIndex(index, size)
			return source[this.fromIndex + index]
		}
	}
}
