/*
 * Holds one barcode page: the code, the passenger text and number, and whether each side arrow
 * shows. All five fields take part in equality, hashing and toString.
 */
package app.vo

class BarCodeVo(
    val code: String?,
    val userInfo: CharSequence?,
    val passengerNum: String?,
    val showLeftArrow: Boolean,
    val showRightArrow: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is check acts like a class check here, because the class is final.
        if (other !is BarCodeVo) return false
        if (code != other.code) return false
        // userInfo uses plain CharSequence equality, unlike the isSameText checks in the other
        // value classes.
        if (userInfo != other.userInfo) return false
        if (passengerNum != other.passengerNum) return false
        if (showLeftArrow != other.showLeftArrow) return false
        if (showRightArrow != other.showRightArrow) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode() * 31
        result = (result + userInfo.hashCode()) * 31
        result = (result + passengerNum.hashCode()) * 31
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so the arrow flags
        // always add to the hash. A null field adds 0.
        result = (result + showLeftArrow.hashCode()) * 31
        result += showRightArrow.hashCode()
        return result
    }

    override fun toString(): String {
        return "BarCodeVO(code=$code, userInfo=$userInfo, passengerNum=$passengerNum, showLeftArrow=$showLeftArrow, showRightArrow=$showRightArrow)"
    }
}
