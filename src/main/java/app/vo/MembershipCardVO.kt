package app.vo

import com.lantavo.en.latam.ktx.ui.membership.MembershipViewModel
import com.lantavo.en.latam.net.entity.DragonCardEntity

/** The membership card header: whether the card shows, its state, its action button, and the card. */
data class MembershipCardVO(
    val showCardView: Boolean,
    val membershipState: MembershipViewModel.MembershipState?,
    val membershipActionState: MembershipViewModel.MembershipState?,
    val membership: DragonCardEntity?,
    /** True while the card is loading; null counts as loaded. */
    val isLoading: Boolean? = null
)
