/*
 * Wraps a single image int; equality compares it and the hash is the int itself, so ImageTag(5)
 * hashes to 5.
 */
package app.vo

data class ImageTag(
        var image: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as ImageTag
        if (image != other.image) return false
        return true
    }

    override fun hashCode(): Int {
        return image
    }

    override fun toString(): String {
        return "ImageTagVO(image=$image)"
    }

}
