/*
 * Holds int constants keyed by name and read by other code through static field access, for
 * example TripRepository reads quick_click as a view-tag key. Fields up to wrap_content get
 * constant initializers, so they are compile-time constants. The last five are blank finals set in
 * the static block, so their values are read at run time. Names run in lexical order and the
 * literal values rise in that same order, with gaps between some neighbours.
 */
package com.lantavo.intlapp.utils;

/**
 * Has only static fields and no instance state, so callers use the fields directly and never need
 * an object.
 */
public final class ResourceIds {
    /**
     * Each int field with a constant initializer is a compile-time constant, so javac copies its
     * value into the classes that use it; changing a value here does not reach those classes until
     * they are recompiled.
     */
    public static final int accessibility_action_clickable_span = 2131296275;
    /**
     * Suffixes sort as text, not as numbers, and the values follow that text order: _1 is
     * 2131296277, then _10 is 2131296278, while _2 is 2131296288, after _19.
     */
    public static final int accessibility_custom_action_0 = 2131296276;
    public static final int accessibility_custom_action_1 = 2131296277;
    public static final int accessibility_custom_action_10 = 2131296278;
    public static final int accessibility_custom_action_11 = 2131296279;
    public static final int accessibility_custom_action_12 = 2131296280;
    public static final int accessibility_custom_action_13 = 2131296281;
    public static final int accessibility_custom_action_14 = 2131296282;
    public static final int accessibility_custom_action_15 = 2131296283;
    public static final int accessibility_custom_action_16 = 2131296284;
    public static final int accessibility_custom_action_17 = 2131296285;
    public static final int accessibility_custom_action_18 = 2131296286;
    public static final int accessibility_custom_action_19 = 2131296287;
    public static final int accessibility_custom_action_2 = 2131296288;
    public static final int accessibility_custom_action_20 = 2131296289;
    public static final int accessibility_custom_action_21 = 2131296290;
    public static final int accessibility_custom_action_22 = 2131296291;
    public static final int accessibility_custom_action_23 = 2131296292;
    public static final int accessibility_custom_action_24 = 2131296293;
    public static final int accessibility_custom_action_25 = 2131296294;
    public static final int accessibility_custom_action_26 = 2131296295;
    public static final int accessibility_custom_action_27 = 2131296296;
    public static final int accessibility_custom_action_28 = 2131296297;
    public static final int accessibility_custom_action_29 = 2131296298;
    public static final int accessibility_custom_action_3 = 2131296299;
    public static final int accessibility_custom_action_30 = 2131296300;
    public static final int accessibility_custom_action_31 = 2131296301;
    public static final int accessibility_custom_action_4 = 2131296302;
    public static final int accessibility_custom_action_5 = 2131296303;
    public static final int accessibility_custom_action_6 = 2131296304;
    public static final int accessibility_custom_action_7 = 2131296305;
    public static final int accessibility_custom_action_8 = 2131296306;
    public static final int accessibility_custom_action_9 = 2131296307;
    /**
     * The value here is 11 above accessibility_custom_action_9 (2131296318 versus 2131296307), so
     * consecutive fields are not always consecutive numbers.
     */
    public static final int action_bar = 2131296318;
    public static final int action_bar_activity_content = 2131296319;
    public static final int action_bar_container = 2131296320;
    public static final int action_bar_root = 2131296321;
    public static final int action_bar_spinner = 2131296322;
    public static final int action_bar_subtitle = 2131296323;
    public static final int action_bar_title = 2131296324;
    public static final int action_container = 2131296325;
    public static final int action_context_bar = 2131296326;
    public static final int action_divider = 2131296327;
    public static final int action_image = 2131296328;
    public static final int action_menu_divider = 2131296329;
    public static final int action_menu_presenter = 2131296330;
    public static final int action_mode_bar = 2131296331;
    public static final int action_mode_bar_stub = 2131296332;
    public static final int action_mode_close_button = 2131296333;
    public static final int action_text = 2131296334;
    public static final int actions = 2131296335;
    public static final int activity_chooser_view_content = 2131296336;
    public static final int add = 2131296337;
    /**
     * Another gap: add is 2131296337 and adjust_height is 2131296344. Code that steps through
     * neighbouring values by adding one would land on numbers with no field here.
     */
    public static final int adjust_height = 2131296344;
    public static final int adjust_width = 2131296345;
    public static final int alertTitle = 2131296352;
    public static final int async = 2131296384;
    public static final int auto = 2131296386;
    public static final int blocking = 2131296431;
    public static final int bottom = 2131296443;
    public static final int buttonPanel = 2131296549;
    public static final int checkbox = 2131296607;
    public static final int checked = 2131296609;
    public static final int chronometer = 2131296611;
    public static final int content = 2131296727;
    public static final int contentPanel = 2131296728;
    public static final int custom = 2131296749;
    public static final int customPanel = 2131296750;
    public static final int dark = 2131296754;
    public static final int decor_content_parent = 2131296769;
    public static final int default_activity_button = 2131296770;
    public static final int dialog_button = 2131296789;
    public static final int edit_query = 2131296843;
    public static final int edit_text_id = 2131296844;
    public static final int end = 2131296856;
    public static final int expand_activities_button = 2131296933;
    public static final int expanded_menu = 2131296934;
    public static final int fingerprint_description = 2131296969;
    public static final int fingerprint_error = 2131296970;
    public static final int fingerprint_icon = 2131296971;
    public static final int fingerprint_subtitle = 2131296972;
    public static final int forever = 2131297009;
    public static final int fragment_container_view_tag = 2131297012;
    public static final int glide_custom_view_target_tag = 2131297033;
    public static final int group_divider = 2131297097;
    public static final int hide_ime_id = 2131297114;
    public static final int home = 2131297120;
    public static final int icon = 2131297133;
    public static final int icon_group = 2131297137;
    public static final int icon_only = 2131297141;
    public static final int image = 2131297147;
    public static final int info = 2131297177;
    public static final int italic = 2131297185;
    public static final int left = 2131297355;
    public static final int light = 2131297358;
    public static final int line1 = 2131297360;
    public static final int line3 = 2131297362;
    public static final int listMode = 2131297379;
    public static final int list_item = 2131297380;
    public static final int message = 2131297524;
    public static final int multiply = 2131297579;
    public static final int none = 2131297605;
    public static final int normal = 2131297606;
    public static final int notification_background = 2131297610;
    public static final int notification_main_column = 2131297612;
    public static final int notification_main_column_container = 2131297613;
    public static final int off = 2131297619;
    public static final int on = 2131297625;
    public static final int parentPanel = 2131297679;
    public static final int progress_circular = 2131297745;
    public static final int progress_horizontal = 2131297746;
    public static final int radio = 2131297765;
    public static final int report_drawn = 2131297809;
    public static final int right = 2131297811;
    public static final int right_icon = 2131297813;
    public static final int right_side = 2131297814;
    public static final int screen = 2131297877;
    public static final int scrollIndicatorDown = 2131297879;
    public static final int scrollIndicatorUp = 2131297880;
    public static final int scrollView = 2131297881;
    public static final int search_badge = 2131297888;
    public static final int search_bar = 2131297889;
    public static final int search_button = 2131297890;
    public static final int search_close_btn = 2131297891;
    public static final int search_edit_frame = 2131297892;
    public static final int search_go_btn = 2131297893;
    public static final int search_mag_icon = 2131297894;
    public static final int search_plate = 2131297895;
    public static final int search_src_text = 2131297898;
    public static final int search_voice_btn = 2131297899;
    public static final int select_dialog_listview = 2131297906;
    public static final int shortcut = 2131297931;
    public static final int spacer = 2131297996;
    public static final int special_effects_controller_view_tag = 2131297997;
    public static final int split_action_bar = 2131298002;
    public static final int src_atop = 2131298007;
    public static final int src_in = 2131298008;
    public static final int src_over = 2131298009;
    public static final int standard = 2131298011;
    public static final int start = 2131298012;
    public static final int submenuarrow = 2131298027;
    public static final int submit_area = 2131298028;
    public static final int tabMode = 2131298044;
    /**
     * These fields also continue the rising order (2131298054 onward). No two fields in this class
     * share a value, which matters when several of them serve as keys on the same object: a
     * duplicate would make one entry overwrite another.
     */
    public static final int tag_accessibility_actions = 2131298054;
    public static final int tag_accessibility_clickable_spans = 2131298055;
    public static final int tag_accessibility_heading = 2131298056;
    public static final int tag_accessibility_pane_title = 2131298057;
    public static final int tag_on_apply_window_listener = 2131298066;
    public static final int tag_on_receive_content_listener = 2131298067;
    public static final int tag_on_receive_content_mime_types = 2131298068;
    public static final int tag_screen_reader_focusable = 2131298069;
    public static final int tag_state_description = 2131298072;
    public static final int tag_transition_group = 2131298074;
    public static final int tag_unhandled_key_event_manager = 2131298075;
    public static final int tag_unhandled_key_listeners = 2131298076;
    public static final int tag_window_insets_animation_callback = 2131298077;
    public static final int text = 2131298090;
    public static final int text2 = 2131298091;
    public static final int textSpacerNoButtons = 2131298093;
    public static final int textSpacerNoTitle = 2131298094;
    public static final int time = 2131298108;
    public static final int title = 2131298115;
    public static final int titleDividerNoCustom = 2131298116;
    public static final int title_template = 2131298120;
    public static final int top = 2131298122;
    public static final int topPanel = 2131298123;
    public static final int unchecked = 2131298811;
    public static final int uniform = 2131298812;
    public static final int up = 2131298814;
    public static final int view_tree_lifecycle_owner = 2131298906;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131298907;
    public static final int view_tree_saved_state_registry_owner = 2131298908;
    public static final int view_tree_view_model_store_owner = 2131298909;
    public static final int visible_removing_fragment_view_tag = 2131298923;
    public static final int wide = 2131298943;
    public static final int wrap_content = 2131298950;
    /**
     * These five are blank finals, so they are not constant expressions. They cannot be case
     * labels in a switch, callers read them at run time, and the first read loads this class and
     * runs its static block.
     */
    public static final int quick_click;
    /**
     * Like quick_click, these four get their values only in the static block; the compiler ensures
     * each one is assigned exactly once there.
     */
    public static final int utvBottomIconView;
    public static final int utvLeftIconView;
    public static final int utvRightIconView;
    public static final int utvTopIconView;

    static {
        // quick_click is 2131297763, which falls between progress_horizontal (2131297746) and
        // radio (2131297765) in value order even though it is declared last. TripRepository passes
        // it to View.setTag(int, Object), which throws IllegalArgumentException for a key it does
        // not accept as a resource id, so a new value must still meet that rule.
        quick_click = 2131297763;
        // The four utv values are consecutive, 2131298822 to 2131298825, in lexical order bottom,
        // left, right, top. They sit between up (2131298814) and view_tree_lifecycle_owner
        // (2131298906), so they do not clash with any other field.
        utvBottomIconView = 2131298822;
        utvLeftIconView = 2131298823;
        utvRightIconView = 2131298824;
        utvTopIconView = 2131298825;
    }
}
