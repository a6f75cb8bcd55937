/*
 * Maps names to fixed int values, one public static final int per name, with no methods and no
 * other state. Most fields are constant variables set from literals, so the compiler copies each
 * value into whichever class reads it. Five are blank finals that the static initializer at the
 * bottom fills in when the class is initialized, so readers fetch them at run time. Going down the
 * listing, values climb in step with the names' character-code sort order, and some numbers
 * between neighbours belong to no name.
 */
package app.res.strings2;

/**
 * Final, so no class can extend it, and every use goes through the class name. For example,
 * ViewIds.title evaluates to 2131296854. Because that field is a constant variable, the compiler
 * writes 2131296854 straight into the reading class. Editing a literal here therefore changes
 * nothing for a reader until that reader is recompiled, and two readers built at different times
 * can disagree on a value. Every field is a plain int, so passing one name where another was meant
 * is never caught by the type checker.
 */
public final class ViewIds {
    /**
     * Capitalised names open the listing and take six values in a row, from ALT at 2131296256
     * through SYM at 2131296261, after which abfl_detect_layout continues at 2131296262. In
     * character-code order every uppercase letter comes before the underscore and before every
     * lowercase letter, which is why these names sit ahead of those starting with a. The ordering
     * is a pattern of the listing only; nothing in this class depends on it.
     */
    public static final int ALT = 2131296256;
    public static final int CTRL = 2131296257;
    public static final int FUNCTION = 2131296258;
    public static final int META = 2131296259;
    public static final int SHIFT = 2131296260;
    public static final int SYM = 2131296261;
    /**
     * Forty-seven names sharing this prefix run from 2131296262 to 2131296308 with no number
     * skipped. A name that is a prefix of another sorts first, so names group under their common
     * stems. For example, abfl_widget_da_waiting takes 2131296278 and abfl_widget_da_waiting_image
     * follows at 2131296279.
     */
    public static final int abfl_detect_layout = 2131296262;
    public static final int abfl_dialog_content = 2131296263;
    public static final int abfl_dialog_content_text = 2131296264;
    public static final int abfl_dialog_negative_btn = 2131296265;
    public static final int abfl_dialog_positive_btn = 2131296266;
    public static final int abfl_widget_camera = 2131296267;
    public static final int abfl_widget_camera_surface = 2131296268;
    public static final int abfl_widget_da_actionGuidance = 2131296269;
    public static final int abfl_widget_da_actionGuidance_desc = 2131296270;
    public static final int abfl_widget_da_actionGuidance_image = 2131296271;
    public static final int abfl_widget_da_imageImmediateGuidance = 2131296272;
    public static final int abfl_widget_da_mainPrompt = 2131296273;
    public static final int abfl_widget_da_maskview = 2131296274;
    public static final int abfl_widget_da_maskview_blurview = 2131296275;
    public static final int abfl_widget_da_textImmediateGuidance = 2131296276;
    public static final int abfl_widget_da_textImmediateGuidance_text = 2131296277;
    public static final int abfl_widget_da_waiting = 2131296278;
    public static final int abfl_widget_da_waiting_image = 2131296279;
    public static final int abfl_widget_da_waiting_scan = 2131296280;
    public static final int abfl_widget_da_waiting_scan_line = 2131296281;
    public static final int abfl_widget_da_waiting_scan_mask = 2131296282;
    public static final int abfl_widget_da_waiting_text = 2131296283;
    public static final int abfl_widget_dar_back_btn = 2131296284;
    public static final int abfl_widget_dar_btn = 2131296285;
    public static final int abfl_widget_dar_content = 2131296286;
    public static final int abfl_widget_dar_icon = 2131296287;
    public static final int abfl_widget_dar_other_btn = 2131296288;
    public static final int abfl_widget_dar_title = 2131296289;
    public static final int abfl_widget_detectaction = 2131296290;
    public static final int abfl_widget_detectactionresult = 2131296291;
    public static final int abfl_widget_guide = 2131296292;
    public static final int abfl_widget_guide_back_btn = 2131296293;
    public static final int abfl_widget_guide_btn = 2131296294;
    public static final int abfl_widget_guide_copyright = 2131296295;
    public static final int abfl_widget_guide_icon = 2131296296;
    public static final int abfl_widget_guide_icon_text = 2131296297;
    public static final int abfl_widget_guide_subtext = 2131296298;
    public static final int abfl_widget_guide_text = 2131296299;
    public static final int abfl_widget_pda_bottom_image = 2131296300;
    public static final int abfl_widget_pda_image = 2131296301;
    public static final int abfl_widget_pda_top_image = 2131296302;
    public static final int abfl_widget_predetectaction = 2131296303;
    public static final int abfl_widget_tb_close = 2131296304;
    public static final int abfl_widget_tb_close_area = 2131296305;
    public static final int abfl_widget_tb_sound_switch = 2131296306;
    public static final int abfl_widget_tb_sound_switch_area = 2131296307;
    public static final int abfl_widget_titlebar = 2131296308;
    /**
     * This name comes before the custom-action names because, at the first position where they
     * differ, 'a' sorts before 'c'.
     */
    public static final int accessibility_action_clickable_span = 2131296309;
    /**
     * Thirty-two names, suffixed 0 to 31, hold 2131296310 to 2131296341, sorted as text rather
     * than as numbers. So _1 is 2131296311, but _10 is 2131296312 and _2 is 2131296322. Trace an
     * index n turned into a value by adding n to _0's 2131296310: n = 2 gives 2131296312, which is
     * _10, and n = 3 gives _11. That offset arithmetic lands on the matching suffix only for n = 0
     * and n = 1, so each value has to be named explicitly.
     */
    public static final int accessibility_custom_action_0 = 2131296310;
    public static final int accessibility_custom_action_1 = 2131296311;
    public static final int accessibility_custom_action_10 = 2131296312;
    public static final int accessibility_custom_action_11 = 2131296313;
    public static final int accessibility_custom_action_12 = 2131296314;
    public static final int accessibility_custom_action_13 = 2131296315;
    public static final int accessibility_custom_action_14 = 2131296316;
    public static final int accessibility_custom_action_15 = 2131296317;
    public static final int accessibility_custom_action_16 = 2131296318;
    public static final int accessibility_custom_action_17 = 2131296319;
    public static final int accessibility_custom_action_18 = 2131296320;
    public static final int accessibility_custom_action_19 = 2131296321;
    public static final int accessibility_custom_action_2 = 2131296322;
    public static final int accessibility_custom_action_20 = 2131296323;
    public static final int accessibility_custom_action_21 = 2131296324;
    public static final int accessibility_custom_action_22 = 2131296325;
    public static final int accessibility_custom_action_23 = 2131296326;
    public static final int accessibility_custom_action_24 = 2131296327;
    public static final int accessibility_custom_action_25 = 2131296328;
    public static final int accessibility_custom_action_26 = 2131296329;
    public static final int accessibility_custom_action_27 = 2131296330;
    public static final int accessibility_custom_action_28 = 2131296331;
    public static final int accessibility_custom_action_29 = 2131296332;
    public static final int accessibility_custom_action_3 = 2131296333;
    public static final int accessibility_custom_action_30 = 2131296334;
    public static final int accessibility_custom_action_31 = 2131296335;
    public static final int accessibility_custom_action_4 = 2131296336;
    public static final int accessibility_custom_action_5 = 2131296337;
    public static final int accessibility_custom_action_6 = 2131296338;
    public static final int accessibility_custom_action_7 = 2131296339;
    public static final int accessibility_custom_action_8 = 2131296340;
    public static final int accessibility_custom_action_9 = 2131296341;
    /**
     * The listing skips here: accessibility_custom_action_9 holds 2131296341 and action_bar holds
     * 2131296346, so 2131296342 to 2131296345 have no name in this class. The same happens further
     * on: 2131296358 is missing between action_image and action_menu_divider, and 2131296365 is
     * missing between action_name and action_sheet_index. A value that falls between the first and
     * last entries is therefore not guaranteed to match any field, and a reverse lookup has to
     * handle a miss.
     */
    public static final int action_bar = 2131296346;
    public static final int action_bar_activity_content = 2131296347;
    public static final int action_bar_container = 2131296348;
    public static final int action_bar_root = 2131296349;
    public static final int action_bar_spinner = 2131296350;
    public static final int action_bar_subtitle = 2131296351;
    public static final int action_bar_title = 2131296352;
    public static final int action_container = 2131296353;
    public static final int action_context_bar = 2131296354;
    public static final int action_divider = 2131296355;
    public static final int action_duration = 2131296356;
    public static final int action_image = 2131296357;
    public static final int action_menu_divider = 2131296359;
    public static final int action_menu_presenter = 2131296360;
    public static final int action_mode_bar = 2131296361;
    public static final int action_mode_bar_stub = 2131296362;
    public static final int action_mode_close_button = 2131296363;
    public static final int action_name = 2131296364;
    public static final int action_sheet_index = 2131296366;
    public static final int action_sheet_msg = 2131296367;
    public static final int action_text = 2131296368;
    public static final int actions = 2131296369;
    public static final int activity_chooser_view_content = 2131296370;
    public static final int add = 2131296371;
    public static final int alertTitle = 2131296372;
    /**
     * The nine ali_user_ names, 2131296373 to 2131296381, come before the aliuser_ names. At the
     * fourth character '_' (code 95) sorts before 'u' (code 117).
     */
    public static final int ali_user_guide_account_login_btn = 2131296373;
    public static final int ali_user_guide_alipay_login_btn = 2131296374;
    public static final int ali_user_guide_app_name = 2131296375;
    public static final int ali_user_guide_close = 2131296376;
    public static final int ali_user_guide_close_layout = 2131296377;
    public static final int ali_user_guide_tb_login_btn = 2131296378;
    public static final int ali_user_guide_title = 2131296379;
    public static final int ali_user_login_alipay_login_tv = 2131296380;
    public static final int ali_user_sso_guide_activity = 2131296381;
    /**
     * The aliuser_ names run from 2131296382 to 2131296494: 113 names on 113 consecutive values,
     * with no number skipped inside the group.
     */
    public static final int aliuser_alipay_protocal = 2131296382;
    public static final int aliuser_auth_back = 2131296383;
    public static final int aliuser_auth_line = 2131296384;
    public static final int aliuser_auth_method1 = 2131296385;
    public static final int aliuser_auth_method1_ll = 2131296386;
    public static final int aliuser_auth_sso_ll = 2131296387;
    public static final int aliuser_auth_taobao = 2131296388;
    public static final int aliuser_auth_title = 2131296389;
    public static final int aliuser_auth_webview_ll = 2131296390;
    public static final int aliuser_cancel_tv = 2131296391;
    public static final int aliuser_containers_sv = 2131296392;
    /**
     * aliuser_content and aliuser_content_frame differ only by a suffix yet hold 2131296393 and
     * 2131296394. Reading one for the other compiles and runs without complaint.
     */
    public static final int aliuser_content = 2131296393;
    public static final int aliuser_content_frame = 2131296394;
    public static final int aliuser_id_webview = 2131296395;
    public static final int aliuser_law_protocal = 2131296396;
    public static final int aliuser_login_account_clear_iv = 2131296397;
    public static final int aliuser_login_account_et = 2131296398;
    public static final int aliuser_login_account_rl = 2131296399;
    public static final int aliuser_login_account_tv = 2131296400;
    public static final int aliuser_login_avatar = 2131296401;
    public static final int aliuser_login_forgot_password_tv = 2131296402;
    public static final int aliuser_login_history_ll = 2131296403;
    public static final int aliuser_login_login_btn = 2131296404;
    public static final int aliuser_login_login_btn_ll = 2131296405;
    public static final int aliuser_login_mobile_clear_iv = 2131296406;
    public static final int aliuser_login_mobile_et = 2131296407;
    public static final int aliuser_login_mobile_tv = 2131296408;
    public static final int aliuser_login_normal_ll = 2131296409;
    public static final int aliuser_login_password_clear_iv = 2131296410;
    public static final int aliuser_login_password_et = 2131296411;
    public static final int aliuser_login_send_smscode_btn = 2131296412;
    public static final int aliuser_login_send_voicecode_tv = 2131296413;
    public static final int aliuser_login_show_password_btn = 2131296414;
    public static final int aliuser_login_switch_face_login = 2131296415;
    public static final int aliuser_login_switch_more_login = 2131296416;
    public static final int aliuser_login_switch_pwdlogin = 2131296417;
    public static final int aliuser_login_switch_smslogin = 2131296418;
    public static final int aliuser_login_voice_code_tv = 2131296419;
    public static final int aliuser_login_voice_rr = 2131296420;
    public static final int aliuser_main_content = 2131296421;
    public static final int aliuser_menu_item = 2131296422;
    public static final int aliuser_menu_item_help = 2131296423;
    public static final int aliuser_menu_item_more = 2131296424;
    public static final int aliuser_menu_lv = 2131296425;
    public static final int aliuser_password_title = 2131296426;
    public static final int aliuser_policy_protocal = 2131296427;
    public static final int aliuser_protocal_ll = 2131296428;
    public static final int aliuser_protocal_tip = 2131296429;
    public static final int aliuser_protocol_agree = 2131296430;
    public static final int aliuser_protocol_button_layout = 2131296431;
    public static final int aliuser_protocol_cancel = 2131296432;
    public static final int aliuser_protocol_disagree = 2131296433;
    public static final int aliuser_protocol_inset = 2131296434;
    public static final int aliuser_protocol_tv = 2131296435;
    public static final int aliuser_reg_checkcode_rr = 2131296436;
    public static final int aliuser_reg_tip = 2131296437;
    public static final int aliuser_reg_tv = 2131296438;
    public static final int aliuser_reg_yuyingshang_ll = 2131296439;
    public static final int aliuser_region_listview = 2131296440;
    public static final int aliuser_region_rl = 2131296441;
    public static final int aliuser_region_tv = 2131296442;
    public static final int aliuser_register_cancel = 2131296443;
    public static final int aliuser_register_email_et = 2131296444;
    public static final int aliuser_register_enterprise = 2131296445;
    public static final int aliuser_register_mobile_et = 2131296446;
    public static final int aliuser_register_password_et = 2131296447;
    public static final int aliuser_register_password_tip = 2131296448;
    public static final int aliuser_register_person = 2131296449;
    public static final int aliuser_register_reg_btn = 2131296450;
    public static final int aliuser_register_reg_btn_ll = 2131296451;
    public static final int aliuser_register_send_smscode_btn = 2131296452;
    public static final int aliuser_register_send_voicecode_tv = 2131296453;
    public static final int aliuser_register_sms_code_et = 2131296454;
    public static final int aliuser_register_voice_code_tv = 2131296455;
    public static final int aliuser_register_voice_rr = 2131296456;
    public static final int aliuser_root_ll = 2131296457;
    public static final int aliuser_scan_bg_imageview = 2131296458;
    public static final int aliuser_scan_cancelButton = 2131296459;
    public static final int aliuser_scan_confirmButton = 2131296460;
    public static final int aliuser_scan_confirmTextView = 2131296461;
    public static final int aliuser_scan_login_account_tv = 2131296462;
    public static final int aliuser_scan_login_btn = 2131296463;
    public static final int aliuser_scan_subTitleTextView = 2131296464;
    public static final int aliuser_scan_switch_pwd = 2131296465;
    public static final int aliuser_scan_switch_sms = 2131296466;
    public static final int aliuser_scan_textview = 2131296467;
    public static final int aliuser_send_sms_success_tip = 2131296468;
    public static final int aliuser_sns_add_email_hint = 2131296469;
    public static final int aliuser_sns_add_email_title = 2131296470;
    public static final int aliuser_sns_add_email_welcome = 2131296471;
    public static final int aliuser_sns_already_hint = 2131296472;
    public static final int aliuser_sns_avatar = 2131296473;
    public static final int aliuser_sns_email_input = 2131296474;
    public static final int aliuser_sns_go_login = 2131296475;
    public static final int aliuser_sns_login_ll = 2131296476;
    public static final int aliuser_sns_password_clear_iv = 2131296477;
    public static final int aliuser_sns_protocol_tv = 2131296478;
    public static final int aliuser_sns_protocol_tv2 = 2131296479;
    public static final int aliuser_sns_q = 2131296480;
    public static final int aliuser_sns_sv = 2131296481;
    public static final int aliuser_sns_title_exist = 2131296482;
    public static final int aliuser_sso_btn_container = 2131296483;
    public static final int aliuser_tb_protocal = 2131296484;
    public static final int aliuser_toast_body = 2131296485;
    public static final int aliuser_toast_message = 2131296486;
    public static final int aliuser_toolbar = 2131296487;
    public static final int aliuser_user_login_ll = 2131296488;
    public static final int aliuser_verify_root = 2131296489;
    public static final int aliuser_verify_tips = 2131296490;
    public static final int aliuser_verify_tips2 = 2131296491;
    public static final int aliuser_web_progress_bar = 2131296492;
    /**
     * aliuser_webview_contain at 2131296493 and aliuser_webview_container at 2131296494 differ by
     * three letters and by one in value. Both are plain ints, so a swap between them surfaces only
     * when the value is used.
     */
    public static final int aliuser_webview_contain = 2131296493;
    public static final int aliuser_webview_container = 2131296494;
    /**
     * Plain-word names such as all, always and async share the same rising sequence as the
     * prefixed names around them, not a separate range. The sequence still skips: authenticator is
     * 2131296498, auto is 2131296499, and beginning is 2131296501, leaving 2131296500 unnamed.
     */
    public static final int all = 2131296495;
    public static final int always = 2131296496;
    public static final int async = 2131296497;
    public static final int authenticator = 2131296498;
    public static final int auto = 2131296499;
    public static final int beginning = 2131296501;
    public static final int blocking = 2131296502;
    public static final int bottom = 2131296503;
    public static final int bottom_layout = 2131296504;
    public static final int browser_fragment_layout = 2131296505;
    public static final int btn_action_sheet_action = 2131296506;
    public static final int btn_action_sheet_cancel = 2131296507;
    /**
     * btn_close sorts before buttonPanel because at the second character 't' precedes 'u'.
     */
    public static final int btn_close = 2131296509;
    /**
     * Eleven values, 2131296510 to 2131296520, lie between btn_close at 2131296509 and buttonPanel
     * at 2131296521 and match no field here.
     */
    public static final int buttonPanel = 2131296521;
    public static final int cancel_text = 2131296522;
    public static final int card_box = 2131296523;
    public static final int center = 2131296526;
    public static final int center_horizontal = 2131296527;
    public static final int center_vertical = 2131296528;
    public static final int chains = 2131296529;
    public static final int chargecenter_indicator_view_layout = 2131296530;
    public static final int chargecenter_indicator_view_pointer = 2131296531;
    public static final int chargecenter_indicator_view_title = 2131296532;
    public static final int checkbox = 2131296533;
    public static final int chronometer = 2131296534;
    public static final int clip_horizontal = 2131296535;
    public static final int clip_vertical = 2131296536;
    public static final int collapseActionView = 2131296537;
    public static final int comp_ref = 2131296538;
    public static final int comp_type = 2131296539;
    public static final int contact_item_head = 2131296540;
    public static final int contact_item_header_text = 2131296541;
    public static final int contact_list_item_head = 2131296542;
    public static final int contacts_letters_list = 2131296543;
    public static final int container = 2131296544;
    public static final int content = 2131296545;
    public static final int contentPanel = 2131296546;
    public static final int coordinator = 2131296549;
    public static final int countdown_day = 2131296550;
    public static final int countdown_day_hint = 2131296551;
    public static final int countdown_hour = 2131296552;
    public static final int countdown_hour_hint = 2131296553;
    public static final int countdown_min = 2131296554;
    public static final int countdown_min_hint = 2131296555;
    public static final int countdown_sec = 2131296556;
    public static final int countdown_sec_hint = 2131296557;
    public static final int countdown_title = 2131296558;
    public static final int custom = 2131296559;
    public static final int customPanel = 2131296560;
    public static final int daily = 2131296561;
    public static final int dataBinding = 2131296562;
    public static final int decor_content_parent = 2131296563;
    public static final int default_activity_button = 2131296564;
    public static final int degrade_layout = 2131296565;
    /**
     * degrade_layout is 2131296565 and demo_invalidSession is 2131296568, so 2131296566 and
     * 2131296567 are unnamed. The five demo_ names then follow one after another, up to
     * 2131296572.
     */
    public static final int demo_invalidSession = 2131296568;
    public static final int demo_loginWithUIBtn = 2131296569;
    public static final int demo_loginWithoutUIBtn = 2131296570;
    public static final int demo_logoutBtn = 2131296571;
    public static final int demo_ssoLogin = 2131296572;
    public static final int design_bottom_sheet = 2131296573;
    public static final int design_menu_item_action_area = 2131296574;
    public static final int design_menu_item_action_area_stub = 2131296575;
    public static final int design_menu_item_text = 2131296576;
    public static final int design_navigation_view = 2131296577;
    public static final int detile_parent = 2131296578;
    public static final int dialog_button = 2131296579;
    public static final int dialog_content = 2131296580;
    public static final int dialog_footer = 2131296581;
    public static final int dialog_title = 2131296582;
    public static final int disableHome = 2131296585;
    public static final int divider = 2131296586;
    public static final int downMongolia = 2131296587;
    public static final int downText = 2131296588;
    public static final int duration = 2131296589;
    public static final int edit_query = 2131296590;
    public static final int end = 2131296591;
    public static final int enterAlways = 2131296592;
    public static final int enterAlwaysCollapsed = 2131296593;
    public static final int event_name = 2131296599;
    public static final int event_payload = 2131296600;
    public static final int exitUntilCollapsed = 2131296601;
    public static final int expand_activities_button = 2131296602;
    public static final int expanded_menu = 2131296603;
    public static final int fffff = 2131296604;
    public static final int fill = 2131296605;
    public static final int fill_horizontal = 2131296606;
    public static final int fill_vertical = 2131296607;
    public static final int filled = 2131296608;
    public static final int fixed = 2131296609;
    public static final int force_h5 = 2131296610;
    public static final int force_weex = 2131296611;
    public static final int forever = 2131296612;
    public static final int fragment_container = 2131296613;
    public static final int ghost_view = 2131296615;
    public static final int gone = 2131296616;
    public static final int gridView = 2131296617;
    public static final int group_divider = 2131296618;
    public static final int hhhhh = 2131296623;
    /**
     * Shorter names sort first, then 'A' (code 65) precedes '_' (code 95). That gives home at
     * 2131296624, homeAsUp at 2131296625 and home_advertise_button at 2131296626 in that order.
     */
    public static final int home = 2131296624;
    public static final int homeAsUp = 2131296625;
    public static final int home_advertise_button = 2131296626;
    public static final int home_advertise_image = 2131296627;
    /**
     * home_advertise_image holds 2131296627 and horizontalscroll holds 2131296631, leaving
     * 2131296628 to 2131296630 without a name.
     */
    public static final int horizontalscroll = 2131296631;
    public static final int huichang_base64 = 2131296632;
    public static final int huichang_marquee_layout = 2131296633;
    public static final int huichang_marquee_scroll_view = 2131296634;
    public static final int huichang_middle_btn = 2131296635;
    public static final int huichang_middle_ll = 2131296636;
    public static final int huichang_middle_text = 2131296637;
    public static final int huichang_right_btn = 2131296638;
    /**
     * icon at 2131296642 follows huichang_right_btn at 2131296638, so 2131296639 to 2131296641 are
     * skipped.
     */
    public static final int icon = 2131296642;
    public static final int icon_group = 2131296643;
    public static final int ifRoom = 2131296644;
    public static final int image = 2131296645;
    public static final int image_choice = 2131296646;
    public static final int info = 2131296647;
    public static final int info_content = 2131296648;
    public static final int invisible = 2131296650;
    public static final int italic = 2131296651;
    public static final int item_touch_helper_previous_elevation = 2131296652;
    public static final int itembar = 2131296653;
    public static final int iv_left = 2131296655;
    public static final int iv_left_parent = 2131296656;
    public static final int iv_right_parent = 2131296658;
    public static final int iv_right_rss = 2131296659;
    public static final int iv_right_rss_parent = 2131296660;
    public static final int iv_switch_camera = 2131296661;
    public static final int labeled = 2131296663;
    public static final int largeLabel = 2131296664;
    public static final int left = 2131296665;
    public static final int letterText = 2131296666;
    public static final int line1 = 2131296667;
    public static final int line3 = 2131296668;
    public static final int linear = 2131296669;
    public static final int linear_bg = 2131296670;
    public static final int list = 2131296671;
    public static final int listMode = 2131296672;
    public static final int list_item = 2131296674;
    public static final int loc_icon = 2131296675;
    public static final int loc_text = 2131296676;
    /**
     * A blank final with no initializer here. Java demands that it be assigned exactly once by the
     * static initializer below, and rejects the class if it is assigned zero or two times. Not
     * being a constant expression, it cannot serve as a switch case label or an annotation element
     * value, unlike the literal-initialized fields. Reading it, unlike reading a constant variable
     * such as title, makes the JVM initialize ViewIds first if that has not yet happened.
     */
    public static final int lock_screen_xh_alias;
    public static final int lock_screen_xh_num;
    public static final int log_level = 2131296679;
    public static final int log_list = 2131296680;
    public static final int login = 2131296681;
    /**
     * Four names on consecutive values show the sort order: login at 2131296681, loginButton at
     * 2131296682, loginContainer at 2131296683 and login_account_divider at 2131296684. The bare
     * stem comes first, then 'B' (66) before 'C' (67) before '_' (95).
     */
    public static final int loginButton = 2131296682;
    public static final int loginContainer = 2131296683;
    public static final int login_account_divider = 2131296684;
    public static final int login_password_divider = 2131296685;
    public static final int logout = 2131296686;
    public static final int ly_action_sheet_container = 2131296687;
    public static final int mask_layout = 2131296689;
    public static final int masked = 2131296690;
    public static final int message = 2131296691;
    public static final int middle = 2131296692;
    public static final int mini = 2131296693;
    public static final int mtop = 2131296694;
    public static final int mtop_downgrade = 2131296695;
    public static final int mtrl_child_content_container = 2131296696;
    public static final int mtrl_internal_children_alpha_tag = 2131296697;
    public static final int multiply = 2131296698;
    public static final int my_surfaceView = 2131296699;
    public static final int mytel_waiting_root = 2131296700;
    public static final int nav_controller_view_tag = 2131296701;
    public static final int navigation_header_container = 2131296703;
    public static final int nearlyaround_linear = 2131296704;
    public static final int nearlyaround_title = 2131296705;
    public static final int nearlyaround_title1 = 2131296706;
    public static final int never = 2131296707;
    public static final int next_button = 2131296708;
    public static final int none = 2131296709;
    public static final int normal = 2131296710;
    public static final int notification_background = 2131296711;
    public static final int notification_main_column = 2131296712;
    public static final int notification_main_column_container = 2131296713;
    public static final int notify = 2131296714;
    public static final int onAttachStateChangeListener = 2131296715;
    public static final int onDateChanged = 2131296716;
    public static final int online = 2131296717;
    /**
     * Three more blank finals, filled in by the static initializer. online holds 2131296717 and
     * this field later receives 2131296719, so 2131296718 is skipped. outline at 2131296722
     * follows the last of the three.
     */
    public static final int outgoing_alias;
    public static final int outgoing_name;
    public static final int outgoing_num;
    public static final int outline = 2131296722;
    public static final int packed = 2131296723;
    public static final int parallax = 2131296724;
    public static final int parent = 2131296725;
    public static final int parentPanel = 2131296726;
    public static final int parent_matrix = 2131296727;
    public static final int partner_IV = 2131296728;
    public static final int percent = 2131296729;
    public static final int perf_list = 2131296730;
    public static final int picture = 2131296732;
    public static final int pin = 2131296733;
    public static final int plugin = 2131296734;
    public static final int prepare = 2131296735;
    public static final int progress = 2131296737;
    public static final int progress_circular = 2131296738;
    public static final int progress_horizontal = 2131296739;
    public static final int pullButton = 2131296740;
    public static final int pullImage = 2131296741;
    public static final int radio = 2131296743;
    public static final int refreshInfo = 2131296745;
    public static final int reget_button = 2131296747;
    public static final int region_name = 2131296748;
    public static final int region_number = 2131296749;
    public static final int region_select = 2131296750;
    public static final int register_list = 2131296751;
    public static final int right = 2131296752;
    public static final int right_icon = 2131296753;
    public static final int right_side = 2131296754;
    public static final int rl_switch_camera_layout = 2131296755;
    public static final int root = 2131296756;
    public static final int root_layout = 2131296759;
    public static final int roundRectShape = 2131296760;
    public static final int roundShape = 2131296761;
    public static final int rp_preview_layout = 2131296762;
    public static final int rp_take_photo_layout = 2131296763;
    public static final int save_image_matrix = 2131296764;
    public static final int save_non_transition_alpha = 2131296765;
    public static final int save_scale_type = 2131296766;
    public static final int scan = 2131296767;
    public static final int scan_surface_view = 2131296768;
    public static final int scan_toolbar = 2131296769;
    public static final int screen = 2131296770;
    public static final int scroll = 2131296771;
    public static final int scrollIndicatorDown = 2131296772;
    public static final int scrollIndicatorUp = 2131296773;
    public static final int scrollView = 2131296774;
    public static final int scrollable = 2131296775;
    public static final int search_badge = 2131296776;
    public static final int search_bar = 2131296777;
    public static final int search_button = 2131296778;
    public static final int search_close_btn = 2131296779;
    public static final int search_edit_frame = 2131296780;
    public static final int search_go_btn = 2131296781;
    public static final int search_mag_icon = 2131296782;
    public static final int search_plate = 2131296783;
    public static final int search_src_text = 2131296784;
    public static final int search_view = 2131296785;
    public static final int search_voice_btn = 2131296786;
    public static final int segment_control = 2131296787;
    public static final int select_dialog_listview = 2131296788;
    public static final int selected = 2131296789;
    public static final int share_background = 2131296792;
    public static final int share_copy = 2131296793;
    public static final int share_layout = 2131296794;
    public static final int share_message = 2131296795;
    public static final int share_moments = 2131296796;
    public static final int share_wechat = 2131296797;
    public static final int shortcut = 2131296798;
    public static final int showCustom = 2131296799;
    public static final int showHome = 2131296800;
    public static final int showTitle = 2131296801;
    public static final int smallLabel = 2131296802;
    public static final int snackbar_action = 2131296803;
    public static final int snackbar_text = 2131296804;
    public static final int snap = 2131296805;
    public static final int spacer = 2131296807;
    public static final int spinner = 2131296808;
    public static final int split_action_bar = 2131296809;
    public static final int spread = 2131296810;
    public static final int spread_inside = 2131296811;
    public static final int src_atop = 2131296812;
    public static final int src_in = 2131296813;
    public static final int src_over = 2131296814;
    public static final int sso = 2131296815;
    public static final int sso_head_container = 2131296816;
    public static final int sso_taobao_icon = 2131296817;
    public static final int sso_taobao_text = 2131296818;
    public static final int sso_token = 2131296819;
    public static final int standard = 2131296820;
    public static final int start = 2131296821;
    public static final int status_bar = 2131296822;
    public static final int stretch = 2131296823;
    public static final int sub_events = 2131296824;
    public static final int submenuarrow = 2131296825;
    public static final int submit_area = 2131296826;
    /**
     * submit_area is 2131296826 and tabMode is 2131296830, so 2131296827 to 2131296829 are
     * unnamed. tabMode sorts before tabbar_image because 'M' (77) precedes 'b' (98).
     */
    public static final int tabMode = 2131296830;
    public static final int tabbar_image = 2131296831;
    /**
     * Eight tag_ names take 2131296832 to 2131296839 with no gap.
     */
    public static final int tag_accessibility_actions = 2131296832;
    public static final int tag_accessibility_clickable_spans = 2131296833;
    public static final int tag_accessibility_heading = 2131296834;
    public static final int tag_accessibility_pane_title = 2131296835;
    public static final int tag_screen_reader_focusable = 2131296836;
    public static final int tag_transition_group = 2131296837;
    public static final int tag_unhandled_key_event_manager = 2131296838;
    public static final int tag_unhandled_key_listeners = 2131296839;
    public static final int take_modle_parent = 2131296840;
    public static final int take_photo = 2131296841;
    public static final int take_photo_background_img = 2131296842;
    public static final int text = 2131296843;
    public static final int text2 = 2131296844;
    public static final int textSpacerNoButtons = 2131296845;
    public static final int textSpacerNoTitle = 2131296846;
    public static final int textWatcher = 2131296848;
    public static final int text_input_password_toggle = 2131296849;
    public static final int textinput_counter = 2131296850;
    public static final int textinput_error = 2131296851;
    public static final int textinput_helper_text = 2131296852;
    public static final int time = 2131296853;
    public static final int title = 2131296854;
    public static final int titleDividerNoCustom = 2131296855;
    public static final int title_template = 2131296856;
    public static final int toolbar = 2131296857;
    public static final int top = 2131296858;
    public static final int topBar = 2131296859;
    public static final int topPanel = 2131296860;
    public static final int topbar_line = 2131296861;
    public static final int touch_auto_view = 2131296862;
    public static final int touch_outside = 2131296863;
    public static final int transform_3d_preview = 2131296864;
    public static final int transition_current_scene = 2131296865;
    public static final int transition_layout_save = 2131296866;
    public static final int transition_position = 2131296867;
    public static final int transition_scene_layoutid_cache = 2131296868;
    public static final int transition_transform = 2131296869;
    /**
     * Gaps also fall inside a shared prefix. tv_close_examples is 2131296872, tv_content is
     * 2131296874, tv_left_back is 2131296880, tv_right is 2131296885 and tv_title is 2131296896. A
     * name's value cannot be worked out from its neighbours'.
     */
    public static final int tv_card_tips = 2131296871;
    public static final int tv_close_examples = 2131296872;
    public static final int tv_content = 2131296874;
    public static final int tv_left_back = 2131296880;
    public static final int tv_right = 2131296885;
    public static final int tv_right_parent = 2131296886;
    public static final int tv_right_search_parent = 2131296887;
    public static final int tv_switch_gesture = 2131296890;
    public static final int tv_take_photo_hint = 2131296891;
    public static final int tv_title = 2131296896;
    public static final int uik_page_progressbar = 2131296898;
    public static final int uniform = 2131296899;
    public static final int unlabeled = 2131296900;
    /**
     * up at 2131296901 precedes upMongolia at 2131296902 because the shorter name sorts first.
     * After useLogo at 2131296903, five values up to 2131296908 are skipped before viewContainers.
     */
    public static final int up = 2131296901;
    public static final int upMongolia = 2131296902;
    public static final int useLogo = 2131296903;
    public static final int viewContainers = 2131296909;
    public static final int view_offset_helper = 2131296910;
    public static final int view_type = 2131296911;
    public static final int viewfinder_ray = 2131296912;
    public static final int viewfinder_view = 2131296913;
    public static final int visible = 2131296914;
    public static final int wa_common_error_text = 2131296915;
    public static final int wa_content_error_root = 2131296916;
    public static final int weex_charge = 2131296917;
    public static final int weex_container = 2131296918;
    public static final int weex_debug_go = 2131296919;
    public static final int weex_debug_host = 2131296920;
    public static final int weex_render_view = 2131296921;
    public static final int weex_test = 2131296922;
    public static final int weex_toolbar = 2131296923;
    public static final int weixin = 2131296924;
    public static final int welcomeRL = 2131296925;
    public static final int windvane = 2131296926;
    public static final int windvane_progress = 2131296927;
    public static final int windvane_toolbar = 2131296928;
    public static final int withText = 2131296929;
    public static final int wrap = 2131296930;
    public static final int wrap_content = 2131296931;
    /**
     * Last entry in the listing, at 2131296932. The assignments below come after it in the text,
     * but their values fall in the middle of the sequence.
     */
    public static final int wx_fragment_error = 2131296932;

    // Assigned at class initialization rather than inlined as compile-time constants.
    static {
        // Runs once, during class initialization, in textual order. These two values fill the
        // slots between loc_text at 2131296676 and log_level at 2131296679, so they keep the
        // rising order that the surrounding literals follow.
        lock_screen_xh_alias = 2131296677;
        lock_screen_xh_num = 2131296678;
        // These three land on 2131296719 to 2131296721, between online at 2131296717 and outline
        // at 2131296722. Because readers fetch these fields at run time, changing a value here
        // reaches them without recompiling them, unlike the literal-initialized fields above.
        outgoing_alias = 2131296719;
        outgoing_name = 2131296720;
        outgoing_num = 2131296721;
    }
}
