/*
 * Holds one public static int per named drawable entry, all sharing the upper half 0x7f07, from
 * 0x7f0700f1 for the first field to 0x7f0704e3 for the last. There is no lookup method: callers
 * read a field by name, names run in alphabetical order and values rise with them. Values are not
 * contiguous, so a field's position in the list does not give its value, and neither the field
 * count nor an offset from the first field can be used to reach an entry.
 */
package dev.utils;

/** drawable */
public final class R$drawable {

    /**
     * Private, and the class is final, so the class only serves as a holder of static fields and
     * is never instantiated or extended.
     */
    private R$drawable() {
    }

    /**
     * Like every field here, this one is static but not final, so it is read at run time, cannot
     * serve as a switch case label, and can be reassigned by any code, changing it for all
     * readers. The fields start at 0x7f0700f1 rather than 0x7f070000, so the 241 values below it
     * hold no field here.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f0700f1;
    public static int abc_action_bar_item_background_material = 0x7f0700f2;
    public static int abc_btn_borderless_material = 0x7f0700f3;
    public static int abc_btn_check_material = 0x7f0700f4;
    public static int abc_btn_check_material_anim = 0x7f0700f5;
    /**
     * The digits in names such as _000 and _015 are part of the name only; these two fields sit at
     * adjacent values 0x7f0700f6 and 0x7f0700f7.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f0700f6;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f0700f7;
    public static int abc_btn_colored_material = 0x7f0700f8;
    public static int abc_btn_default_mtrl_shape = 0x7f0700f9;
    public static int abc_btn_radio_material = 0x7f0700fa;
    public static int abc_btn_radio_material_anim = 0x7f0700fb;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f0700fc;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f0700fd;
    /**
     * The values continue from 0x7f0700ff here to 0x7f070100 two lines down without a gap, so the
     * carry into the third byte is an ordinary step in this run.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f0700fe;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f0700ff;
    public static int abc_cab_background_internal_bg = 0x7f070100;
    public static int abc_cab_background_top_material = 0x7f070101;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f070102;
    public static int abc_control_background_material = 0x7f070103;
    public static int abc_dialog_material_background = 0x7f070104;
    public static int abc_edit_text_material = 0x7f070105;
    public static int abc_ic_ab_back_material = 0x7f070106;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f070107;
    public static int abc_ic_clear_material = 0x7f070108;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f070109;
    public static int abc_ic_go_search_api_material = 0x7f07010a;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f07010b;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f07010c;
    public static int abc_ic_menu_overflow_material = 0x7f07010d;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f07010e;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f07010f;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f070110;
    public static int abc_ic_search_api_material = 0x7f070111;
    public static int abc_ic_voice_search_api_material = 0x7f070112;
    public static int abc_item_background_holo_dark = 0x7f070113;
    public static int abc_item_background_holo_light = 0x7f070114;
    public static int abc_list_divider_material = 0x7f070115;
    public static int abc_list_divider_mtrl_alpha = 0x7f070116;
    public static int abc_list_focused_holo = 0x7f070117;
    public static int abc_list_longpressed_holo = 0x7f070118;
    public static int abc_list_pressed_holo_dark = 0x7f070119;
    public static int abc_list_pressed_holo_light = 0x7f07011a;
    public static int abc_list_selector_background_transition_holo_dark = 0x7f07011b;
    public static int abc_list_selector_background_transition_holo_light = 0x7f07011c;
    public static int abc_list_selector_disabled_holo_dark = 0x7f07011d;
    public static int abc_list_selector_disabled_holo_light = 0x7f07011e;
    public static int abc_list_selector_holo_dark = 0x7f07011f;
    public static int abc_list_selector_holo_light = 0x7f070120;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f070121;
    public static int abc_popup_background_mtrl_mult = 0x7f070122;
    public static int abc_ratingbar_indicator_material = 0x7f070123;
    public static int abc_ratingbar_material = 0x7f070124;
    public static int abc_ratingbar_small_material = 0x7f070125;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f070126;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070127;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070128;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f070129;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f07012a;
    public static int abc_seekbar_thumb_material = 0x7f07012b;
    public static int abc_seekbar_tick_mark_material = 0x7f07012c;
    public static int abc_seekbar_track_material = 0x7f07012d;
    public static int abc_spinner_mtrl_am_alpha = 0x7f07012e;
    public static int abc_spinner_textfield_background_material = 0x7f07012f;
    public static int abc_star_black_48dp = 0x7f070130;
    public static int abc_star_half_black_48dp = 0x7f070131;
    public static int abc_switch_thumb_material = 0x7f070132;
    public static int abc_switch_track_mtrl_alpha = 0x7f070133;
    public static int abc_tab_indicator_material = 0x7f070134;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f070135;
    public static int abc_text_cursor_material = 0x7f070136;
    public static int abc_text_select_handle_left_mtrl = 0x7f070137;
    public static int abc_text_select_handle_middle_mtrl = 0x7f070138;
    public static int abc_text_select_handle_right_mtrl = 0x7f070139;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f07013a;
    public static int abc_textfield_default_mtrl_alpha = 0x7f07013b;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f07013c;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f07013d;
    public static int abc_textfield_search_material = 0x7f07013e;
    public static int abc_vector_test = 0x7f07013f;
    public static int avd_hide_password = 0x7f070140;
    /**
     * avd_show_password at 0x7f070141 ends a contiguous run from the first field: 0x141 - 0xf1 + 1
     * = 81 fields with no gap.
     */
    public static int avd_show_password = 0x7f070141;
    /**
     * The values jump from 0x7f070141 to 0x7f07020a, so the 200 values 0x7f070142 through
     * 0x7f070209 match no field.
     */
    public static int btn_checkbox_checked_mtrl = 0x7f07020a;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07020b;
    public static int btn_checkbox_unchecked_mtrl = 0x7f07020c;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07020d;
    public static int btn_radio_off_mtrl = 0x7f07020e;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f07020f;
    public static int btn_radio_on_mtrl = 0x7f070210;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f070211;
    /**
     * design_fab_background is 0x7f070214 after 0x7f070211, leaving 0x7f070212 and 0x7f070213 with
     * no field.
     */
    public static int design_fab_background = 0x7f070214;
    public static int design_ic_visibility = 0x7f070215;
    public static int design_ic_visibility_off = 0x7f070216;
    public static int design_password_eye = 0x7f070217;
    public static int design_snackbar_background = 0x7f070218;
    /**
     * The dev_toast_ fields are consecutive from 0x7f070219 to 0x7f07021d, one frame followed by
     * four icons, each reached only by its own field name.
     */
    public static int dev_toast_frame = 0x7f070219;
    public static int dev_toast_icon_error_white = 0x7f07021a;
    public static int dev_toast_icon_info_white = 0x7f07021b;
    public static int dev_toast_icon_success_white = 0x7f07021c;
    public static int dev_toast_icon_warning_white = 0x7f07021d;
    public static int dialog_transparent = 0x7f07021e;
    /**
     * ic_arrow_back_black_24 at 0x7f07022c follows dialog_transparent at 0x7f07021e, a gap of 13
     * values.
     */
    public static int ic_arrow_back_black_24 = 0x7f07022c;
    /**
     * Each ic_call_ icon is followed by its _low variant at the next value, for example
     * ic_call_answer 0x7f070234 and ic_call_answer_low 0x7f070235.
     */
    public static int ic_call_answer = 0x7f070234;
    public static int ic_call_answer_low = 0x7f070235;
    public static int ic_call_answer_video = 0x7f070236;
    public static int ic_call_answer_video_low = 0x7f070237;
    public static int ic_call_decline = 0x7f070238;
    public static int ic_call_decline_low = 0x7f070239;
    /**
     * Four values, 0x7f07023a through 0x7f07023d, separate ic_call_decline_low from
     * ic_clear_black_24.
     */
    public static int ic_clear_black_24 = 0x7f07023e;
    public static int ic_clock_black_24dp = 0x7f07023f;
    public static int ic_keyboard_black_24dp = 0x7f070247;
    public static int ic_m3_chip_check = 0x7f07024d;
    public static int ic_m3_chip_checked_circle = 0x7f07024e;
    public static int ic_m3_chip_close = 0x7f07024f;
    public static int ic_mtrl_checked_circle = 0x7f070255;
    public static int ic_mtrl_chip_checked_black = 0x7f070256;
    public static int ic_mtrl_chip_checked_circle = 0x7f070257;
    public static int ic_mtrl_chip_close_circle = 0x7f070258;
    public static int ic_search_black_24 = 0x7f07025e;
    /**
     * The largest jump in the list: from 0x7f07025e to 0x7f070372, so the 275 values between
     * ic_search_black_24 and m3_avd_hide_password have no field.
     */
    public static int m3_avd_hide_password = 0x7f070372;
    public static int m3_avd_show_password = 0x7f070373;
    public static int m3_bottom_sheet_drag_handle = 0x7f070374;
    public static int m3_password_eye = 0x7f070375;
    public static int m3_popupmenu_background_overlay = 0x7f070376;
    public static int m3_radiobutton_ripple = 0x7f070377;
    public static int m3_selection_control_ripple = 0x7f070378;
    public static int m3_tabs_background = 0x7f070379;
    public static int m3_tabs_line_indicator = 0x7f07037a;
    public static int m3_tabs_rounded_line_indicator = 0x7f07037b;
    public static int m3_tabs_transparent_background = 0x7f07037c;
    /**
     * 0x7f07037d is skipped between m3_tabs_transparent_background and material_cursor_drawable.
     */
    public static int material_cursor_drawable = 0x7f07037e;
    public static int material_ic_calendar_black_24dp = 0x7f07037f;
    public static int material_ic_clear_black_24dp = 0x7f070380;
    public static int material_ic_edit_black_24dp = 0x7f070381;
    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f070382;
    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f070383;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070384;
    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f070385;
    public static int material_ic_menu_arrow_down_black_24dp = 0x7f070386;
    public static int material_ic_menu_arrow_up_black_24dp = 0x7f070387;
    /**
     * From here at 0x7f070388 through navigation_empty_icon at 0x7f0703ad the values are
     * contiguous: 0x3ad - 0x388 + 1 = 38 fields in a row.
     */
    public static int mtrl_bottomsheet_drag_handle = 0x7f070388;
    public static int mtrl_checkbox_button = 0x7f070389;
    public static int mtrl_checkbox_button_checked_unchecked = 0x7f07038a;
    public static int mtrl_checkbox_button_icon = 0x7f07038b;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f07038c;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f07038d;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f07038e;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f07038f;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f070390;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f070391;
    public static int mtrl_checkbox_button_unchecked_checked = 0x7f070392;
    public static int mtrl_dialog_background = 0x7f070393;
    public static int mtrl_dropdown_arrow = 0x7f070394;
    public static int mtrl_ic_arrow_drop_down = 0x7f070395;
    public static int mtrl_ic_arrow_drop_up = 0x7f070396;
    public static int mtrl_ic_cancel = 0x7f070397;
    public static int mtrl_ic_check_mark = 0x7f070398;
    public static int mtrl_ic_checkbox_checked = 0x7f070399;
    public static int mtrl_ic_checkbox_unchecked = 0x7f07039a;
    public static int mtrl_ic_error = 0x7f07039b;
    public static int mtrl_ic_indeterminate = 0x7f07039c;
    public static int mtrl_navigation_bar_item_background = 0x7f07039d;
    public static int mtrl_popupmenu_background = 0x7f07039e;
    public static int mtrl_popupmenu_background_overlay = 0x7f07039f;
    /**
     * The mtrl_switch_thumb_ names cover pairs of states in both orders, such as
     * _checked_unchecked at 0x7f0703a3 and _unchecked_checked at 0x7f0703a8; each order is its own
     * field, so swapping the two state words selects a different entry.
     */
    public static int mtrl_switch_thumb = 0x7f0703a0;
    public static int mtrl_switch_thumb_checked = 0x7f0703a1;
    public static int mtrl_switch_thumb_checked_pressed = 0x7f0703a2;
    public static int mtrl_switch_thumb_checked_unchecked = 0x7f0703a3;
    public static int mtrl_switch_thumb_pressed = 0x7f0703a4;
    public static int mtrl_switch_thumb_pressed_checked = 0x7f0703a5;
    public static int mtrl_switch_thumb_pressed_unchecked = 0x7f0703a6;
    public static int mtrl_switch_thumb_unchecked = 0x7f0703a7;
    public static int mtrl_switch_thumb_unchecked_checked = 0x7f0703a8;
    public static int mtrl_switch_thumb_unchecked_pressed = 0x7f0703a9;
    public static int mtrl_switch_track = 0x7f0703aa;
    public static int mtrl_switch_track_decoration = 0x7f0703ab;
    public static int mtrl_tabs_default_indicator = 0x7f0703ac;
    public static int navigation_empty_icon = 0x7f0703ad;
    /**
     * navigation_empty_icon at 0x7f0703ad is followed here by 0x7f070476, leaving 200 values
     * without a field.
     */
    public static int notification_action_background = 0x7f070476;
    public static int notification_bg = 0x7f070477;
    public static int notification_bg_low = 0x7f070478;
    public static int notification_bg_low_normal = 0x7f070479;
    public static int notification_bg_low_pressed = 0x7f07047a;
    public static int notification_bg_normal = 0x7f07047b;
    public static int notification_bg_normal_pressed = 0x7f07047c;
    public static int notification_icon_background = 0x7f07047d;
    public static int notification_oversize_large_icon_bg = 0x7f07047e;
    public static int notification_template_icon_bg = 0x7f07047f;
    public static int notification_template_icon_low_bg = 0x7f070480;
    public static int notification_tile_bg = 0x7f070481;
    public static int notify_panel_notification_icon_bg = 0x7f070482;
    /**
     * test_level_drawable at 0x7f0704e0 follows notify_panel_notification_icon_bg at 0x7f070482, a
     * gap of 93 values.
     */
    public static int test_level_drawable = 0x7f0704e0;
    /**
     * 0x7f0704e1 is skipped, so this field is 0x7f0704e2 rather than one above
     * test_level_drawable.
     */
    public static int tooltip_frame_dark = 0x7f0704e2;
    /**
     * The last field and the highest value, 0x7f0704e3; any value above it, or in the gaps noted
     * above, matches no field in this class.
     */
    public static int tooltip_frame_light = 0x7f0704e3;
}
