/*
 * Makes every EmptyPayload equal to any other and gives all one class-based hash.
 */
package app.vo

class EmptyPayload {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
