/*
 * An immutable set that keeps insertion order by mapping each element to a Link holding its
 * previous and next elements, with SharedInstance marking "none". The first and last fields give
 * the two ends. add and remove return a new set and rewrite only the links of the affected
 * neighbours. They return this when the element is already present or absent. Iteration starts at
 * first and follows each link's next.
 */
package app.persistent

import app.counter.SharedInstance
import app.persistent.hashmap.PersistentHashMap
import immutable.collections.PersistentSet

class PersistentOrderedSet<E : Any> internal constructor(
    private val first: Any?,
    private val last: Any?,
    private val hashMap: PersistentHashMap<E, Link>
) : AbstractSet<E>(), PersistentSet<E> {

    companion object {

        /**
         * Both ends are SharedInstance, and empty() shares this one instance across every element
         * type through an unchecked cast.
         */
        private val EMPTY = PersistentOrderedSet<Any>(
            SharedInstance as Any,
            SharedInstance as Any,
            PersistentHashMap.emptyMap()
        )

        fun <E : Any> empty(): PersistentSet<E> {
            return EMPTY as PersistentSet<E>
        }
    }

    override val size: Int
        get() = hashMap.size

    override fun add(element: E): PersistentSet<E> {
        if (hashMap.containsKey(element)) {
            return this
        }

        val newHashMap: PersistentHashMap<E, Link>
        if (isEmpty()) {
            newHashMap = hashMap.put(element, Link())
            return PersistentOrderedSet(element, element, newHashMap)
        } else {
            // Adding c to [a, b] sets b's next to c, gives c a link back to b, and makes c the new
            // last.
            val lastElement = last as E
            val lastLink = hashMap[lastElement]!!

            newHashMap = hashMap
                .put(lastElement, lastLink.withNext(element))
                .put(element, Link(lastElement))

            return PersistentOrderedSet(
                first,
                element,
                newHashMap
            )
        }
    }

    override fun contains(element: E): Boolean {
        return hashMap.containsKey(element)
    }

    override fun iterator(): Iterator<E> {
        return PersistentSetIterator(first, hashMap)
    }

    override fun remove(element: E): PersistentSet<E> {
        val link = hashMap[element] ?: return this

        var newMap = hashMap.remove(element)

        if (link.hasPrevious()) {
            val prev = link.getPrevious() as E
            val prevLink = newMap[prev]!!
            newMap = newMap.put(prev, prevLink.withNext(link.getNext()))
        }

        if (link.hasNext()) {
            val next = link.getNext() as E
            val nextLink = newMap[next]!!
            newMap = newMap.put(next, nextLink.withPrevious(link.getPrevious()))
        }

        // Removing b from [a, b, c] joins a and c. Removing the only element leaves both ends as
        // SharedInstance.
        return PersistentOrderedSet(
            if (link.hasPrevious()) first else link.getNext(),
            if (link.hasNext()) last else link.getPrevious(),
            newMap
        )
    }
}
