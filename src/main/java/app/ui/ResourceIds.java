/*
 * Holds a flat table of named int constants with no methods or state. Declaration order follows
 * ASCII order of the names, and the values rise strictly with it, so no two names share a value.
 * As static final primitives set from literals, they are compile-time constants that javac copies
 * into every class that reads them.
 */
package app.ui;

/**
 * Callers read the fields directly; an instance would carry nothing, since every member is static.
 */
public final class ResourceIds
{
    /**
     * Smallest value in the table; values are not contiguous, since action0 is 2131296314 and
     * action_bar is 2131296318, a gap of 4, so code must not step from one id to the next by
     * adding 1.
     */
    public static final int action0 = 2131296314;
    public static final int action_bar = 2131296318;
    public static final int action_bar_activity_content = 2131296319;
    public static final int action_bar_container = 2131296320;
    public static final int action_bar_root = 2131296321;
    public static final int action_bar_spinner = 2131296322;
    public static final int action_bar_subtitle = 2131296323;
    public static final int action_bar_title = 2131296324;
    public static final int action_context_bar = 2131296326;
    public static final int action_divider = 2131296327;
    public static final int action_menu_divider = 2131296329;
    public static final int action_menu_presenter = 2131296330;
    public static final int action_mode_bar = 2131296331;
    public static final int action_mode_bar_stub = 2131296332;
    public static final int action_mode_close_button = 2131296333;
    public static final int activity_chooser_view_content = 2131296336;
    public static final int alertTitle = 2131296352;
    public static final int always = 2131296361;
    public static final int beginning = 2131296411;
    public static final int buttonPanel = 2131296549;
    public static final int cancel_action = 2131296563;
    public static final int checkbox = 2131296607;
    public static final int chronometer = 2131296611;
    public static final int collapseActionView = 2131296709;
    public static final int contentPanel = 2131296728;
    public static final int custom = 2131296749;
    public static final int customPanel = 2131296750;
    public static final int decor_content_parent = 2131296769;
    public static final int default_activity_button = 2131296770;
    public static final int disableHome = 2131296801;
    public static final int edit_query = 2131296843;
    public static final int end = 2131296856;
    public static final int end_padder = 2131296858;
    public static final int expand_activities_button = 2131296933;
    public static final int expanded_menu = 2131296934;
    /**
     * The values jump here from expanded_menu, 2131296934, to home, 2131297120, a difference of
     * 186, so a range between two constants can hold numbers that no field names.
     */
    public static final int home = 2131297120;
    public static final int homeAsUp = 2131297121;
    public static final int icon = 2131297133;
    public static final int ifRoom = 2131297144;
    public static final int image = 2131297147;
    public static final int indicator_container = 2131297176;
    public static final int info = 2131297177;
    public static final int line1 = 2131297360;
    public static final int line3 = 2131297362;
    /**
     * listMode sorts before list_item because 'M' (77) precedes '_' (95) in ASCII, and its value
     * 2131297379 is one below list_item's 2131297380; new names must fit that same order.
     */
    public static final int listMode = 2131297379;
    public static final int list_item = 2131297380;
    public static final int media_actions = 2131297512;
    public static final int middle = 2131297525;
    public static final int multiply = 2131297579;
    public static final int never = 2131297597;
    public static final int none = 2131297605;
    public static final int normal = 2131297606;
    public static final int parentPanel = 2131297679;
    public static final int progress_circular = 2131297745;
    public static final int progress_horizontal = 2131297746;
    public static final int radio = 2131297765;
    public static final int screen = 2131297877;
    public static final int scrollIndicatorDown = 2131297879;
    public static final int scrollIndicatorUp = 2131297880;
    /**
     * scrollView and scroll_view differ only in spelling yet are separate constants, 2131297881
     * and 2131297883; using the wrong one still compiles and refers to a different value.
     */
    public static final int scrollView = 2131297881;
    public static final int scroll_view = 2131297883;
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
    public static final int showCustom = 2131297932;
    public static final int showHome = 2131297933;
    public static final int showTitle = 2131297934;
    public static final int spacer = 2131297996;
    public static final int split_action_bar = 2131298002;
    public static final int src_atop = 2131298007;
    public static final int src_in = 2131298008;
    public static final int src_over = 2131298009;
    public static final int status_bar_latest_event_content = 2131298019;
    public static final int submit_area = 2131298028;
    public static final int tabMode = 2131298044;
    public static final int text = 2131298090;
    public static final int text2 = 2131298091;
    public static final int textSpacerNoButtons = 2131298093;
    public static final int time = 2131298108;
    public static final int title = 2131298115;
    public static final int title_container = 2131298117;
    public static final int title_template = 2131298120;
    public static final int topPanel = 2131298123;
    /**
     * From topPanel, 2131298123, to up, 2131298814, the gap is 691, the widest between neighbours
     * in the table.
     */
    public static final int up = 2131298814;
    public static final int useLogo = 2131298818;
    public static final int withText = 2131298945;
    /**
     * Largest value here, below Integer.MAX_VALUE of 2147483647, so every constant is a positive
     * int; changing any value needs every reading class recompiled, because the old literal is
     * inlined there.
     */
    public static final int wrap_content = 2131298950;
}
