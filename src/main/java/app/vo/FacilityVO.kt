/*
 * Nullable image URL and name pair, compared by value on both fields.
 */
package app.vo

class FacilityVO(
    val imageUrl: String?,
    val name: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FacilityVO

        if (imageUrl != other.imageUrl) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, and results are folded with 31 so field order matters. For
        // example, (null, null) hashes to 0.
        var result = imageUrl?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints the label FacilityEntity rather than the class name.
        return "FacilityEntity(imageUrl=$imageUrl, name=$name)"
    }

}
