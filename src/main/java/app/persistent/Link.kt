package app.persistent

import app.counter.SharedInstance

/**
 * Neighbour pointers of one set element. SharedInstance marks a missing neighbour and is checked
 * by identity. Updates build a new Link rather than changing this one.
 */
internal class Link(
    /**
     * previous element or [SharedInstance] if this is the first element.
     */
    private val previous: Any?,
    /**
     * next element or [SharedInstance] if this is the last element.
     */
    private val next: Any?
) {

    constructor() : this(SharedInstance, SharedInstance)

    constructor(previous: Any?) : this(previous, SharedInstance)

    fun hasNext(): Boolean {
        return next !== SharedInstance
    }

    fun hasPrevious(): Boolean {
        return previous !== SharedInstance
    }

    fun getNext() = next

    fun getPrevious() = previous

    fun withNext(newNext: Any?): Link {
        return Link(previous, newNext)
    }

    fun withPrevious(newPrevious: Any?): Link {
        return Link(newPrevious, next)
    }
}
