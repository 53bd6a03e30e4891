package app.vo

/** One code of a booking with its holder's name, "n of m", and the arrows to the other codes. */
class EmptyCodeVO(
    val code: String,
    val name: CharSequence?,
    val leftNumOfNum: String?,
    val hasPrev: Boolean,
    val hasNext: Boolean
) {
    val userInfo: CharSequence?
        get() = name

    val passengerNum: String?
        get() = leftNumOfNum

    val isShowLeftArrow: Boolean
        get() = hasPrev

    val isShowRightArrow: Boolean
        get() = hasNext
}
