package app.counter

/**
 * The modification count of the persistent collections being built. An iterator checks the count
 * it started with against it, so a change made behind its back ends the iteration.
 */
object ModCounter {
    @JvmStatic
    var count: Int = 0
        private set

    /** Called by each structural change. */
    @JvmStatic
    fun increment() {
        count++
    }

    /** Throws ConcurrentModificationException when expected is no longer the current count. */
    @JvmStatic
    fun check(expected: Int) {
        if (expected != count) {
            throw ConcurrentModificationException()
        }
    }
}
