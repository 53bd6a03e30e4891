package com.lantavo.en.latam.manager;

import com.lantavo.en.latam.entity.LoungePurchaseInfo;

/**
 * Holds the purchase information (code, name, price) of the lounge being bought, for the purchase
 * screens.
 */
public class LoungeInfoManager {
    private static LoungePurchaseInfo purchaseInfo;

    public static LoungePurchaseInfo getPurchaseInfo() {
        return purchaseInfo;
    }
}
