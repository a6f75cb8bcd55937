/*
 * Holds integer identifiers for drawable resources as named static constants, one per field, so
 * other code can refer to each drawable by name instead of by raw number. The values rise in step
 * with the alphabetical order of the field names, with some ranges skipped, so no identifier
 * should be computed from another by adding an offset. Every field but one is a compile-time
 * constant that javac copies into each class that reads it. icon_notification is the exception: it
 * is assigned in the static initializer, so each read of it loads the field at run time and can
 * trigger this class's initialization.
 */
package app.res.strings2;

/**
 * Declared final and holding only static fields, so it just groups constants; the implicit public
 * constructor remains, but an instance would carry no state of its own.
 */
public final class DrawableResources {
	/**
	 * Constant variable: it is initialized with a literal, so callers compiled against it embed
	 * 2131230726 directly and will not see a changed value unless they are recompiled too.
	 */
	public final static int abc_ab_share_pack_mtrl_alpha = 2131230726;
	public final static int abc_action_bar_item_background_material = 2131230727;
	public final static int abc_btn_borderless_material = 2131230728;
	public final static int abc_btn_check_material = 2131230729;
	/**
	 * Numeric suffixes are ordered as text, not as numbers. ..._000 gets 2131230730 and ..._015
	 * gets 2131230731, and the same pattern repeats for the radio, switch and scrubber frames
	 * below.
	 */
	public final static int abc_btn_check_to_on_mtrl_000 = 2131230730;
	public final static int abc_btn_check_to_on_mtrl_015 = 2131230731;
	public final static int abc_btn_colored_material = 2131230732;
	public final static int abc_btn_default_mtrl_shape = 2131230733;
	public final static int abc_btn_radio_material = 2131230734;
	public final static int abc_btn_radio_to_on_mtrl_000 = 2131230735;
	public final static int abc_btn_radio_to_on_mtrl_015 = 2131230736;
	public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
	public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
	public final static int abc_cab_background_internal_bg = 2131230739;
	public final static int abc_cab_background_top_material = 2131230740;
	public final static int abc_cab_background_top_mtrl_alpha = 2131230741;
	public final static int abc_control_background_material = 2131230742;
	public final static int abc_dialog_material_background = 2131230743;
	public final static int abc_edit_text_material = 2131230744;
	public final static int abc_ic_ab_back_material = 2131230745;
	public final static int abc_ic_arrow_drop_right_black_24dp = 2131230746;
	public final static int abc_ic_clear_material = 2131230747;
	public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
	public final static int abc_ic_go_search_api_material = 2131230749;
	public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
	public final static int abc_ic_menu_cut_mtrl_alpha = 2131230751;
	public final static int abc_ic_menu_overflow_material = 2131230752;
	public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
	public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
	public final static int abc_ic_menu_share_mtrl_alpha = 2131230755;
	public final static int abc_ic_search_api_material = 2131230756;
	public final static int abc_ic_star_black_16dp = 2131230757;
	public final static int abc_ic_star_black_36dp = 2131230758;
	public final static int abc_ic_star_black_48dp = 2131230759;
	public final static int abc_ic_star_half_black_16dp = 2131230760;
	public final static int abc_ic_star_half_black_36dp = 2131230761;
	public final static int abc_ic_star_half_black_48dp = 2131230762;
	public final static int abc_ic_voice_search_api_material = 2131230763;
	/**
	 * Dark and light variants of one drawable sit on adjacent values, dark first, as with
	 * 2131230764 and 2131230765 here.
	 */
	public final static int abc_item_background_holo_dark = 2131230764;
	public final static int abc_item_background_holo_light = 2131230765;
	public final static int abc_list_divider_material = 2131230766;
	public final static int abc_list_divider_mtrl_alpha = 2131230767;
	public final static int abc_list_focused_holo = 2131230768;
	public final static int abc_list_longpressed_holo = 2131230769;
	public final static int abc_list_pressed_holo_dark = 2131230770;
	public final static int abc_list_pressed_holo_light = 2131230771;
	public final static int abc_list_selector_background_transition_holo_dark = 2131230772;
	public final static int abc_list_selector_background_transition_holo_light = 2131230773;
	public final static int abc_list_selector_disabled_holo_dark = 2131230774;
	public final static int abc_list_selector_disabled_holo_light = 2131230775;
	public final static int abc_list_selector_holo_dark = 2131230776;
	public final static int abc_list_selector_holo_light = 2131230777;
	public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
	public final static int abc_popup_background_mtrl_mult = 2131230779;
	public final static int abc_ratingbar_indicator_material = 2131230780;
	public final static int abc_ratingbar_material = 2131230781;
	public final static int abc_ratingbar_small_material = 2131230782;
	public final static int abc_scrubber_control_off_mtrl_alpha = 2131230783;
	public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
	public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
	public final static int abc_scrubber_primary_mtrl_alpha = 2131230786;
	public final static int abc_scrubber_track_mtrl_alpha = 2131230787;
	public final static int abc_seekbar_thumb_material = 2131230788;
	public final static int abc_seekbar_tick_mark_material = 2131230789;
	public final static int abc_seekbar_track_material = 2131230790;
	public final static int abc_spinner_mtrl_am_alpha = 2131230791;
	public final static int abc_spinner_textfield_background_material = 2131230792;
	public final static int abc_switch_thumb_material = 2131230793;
	public final static int abc_switch_track_mtrl_alpha = 2131230794;
	public final static int abc_tab_indicator_material = 2131230795;
	public final static int abc_tab_indicator_mtrl_alpha = 2131230796;
	public final static int abc_text_cursor_material = 2131230797;
	public final static int abc_text_select_handle_left_mtrl_dark = 2131230798;
	public final static int abc_text_select_handle_left_mtrl_light = 2131230799;
	public final static int abc_text_select_handle_middle_mtrl_dark = 2131230800;
	public final static int abc_text_select_handle_middle_mtrl_light = 2131230801;
	public final static int abc_text_select_handle_right_mtrl_dark = 2131230802;
	public final static int abc_text_select_handle_right_mtrl_light = 2131230803;
	public final static int abc_textfield_activated_mtrl_alpha = 2131230804;
	public final static int abc_textfield_default_mtrl_alpha = 2131230805;
	public final static int abc_textfield_search_activated_mtrl_alpha = 2131230806;
	public final static int abc_textfield_search_default_mtrl_alpha = 2131230807;
	public final static int abc_textfield_search_material = 2131230808;
	public final static int abc_vector_test = 2131230809;
	/**
	 * Each value is one past the previous field's (2131230809 + 1 = 2131230810), and the run stays
	 * unbroken from the first field down to design_snackbar_background at 2131230870.
	 */
	public final static int actionsheet_button_cancel_bg = 2131230810;
	public final static int actionsheet_button_first_bg = 2131230811;
	public final static int actionsheet_button_last_bg = 2131230812;
	public final static int actionsheet_button_normal_bg = 2131230813;
	public final static int aliuser_ball1 = 2131230814;
	public final static int aliuser_ball3 = 2131230815;
	public final static int aliuser_bg_btn_round = 2131230816;
	public final static int aliuser_bg_send_sms_btn = 2131230817;
	public final static int aliuser_btn_main_background = 2131230818;
	public final static int aliuser_btn_main_press_background = 2131230819;
	public final static int aliuser_btn_shadow = 2131230820;
	public final static int aliuser_country_list_item_selector = 2131230821;
	public final static int aliuser_cursor = 2131230822;
	public final static int aliuser_dialog_bg = 2131230823;
	public final static int aliuser_down_arrow = 2131230824;
	public final static int aliuser_edittext_bg = 2131230825;
	public final static int aliuser_family_account_bg = 2131230826;
	public final static int aliuser_guide_close = 2131230827;
	public final static int aliuser_ic_actionbar_back = 2131230828;
	public final static int aliuser_ic_actionbar_close = 2131230829;
	public final static int aliuser_ic_dialog_close = 2131230830;
	public final static int aliuser_ic_edit_text_clear_x = 2131230831;
	public final static int aliuser_ic_right_arrow = 2131230832;
	public final static int aliuser_ic_tip = 2131230833;
	public final static int aliuser_ic_visibility = 2131230834;
	public final static int aliuser_ic_visibility_off = 2131230835;
	public final static int aliuser_input_bg_down = 2131230836;
	public final static int aliuser_input_delete = 2131230837;
	public final static int aliuser_logo_tao = 2131230838;
	public final static int aliuser_main_button = 2131230839;
	public final static int aliuser_main_button_color = 2131230840;
	public final static int aliuser_placeholder = 2131230841;
	public final static int aliuser_region_background = 2131230842;
	public final static int aliuser_region_item_bg = 2131230843;
	public final static int aliuser_scan_bg = 2131230844;
	public final static int aliuser_scan_bg_en = 2131230845;
	public final static int aliuser_scan_line = 2131230846;
	public final static int aliuser_sso_account_login = 2131230847;
	public final static int aliuser_sso_alipay_login = 2131230848;
	public final static int aliuser_sso_tb_login = 2131230849;
	public final static int aliuser_toast_bg = 2131230850;
	public final static int aliuser_verification_frame = 2131230851;
	public final static int aliuser_verification_frame2 = 2131230852;
	public final static int avd_hide_password = 2131230853;
	public final static int avd_show_password = 2131230854;
	public final static int background_advertise_jump = 2131230855;
	public final static int badge = 2131230856;
	public final static int base_aliuser_btn_main_background = 2131230857;
	public final static int base_aliuser_btn_main_press_background = 2131230858;
	public final static int base_aliuser_main_button = 2131230859;
	public final static int bg_btn_click = 2131230860;
	public final static int bg_rect_gray = 2131230861;
	public final static int bg_rect_trans = 2131230862;
	public final static int btn_background = 2131230863;
	public final static int corners_bg_coffee = 2131230864;
	public final static int design_bottom_navigation_item_background = 2131230865;
	public final static int design_fab_background = 2131230866;
	public final static int design_ic_visibility = 2131230867;
	public final static int design_ic_visibility_off = 2131230868;
	public final static int design_password_eye = 2131230869;
	public final static int design_snackbar_background = 2131230870;
	/**
	 * The sequence jumps here from 2131230870 to 2131230893, so the 22 values from 2131230871 to
	 * 2131230892 have no field in this class.
	 */
	public final static int face_blur_circle = 2131230893;
	public final static int face_border_white = 2131230894;
	public final static int face_button_corner = 2131230895;
	public final static int face_confirm_shape_corner = 2131230896;
	public final static int face_detect_human_type = 2131230897;
	public final static int face_guide_anim = 2131230898;
	/**
	 * Frame names sort as text, so blink1 = 2131230899 is followed by blink10 = 2131230900 and
	 * only then by blink2 = 2131230901. Code that walks the frames by number must map each index
	 * to its own field rather than add the index to blink1.
	 */
	public final static int face_guide_blink1 = 2131230899;
	public final static int face_guide_blink10 = 2131230900;
	public final static int face_guide_blink2 = 2131230901;
	public final static int face_guide_blink3 = 2131230902;
	public final static int face_guide_blink4 = 2131230903;
	public final static int face_guide_blink5 = 2131230904;
	public final static int face_guide_blink6 = 2131230905;
	public final static int face_guide_blink7 = 2131230906;
	public final static int face_guide_blink8 = 2131230907;
	public final static int face_guide_blink9 = 2131230908;
	/**
	 * Each _anim field takes the value right after the last-sorting frame of its set, here blink9
	 * = 2131230908 and then blink_anim = 2131230909, because '_' sorts after the digits.
	 */
	public final static int face_guide_blink_anim = 2131230909;
	/**
	 * The mouth frames follow the same text order: mouth1 = 2131230910, then mouth10 to mouth13 at
	 * 2131230911 to 2131230914, and only then mouth2 at 2131230915.
	 */
	public final static int face_guide_mouth1 = 2131230910;
	public final static int face_guide_mouth10 = 2131230911;
	public final static int face_guide_mouth11 = 2131230912;
	public final static int face_guide_mouth12 = 2131230913;
	public final static int face_guide_mouth13 = 2131230914;
	public final static int face_guide_mouth2 = 2131230915;
	public final static int face_guide_mouth3 = 2131230916;
	public final static int face_guide_mouth4 = 2131230917;
	public final static int face_guide_mouth5 = 2131230918;
	public final static int face_guide_mouth6 = 2131230919;
	public final static int face_guide_mouth7 = 2131230920;
	public final static int face_guide_mouth8 = 2131230921;
	public final static int face_guide_mouth9 = 2131230922;
	public final static int face_guide_mouth_anim = 2131230923;
	public final static int face_guide_pitch1 = 2131230924;
	public final static int face_guide_pitch10 = 2131230925;
	public final static int face_guide_pitch11 = 2131230926;
	public final static int face_guide_pitch12 = 2131230927;
	public final static int face_guide_pitch13 = 2131230928;
	public final static int face_guide_pitch2 = 2131230929;
	public final static int face_guide_pitch3 = 2131230930;
	public final static int face_guide_pitch4 = 2131230931;
	public final static int face_guide_pitch5 = 2131230932;
	public final static int face_guide_pitch6 = 2131230933;
	public final static int face_guide_pitch7 = 2131230934;
	public final static int face_guide_pitch8 = 2131230935;
	public final static int face_guide_pitch9 = 2131230936;
	public final static int face_guide_pitch_anim = 2131230937;
	public final static int face_guide_point = 2131230938;
	/**
	 * The yaw set has 18 frames, against 13 for mouth and pitch and 10 for blink, so its _anim
	 * field lands at 2131230957 after yaw9 = 2131230956.
	 */
	public final static int face_guide_yaw1 = 2131230939;
	public final static int face_guide_yaw10 = 2131230940;
	public final static int face_guide_yaw11 = 2131230941;
	public final static int face_guide_yaw12 = 2131230942;
	public final static int face_guide_yaw13 = 2131230943;
	public final static int face_guide_yaw14 = 2131230944;
	public final static int face_guide_yaw15 = 2131230945;
	public final static int face_guide_yaw16 = 2131230946;
	public final static int face_guide_yaw17 = 2131230947;
	public final static int face_guide_yaw18 = 2131230948;
	public final static int face_guide_yaw2 = 2131230949;
	public final static int face_guide_yaw3 = 2131230950;
	public final static int face_guide_yaw4 = 2131230951;
	public final static int face_guide_yaw5 = 2131230952;
	public final static int face_guide_yaw6 = 2131230953;
	public final static int face_guide_yaw7 = 2131230954;
	public final static int face_guide_yaw8 = 2131230955;
	public final static int face_guide_yaw9 = 2131230956;
	public final static int face_guide_yaw_anim = 2131230957;
	public final static int face_nav_button = 2131230958;
	public final static int face_nav_dialog_button_shape = 2131230959;
	public final static int face_nav_dialog_shape = 2131230960;
	public final static int face_nav_icon = 2131230961;
	public final static int face_result_icon_fail = 2131230962;
	public final static int face_result_icon_ok = 2131230963;
	public final static int face_step_progress_bar = 2131230964;
	public final static int face_title_bar_text_back_color = 2131230965;
	public final static int face_top_back = 2131230966;
	public final static int face_top_sound_off = 2131230967;
	public final static int face_top_sound_on = 2131230968;
	public final static int face_waiting = 2131230969;
	public final static int face_waiting_gray = 2131230970;
	public final static int face_win_bg = 2131230971;
	public final static int fresh_blue = 2131230972;
	public final static int huichang_elevator_location = 2131230973;
	public final static int huichang_elevator_pulldown = 2131230974;
	public final static int huichang_nearlyaround_tv_bg = 2131230975;
	/**
	 * One value, 2131230976, is skipped between huichang_nearlyaround_tv_bg (2131230975) and
	 * ic_launcher (2131230977).
	 */
	public final static int ic_launcher = 2131230977;
	public final static int ic_mtrl_chip_checked_black = 2131230978;
	public final static int ic_mtrl_chip_checked_circle = 2131230979;
	public final static int ic_mtrl_chip_close_circle = 2131230980;
	public final static int icon_close = 2131230981;
	public final static int icon_delegate_notification = 2131230982;
	public final static int icon_large = 2131230983;
	public final static int icon_moments = 2131230984;
	/**
	 * Blank final: with no initializer here, javac requires the static block to assign it exactly
	 * once. Because it is not a constant expression, it cannot serve as a switch case label or an
	 * annotation element value. Its value 2131230985 fills the slot between icon_moments
	 * (2131230984) and icon_trace_event_info (2131230986), which keeps the alphabetical numbering
	 * intact.
	 */
	public final static int icon_notification;
	public final static int icon_trace_event_info = 2131230986;
	public final static int icon_weixin = 2131230987;
	public final static int icon_welcome_img_down = 2131230988;
	public final static int icon_welcome_img_up = 2131230989;
	public final static int icon_welcome_txt = 2131230990;
	public final static int light_yellow_bg = 2131230991;
	/**
	 * The loading_big frames also sort as text. The suffixes _1, _10, _13, _16, _19, _4 and _7
	 * take 2131230992 through 2131230998 in that order, so the frame with suffix 4 has a larger
	 * value than the one with suffix 19.
	 */
	public final static int loading_big_1 = 2131230992;
	public final static int loading_big_10 = 2131230993;
	public final static int loading_big_13 = 2131230994;
	public final static int loading_big_16 = 2131230995;
	public final static int loading_big_19 = 2131230996;
	public final static int loading_big_4 = 2131230997;
	public final static int loading_big_7 = 2131230998;
	public final static int login_logo = 2131230999;
	/**
	 * Values are unbroken again from ic_launcher at 2131230977 down to tooltip_frame_light at
	 * 2131231039.
	 */
	public final static int mtrl_snackbar_background = 2131231000;
	public final static int mtrl_tabs_default_indicator = 2131231001;
	public final static int mytel_app_launcher = 2131231002;
	public final static int mytel_background_button = 2131231003;
	public final static int mytel_dialog_white_bg = 2131231004;
	public final static int mytel_gradual_red_button_bg = 2131231005;
	public final static int mytel_ripple_clickable = 2131231006;
	public final static int mytel_ripple_clickable_boardless = 2131231007;
	public final static int mytel_ripple_clickable_roundrect = 2131231008;
	public final static int mytel_ripple_clickable_transparent = 2131231009;
	public final static int mytel_roundrect_stroke_gray = 2131231010;
	public final static int navigation_empty_icon = 2131231011;
	public final static int nearlyaround = 2131231012;
	public final static int notification_action_background = 2131231013;
	public final static int notification_bg = 2131231014;
	public final static int notification_bg_low = 2131231015;
	public final static int notification_bg_low_normal = 2131231016;
	public final static int notification_bg_low_pressed = 2131231017;
	public final static int notification_bg_normal = 2131231018;
	public final static int notification_bg_normal_pressed = 2131231019;
	public final static int notification_icon_background = 2131231020;
	public final static int notification_template_icon_bg = 2131231021;
	public final static int notification_template_icon_low_bg = 2131231022;
	public final static int notification_tile_bg = 2131231023;
	public final static int notify_panel_notification_icon_bg = 2131231024;
	public final static int progress_wave_large = 2131231025;
	public final static int round_solid_gray = 2131231026;
	public final static int rp_backcardhk = 2131231027;
	public final static int rp_backcardpic = 2131231028;
	public final static int rp_backward = 2131231029;
	public final static int rp_frontcardpic = 2131231030;
	public final static int rp_hkpassport_bg = 2131231031;
	public final static int rp_ic_switch_camera = 2131231032;
	public final static int rp_paizhao = 2131231033;
	public final static int rp_passport_bg = 2131231034;
	public final static int rp_upperbodypic = 2131231035;
	public final static int sdk_travel_call_icon_call = 2131231036;
	public final static int splash_ali_platform = 2131231037;
	public final static int tooltip_frame_dark = 2131231038;
	public final static int tooltip_frame_light = 2131231039;
	/**
	 * The values jump from 2131231039 to 2131231051 here, leaving the 11 values from 2131231040 to
	 * 2131231050 without a field.
	 */
	public final static int uik_imagesave_btn = 2131231051;
	public final static int uik_progress_drawable = 2131231052;
	public final static int uik_progress_light = 2131231053;
	public final static int viewfinder_left_bottom = 2131231054;
	public final static int viewfinder_left_top = 2131231055;
	public final static int viewfinder_ray = 2131231056;
	public final static int viewfinder_right_bottom = 2131231057;
	public final static int viewfinder_right_top = 2131231058;
	public final static int wa_content_error_logo = 2131231059;
	public final static int weex_error = 2131231060;
	/**
	 * This is the last and largest value, 2131231120. It follows weex_error (2131231060) after 59
	 * unused values, so the highest identifier cannot be found by adding the field count to the
	 * first value.
	 */
	public final static int yw_1222 = 2131231120;

	static {
		// Runs once, when the class is first initialized. Reads of the inlined constant fields
		// never cause that initialization, but a read of icon_notification can. Removing this
		// assignment would stop compilation, because a blank final static field must be definitely
		// assigned.
		icon_notification = 2131230985;
	}

}
