/*
 * Copies the app module's R.id values under the same names, so the dpviews views and dialogs can
 * find their children by id through this class. A value is only an identifier: findViewById
 * returns null when the inflated layout has no view with that id. A layout change that drops an id
 * therefore shows up at run time, not at compile time.
 */
package com.lantavo.intlapp.dpviews;

import com.lantavo.en.latam.R;

/** The view ids the dpviews views look up, as constants of this package. */
public final class ViewIds {
    /**
     * Fields are sorted by character code, capitals first (btn_Try before btn_activate), so a new
     * id goes at its sorted place.
     */
    public static final int btn_Try = R.id.btn_Try;
    public static final int btn_activate_membership = R.id.btn_activate_membership;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_negative = R.id.btn_negative;
    public static final int btn_positive = R.id.btn_positive;
    public static final int cl_main = R.id.cl_main;
    public static final int cl_no_data = R.id.cl_no_data;
    public static final int dialog_cancelbtn = R.id.dialog_cancelbtn;
    public static final int dialog_okbtn = R.id.dialog_okbtn;
    public static final int img_noData = R.id.img_noData;
    public static final int iv_bank_logo = R.id.iv_bank_logo;
    public static final int iv_card = R.id.iv_card;
    public static final int iv_expired = R.id.iv_expired;
    public static final int iv_internet_img = R.id.iv_internet_img;
    public static final int ll_content = R.id.ll_content;
    public static final int ll_level_bar = R.id.ll_level_bar;
    /**
     * month and year carry no prefix; they stand as R names them.
     */
    public static final int month = R.id.month;
    public static final int tv_available_visit = R.id.tv_available_visit;
    public static final int tv_card_account = R.id.tv_card_account;
    public static final int tv_card_holder = R.id.tv_card_holder;
    public static final int tv_card_plan = R.id.tv_card_plan;
    public static final int tv_card_tip = R.id.tv_card_tip;
    public static final int tv_content = R.id.tv_content;
    public static final int tv_dialog_content = R.id.tv_dialog_content;
    public static final int tv_dialog_title = R.id.tv_dialog_title;
    public static final int tv_equity = R.id.tv_equity;
    public static final int tv_level = R.id.tv_level;
    public static final int tv_month_title = R.id.tv_month_title;
    public static final int tv_tips = R.id.tv_tips;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_unlimited_visit = R.id.tv_unlimited_visit;
    public static final int tv_valid_date = R.id.tv_valid_date;
    public static final int tv_valid_till = R.id.tv_valid_till;
    public static final int tv_year_title = R.id.tv_year_title;
    public static final int txt_tips = R.id.txt_tips;
    public static final int year = R.id.year;

    /**
     * The private constructor keeps this constants-only class from being instantiated.
     */
    private ViewIds() {
    }
}
