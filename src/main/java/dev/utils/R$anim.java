/*
 * Holds one public static int per named animation entry, every value sharing the upper half 0x7f01
 * and so lying between 0x7f010000 and 0x7f01ffff. Callers read the fields directly: there is no
 * method, no instance and no lookup by name. Names are listed in alphabetical order and their
 * values rise in the same order, so sorting by name and sorting by value give the same sequence.
 */
package dev.utils;

/** anim */
public final class R$anim {

    /**
     * Private, and the class is final, so the class is never instantiated or extended and its only
     * use is reading its static fields.
     */
    private R$anim() {
    }

    /**
     * None of these fields is final, so none is a compile-time constant: each read goes to the
     * field at run time instead of being copied into the calling class, a switch case label cannot
     * name it, and any code that assigns one changes the value for every later reader.
     */
    public static int abc_fade_in = 0x7f010000;
    public static int abc_fade_out = 0x7f010001;
    public static int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static int abc_popup_enter = 0x7f010003;
    public static int abc_popup_exit = 0x7f010004;
    public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static int abc_slide_in_bottom = 0x7f010006;
    public static int abc_slide_in_top = 0x7f010007;
    public static int abc_slide_out_bottom = 0x7f010008;
    public static int abc_slide_out_top = 0x7f010009;
    public static int abc_tooltip_enter = 0x7f01000a;
    public static int abc_tooltip_exit = 0x7f01000b;
    /**
     * The values jump from 0x7f01000b on the line before to 0x7f01000e here, so 0x7f01000c and
     * 0x7f01000d match no field; never derive an id by adding 1 to a neighbouring field.
     */
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000e;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01000f;
    public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010010;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010011;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010012;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010013;
    public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010014;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010015;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010016;
    public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010017;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010018;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010019;
    /**
     * Another jump, from 0x7f010019 to 0x7f010027, leaves thirteen values, 0x7f01001a through
     * 0x7f010026, with no field.
     */
    public static int design_bottom_sheet_slide_in = 0x7f010027;
    public static int design_bottom_sheet_slide_out = 0x7f010028;
    public static int design_snackbar_in = 0x7f010029;
    public static int design_snackbar_out = 0x7f01002a;
    public static int dev_fade_in = 0x7f01002b;
    public static int dev_fade_out = 0x7f01002c;
    public static int dev_magnify_fade_in = 0x7f01002d;
    public static int dev_magnify_fade_out = 0x7f01002e;
    public static int dev_magnify_left_top_in = 0x7f01002f;
    public static int dev_magnify_right_top_in = 0x7f010030;
    public static int dev_push_down_in = 0x7f010031;
    public static int dev_push_down_out = 0x7f010032;
    public static int dev_push_left_in = 0x7f010033;
    public static int dev_push_left_out = 0x7f010034;
    public static int dev_push_right_in = 0x7f010035;
    public static int dev_push_right_out = 0x7f010036;
    public static int dev_push_up_in = 0x7f010037;
    public static int dev_push_up_out = 0x7f010038;
    public static int dev_rotate_fade_in = 0x7f010039;
    public static int dev_rotate_fade_out = 0x7f01003a;
    public static int dev_shrink_fade_in = 0x7f01003b;
    public static int dev_shrink_fade_out = 0x7f01003c;
    public static int dev_shrink_left_bottom_in = 0x7f01003d;
    public static int dev_shrink_right_bottom_in = 0x7f01003e;
    /**
     * The values jump from 0x7f01003e to 0x7f010053, leaving twenty values without a field, and
     * the next line skips two more, 0x7f010054 and 0x7f010055.
     */
    public static int fragment_fast_out_extra_slow_in = 0x7f010053;
    public static int linear_indeterminate_line1_head_interpolator = 0x7f010056;
    public static int linear_indeterminate_line1_tail_interpolator = 0x7f010057;
    public static int linear_indeterminate_line2_head_interpolator = 0x7f010058;
    public static int linear_indeterminate_line2_tail_interpolator = 0x7f010059;
    public static int m3_bottom_sheet_slide_in = 0x7f01005a;
    public static int m3_bottom_sheet_slide_out = 0x7f01005b;
    public static int m3_motion_fade_enter = 0x7f01005c;
    public static int m3_motion_fade_exit = 0x7f01005d;
    public static int m3_side_sheet_enter_from_left = 0x7f01005e;
    public static int m3_side_sheet_enter_from_right = 0x7f01005f;
    public static int m3_side_sheet_exit_to_left = 0x7f010060;
    public static int m3_side_sheet_exit_to_right = 0x7f010061;
    public static int mtrl_bottom_sheet_slide_in = 0x7f010062;
    public static int mtrl_bottom_sheet_slide_out = 0x7f010063;
    public static int mtrl_card_lowers_interpolator = 0x7f010064;
}
