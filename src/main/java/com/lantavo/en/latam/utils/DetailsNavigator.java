/*
 * Turns item type codes into category names and opens the details screen that matches an item's
 * type, passing its id in a Bundle whose key depends on the type.
 */
package com.lantavo.en.latam.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantavo.en.latam.ktx.ui.dining.DiningDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.fasttrack.FastTrackDetailsActivity;
import com.lantavo.en.latam.ktx.ui.lounge.LoungeDetailsActivityKt;
import com.lantavo.en.latam.ktx.ui.retail.RetailDetailsActivity;
import com.lantavo.intlapp.utils.IntentHelper;

public class DetailsNavigator {

    /**
     * Codes 1, 2, 4 and 5 map to lounge, restaurant, retail and retail; null, empty, 3 and any
     * other code come back unchanged.
     */
    public static String toCategoryName(String itemtype) {
        if (TextUtils.isEmpty(itemtype)) {
            return itemtype;
        }
        switch (itemtype) {
            case "1":
                return "lounge";
            case "2":
                return "restaurant";
            case "4":
            case "5":
                return "retail";
        }
        return itemtype;
    }

    public static void openDetails(Context context, String id, String itemtype, boolean bookable) {
        Class clz = null;
        Bundle bundle = new Bundle();
        // A switch on a String throws NullPointerException when itemtype is null, so callers must
        // pass a non-null code.
        switch (itemtype) {
            case "1":
                bundle.putString("id", id);
                bundle.putBoolean("special_service_bookable", bookable);
                clz = LoungeDetailsActivityKt.class;
                break;
            case "2":
                bundle.putString("id", id);
                bundle.putBoolean("special_service_bookable", bookable);
                clz = DiningDetailsActivityKt.class;
                break;
            case "3":
                // Type 3 starts its screen through its own start method and returns without using
                // the Bundle.
                FastTrackDetailsActivity.start(context, id);
                return;
            case "4":
            case "5":
                // Retail types put the id under bundle_params rather than id, and pass no bookable
                // flag.
                bundle.putString("bundle_params", id);
                clz = RetailDetailsActivity.class;
                break;
        }

        // Unknown codes leave clz null, so nothing opens.
        if (clz != null) {
            IntentHelper.openActivityWithBundle(context, clz, bundle);
        }
    }
}
