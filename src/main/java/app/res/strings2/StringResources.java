/*
 * Declares 704 named int constants whose values rise in declaration order from 2131755008 to
 * 2131755751, skipping forty values in six runs. The class holds no state and runs no code; every
 * field is a compile-time constant. A class that reads one of these fields gets the literal number
 * copied in when it is compiled, instead of reading this class at run time. For callers the
 * numbers matter only in that each is distinct and fits in an int; the names are the keys they
 * use.
 */
package app.res.strings2;

/**
 * Every member is static, so code reaches each value through the class name and never needs an
 * instance. Being final, the class cannot be subclassed, so no subtype can hide one of these names
 * behind a field of its own.
 */
public final class StringResources {
    /**
     * This is the lowest value in the table and the base of the unbroken run that follows. A
     * constant n places further down in that run equals 2131755008 + n; for example,
     * abc_action_mode_done, four places down, is 2131755012. Because this name begins with capital
     * letters, it sorts ahead of the lowercase names below in character-code order.
     */
    public static final int H5_switch_env = 2131755008;
    /**
     * Each field is static final with a literal initializer, so it is a constant expression. That
     * lets it serve as a switch case label, and javac copies 2131755009 into every class that
     * reads it. If this number changes without those readers being recompiled, they keep the old
     * number and no longer agree with this class.
     */
    public static final int abc_action_bar_home_description = 2131755009;
    public static final int abc_action_bar_up_description = 2131755010;
    public static final int abc_action_menu_overflow_description = 2131755011;
    public static final int abc_action_mode_done = 2131755012;
    public static final int abc_activity_chooser_view_see_all = 2131755013;
    public static final int abc_activitychooserview_choose_application = 2131755014;
    public static final int abc_capital_off = 2131755015;
    public static final int abc_capital_on = 2131755016;
    public static final int abc_font_family_body_1_material = 2131755017;
    public static final int abc_font_family_body_2_material = 2131755018;
    public static final int abc_font_family_button_material = 2131755019;
    public static final int abc_font_family_caption_material = 2131755020;
    public static final int abc_font_family_display_1_material = 2131755021;
    public static final int abc_font_family_display_2_material = 2131755022;
    public static final int abc_font_family_display_3_material = 2131755023;
    public static final int abc_font_family_display_4_material = 2131755024;
    public static final int abc_font_family_headline_material = 2131755025;
    public static final int abc_font_family_menu_material = 2131755026;
    public static final int abc_font_family_subhead_material = 2131755027;
    public static final int abc_font_family_title_material = 2131755028;
    public static final int abc_menu_alt_shortcut_label = 2131755029;
    public static final int abc_menu_ctrl_shortcut_label = 2131755030;
    public static final int abc_menu_delete_shortcut_label = 2131755031;
    public static final int abc_menu_enter_shortcut_label = 2131755032;
    public static final int abc_menu_function_shortcut_label = 2131755033;
    public static final int abc_menu_meta_shortcut_label = 2131755034;
    public static final int abc_menu_shift_shortcut_label = 2131755035;
    public static final int abc_menu_space_shortcut_label = 2131755036;
    public static final int abc_menu_sym_shortcut_label = 2131755037;
    public static final int abc_prepend_shortcut_label = 2131755038;
    public static final int abc_search_hint = 2131755039;
    public static final int abc_searchview_description_clear = 2131755040;
    public static final int abc_searchview_description_query = 2131755041;
    public static final int abc_searchview_description_search = 2131755042;
    public static final int abc_searchview_description_submit = 2131755043;
    public static final int abc_searchview_description_voice = 2131755044;
    public static final int abc_shareactionprovider_share_with = 2131755045;
    public static final int abc_shareactionprovider_share_with_application = 2131755046;
    /**
     * Worked check on this first prefix block: 2131755047 − 2131755009 = 38, which equals the
     * number of steps from abc_action_bar_home_description down to here. The block therefore has
     * no holes, and each member is exactly one above the member before it.
     */
    public static final int abc_toolbar_collapse_description = 2131755047;
    /**
     * No unused value lies between 2131755047 and 2131755048. A new name slotted in here by
     * spelling would force every later constant to be renumbered. Every class that inlined any of
     * those later numbers would then need recompiling, or it would silently refer to a different
     * key.
     */
    public static final int about = 2131755048;
    public static final int aboutversion = 2131755049;
    public static final int account_label = 2131755050;
    public static final int action_settings = 2131755051;
    public static final int action_sheet_cancel_title = 2131755052;
    public static final int activity = 2131755053;
    public static final int add = 2131755054;
    public static final int add_contact_phonenum_null_hint = 2131755055;
    public static final int add_number = 2131755056;
    public static final int add_sms_temple = 2131755057;
    public static final int agbuyurl = 2131755058;
    public static final int agree = 2131755059;
    public static final int alimember_account_cancel = 2131755060;
    public static final int alimember_alert_agree = 2131755061;
    public static final int alipay_activity_url = 2131755062;
    public static final int alipay_app = 2131755063;
    public static final int alipay_to_myhome_url = 2131755064;
    public static final int alipay_to_order_detail = 2131755065;
    public static final int alipay_to_pay = 2131755066;
    public static final int alipay_to_rate = 2131755067;
    public static final int alipay_to_taobao = 2131755068;
    public static final int alipay_url_key = 2131755069;
    /**
     * These reads yield plain ints: 2131755070 here, and one higher per following name in this
     * run. Comparing two of them with == is exact. Boxed into Integer, however, values this large
     * are not guaranteed to share one cached object, so boxed keys must be compared with equals,
     * not ==.
     */
    public static final int aliuser_account_login = 2131755070;
    public static final int aliuser_account_remove_cancel = 2131755071;
    public static final int aliuser_account_remove_delete = 2131755072;
    public static final int aliuser_account_remove_info = 2131755073;
    public static final int aliuser_account_remove_title = 2131755074;
    public static final int aliuser_agree = 2131755075;
    public static final int aliuser_agree_and_reg = 2131755076;
    public static final int aliuser_alert_findpwd = 2131755077;
    public static final int aliuser_alipay_findpwd = 2131755078;
    public static final int aliuser_alipay_protocal = 2131755079;
    public static final int aliuser_alipay_protocal_url = 2131755080;
    public static final int aliuser_assist_clear = 2131755081;
    public static final int aliuser_assist_password_hide = 2131755082;
    public static final int aliuser_assist_password_show = 2131755083;
    public static final int aliuser_auth_upgrade_hint = 2131755084;
    public static final int aliuser_back = 2131755085;
    public static final int aliuser_cancel = 2131755086;
    public static final int aliuser_choose_region = 2131755087;
    public static final int aliuser_close = 2131755088;
    public static final int aliuser_common_ok = 2131755089;
    public static final int aliuser_common_region = 2131755090;
    public static final int aliuser_confirm = 2131755091;
    public static final int aliuser_confirm_cancel = 2131755092;
    public static final int aliuser_confirm_to_delete = 2131755093;
    public static final int aliuser_damai_policy_protocol_url = 2131755094;
    public static final int aliuser_damai_protocol_url = 2131755095;
    public static final int aliuser_error_scan_site = 2131755096;
    public static final int aliuser_find_pwd_phone_hint = 2131755097;
    public static final int aliuser_gesture_draw_again = 2131755098;
    public static final int aliuser_gesture_draw_error_different = 2131755099;
    public static final int aliuser_gesture_draw_error_five = 2131755100;
    public static final int aliuser_gesture_first_draw = 2131755101;
    public static final int aliuser_gesture_set_success = 2131755102;
    public static final int aliuser_help = 2131755103;
    public static final int aliuser_hot_region_list = 2131755104;
    public static final int aliuser_i_know = 2131755105;
    public static final int aliuser_input_mobile = 2131755106;
    public static final int aliuser_law_protocal = 2131755107;
    public static final int aliuser_law_protocal_url = 2131755108;
    public static final int aliuser_login2reg_protocol = 2131755109;
    public static final int aliuser_login_exception = 2131755110;
    public static final int aliuser_login_mobile_verify_hint = 2131755111;
    public static final int aliuser_login_more_login = 2131755112;
    public static final int aliuser_login_pwd_login = 2131755113;
    public static final int aliuser_login_sms_code_hint = 2131755114;
    public static final int aliuser_login_sms_login = 2131755115;
    public static final int aliuser_mobile = 2131755116;
    public static final int aliuser_mobile_hint = 2131755117;
    public static final int aliuser_more = 2131755118;
    public static final int aliuser_network_error = 2131755119;
    public static final int aliuser_other_account_login = 2131755120;
    public static final int aliuser_phone_number_invalidate = 2131755121;
    public static final int aliuser_policy_protocal = 2131755122;
    public static final int aliuser_policy_protocal_url = 2131755123;
    /**
     * Maps keyed by these constants hold one entry per distinct value. Since every value in the
     * table differs from every other, putting two different names into the same HashMap never
     * overwrites an entry by accident. Putting the same name twice replaces that name's earlier
     * entry.
     */
    public static final int aliuser_protocal_text = 2131755124;
    public static final int aliuser_protocol_agree = 2131755125;
    public static final int aliuser_protocol_disagree = 2131755126;
    public static final int aliuser_protocol_qinqing = 2131755127;
    public static final int aliuser_protocol_title = 2131755128;
    public static final int aliuser_protocol_welcome = 2131755129;
    public static final int aliuser_qrcode_login_fail = 2131755130;
    public static final int aliuser_radio_button = 2131755131;
    public static final int aliuser_radion_button_selected = 2131755132;
    public static final int aliuser_reg = 2131755133;
    public static final int aliuser_reg_confirm = 2131755134;
    public static final int aliuser_region = 2131755135;
    public static final int aliuser_region_select = 2131755136;
    public static final int aliuser_register_enterprise = 2131755137;
    public static final int aliuser_register_password_hint = 2131755138;
    public static final int aliuser_register_person = 2131755139;
    public static final int aliuser_right_arrow = 2131755140;
    public static final int aliuser_scan_alibaba_hint_info = 2131755141;
    public static final int aliuser_scan_confirm = 2131755142;
    public static final int aliuser_scan_hint_string = 2131755143;
    public static final int aliuser_scan_login_fail = 2131755144;
    public static final int aliuser_scan_login_text = 2131755145;
    public static final int aliuser_scan_login_title = 2131755146;
    public static final int aliuser_scan_title = 2131755147;
    public static final int aliuser_send_sms_first = 2131755148;
    public static final int aliuser_sever_error = 2131755149;
    public static final int aliuser_sign_in_account_hint = 2131755150;
    public static final int aliuser_sign_in_forget_password = 2131755151;
    public static final int aliuser_sign_in_input_password = 2131755152;
    public static final int aliuser_sign_in_please_enter_password = 2131755153;
    public static final int aliuser_sign_in_title = 2131755154;
    public static final int aliuser_signup_error_verification_code_invalidate = 2131755155;
    public static final int aliuser_signup_page_title = 2131755156;
    public static final int aliuser_signup_verification_getCode = 2131755157;
    public static final int aliuser_signup_verification_reGetCode = 2131755158;
    public static final int aliuser_sms_code_hint = 2131755159;
    public static final int aliuser_sms_code_success_hint = 2131755160;
    public static final int aliuser_sns_add_email = 2131755161;
    public static final int aliuser_sns_add_email_hint = 2131755162;
    public static final int aliuser_sns_add_email_title = 2131755163;
    public static final int aliuser_sns_already = 2131755164;
    public static final int aliuser_sns_email_already_reg = 2131755165;
    public static final int aliuser_sns_email_invalid = 2131755166;
    public static final int aliuser_sns_input_email = 2131755167;
    public static final int aliuser_sns_login_with_tb = 2131755168;
    public static final int aliuser_sns_reg_hint = 2131755169;
    public static final int aliuser_sns_welcome_title = 2131755170;
    public static final int aliuser_ssl_error_info = 2131755171;
    public static final int aliuser_ssl_error_title = 2131755172;
    public static final int aliuser_system_error = 2131755173;
    public static final int aliuser_tag1 = 2131755174;
    public static final int aliuser_tb_account_remove_cancel = 2131755175;
    public static final int aliuser_tb_account_remove_delete = 2131755176;
    public static final int aliuser_tb_login_exception = 2131755177;
    public static final int aliuser_tb_protocal = 2131755178;
    public static final int aliuser_tb_protocal_url = 2131755179;
    public static final int aliuser_title_back = 2131755180;
    public static final int aliuser_verification = 2131755181;
    public static final int aliuser_verification_code = 2131755182;
    public static final int aliuser_verify_tips = 2131755183;
    public static final int aliuser_verify_tips2 = 2131755184;
    public static final int aliuser_voice_code_hint = 2131755185;
    public static final int aliuser_voice_code_success_hint = 2131755186;
    public static final int aliuser_voice_text = 2131755187;
    public static final int aliuser_yuyingshang = 2131755188;
    public static final int aliusersdk_help = 2131755189;
    public static final int aliusersdk_network_error = 2131755190;
    /**
     * Name-based reflection, such as Class.getField with the text all, finds this field by its
     * exact spelling. Renaming a field breaks such string lookups at run time, even though
     * compiled readers that inlined 2131755191 keep working.
     */
    public static final int all = 2131755191;
    public static final int all_by_clipborad = 2131755192;
    public static final int all_by_clipborad_end = 2131755193;
    public static final int alphabar_text = 2131755194;
    public static final int already_anti_number = 2131755195;
    public static final int always_ask_me_before_call_hint = 2131755196;
    public static final int another_bind = 2131755197;
    public static final int anti_106 = 2131755198;
    public static final int anti_106_title = 2131755199;
    public static final int anti_number_tips = 2131755200;
    public static final int app_copyright = 2131755201;
    /**
     * Because each value here is unique, a switch over these names compiles without
     * duplicate-label errors. Giving two fields the same number would make any switch that lists
     * both fail to compile with a duplicate case label.
     */
    public static final int app_name = 2131755202;
    public static final int appbar_scrolling_view_behavior = 2131755203;
    public static final int artc_name = 2131755204;
    public static final int auction1_auction_url = 2131755205;
    public static final int auto_shutdown = 2131755206;
    public static final int auto_turn_onoff = 2131755207;
    public static final int bottom_sheet_behavior = 2131755208;
    public static final int boughtlist_to_order_detail_keyword = 2131755209;
    /**
     * Ends an unbroken run at 2131755210. From H5_switch_env to here, 2131755210 − 2131755008 =
     * 202, matching the 202 steps between them.
     */
    public static final int boughtlist_url_keyword = 2131755210;
    /**
     * First gap: the value jumps from 2131755210 to 2131755220, so 2131755211 through 2131755219,
     * nine values, belong to no name here. Code must not step to a neighbouring key by adding one:
     * 2131755210 + 1 matches no field in this class.
     */
    public static final int bushiyong = 2131755220;
    public static final int call_by_xh = 2131755221;
    public static final int call_first = 2131755222;
    public static final int call_first_bad = 2131755223;
    public static final int call_first_well = 2131755224;
    public static final int call_first_well_info = 2131755225;
    public static final int call_log_load = 2131755226;
    public static final int call_log_search_null = 2131755227;
    public static final int call_log_searched = 2131755228;
    public static final int call_log_searching = 2131755229;
    public static final int call_my_card = 2131755230;
    public static final int call_notify = 2131755231;
    public static final int call_notify_category = 2131755232;
    public static final int call_notify_common = 2131755233;
    public static final int call_notify_common_hint = 2131755234;
    public static final int call_notify_hint_text = 2131755235;
    public static final int call_notify_recommend = 2131755236;
    public static final int call_notify_recommend_hint = 2131755237;
    public static final int call_notify_setting_num = 2131755238;
    public static final int call_number_illegal = 2131755239;
    public static final int call_permission_hint = 2131755240;
    public static final int call_project_hint = 2131755241;
    public static final int call_protect_option = 2131755242;
    public static final int call_sbtn_cancel = 2131755243;
    public static final int call_sbtn_change = 2131755244;
    public static final int call_sbtn_gotologin = 2131755245;
    public static final int call_sbtn_nosecret = 2131755246;
    public static final int call_sbtn_open = 2131755247;
    public static final int call_secert_incorrect = 2131755248;
    public static final int call_secret_closed = 2131755249;
    public static final int call_sim_changed = 2131755250;
    public static final int call_switch_usernum_secretnum = 2131755251;
    public static final int call_trubo_hint = 2131755252;
    public static final int callout = 2131755253;
    public static final int callout_experience_hint = 2131755254;
    public static final int can_not_dtmf = 2131755255;
    public static final int cancel = 2131755256;
    public static final int cancel_sms_edit = 2131755257;
    public static final int cancel_sms_edit_hint = 2131755258;
    public static final int cancel_sms_send = 2131755259;
    public static final int cancel_sms_send_hint = 2131755260;
    public static final int cannot_deal = 2131755261;
    public static final int card_condition = 2131755262;
    public static final int card_condition1 = 2131755263;
    public static final int changanfuzhi = 2131755264;
    public static final int change_num_hint = 2131755265;
    public static final int change_num_success = 2131755266;
    public static final int change_sim_hint = 2131755267;
    public static final int change_sim_title_0 = 2131755268;
    public static final int change_sim_title_1 = 2131755269;
    public static final int changed = 2131755270;
    public static final int character_counter_content_description = 2131755271;
    public static final int character_counter_pattern = 2131755272;
    public static final int chose_contact = 2131755273;
    public static final int chose_sms_temple = 2131755274;
    public static final int close = 2131755275;
    public static final int close_gesture = 2131755276;
    public static final int cmbchina = 2131755277;
    /**
     * The run resumed at bushiyong continues unbroken to error_count_verify_num: 2131755303 −
     * 2131755220 = 83, the same as the number of steps. Values like this one therefore sit at a
     * fixed offset from that restart point, not from the table's base.
     */
    public static final int confirm = 2131755278;
    public static final int confirm_back_url_keyword = 2131755279;
    public static final int contant_search_null = 2131755280;
    public static final int contant_searched = 2131755281;
    public static final int contant_searching = 2131755282;
    public static final int continue_call = 2131755283;
    public static final int conversations_del_confirm = 2131755284;
    public static final int copy = 2131755285;
    public static final int ct_contact_detail = 2131755286;
    public static final int ct_secret_no_contacts = 2131755287;
    public static final int ct_secret_no_contacts1 = 2131755288;
    public static final int current_num = 2131755289;
    public static final int dagedianhua = 2131755290;
    public static final int dail_alert = 2131755291;
    public static final int dail_hint = 2131755292;
    public static final int daliy_open_time = 2131755293;
    public static final int daliy_shutdown_time = 2131755294;
    public static final int default_sms_type = 2131755295;
    public static final int delete = 2131755296;
    public static final int delete_confirm_hint = 2131755297;
    public static final int deliver_adress_url = 2131755298;
    public static final int dialog_selectnum_title1 = 2131755299;
    public static final int duanqu_video_url = 2131755300;
    public static final int ebook_detail_keyword = 2131755301;
    public static final int edit_delivery_url = 2131755302;
    public static final int error_count_verify_num = 2131755303;
    /**
     * Second gap: error_count_verify_num is 2131755303 and this is 2131755306, so 2131755304 and
     * 2131755305 are unused. Spelling order alone does not show a hole here, so the numbers, not
     * the names, are the only way to spot one.
     */
    public static final int error_resend = 2131755306;
    public static final int error_send = 2131755307;
    public static final int error_verify_num = 2131755308;
    public static final int experience = 2131755309;
    public static final int experience_hint = 2131755310;
    public static final int experience_more = 2131755311;
    public static final int expire = 2131755312;
    public static final int exprience_setting_change = 2131755313;
    public static final int fab_transformation_scrim_behavior = 2131755314;
    public static final int fab_transformation_sheet_behavior = 2131755315;
    public static final int face_auth_announce = 2131755316;
    /**
     * Worked span over the face_detect_ group: this first member is 2131755317 and
     * face_detect_windows_close is 2131755381. That is 64 apart across 65 names, so the group is
     * contiguous, and each member can be found by offset only within it.
     */
    public static final int face_detect_action_blink = 2131755317;
    public static final int face_detect_action_face_in_screen = 2131755318;
    public static final int face_detect_action_mirror = 2131755319;
    public static final int face_detect_action_mounth = 2131755320;
    public static final int face_detect_action_movein_circle = 2131755321;
    public static final int face_detect_action_pitch_down_head = 2131755322;
    public static final int face_detect_action_raise_head = 2131755323;
    public static final int face_detect_action_turn_left = 2131755324;
    public static final int face_detect_action_turn_right = 2131755325;
    public static final int face_detect_action_turn_right_or_left = 2131755326;
    public static final int face_detect_alert_dialog_msg_cancle_text = 2131755327;
    public static final int face_detect_alert_dialog_msg_exit_text = 2131755328;
    public static final int face_detect_alert_dialog_msg_light_enough = 2131755329;
    public static final int face_detect_alert_dialog_msg_not_too_fast = 2131755330;
    public static final int face_detect_alert_dialog_msg_ok_text = 2131755331;
    public static final int face_detect_alert_dialog_msg_right_pose = 2131755332;
    public static final int face_detect_alert_dialog_msg_timeout = 2131755333;
    public static final int face_detect_auth_begin_cancel = 2131755334;
    public static final int face_detect_auth_begin_ok = 2131755335;
    public static final int face_detect_auth_begin_text = 2131755336;
    public static final int face_detect_auth_begin_title = 2131755337;
    public static final int face_detect_auth_pass = 2131755338;
    public static final int face_detect_btn_text = 2131755339;
    public static final int face_detect_camera_configuration_cpu_low_title = 2131755340;
    public static final int face_detect_camera_configuration_nofront_text = 2131755341;
    public static final int face_detect_camera_configuration_nofront_title = 2131755342;
    public static final int face_detect_camera_no_permission_text = 2131755343;
    public static final int face_detect_camera_no_permission_title = 2131755344;
    public static final int face_detect_camera_open_permission_text = 2131755345;
    public static final int face_detect_camera_unconnect_cancle_text = 2131755346;
    public static final int face_detect_camera_unconnect_ok_text = 2131755347;
    public static final int face_detect_camera_unconnect_text = 2131755348;
    public static final int face_detect_camera_unconnect_title = 2131755349;
    public static final int face_detect_circle_process_dialog_success = 2131755350;
    public static final int face_detect_circle_process_dialog_upload = 2131755351;
    public static final int face_detect_dialog_algorithm_init_error = 2131755352;
    public static final int face_detect_dialog_btn_cancel = 2131755353;
    public static final int face_detect_dialog_btn_ok = 2131755354;
    public static final int face_detect_dialog_btn_retry = 2131755355;
    public static final int face_detect_dialog_btn_reupload = 2131755356;
    public static final int face_detect_dialog_btn_sure = 2131755357;
    public static final int face_detect_dialog_interrupt_error = 2131755358;
    public static final int face_detect_dialog_network_error = 2131755359;
    public static final int face_detect_dialog_preview_frame_error = 2131755360;
    public static final int face_detect_dialog_quality_not_enough_error = 2131755361;
    public static final int face_detect_dialog_too_much_error = 2131755362;
    public static final int face_detect_error_upload_retry_text = 2131755363;
    public static final int face_detect_identify = 2131755364;
    public static final int face_detect_mine = 2131755365;
    public static final int face_detect_recap_fail = 2131755366;
    public static final int face_detect_reflect_fail = 2131755367;
    public static final int face_detect_sample = 2131755368;
    public static final int face_detect_toast_action_too_small = 2131755369;
    public static final int face_detect_toast_face_light = 2131755370;
    public static final int face_detect_toast_no_dectect_action = 2131755371;
    public static final int face_detect_toast_not_in_region = 2131755372;
    public static final int face_detect_toast_pitch_angle_not_suitable = 2131755373;
    public static final int face_detect_toast_raise_phone = 2131755374;
    public static final int face_detect_toast_too_close = 2131755375;
    public static final int face_detect_toast_too_dark = 2131755376;
    public static final int face_detect_toast_too_far = 2131755377;
    public static final int face_detect_toast_too_shake = 2131755378;
    public static final int face_detect_top_back_text = 2131755379;
    public static final int face_detect_upload_process_text = 2131755380;
    public static final int face_detect_windows_close = 2131755381;
    /**
     * The face_liveness_ names continue the same run without a break from the face_detect_ group
     * above. Numerically, the two groups form one sequence; the split exists only in the names.
     */
    public static final int face_liveness_action_fail = 2131755382;
    public static final int face_liveness_action_fail_msg = 2131755383;
    public static final int face_liveness_action_fail_msg_action_wrong = 2131755384;
    public static final int face_liveness_action_fail_msg_face_error = 2131755385;
    public static final int face_liveness_action_fail_msg_occlusion = 2131755386;
    public static final int face_liveness_action_fail_msg_timeout = 2131755387;
    public static final int face_liveness_action_fail_tip_action_wrong = 2131755388;
    public static final int face_liveness_action_fail_tip_common = 2131755389;
    public static final int face_liveness_action_fail_tip_face_error = 2131755390;
    public static final int face_liveness_action_fail_tip_occlusion = 2131755391;
    public static final int face_liveness_adjust_fail = 2131755392;
    public static final int face_liveness_adjust_fail_msg = 2131755393;
    public static final int face_liveness_business_reach_retry_threshold_1 = 2131755394;
    public static final int face_liveness_business_reach_retry_threshold_2 = 2131755395;
    public static final int face_liveness_business_reach_retry_threshold_first = 2131755396;
    public static final int face_liveness_env_too_bright = 2131755397;
    public static final int face_liveness_nav_button_text = 2131755398;
    public static final int face_liveness_nav_hint_text = 2131755399;
    public static final int face_liveness_nav_tip_text = 2131755400;
    public static final int face_liveness_nav_title = 2131755401;
    public static final int face_liveness_ok = 2131755402;
    public static final int face_liveness_reach_retry_threshold = 2131755403;
    public static final int face_liveness_recognize_fail = 2131755404;
    public static final int face_liveness_recognize_fail_hint = 2131755405;
    public static final int face_liveness_recognize_fail_msg = 2131755406;
    public static final int face_liveness_success = 2131755407;
    public static final int face_liveness_upload_fail = 2131755408;
    public static final int face_liveness_upload_fail_msg = 2131755409;
    public static final int face_nav_btn_video = 2131755410;
    public static final int fb_first_reply = 2131755411;
    public static final int fb_refresh_hint = 2131755412;
    public static final int feedback = 2131755413;
    public static final int feedback_building = 2131755414;
    public static final int feedback_to_pd = 2131755415;
    public static final int first_card = 2131755416;
    /**
     * Third gap: first_card is 2131755416 and this is 2131755419, leaving 2131755417 and
     * 2131755418 without a name.
     */
    public static final int fuzhi = 2131755419;
    public static final int gesture_tips_hint = 2131755420;
    public static final int gesture_tips_title = 2131755421;
    public static final int get_temp_secret = 2131755422;
    public static final int grid_car = 2131755423;
    public static final int grid_card = 2131755424;
    public static final int grid_joke = 2131755425;
    public static final int grid_num = 2131755426;
    public static final int grid_protect = 2131755427;
    public static final int grid_yun = 2131755428;
    public static final int guaguaka_url_keyword = 2131755429;
    public static final int help = 2131755430;
    public static final int help_feedback = 2131755431;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755432;
    /**
     * Fourth gap: hide_bottom_view_on_scroll_behavior is 2131755432 and this is 2131755436, so
     * 2131755433, 2131755434 and 2131755435 are unused.
     */
    public static final int huru = 2131755436;
    /**
     * The iconfont_ group runs from 2131755437 to 2131755477: 41 names over a difference of 40,
     * with no holes.
     */
    public static final int iconfont_about = 2131755437;
    public static final int iconfont_add = 2131755438;
    public static final int iconfont_add_simple = 2131755439;
    public static final int iconfont_add_stroke = 2131755440;
    public static final int iconfont_arrow_down = 2131755441;
    public static final int iconfont_arrow_left = 2131755442;
    public static final int iconfont_arrow_right = 2131755443;
    public static final int iconfont_auto_shut = 2131755444;
    public static final int iconfont_backstep = 2131755445;
    public static final int iconfont_block = 2131755446;
    public static final int iconfont_caipiao = 2131755447;
    public static final int iconfont_call = 2131755448;
    public static final int iconfont_callout = 2131755449;
    public static final int iconfont_charge = 2131755450;
    public static final int iconfont_clear = 2131755451;
    public static final int iconfont_close = 2131755452;
    public static final int iconfont_contact = 2131755453;
    public static final int iconfont_cost_ticket = 2131755454;
    public static final int iconfont_delete = 2131755455;
    public static final int iconfont_docs = 2131755456;
    public static final int iconfont_edit = 2131755457;
    public static final int iconfont_flow_ticket = 2131755458;
    public static final int iconfont_gift = 2131755459;
    public static final int iconfont_heart = 2131755460;
    public static final int iconfont_help = 2131755461;
    public static final int iconfont_homepage = 2131755462;
    public static final int iconfont_invisible = 2131755463;
    public static final int iconfont_keyboard = 2131755464;
    public static final int iconfont_message = 2131755465;
    public static final int iconfont_nike = 2131755466;
    public static final int iconfont_scan = 2131755467;
    public static final int iconfont_setting = 2131755468;
    public static final int iconfont_shopcar = 2131755469;
    public static final int iconfont_sort = 2131755470;
    public static final int iconfont_taobao = 2131755471;
    public static final int iconfont_ticket = 2131755472;
    public static final int iconfont_tip = 2131755473;
    public static final int iconfont_user = 2131755474;
    public static final int iconfont_visible = 2131755475;
    /**
     * Numeric order follows declaration order, not spelling: ixnelor would sort before keyboard,
     * yet its value 2131755476 falls between iconfont_visible and the next name. Any lookup that
     * assumes a name's position in spelling order matches its position in number order fails here.
     * A binary search must be keyed on the numbers, not the names.
     */
    public static final int iconfont_ixnelor = 2131755476;
    public static final int iconfont_xiaomi = 2131755477;
    public static final int id_hk_back_title = 2131755478;
    public static final int id_hk_front_title = 2131755479;
    public static final int id_hk_hint = 2131755480;
    public static final int id_tw_back_title = 2131755481;
    public static final int id_tw_front_title = 2131755482;
    public static final int id_tw_hint = 2131755483;
    public static final int identity_back_title = 2131755484;
    public static final int identity_fg_back_title = 2131755485;
    public static final int identity_fg_front_title = 2131755486;
    public static final int identity_fg_hint = 2131755487;
    public static final int identity_front_title = 2131755488;
    public static final int identity_hint = 2131755489;
    public static final int identity_hk_back_title = 2131755490;
    public static final int identity_hk_front_title = 2131755491;
    public static final int identity_hk_hint = 2131755492;
    public static final int identity_tw_back_title = 2131755493;
    public static final int identity_tw_front_title = 2131755494;
    public static final int identity_tw_hint = 2131755495;
    public static final int ignore_webview_backward = 2131755496;
    public static final int incall_float_windows_permission_hint = 2131755497;
    public static final int incall_ussd_unavailable = 2131755498;
    public static final int index_refreash_hint_0 = 2131755499;
    public static final int index_refreash_hint_1 = 2131755500;
    public static final int index_refreash_hint_2 = 2131755501;
    public static final int input_correct_num = 2131755502;
    public static final int input_current_num = 2131755503;
    public static final int input_notsecret_num = 2131755504;
    public static final int input_verify_num = 2131755505;
    public static final int intput_authcode = 2131755506;
    public static final int intput_password = 2131755507;
    public static final int intput_userID = 2131755508;
    public static final int introduce = 2131755509;
    public static final int jiaoyanma = 2131755510;
    public static final int jintianbadian = 2131755511;
    public static final int key_search_list_url = 2131755512;
    public static final int left_letters = 2131755513;
    public static final int linshi = 2131755514;
    public static final int list_categroy_url = 2131755515;
    public static final int load_gesture_img_faild = 2131755516;
    public static final int lockScreen_float_windows_permission_hint = 2131755517;
    public static final int login = 2131755518;
    public static final int login_waiting_hint = 2131755519;
    public static final int loginurl = 2131755520;
    public static final int logout = 2131755521;
    public static final int logout_hint = 2131755522;
    public static final int main_get_new_secretnum = 2131755523;
    public static final int main_get_new_secretnum1 = 2131755524;
    public static final int main_get_original_secretnum = 2131755525;
    public static final int main_get_secretnum_hint = 2131755526;
    public static final int mashangchangshi = 2131755527;
    public static final int mingpianxianshi = 2131755528;
    public static final int mingpianyulan = 2131755529;
    public static final int msg_sbtn_nosecret = 2131755530;
    public static final int mtrl_chip_close_icon_content_description = 2131755531;
    public static final int my_alimember_account = 2131755532;
    public static final int my_coupon = 2131755533;
    public static final int mytaobao_url_keyword = 2131755534;
    public static final int mytel_app_name = 2131755535;
    public static final int nav_app_bar_navigate_up_description = 2131755536;
    public static final int nav_app_bar_open_drawer_description = 2131755537;
    public static final int need_force_update_hint = 2131755538;
    public static final int need_update_hint = 2131755539;
    public static final int never_hint = 2131755540;
    public static final int no_call_log = 2131755541;
    public static final int no_conversation_data_hint = 2131755542;
    public static final int no_read_sms_permission_hint = 2131755543;
    public static final int no_send_sms_permission_hint = 2131755544;
    public static final int nonet_hint = 2131755545;
    public static final int not_install_lw = 2131755546;
    public static final int not_need_update_hint = 2131755547;
    /**
     * These eight number_ constants run from 2131755548 to 2131755555 without a hole. They pair
     * off by name into call and sms forms, but nothing in the values encodes that pairing; each is
     * simply the next integer.
     */
    public static final int number_bank_call_restrict = 2131755548;
    public static final int number_bank_sms_restrict = 2131755549;
    public static final int number_rs_call_restrict = 2131755550;
    public static final int number_rs_sms_restrict = 2131755551;
    public static final int number_sp_call_restrict = 2131755552;
    public static final int number_sp_sms_restrict = 2131755553;
    public static final int number_vsp_call_restrict = 2131755554;
    public static final int number_vsp_sms_restrict = 2131755555;
    public static final int open = 2131755556;
    public static final int open_gesture = 2131755557;
    public static final int open_tbreader_url = 2131755558;
    public static final int order_url_keyword = 2131755559;
    public static final int orderdetailurl = 2131755560;
    public static final int passport_tips_hint = 2131755561;
    public static final int passport_tips_title = 2131755562;
    public static final int password_toggle_content_description = 2131755563;
    public static final int path_password_eye = 2131755564;
    public static final int path_password_eye_mask_strike_through = 2131755565;
    public static final int path_password_eye_mask_visible = 2131755566;
    public static final int path_password_strike_through = 2131755567;
    public static final int phoneNumber = 2131755568;
    public static final int phonenum_is_binding = 2131755569;
    public static final int phonenum_null_info = 2131755570;
    public static final int pref_about = 2131755571;
    public static final int pref_item1 = 2131755572;
    public static final int pref_item2 = 2131755573;
    public static final int pref_value1 = 2131755574;
    public static final int pref_value2 = 2131755575;
    public static final int protocol = 2131755576;
    public static final int push_sms_push = 2131755577;
    public static final int push_sms_sms = 2131755578;
    public static final int quick = 2131755579;
    public static final int quick_experience_hint = 2131755580;
    public static final int qxxh_calllog_tail = 2131755581;
    public static final int qxxh_contact_name = 2131755582;
    public static final int read_intro = 2131755583;
    public static final int receiver = 2131755584;
    public static final int records_del_all = 2131755585;
    public static final int records_del_hint = 2131755586;
    public static final int records_del_single = 2131755587;
    public static final int records_del_strange_all = 2131755588;
    public static final int registNew = 2131755589;
    public static final int relogin_error = 2131755590;
    public static final int remind_noshow = 2131755591;
    public static final int reply = 2131755592;
    public static final int rp_sdk_version = 2131755593;
    public static final int screen_lock_number = 2131755594;
    public static final int search = 2131755595;
    public static final int search_menu_title = 2131755596;
    public static final int second_card = 2131755597;
    public static final int secretChange = 2131755598;
    public static final int secretChangeHint = 2131755599;
    public static final int secretExtend = 2131755600;
    public static final int secretExtend3 = 2131755601;
    public static final int secretStatus = 2131755602;
    public static final int secretTag = 2131755603;
    public static final int secret_close = 2131755604;
    public static final int secret_context1 = 2131755605;
    public static final int secret_context2 = 2131755606;
    public static final int secret_context_hint1 = 2131755607;
    public static final int secret_context_hint2 = 2131755608;
    public static final int secret_copy = 2131755609;
    public static final int secret_harasment_temp_secret = 2131755610;
    public static final int secret_none = 2131755611;
    public static final int secret_none_hint = 2131755612;
    public static final int secret_null_info = 2131755613;
    public static final int secret_protect_temp_secret = 2131755614;
    public static final int send = 2131755615;
    public static final int send_verify_bottom_hint = 2131755616;
    public static final int send_verify_modify = 2131755617;
    public static final int send_verify_num = 2131755618;
    /**
     * Every value in the table is positive and above 2131755000. Code that keeps "no key" as 0 or
     * −1 alongside these values cannot mistake that marker for a real key.
     */
    public static final int send_verify_num_hint0 = 2131755619;
    public static final int send_verify_num_hint1 = 2131755620;
    public static final int set = 2131755621;
    public static final int setting_failed = 2131755622;
    public static final int setting_name = 2131755623;
    public static final int setting_sign = 2131755624;
    public static final int settings_url_keyword = 2131755625;
    public static final int share = 2131755626;
    public static final int share_hint_content = 2131755627;
    public static final int share_hint_tile = 2131755628;
    public static final int share_qr = 2131755629;
    public static final int share_qr_hint_content = 2131755630;
    public static final int share_to = 2131755631;
    public static final int share_txt = 2131755632;
    public static final int share_url = 2131755633;
    public static final int sharshops_callback_result = 2131755634;
    public static final int shenqi_promotion_url_keyword = 2131755635;
    public static final int shop_detail_url_regularExpression = 2131755636;
    public static final int shop_url_keywrod = 2131755637;
    public static final int showcard = 2131755638;
    public static final int showcard_experience_hint = 2131755639;
    public static final int slh = 2131755640;
    public static final int sms_add_hint = 2131755641;
    public static final int sms_always_ask_me = 2131755642;
    public static final int sms_content_empty = 2131755643;
    public static final int sms_failure = 2131755644;
    public static final int sms_input_hint = 2131755645;
    public static final int sms_normal_send = 2131755646;
    public static final int sms_normal_send_hint = 2131755647;
    public static final int sms_notrace_send = 2131755648;
    public static final int sms_notrace_send_hint = 2131755649;
    public static final int sms_receiver_number_illegal = 2131755650;
    public static final int sms_resent = 2131755651;
    public static final int sms_save_hint = 2131755652;
    public static final int sms_sendtype_hint = 2131755653;
    public static final int sms_sent_success_hint = 2131755654;
    public static final int sms_type_hint = 2131755655;
    /**
     * Converted to text, each value here gives ten decimal digits; this one gives 2131755656. Any
     * code that parses such text back must use a type at least as wide as int, since the digits
     * exceed the short and char ranges.
     */
    public static final int status_bar_notification_info_overflow = 2131755656;
    public static final int suggest_submit_failed = 2131755657;
    public static final int suggest_submit_successed = 2131755658;
    public static final int switch_env = 2131755659;
    public static final int switch_gesture = 2131755660;
    public static final int switch_gesture_hint = 2131755661;
    public static final int switch_warn = 2131755662;
    public static final int taoapp_url_keyword = 2131755663;
    public static final int temp_secret_context = 2131755664;
    /**
     * Last member of the long run that restarted at huru: 2131755665 − 2131755436 = 229, matching
     * the 229 steps between the two.
     */
    public static final int temp_secret_context_hint = 2131755665;
    /**
     * Fifth and largest gap: the value jumps from 2131755665 to 2131755686, so twenty values,
     * 2131755666 through 2131755685, are unused.
     */
    public static final int tf_alibaba_url = 2131755686;
    public static final int time_23pm = 2131755687;
    /**
     * The three constants ending here form a short run of 2131755686, 2131755687 and 2131755688,
     * squeezed between two gaps.
     */
    public static final int time_8am = 2131755688;
    /**
     * Sixth gap: 2131755689 through 2131755692, four values, are skipped before this one, which is
     * 2131755693.
     */
    public static final int tishikuang = 2131755693;
    public static final int title_activity_about = 2131755694;
    public static final int title_activity_exprience = 2131755695;
    public static final int title_activity_introduce = 2131755696;
    public static final int title_rp_h5 = 2131755697;
    public static final int title_rp_preview_photo = 2131755698;
    public static final int to_alipay = 2131755699;
    public static final int to_buy = 2131755700;
    public static final int to_item_detail = 2131755701;
    public static final int today = 2131755702;
    public static final int toexpire = 2131755703;
    public static final int tonghuajilu = 2131755704;
    public static final int toshop_url_keyword = 2131755705;
    public static final int trade_detail_keyword = 2131755706;
    public static final int travel_call_tab = 2131755707;
    public static final int turn_on_lockscreen_hint = 2131755708;
    public static final int turn_onoff_warn = 2131755709;
    public static final int turned_off = 2131755710;
    public static final int turned_on = 2131755711;
    public static final int uik_save_image = 2131755712;
    public static final int uik_save_image_fail = 2131755713;
    public static final int uik_save_image_fail_full = 2131755714;
    public static final int uik_save_image_fail_get = 2131755715;
    public static final int uik_save_image_success = 2131755716;
    public static final int uik_see_origin = 2131755717;
    public static final int unavailable = 2131755718;
    public static final int unknown_phone = 2131755719;
    public static final int unknown_phone_experience_hint = 2131755720;
    public static final int unset = 2131755721;
    /**
     * The final run from tishikuang climbs by one per name to the end of the table: 2131755751 −
     * 2131755693 = 58, equal to the step count.
     */
    public static final int update_db_success = 2131755722;
    public static final int update_db_waitting = 2131755723;
    public static final int update_hint = 2131755724;
    public static final int update_title = 2131755725;
    public static final int upper_body_tips_hint = 2131755726;
    public static final int upper_body_tips_title = 2131755727;
    public static final int use_original_call_always_hint = 2131755728;
    public static final int use_xh_call = 2131755729;
    public static final int use_xh_call_always_hint = 2131755730;
    public static final int use_xh_call_hint = 2131755731;
    public static final int use_xh_call_stranger_hint = 2131755732;
    public static final int use_xh_call_stranger_option_hint = 2131755733;
    public static final int use_xh_call_xh_contact_hint = 2131755734;
    public static final int use_xh_call_xh_contact_option_hint = 2131755735;
    public static final int use_xh_call_xh_stranger_option_hint = 2131755736;
    public static final int utdid_url = 2131755737;
    public static final int utdid_url_new_task = 2131755738;
    public static final int verify_num_confirm_hint = 2131755739;
    public static final int verify_num_hint = 2131755740;
    public static final int verify_num_limit = 2131755741;
    public static final int version = 2131755742;
    public static final int version_check = 2131755743;
    public static final int video_url = 2131755744;
    public static final int waiting_hint = 2131755745;
    public static final int weex_common_error_data = 2131755746;
    public static final int weex_performance_log_switch = 2131755747;
    public static final int write_your_suggest_or_problem = 2131755748;
    public static final int ww_url_keyword = 2131755749;
    public static final int wwwap_url_keyword = 2131755750;
    /**
     * This is the highest value. The table spans 744 integers and names 704 of them; the other 40
     * are the gaps of 9, 2, 2, 3, 20 and 4 noted above. Headroom to Integer.MAX_VALUE is
     * 2147483647 − 2131755751 = 15727896. Adding two keys overflows: 2131755008 + 2131755751 wraps
     * to −31456537. So a midpoint between two of these values must be computed as low + (high −
     * low) / 2, not (low + high) / 2.
     */
    public static final int xh_charge_intro = 2131755751;
}
