/*
 * Holds the data for showing one QR code: code, image, user info, passenger count, arrow
 * visibility flags and a QR margin that defaults to 2.
 */
package app.vo

data class QrCodeVo(
    val code: String?,
    val imageQrCode: String?,
    val userInfo: CharSequence?,
    val passengerNum: String?,
    val showLeftArrow: Boolean,
    val showRightArrow: Boolean,
    val qrMargin: Int = 2,
) {

    override fun toString(): String {
        return "QRCodeVO(code=$code, imageQrCode=$imageQrCode, userInfo=$userInfo, passengerNum=$passengerNum, showLeftArrow=$showLeftArrow, showRightArrow=$showRightArrow, qrMargin=$qrMargin)"
    }

}
