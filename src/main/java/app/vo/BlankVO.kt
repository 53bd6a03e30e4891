/*
 * Stateless marker value: every instance equals every other instance of this exact class.
 */
package app.vo

class BlankVO {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return true
    }

    override fun hashCode(): Int {
        // Constant hash, consistent with equals.
        return BlankVO::class.java.hashCode()
    }
}
