/*
 * Carries a code, user info text, a passenger number and two arrow visibility flags, with equality
 * and hashing over all five fields.
 */
package app.vo

data class FixedImageCode(
        var code: String?,
        var userInfo: CharSequence?,
        var passengerNum: String?,
        var showLeftArrow: Boolean,
        var showRightArrow: Boolean
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FixedImageCode) return false

        if (code != other.code) return false
        if (userInfo != other.userInfo) return false
        if (passengerNum != other.passengerNum) return false
        if (showLeftArrow != other.showLeftArrow) return false
        if (showRightArrow != other.showRightArrow) return false

        return true
    }

    /**
     * Null fields count as 0 and each Boolean adds its JVM hash; with every nullable field null
     * and both flags false the steps give 0, 0, 0, 1237, then 31 * 1237 + 1237 = 39584.
     */
    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + (passengerNum?.hashCode() ?: 0)
        result = 31 * result + showLeftArrow.hashCode()
        result = 31 * result + showRightArrow.hashCode()
        return result
    }

    override fun toString(): String {
        return "FixedImageCodeVO(code=$code, userInfo=$userInfo, passengerNum=$passengerNum, showLeftArrow=$showLeftArrow, showRightArrow=$showRightArrow)"
    }

}
