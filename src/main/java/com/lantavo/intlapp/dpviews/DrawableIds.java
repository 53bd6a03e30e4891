/*
 * Re-exports drawable resource ids from the app's generated R class as static constants, so code
 * in this package names its drawables through one class that holds no state.
 */
package com.lantavo.intlapp.dpviews;

import com.lantavo.en.latam.R;

/** The drawables the dpviews views use, as constants of this package. */
public final class DrawableIds {
    public static final int bg_black_card = R.drawable.bg_black_card;
    public static final int bg_white_card = R.drawable.bg_white_card;
    public static final int icon_diamond = R.drawable.icon_diamond;
    public static final int logo_big_card_lantavo_black = R.drawable.logo_big_card_lantavo_black;
    public static final int logo_big_card_lantavo_white = R.drawable.logo_big_card_lantavo_white;
    public static final int selector_home_tab = R.drawable.selector_home_tab;

    /**
     * Private, so the class is only a holder of constants and is never instantiated.
     */
    private DrawableIds() {
    }
}
