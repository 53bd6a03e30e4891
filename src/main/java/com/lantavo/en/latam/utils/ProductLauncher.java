package com.lantavo.en.latam.utils;

import android.content.Context;

/**
 * Opens the detail screen of a product found in the product search, by its id and product type
 * (1 lounge, 2 dining, ...).
 */
public class ProductLauncher {

    public static void open(Context context, String id, String productCode) {
        if (productCode != null) {
            DetailsNavigator.openDetails(context, id, productCode, false);
        }
    }
}
