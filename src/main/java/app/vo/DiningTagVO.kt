package app.vo

/** A tag shown on a dining item. */
data class DiningTagVO(val text: String?)
