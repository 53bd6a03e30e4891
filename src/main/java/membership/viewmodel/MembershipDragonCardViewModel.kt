/*
 * View model whose setDragonCard hands a possibly null DragonCardEntity to the inherited
 * updateCard, with nothing else of its own.
 */
package membership.viewmodel

import com.lantavo.en.latam.ktx.ui.membership.MembershipCardViewModel
import com.lantavo.en.latam.net.entity.DragonCardEntity
import javax.inject.Inject

class MembershipDragonCardViewModel @Inject constructor() :
    MembershipCardViewModel() {

    /**
     * Set dragon card
     */
    fun setDragonCard(dragonCard: DragonCardEntity?) {

        updateCard(dragonCard)
    }
}
