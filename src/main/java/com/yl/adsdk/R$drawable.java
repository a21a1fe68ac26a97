/*
 * Maps each drawable resource name to the int ID that Android calls such as Resources.getDrawable
 * or ImageView.setImageResource accept. The class holds no logic and is never instantiated:
 * callers read a static field and hand the number to the framework, which resolves it against the
 * packaged resource table. Every value follows the platform layout 0xPPTTEEEE, where the top byte
 * is the package, the next byte the resource type and the low sixteen bits the entry. So all IDs
 * here share the prefix 0x7f07 and differ only in the entry index.
 */
package com.yl.adsdk;

/**
 * Declared final with a private constructor, so it serves only as a holder of static fields and
 * cannot be subclassed or instantiated. The dollar sign is a legal Java identifier character, so
 * the class name compiles as written.
 */
public final class R$drawable {
	/**
	 * Fields are public static but not final, so javac does not treat them as compile-time
	 * constants. Every reader loads the current value at run time instead of inlining it, and the
	 * fields cannot be used as case labels in a switch statement. Any code may also overwrite a
	 * field, which would redirect every later lookup made through it.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 0x7f0700f1;
	public static int abc_action_bar_item_background_material = 0x7f0700f2;
	public static int abc_btn_borderless_material = 0x7f0700f3;
	public static int abc_btn_check_material = 0x7f0700f4;
	public static int abc_btn_check_material_anim = 0x7f0700f5;
	public static int abc_btn_check_to_on_mtrl_000 = 0x7f0700f6;
	public static int abc_btn_check_to_on_mtrl_015 = 0x7f0700f7;
	public static int abc_btn_colored_material = 0x7f0700f8;
	public static int abc_btn_default_mtrl_shape = 0x7f0700f9;
	public static int abc_btn_radio_material = 0x7f0700fa;
	public static int abc_btn_radio_material_anim = 0x7f0700fb;
	public static int abc_btn_radio_to_on_mtrl_000 = 0x7f0700fc;
	public static int abc_btn_radio_to_on_mtrl_015 = 0x7f0700fd;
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
	/**
	 * IDs rise in step with the alphabetical order of the names but are not contiguous. Here the
	 * entry index jumps from 0x12f to 0x132, so no ID can be computed from a neighbour by adding
	 * an offset, and each must be read from its own field.
	 */
	public static int abc_switch_thumb_material = 0x7f070132;
	public static int abc_switch_track_mtrl_alpha = 0x7f070133;
	public static int abc_tab_indicator_material = 0x7f070134;
	public static int abc_tab_indicator_mtrl_alpha = 0x7f070135;
	public static int abc_text_cursor_material = 0x7f070136;
	public static int abc_textfield_activated_mtrl_alpha = 0x7f07013a;
	public static int abc_textfield_default_mtrl_alpha = 0x7f07013b;
	public static int abc_textfield_search_activated_mtrl_alpha = 0x7f07013c;
	public static int abc_textfield_search_default_mtrl_alpha = 0x7f07013d;
	public static int abc_textfield_search_material = 0x7f07013e;
	public static int abc_vector_test = 0x7f07013f;
	public static int avd_hide_password = 0x7f070140;
	public static int avd_show_password = 0x7f070141;
	/**
	 * Zero is never a valid resource ID on Android, and every field here is nonzero. A caller that
	 * uses zero to mean "no drawable" therefore cannot confuse it with any of these entries.
	 */
	public static int bg_slide_textview = 0x7f0701f5;
	/**
	 * Although named after colors, these entries carry the drawable type byte 0x07, so they
	 * resolve through drawable lookups, not color lookups.
	 */
	public static int black = 0x7f070208;
	public static int blue = 0x7f070209;
	public static int btn_checkbox_checked_mtrl = 0x7f07020a;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07020b;
	public static int btn_checkbox_unchecked_mtrl = 0x7f07020c;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07020d;
	public static int btn_radio_off_mtrl = 0x7f07020e;
	public static int btn_radio_off_to_on_mtrl_animation = 0x7f07020f;
	public static int btn_radio_on_mtrl = 0x7f070210;
	public static int btn_radio_on_to_off_mtrl_animation = 0x7f070211;
	public static int cyan = 0x7f070212;
	public static int darkgray = 0x7f070213;
	public static int design_fab_background = 0x7f070214;
	public static int design_ic_visibility = 0x7f070215;
	public static int design_ic_visibility_off = 0x7f070216;
	public static int design_password_eye = 0x7f070217;
	public static int design_snackbar_background = 0x7f070218;
	/**
	 * dkgray (entry 0x21f) and darkgray (entry 0x213) are separate entries with separate IDs.
	 * Changing the resource behind one leaves the other unchanged.
	 */
	public static int dkgray = 0x7f07021f;
	public static int gray = 0x7f070227;
	public static int green = 0x7f070228;
	public static int ic_clock_black_24dp = 0x7f07023f;
	public static int ic_keyboard_black_24dp = 0x7f070247;
	public static int ic_launcher = 0x7f070248;
	public static int ic_mtrl_checked_circle = 0x7f070255;
	public static int ic_mtrl_chip_checked_black = 0x7f070256;
	public static int ic_mtrl_chip_checked_circle = 0x7f070257;
	public static int ic_mtrl_chip_close_circle = 0x7f070258;
	/**
	 * ic_reward_tip and the reward_video_tips entries further down are addressed independently.
	 * All fields are plain ints, so passing the wrong one compiles without complaint and yields
	 * whichever image that ID maps to.
	 */
	public static int ic_reward_tip = 0x7f07025b;
	public static int ic_stat_name = 0x7f070264;
	public static int icon_transl = 0x7f07026e;
	public static int lightgreen = 0x7f07036e;
	public static int ltgray = 0x7f070371;
	public static int magenta = 0x7f07037d;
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
	public static int mtrl_dialog_background = 0x7f070393;
	public static int mtrl_dropdown_arrow = 0x7f070394;
	public static int mtrl_ic_arrow_drop_down = 0x7f070395;
	public static int mtrl_ic_arrow_drop_up = 0x7f070396;
	public static int mtrl_ic_cancel = 0x7f070397;
	public static int mtrl_ic_error = 0x7f07039b;
	public static int mtrl_popupmenu_background = 0x7f07039e;
	public static int mtrl_tabs_default_indicator = 0x7f0703ac;
	public static int navigation_empty_icon = 0x7f0703ad;
	/**
	 * The notification entries from here to notify_panel_notification_icon_bg run nearly
	 * consecutively (0x476 to 0x482, skipping 0x47e). That gap is another reason no loop or offset
	 * arithmetic over this range is safe.
	 */
	public static int notification_action_background = 0x7f070476;
	public static int notification_bg = 0x7f070477;
	public static int notification_bg_low = 0x7f070478;
	public static int notification_bg_low_normal = 0x7f070479;
	public static int notification_bg_low_pressed = 0x7f07047a;
	public static int notification_bg_normal = 0x7f07047b;
	public static int notification_bg_normal_pressed = 0x7f07047c;
	public static int notification_icon_background = 0x7f07047d;
	public static int notification_template_icon_bg = 0x7f07047f;
	public static int notification_template_icon_low_bg = 0x7f070480;
	public static int notification_tile_bg = 0x7f070481;
	public static int notify_panel_notification_icon_bg = 0x7f070482;
	public static int red = 0x7f0704ca;
	public static int reward_video_tips_bg = 0x7f0704cb;
	public static int reward_video_tips_ret_bg = 0x7f0704cc;
	public static int rounded_bg = 0x7f0704ce;
	public static int tooltip_frame_dark = 0x7f0704e2;
	public static int tooltip_frame_light = 0x7f0704e3;
	public static int transparent = 0x7f0704e5;
	public static int white = 0x7f070507;
	/**
	 * yello (0x50b) and yellow (0x50c) are two distinct names with consecutive IDs. A typo between
	 * them still compiles and silently selects the other resource.
	 */
	public static int yello = 0x7f07050b;
	public static int yellow = 0x7f07050c;

	/**
	 * Private and empty, so no instance can be created from outside the class, and all access goes
	 * through the static fields.
	 */
	private R$drawable() {
	}
}
