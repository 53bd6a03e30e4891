package app.vo

/** A tag shown on a lounge item. */
data class LoungeTagVO(val text: String?)
