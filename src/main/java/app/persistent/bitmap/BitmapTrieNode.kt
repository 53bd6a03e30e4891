/*
 * Holds a node's bitmap, its buffer and an optional owner token. empty() returns one shared node
 * with a zero bitmap and an empty buffer, cast to any element type.
 */
package app.persistent.bitmap

import app.counter.OwnerToken

internal class BitmapTrieNode<E>(
    private var bitmap: Int,
    private var buffer: Array<Any?>,
    private var ownedBy: OwnerToken?,
) {
    constructor(bitmap: Int, buffer: Array<Any?>) : this(bitmap, buffer, null)

    companion object {
        private val EMPTY = BitmapTrieNode<Any?>(0, emptyArray())

        @Suppress("UNCHECKED_CAST")
        fun <E> empty(): BitmapTrieNode<E> = EMPTY as BitmapTrieNode<E>
    }
}
