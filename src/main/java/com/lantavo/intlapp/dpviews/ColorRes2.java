/*
 * Holds integer identifiers for color resources as public static final int fields. Each field
 * carries @ColorRes, so Android lint can check that callers pass it where a color resource ID is
 * expected. The class has no methods and no instance state: a caller reads a field and hands the
 * number to whatever resolves resources. Most fields get their value at the declaration and are
 * compile-time constants. A trailing group of blank finals gets its values only in the static
 * initializer, which changes how those fields can be used and when their values are read.
 */
package com.lantavo.intlapp.dpviews;

import androidx.annotation.ColorRes;

/**
 * The class is final, so it cannot be subclassed, but with no constructor declared Java still
 * supplies a public no-argument one. Any instance would carry nothing of its own, because every
 * field is static.
 */
public final class ColorRes2 {

    /**
     * The fields from here through week_bar_color, plus F3B328, are constant expressions, so javac
     * copies their numbers into every class that reads them. Editing a value here does not reach
     * those callers until they are recompiled as well.
     */
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;

    /**
     * For the fields here, values rise in the same order as the field names compared character by
     * character. For example, abc_background_cache_hint_selector_material_dark is 2131099649, its
     * _light twin is 2131099650, and the next abc_ name takes 2131099651.
     */
    @ColorRes
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;

    @ColorRes
    public static final int abc_btn_colored_borderless_text_material = 2131099651;

    /**
     * The 25 abc_ fields occupy the unbroken values 2131099649 through 2131099673, one per field
     * in name order.
     */
    @ColorRes
    public static final int abc_btn_colored_text_material = 2131099652;

    @ColorRes
    public static final int abc_color_highlight_material = 2131099653;

    @ColorRes
    public static final int abc_decor_view_status_guard = 2131099654;

    @ColorRes
    public static final int abc_decor_view_status_guard_light = 2131099655;

    @ColorRes
    public static final int abc_hint_foreground_material_dark = 2131099656;

    @ColorRes
    public static final int abc_hint_foreground_material_light = 2131099657;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;

    @ColorRes
    public static final int abc_primary_text_disable_only_material_light = 2131099659;

    @ColorRes
    public static final int abc_primary_text_material_dark = 2131099660;

    @ColorRes
    public static final int abc_primary_text_material_light = 2131099661;

    @ColorRes
    public static final int abc_search_url_text = 2131099662;

    @ColorRes
    public static final int abc_search_url_text_normal = 2131099663;

    @ColorRes
    public static final int abc_search_url_text_pressed = 2131099664;

    @ColorRes
    public static final int abc_search_url_text_selected = 2131099665;

    @ColorRes
    public static final int abc_secondary_text_material_dark = 2131099666;

    @ColorRes
    public static final int abc_secondary_text_material_light = 2131099667;

    @ColorRes
    public static final int abc_tint_btn_checkable = 2131099668;

    @ColorRes
    public static final int abc_tint_default = 2131099669;

    @ColorRes
    public static final int abc_tint_edittext = 2131099670;

    @ColorRes
    public static final int abc_tint_seek_thumb = 2131099671;

    @ColorRes
    public static final int abc_tint_spinner = 2131099672;

    @ColorRes
    public static final int abc_tint_switch_track = 2131099673;

    /**
     * Dark and light variants of a name sit on adjacent values with dark first, because "dark"
     * sorts before "light", as with 2131099675 and 2131099676 here.
     */
    @ColorRes
    public static final int accent_material_dark = 2131099675;

    @ColorRes
    public static final int accent_material_light = 2131099676;

    /**
     * The value 2131099677, between accent_material_light (2131099676) and this field
     * (2131099678), belongs to all_tab, which is assigned in the static block rather than here;
     * "all_tab" sorts between "accent" and "androidx".
     */
    @ColorRes
    public static final int androidx_core_ripple_material_light = 2131099678;

    @ColorRes
    public static final int androidx_core_secondary_text_default_material_light = 2131099679;

    @ColorRes
    public static final int background_floating_material_dark = 2131099681;

    @ColorRes
    public static final int background_floating_material_light = 2131099682;

    @ColorRes
    public static final int background_material_dark = 2131099683;

    @ColorRes
    public static final int background_material_light = 2131099684;

    /**
     * bg_blue (2131099685) comes before biometric_error_color (2131099694) and blue (2131099697)
     * because the second letter "g" sorts before "i" and "l".
     */
    @ColorRes
    public static final int bg_blue = 2131099685;

    @ColorRes
    public static final int biometric_error_color = 2131099694;

    @ColorRes
    public static final int blue = 2131099697;

    @ColorRes
    public static final int bright_foreground_disabled_material_dark = 2131099716;

    @ColorRes
    public static final int bright_foreground_disabled_material_light = 2131099717;

    @ColorRes
    public static final int bright_foreground_inverse_material_dark = 2131099718;

    @ColorRes
    public static final int bright_foreground_inverse_material_light = 2131099719;

    @ColorRes
    public static final int bright_foreground_material_dark = 2131099720;

    @ColorRes
    public static final int bright_foreground_material_light = 2131099721;

    @ColorRes
    public static final int button_material_dark = 2131099723;

    @ColorRes
    public static final int button_material_light = 2131099724;

    /**
     * calendar_ identifiers are split between this list and the static block.
     * calendar_active_month_bg is 2131099725, calendar_bg and calendar_divider take 2131099726 and
     * 2131099727 there, and this list resumes at 2131099728.
     */
    @ColorRes
    public static final int calendar_active_month_bg = 2131099725;

    @ColorRes
    public static final int calendar_highlighted_day_bg = 2131099728;

    @ColorRes
    public static final int calendar_inactive_month_bg = 2131099729;

    @ColorRes
    public static final int calendar_selected_day_bg = 2131099730;

    @ColorRes
    public static final int calendar_selected_range_bg = 2131099731;

    /**
     * calendar_text_active, assigned 2131099732 in the static block, falls between
     * calendar_selected_range_bg (2131099731) and this field (2131099733).
     */
    @ColorRes
    public static final int calendar_text_highlighted = 2131099733;

    @ColorRes
    public static final int calendar_text_inactive = 2131099734;

    @ColorRes
    public static final int calendar_text_selected = 2131099735;

    /**
     * calendar_text_selector takes 2131099736 in the static block, one above
     * calendar_text_selected (2131099735) and one below this field (2131099737); "selector" sorts
     * after "selected" because "o" follows "e".
     */
    @ColorRes
    public static final int calendar_text_unselectable = 2131099737;

    @ColorRes
    public static final int call_notification_answer_color = 2131099738;

    @ColorRes
    public static final int call_notification_decline_color = 2131099739;

    /**
     * The four cardview_ fields run consecutively from 2131099740 to 2131099743.
     */
    @ColorRes
    public static final int cardview_dark_background = 2131099740;

    @ColorRes
    public static final int cardview_light_background = 2131099741;

    @ColorRes
    public static final int cardview_shadow_end_color = 2131099742;

    @ColorRes
    public static final int cardview_shadow_start_color = 2131099743;

    /**
     * color4 (2131099747) precedes every color_ field because the digit "4" sorts before the
     * underscore.
     */
    @ColorRes
    public static final int color4 = 2131099747;

    /**
     * color_ names are compared with their digits and letter case as written, so color_959CB9
     * (2131099850) comes before color_9eacb5 (2131099856) because "5" precedes "e".
     */
    @ColorRes
    public static final int color_0099ff = 2131099756;

    @ColorRes
    public static final int color_010555 = 2131099757;

    @ColorRes
    public static final int color_2d354c = 2131099791;

    @ColorRes
    public static final int color_2d354d = 2131099792;

    @ColorRes
    public static final int color_323232 = 2131099795;

    /**
     * Three static-block fields land between color_323232 (2131099795) and this field
     * (2131099821): color_333333 at 2131099797, color_3c3c3c at 2131099802 and color_666666 at
     * 2131099819.
     */
    @ColorRes
    public static final int color_686d80 = 2131099821;

    @ColorRes
    public static final int color_7b8191 = 2131099831;

    @ColorRes
    public static final int color_8db92e = 2131099842;

    @ColorRes
    public static final int color_959CB9 = 2131099850;

    /**
     * color_999999, assigned 2131099852 in the static block, sits between color_959CB9
     * (2131099850) and this field (2131099856).
     */
    @ColorRes
    public static final int color_9eacb5 = 2131099856;

    @ColorRes
    public static final int color_b2b7c6 = 2131099866;

    @ColorRes
    public static final int color_cccccc = 2131099882;

    @ColorRes
    public static final int color_d3cfc6 = 2131099891;

    /**
     * Two static-block fields fall between color_d3cfc6 (2131099891) and this field (2131099936):
     * color_e5323232 at 2131099904 and color_eaebef at 2131099910.
     */
    @ColorRes
    public static final int color_fcab00 = 2131099936;

    /**
     * At 2131099939, this is the highest value among the color_ fields in the file.
     */
    @ColorRes
    public static final int color_ff0066cc = 2131099939;

    /**
     * The 11 common_google_signin_ fields take the consecutive values 2131099954 through
     * 2131099964, with the bare _text_dark and _text_light names preceding their suffixed states.
     */
    @ColorRes
    public static final int common_google_signin_btn_text_dark = 2131099954;

    @ColorRes
    public static final int common_google_signin_btn_text_dark_default = 2131099955;

    @ColorRes
    public static final int common_google_signin_btn_text_dark_disabled = 2131099956;

    @ColorRes
    public static final int common_google_signin_btn_text_dark_focused = 2131099957;

    @ColorRes
    public static final int common_google_signin_btn_text_dark_pressed = 2131099958;

    @ColorRes
    public static final int common_google_signin_btn_text_light = 2131099959;

    @ColorRes
    public static final int common_google_signin_btn_text_light_default = 2131099960;

    @ColorRes
    public static final int common_google_signin_btn_text_light_disabled = 2131099961;

    @ColorRes
    public static final int common_google_signin_btn_text_light_focused = 2131099962;

    @ColorRes
    public static final int common_google_signin_btn_text_light_pressed = 2131099963;

    @ColorRes
    public static final int common_google_signin_btn_tint = 2131099964;

    /**
     * The design_ fields form an unbroken run of 38 values, from 2131099965 here to 2131100002 at
     * design_snackbar_background_color.
     */
    @ColorRes
    public static final int design_bottom_navigation_shadow_color = 2131099965;

    @ColorRes
    public static final int design_box_stroke_color = 2131099966;

    /**
     * Each design_dark_default_color_ field is exactly 13 below the design_default_color_ field
     * with the same suffix. For example, background is 2131099967 here and 2131099980 in the
     * non-dark set, because both sets list the same 13 suffixes in the same order.
     */
    @ColorRes
    public static final int design_dark_default_color_background = 2131099967;

    @ColorRes
    public static final int design_dark_default_color_error = 2131099968;

    @ColorRes
    public static final int design_dark_default_color_on_background = 2131099969;

    @ColorRes
    public static final int design_dark_default_color_on_error = 2131099970;

    @ColorRes
    public static final int design_dark_default_color_on_primary = 2131099971;

    @ColorRes
    public static final int design_dark_default_color_on_secondary = 2131099972;

    @ColorRes
    public static final int design_dark_default_color_on_surface = 2131099973;

    @ColorRes
    public static final int design_dark_default_color_primary = 2131099974;

    @ColorRes
    public static final int design_dark_default_color_primary_dark = 2131099975;

    @ColorRes
    public static final int design_dark_default_color_primary_variant = 2131099976;

    @ColorRes
    public static final int design_dark_default_color_secondary = 2131099977;

    @ColorRes
    public static final int design_dark_default_color_secondary_variant = 2131099978;

    @ColorRes
    public static final int design_dark_default_color_surface = 2131099979;

    /**
     * These 13 design_default_color_ values run from 2131099980 to 2131099992, directly after the
     * dark set ends at 2131099979.
     */
    @ColorRes
    public static final int design_default_color_background = 2131099980;

    @ColorRes
    public static final int design_default_color_error = 2131099981;

    @ColorRes
    public static final int design_default_color_on_background = 2131099982;

    @ColorRes
    public static final int design_default_color_on_error = 2131099983;

    @ColorRes
    public static final int design_default_color_on_primary = 2131099984;

    @ColorRes
    public static final int design_default_color_on_secondary = 2131099985;

    @ColorRes
    public static final int design_default_color_on_surface = 2131099986;

    @ColorRes
    public static final int design_default_color_primary = 2131099987;

    @ColorRes
    public static final int design_default_color_primary_dark = 2131099988;

    @ColorRes
    public static final int design_default_color_primary_variant = 2131099989;

    @ColorRes
    public static final int design_default_color_secondary = 2131099990;

    @ColorRes
    public static final int design_default_color_secondary_variant = 2131099991;

    @ColorRes
    public static final int design_default_color_surface = 2131099992;

    @ColorRes
    public static final int design_error = 2131099993;

    @ColorRes
    public static final int design_fab_shadow_end_color = 2131099994;

    @ColorRes
    public static final int design_fab_shadow_mid_color = 2131099995;

    @ColorRes
    public static final int design_fab_shadow_start_color = 2131099996;

    @ColorRes
    public static final int design_fab_stroke_end_inner_color = 2131099997;

    @ColorRes
    public static final int design_fab_stroke_end_outer_color = 2131099998;

    @ColorRes
    public static final int design_fab_stroke_top_inner_color = 2131099999;

    @ColorRes
    public static final int design_fab_stroke_top_outer_color = 2131100000;

    @ColorRes
    public static final int design_icon_tint = 2131100001;

    @ColorRes
    public static final int design_snackbar_background_color = 2131100002;

    /**
     * The four dim_foreground_ fields take 2131100005 to 2131100008, with the _disabled pair first
     * because "disabled" sorts before "material".
     */
    @ColorRes
    public static final int dim_foreground_disabled_material_dark = 2131100005;

    @ColorRes
    public static final int dim_foreground_disabled_material_light = 2131100006;

    @ColorRes
    public static final int dim_foreground_material_dark = 2131100007;

    @ColorRes
    public static final int dim_foreground_material_light = 2131100008;

    @ColorRes
    public static final int error_color_material_dark = 2131100009;

    @ColorRes
    public static final int error_color_material_light = 2131100010;

    /**
     * expiry_date_blue (2131100011) follows error_color_material_light (2131100010) because "ex"
     * sorts after "er".
     */
    @ColorRes
    public static final int expiry_date_blue = 2131100011;

    @ColorRes
    public static final int foreground_material_dark = 2131100016;

    @ColorRes
    public static final int foreground_material_light = 2131100017;

    @ColorRes
    public static final int gray_33 = 2131100020;

    @ColorRes
    public static final int highlighted_text_material_dark = 2131100033;

    @ColorRes
    public static final int highlighted_text_material_light = 2131100034;

    /**
     * The eight ksw_md_ fields are consecutive, 2131100038 through 2131100045, with the
     * solid_checked name preceding solid_checked_disable as a shorter prefix.
     */
    @ColorRes
    public static final int ksw_md_back_color = 2131100038;

    @ColorRes
    public static final int ksw_md_ripple_checked = 2131100039;

    @ColorRes
    public static final int ksw_md_ripple_normal = 2131100040;

    @ColorRes
    public static final int ksw_md_solid_checked = 2131100041;

    @ColorRes
    public static final int ksw_md_solid_checked_disable = 2131100042;

    @ColorRes
    public static final int ksw_md_solid_disable = 2131100043;

    @ColorRes
    public static final int ksw_md_solid_normal = 2131100044;

    @ColorRes
    public static final int ksw_md_solid_shadow = 2131100045;

    /**
     * From here the m3_ fields and the material_ fields that follow form one unbroken run of 599
     * values, 2131100056 through 2131100654 at material_timepicker_modebutton_tint.
     */
    @ColorRes
    public static final int m3_appbar_overlay_color = 2131100056;

    @ColorRes
    public static final int m3_assist_chip_icon_tint_color = 2131100057;

    @ColorRes
    public static final int m3_assist_chip_stroke_color = 2131100058;

    @ColorRes
    public static final int m3_bottom_sheet_drag_handle_color = 2131100059;

    @ColorRes
    public static final int m3_button_background_color_selector = 2131100060;

    @ColorRes
    public static final int m3_button_foreground_color_selector = 2131100061;

    @ColorRes
    public static final int m3_button_outline_color_selector = 2131100062;

    /**
     * A name that is a prefix of another sorts first, so m3_button_ripple_color is 2131100063 and
     * m3_button_ripple_color_selector is 2131100064.
     */
    @ColorRes
    public static final int m3_button_ripple_color = 2131100063;

    @ColorRes
    public static final int m3_button_ripple_color_selector = 2131100064;

    @ColorRes
    public static final int m3_calendar_item_disabled_text = 2131100065;

    @ColorRes
    public static final int m3_calendar_item_stroke_color = 2131100066;

    @ColorRes
    public static final int m3_card_foreground_color = 2131100067;

    @ColorRes
    public static final int m3_card_ripple_color = 2131100068;

    @ColorRes
    public static final int m3_card_stroke_color = 2131100069;

    @ColorRes
    public static final int m3_checkbox_button_icon_tint = 2131100070;

    @ColorRes
    public static final int m3_checkbox_button_tint = 2131100071;

    @ColorRes
    public static final int m3_chip_assist_text_color = 2131100072;

    @ColorRes
    public static final int m3_chip_background_color = 2131100073;

    @ColorRes
    public static final int m3_chip_ripple_color = 2131100074;

    @ColorRes
    public static final int m3_chip_stroke_color = 2131100075;

    @ColorRes
    public static final int m3_chip_text_color = 2131100076;

    /**
     * m3_dark_ names come before m3_default_ names because "dar" sorts before "def": 2131100077
     * here versus 2131100082 for m3_default_color_primary_text.
     */
    @ColorRes
    public static final int m3_dark_default_color_primary_text = 2131100077;

    @ColorRes
    public static final int m3_dark_default_color_secondary_text = 2131100078;

    @ColorRes
    public static final int m3_dark_highlighted_text = 2131100079;

    @ColorRes
    public static final int m3_dark_hint_foreground = 2131100080;

    @ColorRes
    public static final int m3_dark_primary_text_disable_only = 2131100081;

    @ColorRes
    public static final int m3_default_color_primary_text = 2131100082;

    @ColorRes
    public static final int m3_default_color_secondary_text = 2131100083;

    /**
     * Each of the seven m3_dynamic_ fields from here through
     * m3_dynamic_default_color_secondary_text is exactly 7 above the non-dynamic field of the same
     * suffix. For example, 2131100084 here against 2131100077 for
     * m3_dark_default_color_primary_text.
     */
    @ColorRes
    public static final int m3_dynamic_dark_default_color_primary_text = 2131100084;

    @ColorRes
    public static final int m3_dynamic_dark_default_color_secondary_text = 2131100085;

    @ColorRes
    public static final int m3_dynamic_dark_highlighted_text = 2131100086;

    @ColorRes
    public static final int m3_dynamic_dark_hint_foreground = 2131100087;

    @ColorRes
    public static final int m3_dynamic_dark_primary_text_disable_only = 2131100088;

    @ColorRes
    public static final int m3_dynamic_default_color_primary_text = 2131100089;

    @ColorRes
    public static final int m3_dynamic_default_color_secondary_text = 2131100090;

    @ColorRes
    public static final int m3_dynamic_highlighted_text = 2131100091;

    @ColorRes
    public static final int m3_dynamic_hint_foreground = 2131100092;

    @ColorRes
    public static final int m3_dynamic_primary_text_disable_only = 2131100093;

    @ColorRes
    public static final int m3_efab_ripple_color_selector = 2131100094;

    @ColorRes
    public static final int m3_elevated_chip_background_color = 2131100095;

    @ColorRes
    public static final int m3_fab_efab_background_color_selector = 2131100096;

    @ColorRes
    public static final int m3_fab_efab_foreground_color_selector = 2131100097;

    @ColorRes
    public static final int m3_fab_ripple_color_selector = 2131100098;

    @ColorRes
    public static final int m3_filled_icon_button_container_color_selector = 2131100099;

    @ColorRes
    public static final int m3_highlighted_text = 2131100100;

    @ColorRes
    public static final int m3_hint_foreground = 2131100101;

    @ColorRes
    public static final int m3_icon_button_icon_color_selector = 2131100102;

    @ColorRes
    public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131100103;

    @ColorRes
    public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131100104;

    @ColorRes
    public static final int m3_navigation_bar_ripple_color_selector = 2131100105;

    @ColorRes
    public static final int m3_navigation_item_background_color = 2131100106;

    @ColorRes
    public static final int m3_navigation_item_icon_tint = 2131100107;

    @ColorRes
    public static final int m3_navigation_item_ripple_color = 2131100108;

    @ColorRes
    public static final int m3_navigation_item_text_color = 2131100109;

    @ColorRes
    public static final int m3_navigation_rail_item_with_indicator_icon_tint = 2131100110;

    @ColorRes
    public static final int m3_navigation_rail_item_with_indicator_label_tint = 2131100111;

    @ColorRes
    public static final int m3_navigation_rail_ripple_color_selector = 2131100112;

    @ColorRes
    public static final int m3_popupmenu_overlay_color = 2131100113;

    @ColorRes
    public static final int m3_primary_text_disable_only = 2131100114;

    @ColorRes
    public static final int m3_radiobutton_button_tint = 2131100115;

    @ColorRes
    public static final int m3_radiobutton_ripple_tint = 2131100116;

    /**
     * m3_ref_palette_black (2131100117) opens the palette block and m3_ref_palette_white
     * (2131100294) closes it, since "b" and "w" bracket the other palette names.
     */
    @ColorRes
    public static final int m3_ref_palette_black = 2131100117;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral0 = 2131100118;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral10 = 2131100119;

    /**
     * Numeric suffixes sort as text, not as numbers, so neutral100 (2131100120) comes before
     * neutral12 (2131100121), and neutral4 (2131100127) lands between neutral30 and neutral40.
     */
    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral100 = 2131100120;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral12 = 2131100121;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral17 = 2131100122;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral20 = 2131100123;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral22 = 2131100124;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral24 = 2131100125;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral30 = 2131100126;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral4 = 2131100127;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral40 = 2131100128;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral50 = 2131100129;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral6 = 2131100130;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral60 = 2131100131;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral70 = 2131100132;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral80 = 2131100133;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral87 = 2131100134;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral90 = 2131100135;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral92 = 2131100136;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral94 = 2131100137;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral95 = 2131100138;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral96 = 2131100139;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral98 = 2131100140;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral99 = 2131100141;

    /**
     * neutral_variant names follow every plain neutral name because a digit sorts before the
     * underscore. This field takes 2131100142, one above neutral99 at 2131100141.
     */
    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131100142;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131100143;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131100144;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant12 = 2131100145;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant17 = 2131100146;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131100147;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant22 = 2131100148;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant24 = 2131100149;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131100150;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant4 = 2131100151;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131100152;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131100153;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant6 = 2131100154;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131100155;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131100156;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131100157;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant87 = 2131100158;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131100159;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant92 = 2131100160;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant94 = 2131100161;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131100162;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant96 = 2131100163;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant98 = 2131100164;

    @ColorRes
    public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131100165;

    /**
     * The dynamic primary, secondary and tertiary sets each hold 13 suffixes in the same order, so
     * matching entries differ by 13. For example, primary40 is 2131100171, secondary40 is
     * 2131100184 and tertiary40 is 2131100197.
     */
    @ColorRes
    public static final int m3_ref_palette_dynamic_primary0 = 2131100166;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary10 = 2131100167;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary100 = 2131100168;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary20 = 2131100169;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary30 = 2131100170;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary40 = 2131100171;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary50 = 2131100172;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary60 = 2131100173;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary70 = 2131100174;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary80 = 2131100175;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary90 = 2131100176;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary95 = 2131100177;

    @ColorRes
    public static final int m3_ref_palette_dynamic_primary99 = 2131100178;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary0 = 2131100179;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary10 = 2131100180;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary100 = 2131100181;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary20 = 2131100182;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary30 = 2131100183;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary40 = 2131100184;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary50 = 2131100185;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary60 = 2131100186;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary70 = 2131100187;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary80 = 2131100188;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary90 = 2131100189;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary95 = 2131100190;

    @ColorRes
    public static final int m3_ref_palette_dynamic_secondary99 = 2131100191;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary0 = 2131100192;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary10 = 2131100193;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary100 = 2131100194;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary20 = 2131100195;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary30 = 2131100196;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary40 = 2131100197;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary50 = 2131100198;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary60 = 2131100199;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary70 = 2131100200;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary80 = 2131100201;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary90 = 2131100202;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary95 = 2131100203;

    @ColorRes
    public static final int m3_ref_palette_dynamic_tertiary99 = 2131100204;

    /**
     * The 13 m3_ref_palette_error fields run from 2131100205 to 2131100217 with the same suffix
     * order as the dynamic primary set.
     */
    @ColorRes
    public static final int m3_ref_palette_error0 = 2131100205;

    @ColorRes
    public static final int m3_ref_palette_error10 = 2131100206;

    @ColorRes
    public static final int m3_ref_palette_error100 = 2131100207;

    @ColorRes
    public static final int m3_ref_palette_error20 = 2131100208;

    @ColorRes
    public static final int m3_ref_palette_error30 = 2131100209;

    @ColorRes
    public static final int m3_ref_palette_error40 = 2131100210;

    @ColorRes
    public static final int m3_ref_palette_error50 = 2131100211;

    @ColorRes
    public static final int m3_ref_palette_error60 = 2131100212;

    @ColorRes
    public static final int m3_ref_palette_error70 = 2131100213;

    @ColorRes
    public static final int m3_ref_palette_error80 = 2131100214;

    @ColorRes
    public static final int m3_ref_palette_error90 = 2131100215;

    @ColorRes
    public static final int m3_ref_palette_error95 = 2131100216;

    @ColorRes
    public static final int m3_ref_palette_error99 = 2131100217;

    /**
     * The plain m3_ref_palette_neutral set repeats all 24 suffixes of the dynamic neutral set in
     * the same order, so each entry is exactly 100 above its dynamic twin. For example, neutral50
     * is 2131100229 against 2131100129.
     */
    @ColorRes
    public static final int m3_ref_palette_neutral0 = 2131100218;

    @ColorRes
    public static final int m3_ref_palette_neutral10 = 2131100219;

    @ColorRes
    public static final int m3_ref_palette_neutral100 = 2131100220;

    @ColorRes
    public static final int m3_ref_palette_neutral12 = 2131100221;

    @ColorRes
    public static final int m3_ref_palette_neutral17 = 2131100222;

    @ColorRes
    public static final int m3_ref_palette_neutral20 = 2131100223;

    @ColorRes
    public static final int m3_ref_palette_neutral22 = 2131100224;

    @ColorRes
    public static final int m3_ref_palette_neutral24 = 2131100225;

    @ColorRes
    public static final int m3_ref_palette_neutral30 = 2131100226;

    @ColorRes
    public static final int m3_ref_palette_neutral4 = 2131100227;

    @ColorRes
    public static final int m3_ref_palette_neutral40 = 2131100228;

    @ColorRes
    public static final int m3_ref_palette_neutral50 = 2131100229;

    @ColorRes
    public static final int m3_ref_palette_neutral6 = 2131100230;

    @ColorRes
    public static final int m3_ref_palette_neutral60 = 2131100231;

    @ColorRes
    public static final int m3_ref_palette_neutral70 = 2131100232;

    @ColorRes
    public static final int m3_ref_palette_neutral80 = 2131100233;

    @ColorRes
    public static final int m3_ref_palette_neutral87 = 2131100234;

    @ColorRes
    public static final int m3_ref_palette_neutral90 = 2131100235;

    @ColorRes
    public static final int m3_ref_palette_neutral92 = 2131100236;

    @ColorRes
    public static final int m3_ref_palette_neutral94 = 2131100237;

    @ColorRes
    public static final int m3_ref_palette_neutral95 = 2131100238;

    @ColorRes
    public static final int m3_ref_palette_neutral96 = 2131100239;

    @ColorRes
    public static final int m3_ref_palette_neutral98 = 2131100240;

    @ColorRes
    public static final int m3_ref_palette_neutral99 = 2131100241;

    /**
     * This plain neutral_variant set holds only 13 suffixes, 2131100242 through 2131100254, while
     * the dynamic neutral_variant set above holds 24, so the two are not offset by a fixed amount.
     */
    @ColorRes
    public static final int m3_ref_palette_neutral_variant0 = 2131100242;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant10 = 2131100243;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant100 = 2131100244;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant20 = 2131100245;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant30 = 2131100246;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant40 = 2131100247;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant50 = 2131100248;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant60 = 2131100249;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant70 = 2131100250;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant80 = 2131100251;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant90 = 2131100252;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant95 = 2131100253;

    @ColorRes
    public static final int m3_ref_palette_neutral_variant99 = 2131100254;

    /**
     * The plain primary, secondary and tertiary sets are 13 apiece and consecutive: 2131100255 to
     * 2131100267, 2131100268 to 2131100280, and 2131100281 to 2131100293.
     */
    @ColorRes
    public static final int m3_ref_palette_primary0 = 2131100255;

    @ColorRes
    public static final int m3_ref_palette_primary10 = 2131100256;

    @ColorRes
    public static final int m3_ref_palette_primary100 = 2131100257;

    @ColorRes
    public static final int m3_ref_palette_primary20 = 2131100258;

    @ColorRes
    public static final int m3_ref_palette_primary30 = 2131100259;

    @ColorRes
    public static final int m3_ref_palette_primary40 = 2131100260;

    @ColorRes
    public static final int m3_ref_palette_primary50 = 2131100261;

    @ColorRes
    public static final int m3_ref_palette_primary60 = 2131100262;

    @ColorRes
    public static final int m3_ref_palette_primary70 = 2131100263;

    @ColorRes
    public static final int m3_ref_palette_primary80 = 2131100264;

    @ColorRes
    public static final int m3_ref_palette_primary90 = 2131100265;

    @ColorRes
    public static final int m3_ref_palette_primary95 = 2131100266;

    @ColorRes
    public static final int m3_ref_palette_primary99 = 2131100267;

    @ColorRes
    public static final int m3_ref_palette_secondary0 = 2131100268;

    @ColorRes
    public static final int m3_ref_palette_secondary10 = 2131100269;

    @ColorRes
    public static final int m3_ref_palette_secondary100 = 2131100270;

    @ColorRes
    public static final int m3_ref_palette_secondary20 = 2131100271;

    @ColorRes
    public static final int m3_ref_palette_secondary30 = 2131100272;

    @ColorRes
    public static final int m3_ref_palette_secondary40 = 2131100273;

    @ColorRes
    public static final int m3_ref_palette_secondary50 = 2131100274;

    @ColorRes
    public static final int m3_ref_palette_secondary60 = 2131100275;

    @ColorRes
    public static final int m3_ref_palette_secondary70 = 2131100276;

    @ColorRes
    public static final int m3_ref_palette_secondary80 = 2131100277;

    @ColorRes
    public static final int m3_ref_palette_secondary90 = 2131100278;

    @ColorRes
    public static final int m3_ref_palette_secondary95 = 2131100279;

    @ColorRes
    public static final int m3_ref_palette_secondary99 = 2131100280;

    @ColorRes
    public static final int m3_ref_palette_tertiary0 = 2131100281;

    @ColorRes
    public static final int m3_ref_palette_tertiary10 = 2131100282;

    @ColorRes
    public static final int m3_ref_palette_tertiary100 = 2131100283;

    @ColorRes
    public static final int m3_ref_palette_tertiary20 = 2131100284;

    @ColorRes
    public static final int m3_ref_palette_tertiary30 = 2131100285;

    @ColorRes
    public static final int m3_ref_palette_tertiary40 = 2131100286;

    @ColorRes
    public static final int m3_ref_palette_tertiary50 = 2131100287;

    @ColorRes
    public static final int m3_ref_palette_tertiary60 = 2131100288;

    @ColorRes
    public static final int m3_ref_palette_tertiary70 = 2131100289;

    @ColorRes
    public static final int m3_ref_palette_tertiary80 = 2131100290;

    @ColorRes
    public static final int m3_ref_palette_tertiary90 = 2131100291;

    @ColorRes
    public static final int m3_ref_palette_tertiary95 = 2131100292;

    @ColorRes
    public static final int m3_ref_palette_tertiary99 = 2131100293;

    /**
     * At 2131100294, this is the last palette value and sorts after tertiary99 because "w" follows
     * "t".
     */
    @ColorRes
    public static final int m3_ref_palette_white = 2131100294;

    @ColorRes
    public static final int m3_selection_control_ripple_color_selector = 2131100295;

    @ColorRes
    public static final int m3_simple_item_ripple_color = 2131100296;

    @ColorRes
    public static final int m3_slider_active_track_color = 2131100297;

    /**
     * A _legacy name sorts right after its base name, so m3_slider_active_track_color is
     * 2131100297 and this field is 2131100298.
     */
    @ColorRes
    public static final int m3_slider_active_track_color_legacy = 2131100298;

    @ColorRes
    public static final int m3_slider_halo_color_legacy = 2131100299;

    @ColorRes
    public static final int m3_slider_inactive_track_color = 2131100300;

    @ColorRes
    public static final int m3_slider_inactive_track_color_legacy = 2131100301;

    @ColorRes
    public static final int m3_slider_thumb_color = 2131100302;

    @ColorRes
    public static final int m3_slider_thumb_color_legacy = 2131100303;

    @ColorRes
    public static final int m3_switch_thumb_tint = 2131100304;

    @ColorRes
    public static final int m3_switch_track_tint = 2131100305;

    /**
     * The 34 m3_sys_color_dark_ fields occupy 2131100306 through 2131100339, ordered by suffix
     * from background to tertiary_container.
     */
    @ColorRes
    public static final int m3_sys_color_dark_background = 2131100306;

    @ColorRes
    public static final int m3_sys_color_dark_error = 2131100307;

    @ColorRes
    public static final int m3_sys_color_dark_error_container = 2131100308;

    @ColorRes
    public static final int m3_sys_color_dark_inverse_on_surface = 2131100309;

    @ColorRes
    public static final int m3_sys_color_dark_inverse_primary = 2131100310;

    @ColorRes
    public static final int m3_sys_color_dark_inverse_surface = 2131100311;

    @ColorRes
    public static final int m3_sys_color_dark_on_background = 2131100312;

    @ColorRes
    public static final int m3_sys_color_dark_on_error = 2131100313;

    @ColorRes
    public static final int m3_sys_color_dark_on_error_container = 2131100314;

    @ColorRes
    public static final int m3_sys_color_dark_on_primary = 2131100315;

    @ColorRes
    public static final int m3_sys_color_dark_on_primary_container = 2131100316;

    @ColorRes
    public static final int m3_sys_color_dark_on_secondary = 2131100317;

    @ColorRes
    public static final int m3_sys_color_dark_on_secondary_container = 2131100318;

    @ColorRes
    public static final int m3_sys_color_dark_on_surface = 2131100319;

    @ColorRes
    public static final int m3_sys_color_dark_on_surface_variant = 2131100320;

    @ColorRes
    public static final int m3_sys_color_dark_on_tertiary = 2131100321;

    @ColorRes
    public static final int m3_sys_color_dark_on_tertiary_container = 2131100322;

    @ColorRes
    public static final int m3_sys_color_dark_outline = 2131100323;

    @ColorRes
    public static final int m3_sys_color_dark_outline_variant = 2131100324;

    @ColorRes
    public static final int m3_sys_color_dark_primary = 2131100325;

    @ColorRes
    public static final int m3_sys_color_dark_primary_container = 2131100326;

    @ColorRes
    public static final int m3_sys_color_dark_secondary = 2131100327;

    @ColorRes
    public static final int m3_sys_color_dark_secondary_container = 2131100328;

    @ColorRes
    public static final int m3_sys_color_dark_surface = 2131100329;

    @ColorRes
    public static final int m3_sys_color_dark_surface_bright = 2131100330;

    @ColorRes
    public static final int m3_sys_color_dark_surface_container = 2131100331;

    @ColorRes
    public static final int m3_sys_color_dark_surface_container_high = 2131100332;

    @ColorRes
    public static final int m3_sys_color_dark_surface_container_highest = 2131100333;

    @ColorRes
    public static final int m3_sys_color_dark_surface_container_low = 2131100334;

    @ColorRes
    public static final int m3_sys_color_dark_surface_container_lowest = 2131100335;

    @ColorRes
    public static final int m3_sys_color_dark_surface_dim = 2131100336;

    @ColorRes
    public static final int m3_sys_color_dark_surface_variant = 2131100337;

    @ColorRes
    public static final int m3_sys_color_dark_tertiary = 2131100338;

    @ColorRes
    public static final int m3_sys_color_dark_tertiary_container = 2131100339;

    /**
     * The dynamic dark set lists the same 34 suffixes in the same order, so each entry is exactly
     * 34 above its plain dark counterpart. For example, background is 2131100340 here against
     * 2131100306.
     */
    @ColorRes
    public static final int m3_sys_color_dynamic_dark_background = 2131100340;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_error = 2131100341;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_error_container = 2131100342;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100343;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_inverse_primary = 2131100344;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_inverse_surface = 2131100345;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_background = 2131100346;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_error = 2131100347;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_error_container = 2131100348;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_primary = 2131100349;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_primary_container = 2131100350;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_secondary = 2131100351;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_secondary_container = 2131100352;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_surface = 2131100353;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_surface_variant = 2131100354;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_tertiary = 2131100355;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100356;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_outline = 2131100357;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_outline_variant = 2131100358;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_primary = 2131100359;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_primary_container = 2131100360;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_secondary = 2131100361;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_secondary_container = 2131100362;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface = 2131100363;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_bright = 2131100364;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_container = 2131100365;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_container_high = 2131100366;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_container_highest = 2131100367;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_container_low = 2131100368;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_container_lowest = 2131100369;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_dim = 2131100370;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_surface_variant = 2131100371;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_tertiary = 2131100372;

    @ColorRes
    public static final int m3_sys_color_dynamic_dark_tertiary_container = 2131100373;

    /**
     * The dynamic light set follows directly, again 34 entries, 2131100374 through 2131100407, so
     * each is 34 above the matching dynamic dark entry.
     */
    @ColorRes
    public static final int m3_sys_color_dynamic_light_background = 2131100374;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_error = 2131100375;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_error_container = 2131100376;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_inverse_on_surface = 2131100377;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_inverse_primary = 2131100378;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_inverse_surface = 2131100379;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_background = 2131100380;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_error = 2131100381;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_error_container = 2131100382;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_primary = 2131100383;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_primary_container = 2131100384;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_secondary = 2131100385;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_secondary_container = 2131100386;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_surface = 2131100387;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_surface_variant = 2131100388;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_tertiary = 2131100389;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_on_tertiary_container = 2131100390;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_outline = 2131100391;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_outline_variant = 2131100392;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_primary = 2131100393;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_primary_container = 2131100394;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_secondary = 2131100395;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_secondary_container = 2131100396;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface = 2131100397;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_bright = 2131100398;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_container = 2131100399;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_container_high = 2131100400;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_container_highest = 2131100401;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_container_low = 2131100402;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_container_lowest = 2131100403;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_dim = 2131100404;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_surface_variant = 2131100405;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_tertiary = 2131100406;

    @ColorRes
    public static final int m3_sys_color_dynamic_light_tertiary_container = 2131100407;

    /**
     * The 12 dynamic fixed fields take 2131100408 to 2131100419. The on_ names come first because
     * "o" sorts before "p", "s" and "t".
     */
    @ColorRes
    public static final int m3_sys_color_dynamic_on_primary_fixed = 2131100408;

    @ColorRes
    public static final int m3_sys_color_dynamic_on_primary_fixed_variant = 2131100409;

    @ColorRes
    public static final int m3_sys_color_dynamic_on_secondary_fixed = 2131100410;

    @ColorRes
    public static final int m3_sys_color_dynamic_on_secondary_fixed_variant = 2131100411;

    @ColorRes
    public static final int m3_sys_color_dynamic_on_tertiary_fixed = 2131100412;

    @ColorRes
    public static final int m3_sys_color_dynamic_on_tertiary_fixed_variant = 2131100413;

    @ColorRes
    public static final int m3_sys_color_dynamic_primary_fixed = 2131100414;

    @ColorRes
    public static final int m3_sys_color_dynamic_primary_fixed_dim = 2131100415;

    @ColorRes
    public static final int m3_sys_color_dynamic_secondary_fixed = 2131100416;

    @ColorRes
    public static final int m3_sys_color_dynamic_secondary_fixed_dim = 2131100417;

    @ColorRes
    public static final int m3_sys_color_dynamic_tertiary_fixed = 2131100418;

    @ColorRes
    public static final int m3_sys_color_dynamic_tertiary_fixed_dim = 2131100419;

    /**
     * The plain light set spans 2131100420 to 2131100453 and comes after every dynamic name, since
     * "l" sorts after "d".
     */
    @ColorRes
    public static final int m3_sys_color_light_background = 2131100420;

    @ColorRes
    public static final int m3_sys_color_light_error = 2131100421;

    @ColorRes
    public static final int m3_sys_color_light_error_container = 2131100422;

    @ColorRes
    public static final int m3_sys_color_light_inverse_on_surface = 2131100423;

    @ColorRes
    public static final int m3_sys_color_light_inverse_primary = 2131100424;

    @ColorRes
    public static final int m3_sys_color_light_inverse_surface = 2131100425;

    @ColorRes
    public static final int m3_sys_color_light_on_background = 2131100426;

    @ColorRes
    public static final int m3_sys_color_light_on_error = 2131100427;

    @ColorRes
    public static final int m3_sys_color_light_on_error_container = 2131100428;

    @ColorRes
    public static final int m3_sys_color_light_on_primary = 2131100429;

    @ColorRes
    public static final int m3_sys_color_light_on_primary_container = 2131100430;

    @ColorRes
    public static final int m3_sys_color_light_on_secondary = 2131100431;

    @ColorRes
    public static final int m3_sys_color_light_on_secondary_container = 2131100432;

    @ColorRes
    public static final int m3_sys_color_light_on_surface = 2131100433;

    @ColorRes
    public static final int m3_sys_color_light_on_surface_variant = 2131100434;

    @ColorRes
    public static final int m3_sys_color_light_on_tertiary = 2131100435;

    @ColorRes
    public static final int m3_sys_color_light_on_tertiary_container = 2131100436;

    @ColorRes
    public static final int m3_sys_color_light_outline = 2131100437;

    @ColorRes
    public static final int m3_sys_color_light_outline_variant = 2131100438;

    @ColorRes
    public static final int m3_sys_color_light_primary = 2131100439;

    @ColorRes
    public static final int m3_sys_color_light_primary_container = 2131100440;

    @ColorRes
    public static final int m3_sys_color_light_secondary = 2131100441;

    @ColorRes
    public static final int m3_sys_color_light_secondary_container = 2131100442;

    @ColorRes
    public static final int m3_sys_color_light_surface = 2131100443;

    @ColorRes
    public static final int m3_sys_color_light_surface_bright = 2131100444;

    @ColorRes
    public static final int m3_sys_color_light_surface_container = 2131100445;

    @ColorRes
    public static final int m3_sys_color_light_surface_container_high = 2131100446;

    @ColorRes
    public static final int m3_sys_color_light_surface_container_highest = 2131100447;

    @ColorRes
    public static final int m3_sys_color_light_surface_container_low = 2131100448;

    @ColorRes
    public static final int m3_sys_color_light_surface_container_lowest = 2131100449;

    @ColorRes
    public static final int m3_sys_color_light_surface_dim = 2131100450;

    @ColorRes
    public static final int m3_sys_color_light_surface_variant = 2131100451;

    @ColorRes
    public static final int m3_sys_color_light_tertiary = 2131100452;

    @ColorRes
    public static final int m3_sys_color_light_tertiary_container = 2131100453;

    /**
     * The 12 plain fixed fields, 2131100454 through 2131100465, each sit exactly 46 above the
     * dynamic fixed field with the same suffix. For example, on_primary_fixed is 2131100408 there
     * and 2131100454 here.
     */
    @ColorRes
    public static final int m3_sys_color_on_primary_fixed = 2131100454;

    @ColorRes
    public static final int m3_sys_color_on_primary_fixed_variant = 2131100455;

    @ColorRes
    public static final int m3_sys_color_on_secondary_fixed = 2131100456;

    @ColorRes
    public static final int m3_sys_color_on_secondary_fixed_variant = 2131100457;

    @ColorRes
    public static final int m3_sys_color_on_tertiary_fixed = 2131100458;

    @ColorRes
    public static final int m3_sys_color_on_tertiary_fixed_variant = 2131100459;

    @ColorRes
    public static final int m3_sys_color_primary_fixed = 2131100460;

    @ColorRes
    public static final int m3_sys_color_primary_fixed_dim = 2131100461;

    @ColorRes
    public static final int m3_sys_color_secondary_fixed = 2131100462;

    @ColorRes
    public static final int m3_sys_color_secondary_fixed_dim = 2131100463;

    @ColorRes
    public static final int m3_sys_color_tertiary_fixed = 2131100464;

    @ColorRes
    public static final int m3_sys_color_tertiary_fixed_dim = 2131100465;

    /**
     * The tab fields alternate base and _secondary names on adjacent values, such as 2131100466
     * and 2131100467 for the icon color.
     */
    @ColorRes
    public static final int m3_tabs_icon_color = 2131100466;

    @ColorRes
    public static final int m3_tabs_icon_color_secondary = 2131100467;

    @ColorRes
    public static final int m3_tabs_ripple_color = 2131100468;

    @ColorRes
    public static final int m3_tabs_ripple_color_secondary = 2131100469;

    @ColorRes
    public static final int m3_tabs_text_color = 2131100470;

    @ColorRes
    public static final int m3_tabs_text_color_secondary = 2131100471;

    @ColorRes
    public static final int m3_text_button_background_color_selector = 2131100472;

    @ColorRes
    public static final int m3_text_button_foreground_color_selector = 2131100473;

    @ColorRes
    public static final int m3_text_button_ripple_color_selector = 2131100474;

    @ColorRes
    public static final int m3_textfield_filled_background_color = 2131100475;

    @ColorRes
    public static final int m3_textfield_indicator_text_color = 2131100476;

    @ColorRes
    public static final int m3_textfield_input_text_color = 2131100477;

    @ColorRes
    public static final int m3_textfield_label_color = 2131100478;

    @ColorRes
    public static final int m3_textfield_stroke_color = 2131100479;

    @ColorRes
    public static final int m3_timepicker_button_background_color = 2131100480;

    @ColorRes
    public static final int m3_timepicker_button_ripple_color = 2131100481;

    @ColorRes
    public static final int m3_timepicker_button_text_color = 2131100482;

    @ColorRes
    public static final int m3_timepicker_clock_text_color = 2131100483;

    @ColorRes
    public static final int m3_timepicker_display_background_color = 2131100484;

    @ColorRes
    public static final int m3_timepicker_display_ripple_color = 2131100485;

    @ColorRes
    public static final int m3_timepicker_display_text_color = 2131100486;

    @ColorRes
    public static final int m3_timepicker_secondary_text_button_ripple_color = 2131100487;

    @ColorRes
    public static final int m3_timepicker_secondary_text_button_text_color = 2131100488;

    @ColorRes
    public static final int m3_timepicker_time_input_stroke_color = 2131100489;

    @ColorRes
    public static final int m3_tonal_button_ripple_color_selector = 2131100490;

    /**
     * material_ fields start here at 2131100491 and continue the m3_ run without a break, since
     * "material" sorts after "m3".
     */
    @ColorRes
    public static final int material_blue_grey_800 = 2131100491;

    @ColorRes
    public static final int material_blue_grey_900 = 2131100492;

    @ColorRes
    public static final int material_blue_grey_950 = 2131100493;

    @ColorRes
    public static final int material_cursor_color = 2131100494;

    @ColorRes
    public static final int material_deep_teal_200 = 2131100495;

    @ColorRes
    public static final int material_deep_teal_500 = 2131100496;

    @ColorRes
    public static final int material_divider_color = 2131100497;

    /**
     * The eight material_dynamic_color_ error fields take 2131100498 to 2131100505, dark before
     * light.
     */
    @ColorRes
    public static final int material_dynamic_color_dark_error = 2131100498;

    @ColorRes
    public static final int material_dynamic_color_dark_error_container = 2131100499;

    @ColorRes
    public static final int material_dynamic_color_dark_on_error = 2131100500;

    @ColorRes
    public static final int material_dynamic_color_dark_on_error_container = 2131100501;

    @ColorRes
    public static final int material_dynamic_color_light_error = 2131100502;

    @ColorRes
    public static final int material_dynamic_color_light_error_container = 2131100503;

    @ColorRes
    public static final int material_dynamic_color_light_on_error = 2131100504;

    @ColorRes
    public static final int material_dynamic_color_light_on_error_container = 2131100505;

    /**
     * This material_dynamic_neutral set has 13 suffixes, 2131100506 to 2131100518, fewer than the
     * 24 of m3_ref_palette_dynamic_neutral, so the two sets do not line up entry for entry.
     */
    @ColorRes
    public static final int material_dynamic_neutral0 = 2131100506;

    @ColorRes
    public static final int material_dynamic_neutral10 = 2131100507;

    @ColorRes
    public static final int material_dynamic_neutral100 = 2131100508;

    @ColorRes
    public static final int material_dynamic_neutral20 = 2131100509;

    @ColorRes
    public static final int material_dynamic_neutral30 = 2131100510;

    @ColorRes
    public static final int material_dynamic_neutral40 = 2131100511;

    @ColorRes
    public static final int material_dynamic_neutral50 = 2131100512;

    @ColorRes
    public static final int material_dynamic_neutral60 = 2131100513;

    @ColorRes
    public static final int material_dynamic_neutral70 = 2131100514;

    @ColorRes
    public static final int material_dynamic_neutral80 = 2131100515;

    @ColorRes
    public static final int material_dynamic_neutral90 = 2131100516;

    @ColorRes
    public static final int material_dynamic_neutral95 = 2131100517;

    @ColorRes
    public static final int material_dynamic_neutral99 = 2131100518;

    @ColorRes
    public static final int material_dynamic_neutral_variant0 = 2131100519;

    @ColorRes
    public static final int material_dynamic_neutral_variant10 = 2131100520;

    @ColorRes
    public static final int material_dynamic_neutral_variant100 = 2131100521;

    @ColorRes
    public static final int material_dynamic_neutral_variant20 = 2131100522;

    @ColorRes
    public static final int material_dynamic_neutral_variant30 = 2131100523;

    @ColorRes
    public static final int material_dynamic_neutral_variant40 = 2131100524;

    @ColorRes
    public static final int material_dynamic_neutral_variant50 = 2131100525;

    @ColorRes
    public static final int material_dynamic_neutral_variant60 = 2131100526;

    @ColorRes
    public static final int material_dynamic_neutral_variant70 = 2131100527;

    @ColorRes
    public static final int material_dynamic_neutral_variant80 = 2131100528;

    @ColorRes
    public static final int material_dynamic_neutral_variant90 = 2131100529;

    @ColorRes
    public static final int material_dynamic_neutral_variant95 = 2131100530;

    @ColorRes
    public static final int material_dynamic_neutral_variant99 = 2131100531;

    @ColorRes
    public static final int material_dynamic_primary0 = 2131100532;

    @ColorRes
    public static final int material_dynamic_primary10 = 2131100533;

    @ColorRes
    public static final int material_dynamic_primary100 = 2131100534;

    @ColorRes
    public static final int material_dynamic_primary20 = 2131100535;

    @ColorRes
    public static final int material_dynamic_primary30 = 2131100536;

    @ColorRes
    public static final int material_dynamic_primary40 = 2131100537;

    @ColorRes
    public static final int material_dynamic_primary50 = 2131100538;

    @ColorRes
    public static final int material_dynamic_primary60 = 2131100539;

    @ColorRes
    public static final int material_dynamic_primary70 = 2131100540;

    @ColorRes
    public static final int material_dynamic_primary80 = 2131100541;

    @ColorRes
    public static final int material_dynamic_primary90 = 2131100542;

    @ColorRes
    public static final int material_dynamic_primary95 = 2131100543;

    @ColorRes
    public static final int material_dynamic_primary99 = 2131100544;

    @ColorRes
    public static final int material_dynamic_secondary0 = 2131100545;

    @ColorRes
    public static final int material_dynamic_secondary10 = 2131100546;

    @ColorRes
    public static final int material_dynamic_secondary100 = 2131100547;

    @ColorRes
    public static final int material_dynamic_secondary20 = 2131100548;

    @ColorRes
    public static final int material_dynamic_secondary30 = 2131100549;

    @ColorRes
    public static final int material_dynamic_secondary40 = 2131100550;

    @ColorRes
    public static final int material_dynamic_secondary50 = 2131100551;

    @ColorRes
    public static final int material_dynamic_secondary60 = 2131100552;

    @ColorRes
    public static final int material_dynamic_secondary70 = 2131100553;

    @ColorRes
    public static final int material_dynamic_secondary80 = 2131100554;

    @ColorRes
    public static final int material_dynamic_secondary90 = 2131100555;

    @ColorRes
    public static final int material_dynamic_secondary95 = 2131100556;

    @ColorRes
    public static final int material_dynamic_secondary99 = 2131100557;

    @ColorRes
    public static final int material_dynamic_tertiary0 = 2131100558;

    @ColorRes
    public static final int material_dynamic_tertiary10 = 2131100559;

    @ColorRes
    public static final int material_dynamic_tertiary100 = 2131100560;

    @ColorRes
    public static final int material_dynamic_tertiary20 = 2131100561;

    @ColorRes
    public static final int material_dynamic_tertiary30 = 2131100562;

    @ColorRes
    public static final int material_dynamic_tertiary40 = 2131100563;

    @ColorRes
    public static final int material_dynamic_tertiary50 = 2131100564;

    @ColorRes
    public static final int material_dynamic_tertiary60 = 2131100565;

    @ColorRes
    public static final int material_dynamic_tertiary70 = 2131100566;

    @ColorRes
    public static final int material_dynamic_tertiary80 = 2131100567;

    @ColorRes
    public static final int material_dynamic_tertiary90 = 2131100568;

    @ColorRes
    public static final int material_dynamic_tertiary95 = 2131100569;

    @ColorRes
    public static final int material_dynamic_tertiary99 = 2131100570;

    /**
     * Grey shades also sort as text: material_grey_50 (2131100573) lands between grey_300
     * (2131100572) and grey_600 (2131100574) because "5" falls between "3" and "6".
     */
    @ColorRes
    public static final int material_grey_100 = 2131100571;

    @ColorRes
    public static final int material_grey_300 = 2131100572;

    @ColorRes
    public static final int material_grey_50 = 2131100573;

    @ColorRes
    public static final int material_grey_600 = 2131100574;

    @ColorRes
    public static final int material_grey_800 = 2131100575;

    @ColorRes
    public static final int material_grey_850 = 2131100576;

    @ColorRes
    public static final int material_grey_900 = 2131100577;

    /**
     * The four material_harmonized_color_ fields take 2131100578 through 2131100581.
     */
    @ColorRes
    public static final int material_harmonized_color_error = 2131100578;

    @ColorRes
    public static final int material_harmonized_color_error_container = 2131100579;

    @ColorRes
    public static final int material_harmonized_color_on_error = 2131100580;

    @ColorRes
    public static final int material_harmonized_color_on_error_container = 2131100581;

    @ColorRes
    public static final int material_on_background_disabled = 2131100582;

    @ColorRes
    public static final int material_on_background_emphasis_high_type = 2131100583;

    @ColorRes
    public static final int material_on_background_emphasis_medium = 2131100584;

    @ColorRes
    public static final int material_on_primary_disabled = 2131100585;

    @ColorRes
    public static final int material_on_primary_emphasis_high_type = 2131100586;

    @ColorRes
    public static final int material_on_primary_emphasis_medium = 2131100587;

    @ColorRes
    public static final int material_on_surface_disabled = 2131100588;

    @ColorRes
    public static final int material_on_surface_emphasis_high_type = 2131100589;

    @ColorRes
    public static final int material_on_surface_emphasis_medium = 2131100590;

    @ColorRes
    public static final int material_on_surface_stroke = 2131100591;

    /**
     * The double underscore puts this name before every material_personalized_color_ name, since
     * "_" sorts before "c". This field is 2131100592, and color_background follows at 2131100594.
     */
    @ColorRes
    public static final int material_personalized__highlighted_text = 2131100592;

    @ColorRes
    public static final int material_personalized__highlighted_text_inverse = 2131100593;

    @ColorRes
    public static final int material_personalized_color_background = 2131100594;

    @ColorRes
    public static final int material_personalized_color_control_activated = 2131100595;

    @ColorRes
    public static final int material_personalized_color_control_highlight = 2131100596;

    @ColorRes
    public static final int material_personalized_color_control_normal = 2131100597;

    @ColorRes
    public static final int material_personalized_color_error = 2131100598;

    @ColorRes
    public static final int material_personalized_color_error_container = 2131100599;

    @ColorRes
    public static final int material_personalized_color_on_background = 2131100600;

    @ColorRes
    public static final int material_personalized_color_on_error = 2131100601;

    @ColorRes
    public static final int material_personalized_color_on_error_container = 2131100602;

    @ColorRes
    public static final int material_personalized_color_on_primary = 2131100603;

    @ColorRes
    public static final int material_personalized_color_on_primary_container = 2131100604;

    @ColorRes
    public static final int material_personalized_color_on_secondary = 2131100605;

    @ColorRes
    public static final int material_personalized_color_on_secondary_container = 2131100606;

    @ColorRes
    public static final int material_personalized_color_on_surface = 2131100607;

    @ColorRes
    public static final int material_personalized_color_on_surface_inverse = 2131100608;

    @ColorRes
    public static final int material_personalized_color_on_surface_variant = 2131100609;

    @ColorRes
    public static final int material_personalized_color_on_tertiary = 2131100610;

    @ColorRes
    public static final int material_personalized_color_on_tertiary_container = 2131100611;

    @ColorRes
    public static final int material_personalized_color_outline = 2131100612;

    @ColorRes
    public static final int material_personalized_color_outline_variant = 2131100613;

    @ColorRes
    public static final int material_personalized_color_primary = 2131100614;

    @ColorRes
    public static final int material_personalized_color_primary_container = 2131100615;

    @ColorRes
    public static final int material_personalized_color_primary_inverse = 2131100616;

    @ColorRes
    public static final int material_personalized_color_primary_text = 2131100617;

    @ColorRes
    public static final int material_personalized_color_primary_text_inverse = 2131100618;

    @ColorRes
    public static final int material_personalized_color_secondary = 2131100619;

    @ColorRes
    public static final int material_personalized_color_secondary_container = 2131100620;

    @ColorRes
    public static final int material_personalized_color_secondary_text = 2131100621;

    @ColorRes
    public static final int material_personalized_color_secondary_text_inverse = 2131100622;

    @ColorRes
    public static final int material_personalized_color_surface = 2131100623;

    @ColorRes
    public static final int material_personalized_color_surface_bright = 2131100624;

    @ColorRes
    public static final int material_personalized_color_surface_container = 2131100625;

    @ColorRes
    public static final int material_personalized_color_surface_container_high = 2131100626;

    @ColorRes
    public static final int material_personalized_color_surface_container_highest = 2131100627;

    @ColorRes
    public static final int material_personalized_color_surface_container_low = 2131100628;

    @ColorRes
    public static final int material_personalized_color_surface_container_lowest = 2131100629;

    @ColorRes
    public static final int material_personalized_color_surface_dim = 2131100630;

    @ColorRes
    public static final int material_personalized_color_surface_inverse = 2131100631;

    @ColorRes
    public static final int material_personalized_color_surface_variant = 2131100632;

    @ColorRes
    public static final int material_personalized_color_tertiary = 2131100633;

    @ColorRes
    public static final int material_personalized_color_tertiary_container = 2131100634;

    @ColorRes
    public static final int material_personalized_color_text_hint_foreground_inverse = 2131100635;

    @ColorRes
    public static final int material_personalized_color_text_primary_inverse = 2131100636;

    @ColorRes
    public static final int material_personalized_color_text_primary_inverse_disable_only = 2131100637;

    @ColorRes
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse = 2131100638;

    @ColorRes
    public static final int material_personalized_color_text_secondary_and_tertiary_inverse_disabled = 2131100639;

    @ColorRes
    public static final int material_personalized_hint_foreground = 2131100640;

    @ColorRes
    public static final int material_personalized_hint_foreground_inverse = 2131100641;

    @ColorRes
    public static final int material_personalized_primary_inverse_text_disable_only = 2131100642;

    @ColorRes
    public static final int material_personalized_primary_text_disable_only = 2131100643;

    /**
     * The six material_slider_ fields run 2131100644 to 2131100649, each named after its part of
     * the slider.
     */
    @ColorRes
    public static final int material_slider_active_tick_marks_color = 2131100644;

    @ColorRes
    public static final int material_slider_active_track_color = 2131100645;

    @ColorRes
    public static final int material_slider_halo_color = 2131100646;

    @ColorRes
    public static final int material_slider_inactive_tick_marks_color = 2131100647;

    @ColorRes
    public static final int material_slider_inactive_track_color = 2131100648;

    @ColorRes
    public static final int material_slider_thumb_color = 2131100649;

    @ColorRes
    public static final int material_timepicker_button_background = 2131100650;

    @ColorRes
    public static final int material_timepicker_button_stroke = 2131100651;

    @ColorRes
    public static final int material_timepicker_clock_text_color = 2131100652;

    @ColorRes
    public static final int material_timepicker_clockface = 2131100653;

    @ColorRes
    public static final int material_timepicker_modebutton_tint = 2131100654;

    /**
     * month_text_selector (2131100657) directly precedes the mtrl_ run, which then covers 55
     * consecutive values, 2131100658 through 2131100712.
     */
    @ColorRes
    public static final int month_text_selector = 2131100657;

    @ColorRes
    public static final int mtrl_btn_bg_color_selector = 2131100658;

    @ColorRes
    public static final int mtrl_btn_ripple_color = 2131100659;

    @ColorRes
    public static final int mtrl_btn_stroke_color_selector = 2131100660;

    @ColorRes
    public static final int mtrl_btn_text_btn_bg_color_selector = 2131100661;

    @ColorRes
    public static final int mtrl_btn_text_btn_ripple_color = 2131100662;

    @ColorRes
    public static final int mtrl_btn_text_color_disabled = 2131100663;

    @ColorRes
    public static final int mtrl_btn_text_color_selector = 2131100664;

    @ColorRes
    public static final int mtrl_btn_transparent_bg_color = 2131100665;

    @ColorRes
    public static final int mtrl_calendar_item_stroke_color = 2131100666;

    @ColorRes
    public static final int mtrl_calendar_selected_range = 2131100667;

    @ColorRes
    public static final int mtrl_card_view_foreground = 2131100668;

    @ColorRes
    public static final int mtrl_card_view_ripple = 2131100669;

    @ColorRes
    public static final int mtrl_chip_background_color = 2131100670;

    @ColorRes
    public static final int mtrl_chip_close_icon_tint = 2131100671;

    @ColorRes
    public static final int mtrl_chip_surface_color = 2131100672;

    @ColorRes
    public static final int mtrl_chip_text_color = 2131100673;

    @ColorRes
    public static final int mtrl_choice_chip_background_color = 2131100674;

    @ColorRes
    public static final int mtrl_choice_chip_ripple_color = 2131100675;

    @ColorRes
    public static final int mtrl_choice_chip_text_color = 2131100676;

    @ColorRes
    public static final int mtrl_error = 2131100677;

    @ColorRes
    public static final int mtrl_fab_bg_color_selector = 2131100678;

    @ColorRes
    public static final int mtrl_fab_icon_text_color_selector = 2131100679;

    @ColorRes
    public static final int mtrl_fab_ripple_color = 2131100680;

    @ColorRes
    public static final int mtrl_filled_background_color = 2131100681;

    @ColorRes
    public static final int mtrl_filled_icon_tint = 2131100682;

    @ColorRes
    public static final int mtrl_filled_stroke_color = 2131100683;

    @ColorRes
    public static final int mtrl_indicator_text_color = 2131100684;

    @ColorRes
    public static final int mtrl_navigation_bar_colored_item_tint = 2131100685;

    @ColorRes
    public static final int mtrl_navigation_bar_colored_ripple_color = 2131100686;

    @ColorRes
    public static final int mtrl_navigation_bar_item_tint = 2131100687;

    @ColorRes
    public static final int mtrl_navigation_bar_ripple_color = 2131100688;

    @ColorRes
    public static final int mtrl_navigation_item_background_color = 2131100689;

    @ColorRes
    public static final int mtrl_navigation_item_icon_tint = 2131100690;

    @ColorRes
    public static final int mtrl_navigation_item_text_color = 2131100691;

    @ColorRes
    public static final int mtrl_on_primary_text_btn_text_color_selector = 2131100692;

    @ColorRes
    public static final int mtrl_on_surface_ripple_color = 2131100693;

    @ColorRes
    public static final int mtrl_outlined_icon_tint = 2131100694;

    @ColorRes
    public static final int mtrl_outlined_stroke_color = 2131100695;

    @ColorRes
    public static final int mtrl_popupmenu_overlay_color = 2131100696;

    @ColorRes
    public static final int mtrl_scrim_color = 2131100697;

    @ColorRes
    public static final int mtrl_switch_thumb_icon_tint = 2131100698;

    @ColorRes
    public static final int mtrl_switch_thumb_tint = 2131100699;

    @ColorRes
    public static final int mtrl_switch_track_decoration_tint = 2131100700;

    @ColorRes
    public static final int mtrl_switch_track_tint = 2131100701;

    @ColorRes
    public static final int mtrl_tabs_colored_ripple_color = 2131100702;

    @ColorRes
    public static final int mtrl_tabs_icon_color_selector = 2131100703;

    @ColorRes
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100704;

    @ColorRes
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100705;

    @ColorRes
    public static final int mtrl_tabs_ripple_color = 2131100706;

    @ColorRes
    public static final int mtrl_text_btn_text_color_selector = 2131100707;

    @ColorRes
    public static final int mtrl_textinput_default_box_stroke_color = 2131100708;

    @ColorRes
    public static final int mtrl_textinput_disabled_color = 2131100709;

    @ColorRes
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100710;

    @ColorRes
    public static final int mtrl_textinput_focused_box_stroke_color = 2131100711;

    @ColorRes
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100712;

    /**
     * The two notification_ fields sit at 2131100714 and 2131100715, with "action" before "icon".
     */
    @ColorRes
    public static final int notification_action_color_filter = 2131100714;

    @ColorRes
    public static final int notification_icon_bg_color = 2131100715;

    /**
     * Capital letters sort before the underscore, so the pickerview_bgColor_ pair (2131100724,
     * 2131100725) precedes pickerview_bg_topbar (2131100726). The nine pickerview_ fields are
     * consecutive.
     */
    @ColorRes
    public static final int pickerview_bgColor_default = 2131100724;

    @ColorRes
    public static final int pickerview_bgColor_overlay = 2131100725;

    @ColorRes
    public static final int pickerview_bg_topbar = 2131100726;

    @ColorRes
    public static final int pickerview_timebtn_nor = 2131100727;

    @ColorRes
    public static final int pickerview_timebtn_pre = 2131100728;

    @ColorRes
    public static final int pickerview_topbar_title = 2131100729;

    @ColorRes
    public static final int pickerview_wheelview_textcolor_center = 2131100730;

    @ColorRes
    public static final int pickerview_wheelview_textcolor_divider = 2131100731;

    @ColorRes
    public static final int pickerview_wheelview_textcolor_out = 2131100732;

    /**
     * The eight primary_ fields run from 2131100735 to 2131100742, with primary_dark_ names ahead
     * of primary_material_ and primary_text_ names.
     */
    @ColorRes
    public static final int primary_dark_material_dark = 2131100735;

    @ColorRes
    public static final int primary_dark_material_light = 2131100736;

    @ColorRes
    public static final int primary_material_dark = 2131100737;

    @ColorRes
    public static final int primary_material_light = 2131100738;

    @ColorRes
    public static final int primary_text_default_material_dark = 2131100739;

    @ColorRes
    public static final int primary_text_default_material_light = 2131100740;

    @ColorRes
    public static final int primary_text_disabled_material_dark = 2131100741;

    @ColorRes
    public static final int primary_text_disabled_material_light = 2131100742;

    /**
     * ripple_ and secondary_ fields together fill 2131100751 through 2131100756 without a break.
     */
    @ColorRes
    public static final int ripple_material_dark = 2131100751;

    @ColorRes
    public static final int ripple_material_light = 2131100752;

    @ColorRes
    public static final int secondary_text_default_material_dark = 2131100753;

    @ColorRes
    public static final int secondary_text_default_material_light = 2131100754;

    @ColorRes
    public static final int secondary_text_disabled_material_dark = 2131100755;

    @ColorRes
    public static final int secondary_text_disabled_material_light = 2131100756;

    /**
     * The six switch_thumb_ fields are consecutive, 2131100781 to 2131100786, each pairing dark
     * and light.
     */
    @ColorRes
    public static final int switch_thumb_disabled_material_dark = 2131100781;

    @ColorRes
    public static final int switch_thumb_disabled_material_light = 2131100782;

    @ColorRes
    public static final int switch_thumb_material_dark = 2131100783;

    @ColorRes
    public static final int switch_thumb_material_light = 2131100784;

    @ColorRes
    public static final int switch_thumb_normal_material_dark = 2131100785;

    @ColorRes
    public static final int switch_thumb_normal_material_light = 2131100786;

    @ColorRes
    public static final int tooltip_background_dark = 2131100791;

    @ColorRes
    public static final int tooltip_background_light = 2131100792;

    /**
     * transparent, assigned 2131100795 in the static block, falls between tooltip_background_light
     * (2131100792) and this field (2131100801) because "tr" sorts between "to" and "tx".
     */
    @ColorRes
    public static final int txt_black_deep = 2131100801;

    @ColorRes
    public static final int txt_black_light = 2131100802;

    /**
     * txt_black_normal takes 2131100803 in the static block, one above txt_black_light
     * (2131100802) and below this field (2131100829).
     */
    @ColorRes
    public static final int week_bar_color = 2131100829;

    /**
     * An upper-case first letter sorts before every lower-case name, so this field holds the
     * lowest value in the class, 2131099648, one below the first abc_ entry. It is placed after
     * week_bar_color yet is still a constant expression like the fields above.
     */
    @ColorRes
    public static final int F3B328 = 2131099648;

    /**
     * From here on the fields are blank finals. None can appear as a switch case label or as an
     * annotation element value, because neither of those accepts a non-constant expression. A read
     * from another class is a real field access at run time, and the first such access runs the
     * static block below.
     */
    @ColorRes
    public static final int color_333333;

    /**
     * Declaration order here does not match the assignment order below. Order does not matter for
     * these fields, since each simply holds its own number.
     */
    @ColorRes
    public static final int all_tab;

    @ColorRes
    public static final int calendar_bg;

    @ColorRes
    public static final int calendar_text_active;

    @ColorRes
    public static final int calendar_text_selector;

    @ColorRes
    public static final int calendar_divider;

    @ColorRes
    public static final int color_999999;

    @ColorRes
    public static final int color_3c3c3c;

    @ColorRes
    public static final int transparent;

    @ColorRes
    public static final int color_e5323232;

    @ColorRes
    public static final int txt_black_normal;

    /**
     * white ends up with 2131100830, the largest value anywhere in the class. That is still well
     * under Integer.MAX_VALUE, so int arithmetic on any of these values near their own range does
     * not overflow.
     */
    @ColorRes
    public static final int white;

    @ColorRes
    public static final int color_666666;

    @ColorRes
    public static final int color_eaebef;

    // Assigned at class init, so these are not compile-time constants
    static {
        // Java requires each blank final above to be assigned exactly once in this block. Leaving
        // one out, or assigning one twice, fails to compile. No assignment reads another field, so
        // reordering the lines has no effect on the results.
        all_tab = 2131099677;
        // The names in this block are alphabetical, so the assigned values also rise from
        // 2131099677 to 2131100830, fitting the same name-to-value ordering as the initialized
        // fields.
        calendar_bg = 2131099726;
        calendar_divider = 2131099727;
        calendar_text_active = 2131099732;
        calendar_text_selector = 2131099736;
        color_333333 = 2131099797;
        color_3c3c3c = 2131099802;
        color_666666 = 2131099819;
        color_999999 = 2131099852;
        color_e5323232 = 2131099904;
        color_eaebef = 2131099910;
        // The jump from 2131099910 on the line before to 2131100795 here mirrors the gap in the
        // name order between color_ and transparent.
        transparent = 2131100795;
        txt_black_normal = 2131100803;
        // The value 2131100830 is one above week_bar_color (2131100829), since "white" sorts after
        // "week".
        white = 2131100830;
    }
}
