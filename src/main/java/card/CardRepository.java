/*
 * Reads the member's selected membership card from MembershipCardCache on each call, keeping no
 * copy here.
 */
package card;

import com.lantavo.en.latam.net.entity.DragonCardEntity;
import com.lantavo.en.latam.paperutil.MembershipCardCache;

/**
 * The member's selected membership card.
 */
public class CardRepository {

    public static DragonCardEntity getCard() {
        return MembershipCardCache.getMembershipCard();
    }
}
