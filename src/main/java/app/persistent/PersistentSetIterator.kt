/*
 * Walks a persistent ordered set from a start element by looking up each element's Link in the map
 * and moving to its next. It stops after map.size elements rather than at a sentinel.
 */
package app.persistent

import java.util.ConcurrentModificationException

internal open class PersistentSetIterator<E>(
    private var next: Any?,
    private val map: Map<E, Link>
) : Iterator<E> {

    private var index: Int = 0

    override fun hasNext(): Boolean {
        return index < map.size
    }

    override fun next(): E {
        ensureHasNext()
        val result = next
        // An element missing from the map means its hash code changed after insertion, which
        // triggers ConcurrentModificationException.
        index++

        @Suppress("UNCHECKED_CAST")
        next = (map[result as E]
            ?: throw ConcurrentModificationException("Hash code of an element ($result) has changed after it was added to the persistent set.")).getNext()

        @Suppress("UNCHECKED_CAST")
        return result as E
    }

    /**
     * Removing elements is not supported by this set iterator as it is immutable.
     */
    fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    @Throws(NoSuchElementException::class)
    private fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }
}
