package app.vo

/**
 * What the membership QR shows. A card that cannot be used keeps its QR, struck through
 * (qrDeprecated, with a slash of qrDeprecatedSlashWith pixels).
 */
data class MembershipQRVO(
    val qrRootViewVisible: Boolean,
    val qrCode: String?,
    val dragonCodePrompt: String?,
    val cardholderName: CharSequence?,
    val expiryDate: CharSequence?,
    val qrVisible: Boolean,
    val qrUsable: Boolean
) {
    val qrDeprecated: Boolean
        get() = !qrUsable

    val qrDeprecatedSlashWith: Int
        get() = if (qrDeprecated) 4 else 0
}
