package app.persistent.list

import app.counter.RangeChecks
import immutable.collections.ImmutableList
import immutable.collections.PersistentList

/**
 * A persistent list over one array: add copies the array with the element appended and leaves
 * this list unchanged.
 */
internal class PersistentArrayList<E>(private val buffer: Array<Any?>) : AbstractList<E>(), PersistentList<E> {

    companion object {
        val EMPTY = PersistentArrayList<Nothing>(arrayOfNulls(0))
    }

    override val size: Int
        get() = buffer.size

    override fun get(index: Int): E {
        RangeChecks.checkElementIndex(index, size)
        @Suppress("UNCHECKED_CAST")
        return buffer[index] as E
    }

    override fun add(element: E): PersistentList<E> =
        PersistentArrayList(buffer.copyOf(size + 1).also { it[size] = element })

    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
        super<PersistentList>.subList(fromIndex, toIndex)
}

/** The empty persistent list. */
fun <E> persistentVectorOf(): PersistentList<E> = PersistentArrayList.EMPTY
