/*
 * Maps drawable-style names to fixed int identifiers so other code can refer to an image or shape
 * by field rather than by a literal number. Every value shares the upper 16 bits 0x7f08, and only
 * the low 16 bits vary. Read in declaration order, the values rise strictly, so no two names share
 * a number, though the sequence has holes. Most fields are compile-time constants, but four are
 * blank finals that the static initializer at the end of the class fills in. There are no methods
 * and no mutable state, so nothing has to be called, in any order, before a field is read.
 */
package app.res.strings;

/**
 * Declared final and given no instance state, so it serves only as a namespace for the static
 * fields, which are read as DrawableIds.name. Java still supplies a default public constructor,
 * but an instance offers nothing beyond those fields.
 */
public final class DrawableIds {
  /**
   * The low 16 bits start at 0x0006 here and grow by one per line while the names follow text
   * order, so the next field is 0x0007. Callers may compare these ids for equality, but they
   * should not infer a name from arithmetic on a value, because holes appear further down the
   * range.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f080006;
  public static final int abc_action_bar_item_background_material=0x7f080007;
  public static final int abc_btn_borderless_material=0x7f080008;
  public static final int abc_btn_check_material=0x7f080009;
  /**
   * The _000 and _015 suffixes belong to the names only: the two values are consecutive, 0x0a and
   * 0x0b, so the gap of 15 in the suffix has no counterpart in the ids.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f08000a;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f08000b;
  public static final int abc_btn_colored_material=0x7f08000c;
  public static final int abc_btn_default_mtrl_shape=0x7f08000d;
  public static final int abc_btn_radio_material=0x7f08000e;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f08000f;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080010;
  /**
   * The same holds for this pair: suffixes 00001 and 00012 map to the adjacent values 0x11 and
   * 0x12.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080011;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080012;
  public static final int abc_cab_background_internal_bg=0x7f080013;
  public static final int abc_cab_background_top_material=0x7f080014;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f080015;
  public static final int abc_control_background_material=0x7f080016;
  public static final int abc_dialog_material_background=0x7f080017;
  public static final int abc_edit_text_material=0x7f080018;
  public static final int abc_ic_ab_back_material=0x7f080019;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001a;
  public static final int abc_ic_clear_material=0x7f08001b;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001c;
  public static final int abc_ic_go_search_api_material=0x7f08001d;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f08001e;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f08001f;
  public static final int abc_ic_menu_overflow_material=0x7f080020;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080021;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080022;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f080023;
  public static final int abc_ic_search_api_material=0x7f080024;
  public static final int abc_ic_star_black_16dp=0x7f080025;
  public static final int abc_ic_star_black_36dp=0x7f080026;
  public static final int abc_ic_star_black_48dp=0x7f080027;
  public static final int abc_ic_star_half_black_16dp=0x7f080028;
  public static final int abc_ic_star_half_black_36dp=0x7f080029;
  public static final int abc_ic_star_half_black_48dp=0x7f08002a;
  public static final int abc_ic_voice_search_api_material=0x7f08002b;
  public static final int abc_item_background_holo_dark=0x7f08002c;
  public static final int abc_item_background_holo_light=0x7f08002d;
  public static final int abc_list_divider_material=0x7f08002e;
  public static final int abc_list_divider_mtrl_alpha=0x7f08002f;
  public static final int abc_list_focused_holo=0x7f080030;
  public static final int abc_list_longpressed_holo=0x7f080031;
  public static final int abc_list_pressed_holo_dark=0x7f080032;
  public static final int abc_list_pressed_holo_light=0x7f080033;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080034;
  public static final int abc_list_selector_background_transition_holo_light=0x7f080035;
  public static final int abc_list_selector_disabled_holo_dark=0x7f080036;
  public static final int abc_list_selector_disabled_holo_light=0x7f080037;
  public static final int abc_list_selector_holo_dark=0x7f080038;
  public static final int abc_list_selector_holo_light=0x7f080039;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003a;
  public static final int abc_popup_background_mtrl_mult=0x7f08003b;
  public static final int abc_ratingbar_indicator_material=0x7f08003c;
  public static final int abc_ratingbar_material=0x7f08003d;
  public static final int abc_ratingbar_small_material=0x7f08003e;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08003f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080040;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080041;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080042;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080043;
  public static final int abc_seekbar_thumb_material=0x7f080044;
  public static final int abc_seekbar_tick_mark_material=0x7f080045;
  public static final int abc_seekbar_track_material=0x7f080046;
  public static final int abc_spinner_mtrl_am_alpha=0x7f080047;
  public static final int abc_spinner_textfield_background_material=0x7f080048;
  public static final int abc_switch_thumb_material=0x7f080049;
  public static final int abc_switch_track_mtrl_alpha=0x7f08004a;
  public static final int abc_tab_indicator_material=0x7f08004b;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f08004c;
  public static final int abc_text_cursor_material=0x7f08004d;
  public static final int abc_text_select_handle_left_mtrl_dark=0x7f08004e;
  public static final int abc_text_select_handle_left_mtrl_light=0x7f08004f;
  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080050;
  public static final int abc_text_select_handle_middle_mtrl_light=0x7f080051;
  public static final int abc_text_select_handle_right_mtrl_dark=0x7f080052;
  public static final int abc_text_select_handle_right_mtrl_light=0x7f080053;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080054;
  public static final int abc_textfield_default_mtrl_alpha=0x7f080055;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080056;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080057;
  public static final int abc_textfield_search_material=0x7f080058;
  public static final int abc_vector_test=0x7f080059;
  /**
   * The run that began at 0x0006 continues unbroken into this group: the entry above ends at 0x59
   * and this one takes 0x5a, so moving to a new name prefix does not by itself open a hole.
   */
  public static final int actionsheet_button_cancel_bg=0x7f08005a;
  public static final int actionsheet_button_first_bg=0x7f08005b;
  public static final int actionsheet_button_last_bg=0x7f08005c;
  public static final int actionsheet_button_normal_bg=0x7f08005d;
  /**
   * ball1 and ball3 take the consecutive values 0x5e and 0x5f, so the missing 2 in the names
   * leaves no unused number between them.
   */
  public static final int aliuser_ball1=0x7f08005e;
  public static final int aliuser_ball3=0x7f08005f;
  public static final int aliuser_bg_btn_round=0x7f080060;
  public static final int aliuser_bg_send_sms_btn=0x7f080061;
  public static final int aliuser_btn_main_background=0x7f080062;
  public static final int aliuser_btn_main_press_background=0x7f080063;
  public static final int aliuser_btn_shadow=0x7f080064;
  public static final int aliuser_country_list_item_selector=0x7f080065;
  public static final int aliuser_cursor=0x7f080066;
  public static final int aliuser_dialog_bg=0x7f080067;
  public static final int aliuser_down_arrow=0x7f080068;
  public static final int aliuser_edittext_bg=0x7f080069;
  public static final int aliuser_family_account_bg=0x7f08006a;
  public static final int aliuser_guide_close=0x7f08006b;
  public static final int aliuser_ic_actionbar_back=0x7f08006c;
  public static final int aliuser_ic_actionbar_close=0x7f08006d;
  public static final int aliuser_ic_dialog_close=0x7f08006e;
  public static final int aliuser_ic_edit_text_clear_x=0x7f08006f;
  public static final int aliuser_ic_right_arrow=0x7f080070;
  public static final int aliuser_ic_tip=0x7f080071;
  public static final int aliuser_ic_visibility=0x7f080072;
  public static final int aliuser_ic_visibility_off=0x7f080073;
  public static final int aliuser_input_bg_down=0x7f080074;
  public static final int aliuser_input_delete=0x7f080075;
  public static final int aliuser_logo_tao=0x7f080076;
  public static final int aliuser_main_button=0x7f080077;
  public static final int aliuser_main_button_color=0x7f080078;
  public static final int aliuser_placeholder=0x7f080079;
  public static final int aliuser_region_background=0x7f08007a;
  public static final int aliuser_region_item_bg=0x7f08007b;
  public static final int aliuser_scan_bg=0x7f08007c;
  public static final int aliuser_scan_bg_en=0x7f08007d;
  public static final int aliuser_scan_line=0x7f08007e;
  public static final int aliuser_sso_account_login=0x7f08007f;
  public static final int aliuser_sso_alipay_login=0x7f080080;
  public static final int aliuser_sso_tb_login=0x7f080081;
  public static final int aliuser_toast_bg=0x7f080082;
  public static final int aliuser_verification_frame=0x7f080083;
  public static final int aliuser_verification_frame2=0x7f080084;
  public static final int avd_hide_password=0x7f080085;
  public static final int avd_show_password=0x7f080086;
  public static final int background_advertise_jump=0x7f080087;
  public static final int badge=0x7f080088;
  public static final int base_aliuser_btn_main_background=0x7f080089;
  public static final int base_aliuser_btn_main_press_background=0x7f08008a;
  public static final int base_aliuser_main_button=0x7f08008b;
  public static final int bg_btn_click=0x7f08008c;
  public static final int bg_rect_gray=0x7f08008d;
  public static final int bg_rect_trans=0x7f08008e;
  public static final int btn_background=0x7f08008f;
  public static final int corners_bg_coffee=0x7f080090;
  public static final int design_bottom_navigation_item_background=0x7f080091;
  public static final int design_fab_background=0x7f080092;
  public static final int design_ic_visibility=0x7f080093;
  public static final int design_ic_visibility_off=0x7f080094;
  public static final int design_password_eye=0x7f080095;
  public static final int design_snackbar_background=0x7f080096;
  /**
   * The entry above ends at 0x96 and this line jumps to 0xad, so the 22 values 0x97 through 0xac
   * have no field here. A lookup from a number back to a name must handle that range finding
   * nothing.
   */
  public static final int face_blur_circle=0x7f0800ad;
  public static final int face_border_white=0x7f0800ae;
  public static final int face_button_corner=0x7f0800af;
  public static final int face_confirm_shape_corner=0x7f0800b0;
  public static final int face_detect_human_type=0x7f0800b1;
  public static final int face_guide_anim=0x7f0800b2;
  public static final int face_guide_blink1=0x7f0800b3;
  /**
   * Names sort as text rather than by their numeric suffix, so blink10 (0xb4) sits between blink1
   * (0xb3) and blink2 (0xb5). Code that builds a frame id as blink1 plus n minus one would get
   * blink10 for n equal to 2, so frames must be picked by field, not by offset.
   */
  public static final int face_guide_blink10=0x7f0800b4;
  public static final int face_guide_blink2=0x7f0800b5;
  public static final int face_guide_blink3=0x7f0800b6;
  public static final int face_guide_blink4=0x7f0800b7;
  public static final int face_guide_blink5=0x7f0800b8;
  public static final int face_guide_blink6=0x7f0800b9;
  public static final int face_guide_blink7=0x7f0800ba;
  public static final int face_guide_blink8=0x7f0800bb;
  public static final int face_guide_blink9=0x7f0800bc;
  public static final int face_guide_blink_anim=0x7f0800bd;
  /**
   * The mouth frames follow the same text order: mouth1 is 0xbe, mouth10 through mouth13 fill 0xbf
   * to 0xc2, and mouth2 only arrives at 0xc3, five steps after mouth1.
   */
  public static final int face_guide_mouth1=0x7f0800be;
  public static final int face_guide_mouth10=0x7f0800bf;
  public static final int face_guide_mouth11=0x7f0800c0;
  public static final int face_guide_mouth12=0x7f0800c1;
  public static final int face_guide_mouth13=0x7f0800c2;
  public static final int face_guide_mouth2=0x7f0800c3;
  public static final int face_guide_mouth3=0x7f0800c4;
  public static final int face_guide_mouth4=0x7f0800c5;
  public static final int face_guide_mouth5=0x7f0800c6;
  public static final int face_guide_mouth6=0x7f0800c7;
  public static final int face_guide_mouth7=0x7f0800c8;
  public static final int face_guide_mouth8=0x7f0800c9;
  public static final int face_guide_mouth9=0x7f0800ca;
  public static final int face_guide_mouth_anim=0x7f0800cb;
  /**
   * Likewise, pitch1 is 0xcc, the two-digit names 10 to 13 take 0xcd to 0xd0, and pitch2 lands at
   * 0xd1.
   */
  public static final int face_guide_pitch1=0x7f0800cc;
  public static final int face_guide_pitch10=0x7f0800cd;
  public static final int face_guide_pitch11=0x7f0800ce;
  public static final int face_guide_pitch12=0x7f0800cf;
  public static final int face_guide_pitch13=0x7f0800d0;
  public static final int face_guide_pitch2=0x7f0800d1;
  public static final int face_guide_pitch3=0x7f0800d2;
  public static final int face_guide_pitch4=0x7f0800d3;
  public static final int face_guide_pitch5=0x7f0800d4;
  public static final int face_guide_pitch6=0x7f0800d5;
  public static final int face_guide_pitch7=0x7f0800d6;
  public static final int face_guide_pitch8=0x7f0800d7;
  public static final int face_guide_pitch9=0x7f0800d8;
  public static final int face_guide_pitch_anim=0x7f0800d9;
  public static final int face_guide_point=0x7f0800da;
  /**
   * The yaw frames run to 18, so the two-digit names 10 to 18 take 0xdc to 0xe4 and yaw2 lands at
   * 0xe5, ten steps after yaw1 at 0xdb.
   */
  public static final int face_guide_yaw1=0x7f0800db;
  public static final int face_guide_yaw10=0x7f0800dc;
  public static final int face_guide_yaw11=0x7f0800dd;
  public static final int face_guide_yaw12=0x7f0800de;
  public static final int face_guide_yaw13=0x7f0800df;
  public static final int face_guide_yaw14=0x7f0800e0;
  public static final int face_guide_yaw15=0x7f0800e1;
  public static final int face_guide_yaw16=0x7f0800e2;
  public static final int face_guide_yaw17=0x7f0800e3;
  public static final int face_guide_yaw18=0x7f0800e4;
  public static final int face_guide_yaw2=0x7f0800e5;
  public static final int face_guide_yaw3=0x7f0800e6;
  public static final int face_guide_yaw4=0x7f0800e7;
  public static final int face_guide_yaw5=0x7f0800e8;
  public static final int face_guide_yaw6=0x7f0800e9;
  public static final int face_guide_yaw7=0x7f0800ea;
  public static final int face_guide_yaw8=0x7f0800eb;
  public static final int face_guide_yaw9=0x7f0800ec;
  public static final int face_guide_yaw_anim=0x7f0800ed;
  public static final int face_nav_button=0x7f0800ee;
  public static final int face_nav_dialog_button_shape=0x7f0800ef;
  public static final int face_nav_dialog_shape=0x7f0800f0;
  public static final int face_nav_icon=0x7f0800f1;
  public static final int face_result_icon_fail=0x7f0800f2;
  public static final int face_result_icon_ok=0x7f0800f3;
  public static final int face_step_progress_bar=0x7f0800f4;
  public static final int face_title_bar_text_back_color=0x7f0800f5;
  public static final int face_top_back=0x7f0800f6;
  public static final int face_top_sound_off=0x7f0800f7;
  public static final int face_top_sound_on=0x7f0800f8;
  public static final int face_waiting=0x7f0800f9;
  public static final int face_waiting_gray=0x7f0800fa;
  public static final int face_win_bg=0x7f0800fb;
  public static final int fresh_blue=0x7f0800fc;
  public static final int huichang_elevator_location=0x7f0800fd;
  public static final int huichang_elevator_pulldown=0x7f0800fe;
  public static final int huichang_nearlyaround_tv_bg=0x7f0800ff;
  /**
   * The entry above ends at 0xff and this one is 0x101, so 0x100 has no field.
   */
  public static final int ic_launcher=0x7f080101;
  public static final int ic_mtrl_chip_checked_black=0x7f080102;
  public static final int ic_mtrl_chip_checked_circle=0x7f080103;
  public static final int ic_mtrl_chip_close_circle=0x7f080104;
  public static final int icon_close=0x7f080105;
  /**
   * The entry above is 0x105 and this one is 0x107, leaving 0x106 without a name.
   */
  public static final int icon_large=0x7f080107;
  public static final int icon_moments=0x7f080108;
  /**
   * Blank final with no initializer here. Java requires the static block below to assign it
   * exactly once, and it receives 0x7f080109, which slots between 0x108 above and 0x10a below so
   * the ascending order holds. Because it is not a constant expression, it cannot serve as a
   * switch case label. The compiler also does not copy its number into callers; they read it from
   * this class at run time, which triggers class initialization on first access.
   */
  public static final int icon_notification;
  public static final int icon_trace_event_info=0x7f08010a;
  public static final int icon_weixin=0x7f08010b;
  public static final int icon_welcome_img_down=0x7f08010c;
  public static final int icon_welcome_img_up=0x7f08010d;
  public static final int icon_welcome_txt=0x7f08010e;
  public static final int light_yellow_bg=0x7f08010f;
  /**
   * The loading frames' suffixes step by three and sort as text, so 1, 10, 13, 16, 19, 4 and 7
   * take the consecutive values 0x110 to 0x116. The frame order by suffix is therefore not the
   * order of the ids.
   */
  public static final int loading_big_1=0x7f080110;
  public static final int loading_big_10=0x7f080111;
  public static final int loading_big_13=0x7f080112;
  public static final int loading_big_16=0x7f080113;
  public static final int loading_big_19=0x7f080114;
  public static final int loading_big_4=0x7f080115;
  public static final int loading_big_7=0x7f080116;
  public static final int login_logo=0x7f080117;
  public static final int mtrl_snackbar_background=0x7f080118;
  public static final int mtrl_tabs_default_indicator=0x7f080119;
  /**
   * Second blank final, handled like the one in the icon group: the static block assigns it
   * 0x7f08011a, between 0x119 above and 0x11b below, and it is likewise unusable as a case label
   * or an inlined constant.
   */
  public static final int mytel_app_launcher;
  public static final int mytel_background_button=0x7f08011b;
  public static final int mytel_dialog_white_bg=0x7f08011c;
  public static final int mytel_gradual_red_button_bg=0x7f08011d;
  public static final int mytel_ripple_clickable=0x7f08011e;
  public static final int mytel_ripple_clickable_boardless=0x7f08011f;
  public static final int mytel_ripple_clickable_roundrect=0x7f080120;
  public static final int mytel_ripple_clickable_transparent=0x7f080121;
  public static final int mytel_roundrect_stroke_gray=0x7f080122;
  public static final int navigation_empty_icon=0x7f080123;
  public static final int nearlyaround=0x7f080124;
  public static final int notification_action_background=0x7f080125;
  public static final int notification_bg=0x7f080126;
  public static final int notification_bg_low=0x7f080127;
  public static final int notification_bg_low_normal=0x7f080128;
  public static final int notification_bg_low_pressed=0x7f080129;
  public static final int notification_bg_normal=0x7f08012a;
  public static final int notification_bg_normal_pressed=0x7f08012b;
  public static final int notification_icon_background=0x7f08012c;
  public static final int notification_template_icon_bg=0x7f08012d;
  public static final int notification_template_icon_low_bg=0x7f08012e;
  public static final int notification_tile_bg=0x7f08012f;
  public static final int notify_panel_notification_icon_bg=0x7f080130;
  public static final int progress_wave_large=0x7f080131;
  public static final int round_solid_gray=0x7f080132;
  public static final int rp_backcardhk=0x7f080133;
  public static final int rp_backcardpic=0x7f080134;
  public static final int rp_backward=0x7f080135;
  public static final int rp_frontcardpic=0x7f080136;
  public static final int rp_hkpassport_bg=0x7f080137;
  public static final int rp_ic_switch_camera=0x7f080138;
  public static final int rp_paizhao=0x7f080139;
  public static final int rp_passport_bg=0x7f08013a;
  public static final int rp_upperbodypic=0x7f08013b;
  /**
   * The line above ends at 0x13b and this one is 0x13d, so 0x13c has no field.
   */
  public static final int splash_ali_platform=0x7f08013d;
  public static final int tooltip_frame_dark=0x7f08013e;
  public static final int tooltip_frame_light=0x7f08013f;
  /**
   * After 0x13f above, the eleven values 0x140 through 0x14a have no field, and this line resumes
   * at 0x14b.
   */
  public static final int uik_imagesave_btn=0x7f08014b;
  /**
   * This and the next field are blank finals that the static block sets to 0x14c and 0x14d,
   * filling the two slots between 0x14b above and 0x14e below.
   */
  public static final int uik_progress_drawable;
  public static final int uik_progress_light;
  /**
   * These five corner and ray entries are consecutive, 0x14e to 0x152, continuing right after the
   * two values the static block supplies.
   */
  public static final int viewfinder_left_bottom=0x7f08014e;
  public static final int viewfinder_left_top=0x7f08014f;
  public static final int viewfinder_ray=0x7f080150;
  public static final int viewfinder_right_bottom=0x7f080151;
  public static final int viewfinder_right_top=0x7f080152;
  public static final int wa_content_error_logo=0x7f080153;
  public static final int weex_error=0x7f080154;
  /**
   * Highest value in the class. After 0x154 above, the 59 values 0x155 through 0x18f have no
   * field, the widest hole in the range.
   */
  public static final int yw_1222=0x7f080190;

  static {
    icon_notification=0x7f080109;
    mytel_app_launcher=0x7f08011a;
    // These two values are adjacent, so the pair of fields declared together above also sits
    // together in the numeric sequence.
    uik_progress_drawable=0x7f08014c;
    uik_progress_light=0x7f08014d;
  }
}
