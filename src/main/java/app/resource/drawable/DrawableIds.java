/*
 * Maps each name to one int id in a flat table of public static final fields, with no methods and
 * no instance state. Taken together, the values form one gapless ascending run from 2131230726 to
 * 2131231120, so the 395 names get 395 distinct numbers. Most fields are set in their own
 * declarations and are compile-time constants, so javac copies their values into every class that
 * reads them. Eleven are blank finals that the static block at the end assigns when the class is
 * initialized. Callers only read fields, and nothing here changes after initialization.
 */
package app.resource.drawable;

/**
 * Id 对应表
 */

public final class DrawableIds {
    /**
     * This starts the first run. Each line down to the last entry before the ixnelor_ names is
     * exactly one greater than the line above it. A field's value is therefore 2131230726 plus its
     * offset from here. For example, abc_btn_check_material, three entries down, is 2131230726 + 3
     * = 2131230729, and the last entry of the run is 2131230726 + 334 = 2131231060.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
    /**
     * Because these are compile-time constants, a class that reads one keeps its own copy of the
     * number. Editing a value here has no effect on such a class until that class is recompiled,
     * and until then the two disagree.
     */
    public static final int abc_action_bar_item_background_material = 2131230727;
    public static final int abc_btn_borderless_material = 2131230728;
    public static final int abc_btn_check_material = 2131230729;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
    public static final int abc_btn_colored_material = 2131230732;
    public static final int abc_btn_default_mtrl_shape = 2131230733;
    public static final int abc_btn_radio_material = 2131230734;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
    /**
     * Here the ids follow the order of the names, not the value of their numeric suffixes. The
     * suffixes 00001 and 00012 differ by 11, but the ids 2131230737 and 2131230738 differ by 1.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
    public static final int abc_cab_background_internal_bg = 2131230739;
    public static final int abc_cab_background_top_material = 2131230740;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
    public static final int abc_control_background_material = 2131230742;
    public static final int abc_dialog_material_background = 2131230743;
    public static final int abc_edit_text_material = 2131230744;
    public static final int abc_ic_ab_back_material = 2131230745;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
    public static final int abc_ic_clear_material = 2131230747;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
    public static final int abc_ic_go_search_api_material = 2131230749;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
    public static final int abc_ic_menu_overflow_material = 2131230752;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
    public static final int abc_ic_search_api_material = 2131230756;
    /**
     * The 16dp, 36dp and 48dp entries get 2131230757, 2131230758 and 2131230759. Text order
     * matches size order here only because every suffix has two digits.
     */
    public static final int abc_ic_star_black_16dp = 2131230757;
    public static final int abc_ic_star_black_36dp = 2131230758;
    public static final int abc_ic_star_black_48dp = 2131230759;
    public static final int abc_ic_star_half_black_16dp = 2131230760;
    public static final int abc_ic_star_half_black_36dp = 2131230761;
    public static final int abc_ic_star_half_black_48dp = 2131230762;
    public static final int abc_ic_voice_search_api_material = 2131230763;
    public static final int abc_item_background_holo_dark = 2131230764;
    public static final int abc_item_background_holo_light = 2131230765;
    public static final int abc_list_divider_material = 2131230766;
    public static final int abc_list_divider_mtrl_alpha = 2131230767;
    public static final int abc_list_focused_holo = 2131230768;
    public static final int abc_list_longpressed_holo = 2131230769;
    public static final int abc_list_pressed_holo_dark = 2131230770;
    public static final int abc_list_pressed_holo_light = 2131230771;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
    public static final int abc_list_selector_background_transition_holo_light = 2131230773;
    public static final int abc_list_selector_disabled_holo_dark = 2131230774;
    public static final int abc_list_selector_disabled_holo_light = 2131230775;
    public static final int abc_list_selector_holo_dark = 2131230776;
    public static final int abc_list_selector_holo_light = 2131230777;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
    public static final int abc_popup_background_mtrl_mult = 2131230779;
    public static final int abc_ratingbar_indicator_material = 2131230780;
    public static final int abc_ratingbar_material = 2131230781;
    public static final int abc_ratingbar_small_material = 2131230782;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
    public static final int abc_seekbar_thumb_material = 2131230788;
    public static final int abc_seekbar_tick_mark_material = 2131230789;
    public static final int abc_seekbar_track_material = 2131230790;
    public static final int abc_spinner_mtrl_am_alpha = 2131230791;
    public static final int abc_spinner_textfield_background_material = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
    public static final int abc_textfield_default_mtrl_alpha = 2131230805;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public static final int abc_textfield_search_material = 2131230808;
    public static final int abc_vector_test = 2131230809;
    /**
     * The prefix changes here but the count does not skip: actionsheet_button_cancel_bg is
     * 2131230810, one past abc_vector_test at 2131230809.
     */
    public static final int actionsheet_button_cancel_bg = 2131230810;
    public static final int actionsheet_button_first_bg = 2131230811;
    public static final int actionsheet_button_last_bg = 2131230812;
    public static final int actionsheet_button_normal_bg = 2131230813;
    public static final int aliuser_ball1 = 2131230814;
    public static final int aliuser_ball3 = 2131230815;
    public static final int aliuser_bg_btn_round = 2131230816;
    public static final int aliuser_bg_send_sms_btn = 2131230817;
    public static final int aliuser_btn_main_background = 2131230818;
    public static final int aliuser_btn_main_press_background = 2131230819;
    public static final int aliuser_btn_shadow = 2131230820;
    public static final int aliuser_country_list_item_selector = 2131230821;
    public static final int aliuser_cursor = 2131230822;
    public static final int aliuser_dialog_bg = 2131230823;
    public static final int aliuser_down_arrow = 2131230824;
    public static final int aliuser_edittext_bg = 2131230825;
    public static final int aliuser_family_account_bg = 2131230826;
    public static final int aliuser_guide_close = 2131230827;
    public static final int aliuser_ic_actionbar_back = 2131230828;
    public static final int aliuser_ic_actionbar_close = 2131230829;
    public static final int aliuser_ic_dialog_close = 2131230830;
    public static final int aliuser_ic_edit_text_clear_x = 2131230831;
    public static final int aliuser_ic_right_arrow = 2131230832;
    public static final int aliuser_ic_tip = 2131230833;
    public static final int aliuser_ic_visibility = 2131230834;
    public static final int aliuser_ic_visibility_off = 2131230835;
    public static final int aliuser_input_bg_down = 2131230836;
    public static final int aliuser_input_delete = 2131230837;
    public static final int aliuser_logo_tao = 2131230838;
    public static final int aliuser_main_button = 2131230839;
    public static final int aliuser_main_button_color = 2131230840;
    public static final int aliuser_placeholder = 2131230841;
    public static final int aliuser_region_background = 2131230842;
    public static final int aliuser_region_item_bg = 2131230843;
    public static final int aliuser_scan_bg = 2131230844;
    public static final int aliuser_scan_bg_en = 2131230845;
    public static final int aliuser_scan_line = 2131230846;
    public static final int aliuser_sso_account_login = 2131230847;
    public static final int aliuser_sso_alipay_login = 2131230848;
    public static final int aliuser_sso_tb_login = 2131230849;
    public static final int aliuser_toast_bg = 2131230850;
    public static final int aliuser_verification_frame = 2131230851;
    public static final int aliuser_verification_frame2 = 2131230852;
    public static final int avd_hide_password = 2131230853;
    public static final int avd_show_password = 2131230854;
    public static final int background_advertise_jump = 2131230855;
    public static final int badge = 2131230856;
    public static final int base_aliuser_btn_main_background = 2131230857;
    public static final int base_aliuser_btn_main_press_background = 2131230858;
    public static final int base_aliuser_main_button = 2131230859;
    public static final int bg_btn_click = 2131230860;
    public static final int bg_rect_gray = 2131230861;
    public static final int bg_rect_trans = 2131230862;
    public static final int btn_background = 2131230863;
    public static final int corners_bg_coffee = 2131230864;
    public static final int design_bottom_navigation_item_background = 2131230865;
    public static final int design_fab_background = 2131230866;
    /**
     * Names that differ only in prefix still get distinct ids. design_ic_visibility is 2131230867,
     * while the other ic_visibility field higher up is 2131230834, so the two cannot be swapped
     * for one another.
     */
    public static final int design_ic_visibility = 2131230867;
    public static final int design_ic_visibility_off = 2131230868;
    public static final int design_password_eye = 2131230869;
    public static final int design_snackbar_background = 2131230870;
    public static final int drawable_background_account_info = 2131230871;
    public static final int drawable_background_comment = 2131230872;
    public static final int drawable_background_keyboard = 2131230873;
    public static final int drawable_background_mute = 2131230874;
    public static final int drawable_background_mute_checked = 2131230875;
    public static final int drawable_background_mute_unchecked = 2131230876;
    public static final int drawable_background_notification_close = 2131230877;
    public static final int drawable_background_speaker = 2131230878;
    public static final int drawable_background_speaker_checked = 2131230879;
    public static final int drawable_background_speaker_unchecked = 2131230880;
    public static final int drawable_button_background = 2131230881;
    public static final int drawable_button_background_hollow = 2131230882;
    public static final int drawable_circle_home_call = 2131230883;
    public static final int drawable_circle_home_contacts = 2131230884;
    public static final int drawable_circle_missed_call = 2131230885;
    public static final int drawable_circle_red = 2131230886;
    public static final int drawable_circle_white = 2131230887;
    public static final int drawable_circle_white_hollow = 2131230888;
    public static final int drawable_edit_text_background = 2131230889;
    public static final int drawable_feedback_reason_other_background = 2131230890;
    public static final int drawable_notification_tip = 2131230891;
    public static final int drawable_open_notification_settings_background = 2131230892;
    public static final int face_blur_circle = 2131230893;
    public static final int face_border_white = 2131230894;
    public static final int face_button_corner = 2131230895;
    public static final int face_confirm_shape_corner = 2131230896;
    public static final int face_detect_human_type = 2131230897;
    /**
     * face_guide_anim (2131230898) comes before the blink frames because 'a' sorts before 'b'. It
     * sits ahead of all four frame series rather than next to any one of them.
     */
    public static final int face_guide_anim = 2131230898;
    public static final int face_guide_blink1 = 2131230899;
    /**
     * The names sort as text, so blink10 (2131230900) falls between blink1 (2131230899) and blink2
     * (2131230901). A frame id cannot be found by adding the frame number to blink1: blink2 is
     * blink1 + 2, not + 1. For N from 2 to 9, blinkN is 2131230899 + N, which gives blink9 =
     * 2131230908.
     */
    public static final int face_guide_blink10 = 2131230900;
    public static final int face_guide_blink2 = 2131230901;
    public static final int face_guide_blink3 = 2131230902;
    public static final int face_guide_blink4 = 2131230903;
    public static final int face_guide_blink5 = 2131230904;
    public static final int face_guide_blink6 = 2131230905;
    public static final int face_guide_blink7 = 2131230906;
    public static final int face_guide_blink8 = 2131230907;
    public static final int face_guide_blink9 = 2131230908;
    /**
     * blink_anim (2131230909) follows blink9 (2131230908) because '_' sorts after the digits. In
     * the same way each frame series here is followed by its _anim entry: mouth_anim is
     * 2131230923, pitch_anim 2131230937 and yaw_anim 2131230957.
     */
    public static final int face_guide_blink_anim = 2131230909;
    /**
     * The mouth series has 13 frames spanning 2131230910 to 2131230922. mouth1 is 2131230910 and
     * mouth10 through mouth13 are 2131230911 to 2131230914. For N from 2 to 9, mouthN is
     * 2131230913 + N; for example, mouth2 = 2131230915 and mouth9 = 2131230922.
     */
    public static final int face_guide_mouth1 = 2131230910;
    public static final int face_guide_mouth10 = 2131230911;
    public static final int face_guide_mouth11 = 2131230912;
    public static final int face_guide_mouth12 = 2131230913;
    public static final int face_guide_mouth13 = 2131230914;
    public static final int face_guide_mouth2 = 2131230915;
    public static final int face_guide_mouth3 = 2131230916;
    public static final int face_guide_mouth4 = 2131230917;
    public static final int face_guide_mouth5 = 2131230918;
    public static final int face_guide_mouth6 = 2131230919;
    public static final int face_guide_mouth7 = 2131230920;
    public static final int face_guide_mouth8 = 2131230921;
    public static final int face_guide_mouth9 = 2131230922;
    public static final int face_guide_mouth_anim = 2131230923;
    /**
     * The pitch series has the same 13-frame layout shifted up by 14. pitch1 is 2131230924,
     * pitch10 to pitch13 are 2131230925 to 2131230928, and for N from 2 to 9 pitchN is 2131230927
     * + N, so pitch9 = 2131230936.
     */
    public static final int face_guide_pitch1 = 2131230924;
    public static final int face_guide_pitch10 = 2131230925;
    public static final int face_guide_pitch11 = 2131230926;
    public static final int face_guide_pitch12 = 2131230927;
    public static final int face_guide_pitch13 = 2131230928;
    public static final int face_guide_pitch2 = 2131230929;
    public static final int face_guide_pitch3 = 2131230930;
    public static final int face_guide_pitch4 = 2131230931;
    public static final int face_guide_pitch5 = 2131230932;
    public static final int face_guide_pitch6 = 2131230933;
    public static final int face_guide_pitch7 = 2131230934;
    public static final int face_guide_pitch8 = 2131230935;
    public static final int face_guide_pitch9 = 2131230936;
    public static final int face_guide_pitch_anim = 2131230937;
    public static final int face_guide_point = 2131230938;
    /**
     * The yaw series has 18 frames, spanning 2131230939 to 2131230956. yaw1 is 2131230939. yaw10
     * to yaw18 are 2131230930 + N, which gives yaw18 = 2131230948, and yaw2 to yaw9 are 2131230947
     * + N, which gives yaw2 = 2131230949.
     */
    public static final int face_guide_yaw1 = 2131230939;
    public static final int face_guide_yaw10 = 2131230940;
    public static final int face_guide_yaw11 = 2131230941;
    public static final int face_guide_yaw12 = 2131230942;
    public static final int face_guide_yaw13 = 2131230943;
    public static final int face_guide_yaw14 = 2131230944;
    public static final int face_guide_yaw15 = 2131230945;
    public static final int face_guide_yaw16 = 2131230946;
    public static final int face_guide_yaw17 = 2131230947;
    public static final int face_guide_yaw18 = 2131230948;
    public static final int face_guide_yaw2 = 2131230949;
    public static final int face_guide_yaw3 = 2131230950;
    public static final int face_guide_yaw4 = 2131230951;
    public static final int face_guide_yaw5 = 2131230952;
    public static final int face_guide_yaw6 = 2131230953;
    public static final int face_guide_yaw7 = 2131230954;
    public static final int face_guide_yaw8 = 2131230955;
    public static final int face_guide_yaw9 = 2131230956;
    public static final int face_guide_yaw_anim = 2131230957;
    public static final int face_nav_button = 2131230958;
    public static final int face_nav_dialog_button_shape = 2131230959;
    public static final int face_nav_dialog_shape = 2131230960;
    public static final int face_nav_icon = 2131230961;
    public static final int face_result_icon_fail = 2131230962;
    public static final int face_result_icon_ok = 2131230963;
    public static final int face_step_progress_bar = 2131230964;
    public static final int face_title_bar_text_back_color = 2131230965;
    public static final int face_top_back = 2131230966;
    public static final int face_top_sound_off = 2131230967;
    public static final int face_top_sound_on = 2131230968;
    public static final int face_waiting = 2131230969;
    public static final int face_waiting_gray = 2131230970;
    public static final int face_win_bg = 2131230971;
    public static final int fresh_blue = 2131230972;
    public static final int huichang_elevator_location = 2131230973;
    public static final int huichang_elevator_pulldown = 2131230974;
    public static final int huichang_nearlyaround_tv_bg = 2131230975;
    public static final int ic_close_white = 2131230976;
    public static final int ic_launcher = 2131230977;
    public static final int ic_mtrl_chip_checked_black = 2131230978;
    public static final int ic_mtrl_chip_checked_circle = 2131230979;
    public static final int ic_mtrl_chip_close_circle = 2131230980;
    public static final int icon_close = 2131230981;
    public static final int icon_delegate_notification = 2131230982;
    public static final int icon_large = 2131230983;
    public static final int icon_moments = 2131230984;
    public static final int icon_notification = 2131230985;
    public static final int icon_trace_event_info = 2131230986;
    public static final int icon_weixin = 2131230987;
    public static final int icon_welcome_img_down = 2131230988;
    public static final int icon_welcome_img_up = 2131230989;
    public static final int icon_welcome_txt = 2131230990;
    public static final int light_yellow_bg = 2131230991;
    /**
     * The seven suffixes step by 3 (1, 4, 7, ..., 19), but the ids step by 1 in text order, from
     * 2131230992 to 2131230998. As a result, loading_big_4 (2131230997) is greater than
     * loading_big_19 (2131230996). Code that steps through these must list the fields by name, not
     * add a stride to loading_big_1.
     */
    public static final int loading_big_1 = 2131230992;
    public static final int loading_big_10 = 2131230993;
    public static final int loading_big_13 = 2131230994;
    public static final int loading_big_16 = 2131230995;
    public static final int loading_big_19 = 2131230996;
    public static final int loading_big_4 = 2131230997;
    public static final int loading_big_7 = 2131230998;
    public static final int login_logo = 2131230999;
    public static final int mtrl_snackbar_background = 2131231000;
    public static final int mtrl_tabs_default_indicator = 2131231001;
    public static final int mytel_app_launcher = 2131231002;
    public static final int mytel_background_button = 2131231003;
    public static final int mytel_dialog_white_bg = 2131231004;
    public static final int mytel_gradual_red_button_bg = 2131231005;
    public static final int mytel_ripple_clickable = 2131231006;
    public static final int mytel_ripple_clickable_boardless = 2131231007;
    public static final int mytel_ripple_clickable_roundrect = 2131231008;
    public static final int mytel_ripple_clickable_transparent = 2131231009;
    public static final int mytel_roundrect_stroke_gray = 2131231010;
    public static final int navigation_empty_icon = 2131231011;
    public static final int nearlyaround = 2131231012;
    public static final int notification_action_background = 2131231013;
    public static final int notification_bg = 2131231014;
    public static final int notification_bg_low = 2131231015;
    public static final int notification_bg_low_normal = 2131231016;
    public static final int notification_bg_low_pressed = 2131231017;
    public static final int notification_bg_normal = 2131231018;
    public static final int notification_bg_normal_pressed = 2131231019;
    public static final int notification_icon_background = 2131231020;
    public static final int notification_template_icon_bg = 2131231021;
    public static final int notification_template_icon_low_bg = 2131231022;
    public static final int notification_tile_bg = 2131231023;
    public static final int notify_panel_notification_icon_bg = 2131231024;
    public static final int progress_wave_large = 2131231025;
    public static final int round_solid_gray = 2131231026;
    public static final int rp_backcardhk = 2131231027;
    public static final int rp_backcardpic = 2131231028;
    public static final int rp_backward = 2131231029;
    public static final int rp_frontcardpic = 2131231030;
    public static final int rp_hkpassport_bg = 2131231031;
    public static final int rp_ic_switch_camera = 2131231032;
    public static final int rp_paizhao = 2131231033;
    public static final int rp_passport_bg = 2131231034;
    public static final int rp_upperbodypic = 2131231035;
    /**
     * This and travel_call_icon_call share the suffix icon_call but are four apart, 2131231036 and
     * 2131231040. The splash_ and tooltip_ names sort between them, so a shared suffix says
     * nothing about how close two values are.
     */
    public static final int sdk_travel_call_icon_call = 2131231036;
    public static final int splash_ali_platform = 2131231037;
    public static final int tooltip_frame_dark = 2131231038;
    public static final int tooltip_frame_light = 2131231039;
    public static final int travel_call_icon_call = 2131231040;
    public static final int travel_call_icon_comment_bad = 2131231041;
    public static final int travel_call_icon_comment_good = 2131231042;
    public static final int travel_call_icon_comment_normal = 2131231043;
    public static final int travel_call_icon_contacts = 2131231044;
    public static final int travel_call_icon_hang_up = 2131231045;
    public static final int travel_call_icon_keyboard = 2131231046;
    public static final int travel_call_icon_mute_checked = 2131231047;
    public static final int travel_call_icon_mute_unchecked = 2131231048;
    public static final int travel_call_icon_speaker_checked = 2131231049;
    public static final int travel_call_icon_speaker_unchecked = 2131231050;
    public static final int uik_imagesave_btn = 2131231051;
    public static final int uik_progress_drawable = 2131231052;
    public static final int uik_progress_light = 2131231053;
    public static final int viewfinder_left_bottom = 2131231054;
    public static final int viewfinder_left_top = 2131231055;
    public static final int viewfinder_ray = 2131231056;
    public static final int viewfinder_right_bottom = 2131231057;
    public static final int viewfinder_right_top = 2131231058;
    /**
     * The first run ends on the next line with 2131231060. Every later value continues the count
     * from there with no gap, including the ones the static block assigns.
     */
    public static final int wa_content_error_logo = 2131231059;
    public static final int weex_error = 2131231060;
    /**
     * This and the next three fields are blank finals, assigned in the static block below rather
     * than here. They are therefore not compile-time constants: a switch case label cannot use
     * them, and their values are read when this class is initialized instead of being copied into
     * callers. Their values still follow the run: 2131231061 to 2131231064, between weex_error
     * (2131231060) and ixnelor_background_message_received (2131231065).
     */
    public static final int ixnelor_background_alias_0;
    /**
     * Text order restarts with the ixnelor_ names. They are sorted among themselves, but the whole
     * group sits after the end of the first run rather than between the icon_ and light_ names.
     * Their ids continue from 2131231061, so a name's place in the alphabet of the whole table
     * does not give its id.
     */
    public static final int ixnelor_background_alias_1;
    public static final int ixnelor_background_alias_unselect_0;
    public static final int ixnelor_background_alias_unselect_1;
    /**
     * This is the first constant after the four blank finals, so its value is 2131231060 + 5 =
     * 2131231065. The four skipped numbers are exactly the ones the static block hands out.
     */
    public static final int ixnelor_background_message_received = 2131231065;
    public static final int ixnelor_background_message_sent = 2131231066;
    public static final int ixnelor_card_pressed = 2131231067;
    public static final int ixnelor_half_round_shape = 2131231068;
    public static final int ixnelor_icon_add = 2131231069;
    public static final int ixnelor_icon_all = 2131231070;
    public static final int ixnelor_icon_blacklist = 2131231071;
    public static final int ixnelor_icon_call_notify = 2131231072;
    public static final int ixnelor_icon_copy = 2131231073;
    public static final int ixnelor_icon_delete = 2131231074;
    /**
     * doublecard and doublecard_help are 2131231075 and 2131231076. The shorter name sorts first
     * because it is a prefix of the longer one, and the same holds for kapian before kapian2
     * further down.
     */
    public static final int ixnelor_icon_doublecard = 2131231075;
    public static final int ixnelor_icon_doublecard_help = 2131231076;
    public static final int ixnelor_icon_edit = 2131231077;
    public static final int ixnelor_icon_lockscreen_card = 2131231078;
    public static final int ixnelor_icon_ok = 2131231079;
    public static final int ixnelor_icon_search = 2131231080;
    public static final int ixnelor_icon_setting_about = 2131231081;
    public static final int ixnelor_icon_setting_activity = 2131231082;
    public static final int ixnelor_icon_setting_coupon = 2131231083;
    public static final int ixnelor_icon_setting_experience = 2131231084;
    public static final int ixnelor_icon_setting_feedback = 2131231085;
    public static final int ixnelor_icon_setting_msg = 2131231086;
    public static final int ixnelor_icon_setting_phone = 2131231087;
    public static final int ixnelor_icon_setting_privacy = 2131231088;
    public static final int ixnelor_icon_setting_share = 2131231089;
    public static final int ixnelor_icon_setting_sms = 2131231090;
    public static final int ixnelor_indicator_triangle = 2131231091;
    /**
     * These two are also blank finals set in the static block. num10 gets 2131231092 and num12
     * gets 2131231093, which fills the gap between ixnelor_indicator_triangle (2131231091) and
     * ixnelor_old_icon_fail (2131231094).
     */
    public static final int ixnelor_keyboard_icon_num10;
    public static final int ixnelor_keyboard_icon_num12;
    /**
     * The count resumes at 2131231094, after the num10 and num12 pair declared just above takes
     * 2131231092 and 2131231093 in the static block.
     */
    public static final int ixnelor_old_icon_fail = 2131231094;
    public static final int ixnelor_old_message_received = 2131231095;
    public static final int ixnelor_old_message_sent = 2131231096;
    public static final int ixnelor_picture_desc = 2131231097;
    public static final int ixnelor_round_solid_red = 2131231098;
    public static final int ixnelor_roundrect_stroke_gray = 2131231099;
    public static final int ixnelor_select_rect_solid_orange = 2131231100;
    public static final int ixnelor_select_round_solid_green = 2131231101;
    public static final int ixnelor_select_roundrect_solid_orange = 2131231102;
    public static final int ixnelor_select_roundrect_solid_yellow = 2131231103;
    /**
     * These two are also blank finals set in the static block. stroke_gray gets 2131231104 and
     * stroke_orange gets 2131231105, which fills the gap between solid_yellow (2131231103) and
     * stroke_orange_white (2131231106). They have no constant initializer, so an annotation value
     * or case label cannot use them, although their neighbours can.
     */
    public static final int ixnelor_select_roundrect_stroke_gray;
    public static final int ixnelor_select_roundrect_stroke_orange;
    /**
     * This is a compile-time constant even though the field above it, whose name it extends, is a
     * blank final. The two are independent, and changing how one is declared does not change the
     * other.
     */
    public static final int ixnelor_select_roundrect_stroke_orange_white = 2131231106;
    public static final int ixnelor_share_more = 2131231107;
    public static final int ixnelor_share_qr = 2131231108;
    public static final int ixnelor_share_share_weixin_pengyou = 2131231109;
    public static final int ixnelor_share_weixin = 2131231110;
    public static final int ixnelor_welcome_bg_btn = 2131231111;
    /**
     * These two blank finals get 2131231112 and 2131231113 in the static block. That fills the gap
     * between ixnelor_welcome_bg_btn (2131231111) and ixnelor_welcome_kapian (2131231114).
     */
    public static final int ixnelor_welcome_huzi;
    public static final int ixnelor_welcome_jiao;
    /**
     * kapian, kapian2 and kapian3 take 2131231114 to 2131231116. The name without a digit sorts
     * first, so kapian2 is kapian + 1.
     */
    public static final int ixnelor_welcome_kapian = 2131231114;
    public static final int ixnelor_welcome_kapian2 = 2131231115;
    public static final int ixnelor_welcome_kapian3 = 2131231116;
    public static final int ixnelor_welcome_wawa = 2131231117;
    public static final int ixnelor_welcome_welcome2 = 2131231118;
    /**
     * This is the last blank final and the only one with no blank final next to it. The static
     * block sets it to 2131231119, between welcome2 (2131231118) and yw_1222 (2131231120).
     */
    public static final int ixnelor_welcome_zuiba;
    /**
     * This is the last entry and the top of the run, at 2131231120. The digits in its name play no
     * part in its value. The whole table holds 2131231120 − 2131230726 + 1 = 395 distinct values.
     */
    public static final int yw_1222 = 2131231120;

    static {
        // The block runs once, when the class is initialized. A first read of any of these eleven
        // fields triggers it, but reading a compile-time constant does not, because the caller
        // already holds that number. Java requires each blank final to be definitely assigned
        // exactly once by the end of the block, so both dropping a line and adding a second
        // assignment fail to compile. No assignment reads another, so the order here does not
        // affect any value.
        ixnelor_background_alias_0 = 2131231061;
        ixnelor_background_alias_1 = 2131231062;
        // The two unselect entries take 2131231063 and 2131231064. With the two alias entries
        // above, they fill the four numbers between the end of the first run and 2131231065.
        ixnelor_background_alias_unselect_0 = 2131231063;
        ixnelor_background_alias_unselect_1 = 2131231064;
        ixnelor_keyboard_icon_num10 = 2131231092;
        ixnelor_keyboard_icon_num12 = 2131231093;
        // These two lines set the pair that has no declaration comment of its own, using the two
        // numbers left between 2131231103 and 2131231106.
        ixnelor_select_roundrect_stroke_gray = 2131231104;
        ixnelor_select_roundrect_stroke_orange = 2131231105;
        ixnelor_welcome_huzi = 2131231112;
        ixnelor_welcome_jiao = 2131231113;
        // This assignment closes the last gap. Once the block finishes, every number from
        // 2131230726 to 2131231120 belongs to exactly one field.
        ixnelor_welcome_zuiba = 2131231119;
    }
}
