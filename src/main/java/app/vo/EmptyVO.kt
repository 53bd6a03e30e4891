/*
 * Stateless marker value whose instances all compare equal to one another.
 */
package app.vo

class EmptyVO {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return true
    }

    override fun hashCode(): Int {
        // Class-based constant hash keeps equals and hashCode consistent.
        return EmptyVO::class.java.hashCode()
    }
}
