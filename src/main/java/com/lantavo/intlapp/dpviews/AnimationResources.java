/*
 * Groups int constants under names of window slides, dialogs, fades, bottom and side sheets, page
 * and fragment transitions, widget animations and picker-view animations, so other code can refer
 * to them by name. Most fields have constant initializers, so they are compile-time constants and
 * javac copies their values into every class compiled against them. The page-transition fields,
 * the fragment fields and alpha_out are blank finals that the static block assigns, so callers
 * read those values from this class at run time. The class is final and declares only static
 * fields.
 */
package com.lantavo.intlapp.dpviews;

/**
 * @Description: 动画资源
 */
public final class AnimationResources {

    /**
     * 通用窗口动画
     */
    public static final int window_top_in = 2130772060;
    /**
     * Window fields are paired by suffix: each _in stem (top, left, right, bottom, scale, ios) has
     * an _out field with the same stem.
     */
    public static final int window_top_out = 2130772061;
    public static final int window_left_in = 2130772054;
    public static final int window_left_out = 2130772055;
    public static final int window_right_in = 2130772056;
    public static final int window_right_out = 2130772057;
    public static final int window_bottom_in = 2130772050;
    public static final int window_bottom_out = 2130772051;
    public static final int window_scale_in = 2130772058;
    public static final int window_scale_out = 2130772059;
    public static final int window_ios_in = 2130772052;
    public static final int window_ios_out = 2130772053;

    /**
     * 对话框动画
     */
    public static final int dialog_bubble_in = 2130772014;
    /**
     * Dialog fields form pairs too, but push_up_enter is paired with pop_down_exit rather than
     * with an exit field that shares its name.
     */
    public static final int dialog_bubble_out = 2130772015;
    public static final int dialog_push_up_enter = 2130772017;
    public static final int dialog_pop_down_exit = 2130772016;
    public static final int dialog_scale_in = 2130772018;
    public static final int dialog_scale_out = 2130772019;

    /**
     * 透明度动画
     */
    public static final int dpviews_alpha_in_short = 2130772020;
    /**
     * alpha_in has a constant initializer, so a change to it only reaches other classes when they
     * are recompiled. alpha_out below is assigned in the static block and is read at run time.
     */
    public static final int alpha_in = 2130771992;
    public static final int dpviews_alpha_out_short = 2130772021;
    public static final int alpha_out;

    /**
     * 底部弹窗动画
     */
    public static final int m3_bottom_sheet_slide_in = 2130772032;
    public static final int m3_bottom_sheet_slide_out = 2130772033;

    /**
     * 页面跳转动画
     */
    public static final int activity_open_enter;
    public static final int activity_open_exit;
    public static final int activity_close_enter;
    public static final int activity_close_exit;
    public static final int activity_push_up_enter;
    public static final int activity_push_up_exit;
    public static final int activity_pop_down_enter;
    public static final int activity_pop_down_exit;

    /**
     * Fragment切换动画
     */
    public static final int fragment_up_in;
    public static final int fragment_up_out;

    /**
     * The fields from here on are plain compile-time constants carrying design, m3, mtrl, abc,
     * fragment, linear and btn prefixes. None of them belongs to a group comment.
     */
    public static final int design_bottom_sheet_slide_in = 2130772010;
    public static final int design_bottom_sheet_slide_out = 2130772011;
    public static final int m3_side_sheet_enter_from_left = 2130772036;
    public static final int m3_side_sheet_exit_to_left = 2130772038;
    public static final int m3_motion_fade_enter = 2130772034;
    public static final int m3_motion_fade_exit = 2130772035;
    public static final int m3_side_sheet_enter_from_right = 2130772037;
    public static final int m3_side_sheet_exit_to_right = 2130772039;
    public static final int mtrl_bottom_sheet_slide_in = 2130772040;
    public static final int mtrl_bottom_sheet_slide_out = 2130772041;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_fade_in = 2130771968;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_fade_out = 2130771969;
    public static final int fragment_fast_out_extra_slow_in = 2130772022;
    public static final int mtrl_card_lowers_interpolator = 2130772042;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int design_snackbar_in = 2130772012;
    public static final int design_snackbar_out = 2130772013;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int linear_indeterminate_line1_head_interpolator = 2130772028;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130772029;
    public static final int linear_indeterminate_line2_head_interpolator = 2130772030;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130772031;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772003;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772004;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772006;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772007;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130772002;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772005;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771996;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771997;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771998;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771999;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130772000;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130772001;

    /**
     * The pickerview entries form two in/out pairs: one for a scaled dialog and one sliding from
     * the bottom.
     */
    public static final int pickerview_dialog_scale_in = 2130772044;
    public static final int pickerview_dialog_scale_out = 2130772045;
    public static final int pickerview_slide_in_bottom = 2130772046;
    public static final int pickerview_slide_out_bottom = 2130772047;

    static {
        // Runs once, when the class is initialized. The order of the assignments does not matter
        // because none of them reads another field.
        activity_close_enter = 2130771980;
        activity_close_exit = 2130771982;
        activity_open_enter = 2130771984;
        activity_open_exit = 2130771986;
        activity_pop_down_enter = 2130771988;
        activity_pop_down_exit = 2130771989;
        activity_push_up_enter = 2130771990;
        activity_push_up_exit = 2130771991;
        alpha_out = 2130771993;
        fragment_up_in = 2130772023;
        fragment_up_out = 2130772024;
    }
}
