/*
 * Every EmptyVo equals every other one, and all share the hash of the class itself.
 */
package app.vo

class EmptyVo {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return this::class.java.hashCode()
    }
}
