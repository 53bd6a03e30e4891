package app.vo

/**
 * State of the membership buttons: whether the member holds only one membership.
 */
class MembershipFlag(val isOnlyOneMembership: Boolean)
