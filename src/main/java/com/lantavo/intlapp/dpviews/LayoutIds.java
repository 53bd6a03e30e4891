/*
 * Re-exports layout resource ids from the app's generated R class as static constants, so code in
 * this package names the layouts it inflates through one class; it holds no state.
 */
package com.lantavo.intlapp.dpviews;

import com.lantavo.en.latam.R;

/** The layouts the dpviews views inflate, as constants of this package. */
public final class LayoutIds {
    public static final int dialog_common = R.layout.dialog_common;
    public static final int dialog_internet = R.layout.dialog_internet;
    public static final int dialog_year_month_ok_cancel = R.layout.dialog_year_month_ok_cancel;
    public static final int english_week_bar = R.layout.english_week_bar;
    public static final int layout_level_bar = R.layout.layout_level_bar;
    public static final int view_dragon_card = R.layout.view_dragon_card;
    public static final int view_no_card_found = R.layout.view_no_card_found;
    public static final int view_no_data_found = R.layout.view_no_data_found;
    public static final int view_no_internet = R.layout.view_no_internet;

    /**
     * Private, so the class is only a holder of constants and is never instantiated.
     */
    private LayoutIds() {
    }
}
