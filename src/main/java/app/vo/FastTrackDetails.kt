package app.vo

/**
 * Fast track details as the details screen shows them. The sizes are "width,height" of the top
 * image and of the how-it-works image.
 */
data class FastTrackDetails(
    val code: String?,
    val title: CharSequence?,
    val feeInfo: CharSequence?,
    val passengerName: CharSequence?,
    val freeEntry: FastTrackRule?,
    val quickEntry: FastTrackRule?,
    val refund: FastTrackRule?,
    val openingHours: CharSequence?,
    val address: String?,
    val description: CharSequence?,
    val howItWorks: List<String>?,
    val avatarUrl: String?,
    val guestAvatarUrl: String?,
    val childCharges: String?,
    val airportName: String?,
    var avatarSize: String = "120,39",
    var guestAvatarSize: String = "358,149",
)
