package app.vo

/**
 * The home header's greeting: the signed-in member's first name. The header text shows only while
 * a member is signed in and the name is known.
 */
data class HeaderState(
    val name: String?,
    val loggedIn: Boolean
) {
    val showName: Boolean
        get() = loggedIn && !name.isNullOrEmpty()
}
