package com.lantavo.en.latam.activity.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs parts of {@link MyPaymentCardsActivity}: its onCreate hands over here (this runs the base
 * onCreate), and its title-bar button is inflated here.
 */
final class MyPaymentCardsHooks {

    private MyPaymentCardsHooks() {
    }

    static void onCreate(MyPaymentCardsActivity activity, Bundle savedInstanceState) {
        activity.onCreate$___twin___(savedInstanceState);
    }

    static View inflate(LayoutInflater inflater, int layoutId, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(layoutId, root, attachToRoot);
    }
}
