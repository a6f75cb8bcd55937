/*
 * Holds app-wide constants: extra and result keys, local broadcast action names, URI commands that
 * start with the H5_TITIE prefix, and numeric codes for pages, login, SIM, SMS and conversation
 * states. Values are unique only within one group. INIT, TYPE_SHOPPING, TYPE_TEMPORARY, TYPE_WORK,
 * H5_ONLINE, URL_BUY, MTOP_ONLINE and GOTO_TRY are all 0. A code therefore has meaning only next
 * to the key or field it goes with.
 */
package com.dorsarix.smartdail.model;

import android.provider.Telephony;

/**
 * 通用的常量值
 * 
 */
public class Constant {
    // 网络访问的初始状态
    public static final int INIT = 0;
    // 代表购物类标签
    public static final int TYPE_SHOPPING = 0;
    // 代表第一个Fragment
    public static final int TYPE_FRAGMENT1 = 1;
    // 代表第二个Fragment
    public static final int TYPE_FRAGMENT2 = 2;
    // 代表第三个Fragment
    public static final int TYPE_FRAGMENT3 = 3;
    // 代表在线
    public static final int H5_ONLINE = 0;
    // 代表离线
    public static final int H5_OFFLINE = 1;
    // 代表临时类标签
    public static final int TYPE_TEMPORARY = 0;
    // 代表工作相关标签
    public static final int TYPE_WORK = 0;

    // 二维码购号文案
    public static final int URL_BUY = 0;

    // 二维码调号文案
    public static final int URL_TRY = 1;

    // 二维码续费文案
    public static final int URL_LONG = 3;

    // 余额不足时用的续费文案
    public static final int URL_LONGTRY = 2;

    // 二维码主号切换文案
    public static final int URL_SWITCH = 4;

    // 二维码切换付费号码文案
    public static final int URL_SWITCHPAY = 5;

    // 介绍文案
    public static final int URL_INTRO = 6;

    public static final int URL_COUPON = 7; // 二维码送优惠

    public static final int URL_NEW_USER = 8; // 二维码新人试用
    
    /**
     * URL_BUY_ORIGINAL and URL_BUY_PROTECT continue the URL_ sequence, which covers 0 to 10 with
     * no gaps even though URL_LONGTRY (2) is declared after URL_LONG (3); a new entry would take
     * 11 to stay distinct.
     */
    public static final int URL_BUY_ORIGINAL = 9;
    
    public static final int URL_BUY_PROTECT = 10;

    /**
     * Environment selector codes 0 to 2; compare MTOP_ values only with each other, since
     * H5_ONLINE and H5_OFFLINE reuse 0 and 1.
     */
    public static final int MTOP_ONLINE = 0; // mtop在线

    public static final int MTOP_PRE = 1; // mtop预发

    public static final int MTOP_DALIY = 2; // mtop日常

    /**
     * Matches the package prefix of every class shown here.
     */
    public static final String PACKAGE = "com.dorsarix.smartdail";
    
    public static final String RET_SUCCESS = "SUCCESS";

    public static final String TITLE = "H5_TITLE";

    public static final String URL = "URL";

    /**
     * Each H5_ command begins with the prefix that H5_TITIE holds on its own.
     */
    public static final String H5_COPY = "aliqin://qinxin:copy";

    public static final String H5_BROWSER = "aliqin://qinxin:callBrowser"; // 切换好友
                                                                           // +
                                                                           // 在浏览器中打开

    public static final String H5_SWITCH = "aliqin://qinxin:switchNum"; // 切换好友

    public static final String H5_CALL = "aliqin://qinxin:call"; // 如果不绑定好友则拨打副卡

    public static final String H5_TOAST = "aliqin://qinxin:toast"; // 不用关闭

    public static final String H5_GOCHANGE = "aliqin://qinxin:goToChangeNum"; // 换号

    public static final String H5_BACK = "aliqin://qinxin:goToApp"; // 返回原生app

    public static final String H5_LOGIN = "aliqin://qinxin:goToLogin"; // 登录

    public static final String H5_OPENAPP = "aliqin://qinxin:openApp"; // 打开其他app

    /**
     * Every H5_ command above starts with this string, so a startsWith test on it alone also
     * matches each command; check the specific commands before this one.
     */
    public static final String H5_TITIE = "aliqin://qinxin:"; // h5做标题用

    /**
     * From here on, many string keys equal their own field name; changing a value breaks anything
     * sent or stored under the old one.
     */
    public static final String RESULT_ACCOUNT_LOGOUT = "RESULT_ACCOUNT_LOGOUT";

    public static final String RESULT_SWITCH_PHONETAG = "RESULT_SWITCH_PHONETAG";

    public static final String OPEN_WEBVIEW = "OPEN_WEBVIEW";
    
    public static final String GOTO = "GOTO";

    /**
     * GOTO_ codes run 0 to 5 with no gaps, so a new one would take 6.
     */
    public static final int GOTO_TRY = 0;

    public static final int GOTO_BUY = 1;

    public static final int GOTO_MY = 2;

    public static final int GOTO_LW = 3;

    public static final int GOTO_SETTING = 4;

    public static final int GOTO_MAIN = 5;

    public static final String WV = "WV";

    public static final String WV_SCRIPT = "WV_SCRIPT";

    public static final String FINISH = "FINISH";

    public static final String FINISH_WV = "FINISH_WV";

    public static final String REMIND_VERIFY_ACTIVITY_TYPE = "REMIND_VERIFY_ACTIVITY_TYPE"; // 强引导界面跳转界面标记

    public static final int REMIND_VERIFY_ACTIVITY_CHANGE = 1; // 从安全引擎进入强制验证界面

    /**
     * SET_TITLE through IS_CALLING are strings equal to their own field names.
     */
    public static final String SET_TITLE = "SET_TITLE";

    public static final String SHOWSHARE = "SHOWSHARE";

    public static final String PUSH_ACTIVITY = "PUSH_ACTIVITY";

    public static final String SHOW_LOADING = "SHOW_LOADING";

    public static final String HIDE_LOADING = "HIDE_LOADING";

    public static final String REQUEST_UPDATE = "REQUEST_UPDATE";

    public static final String IS_CALLING = "IS_CALLING";

    /**
     * Channel identifiers are strings, so compare them with equals, not ==.
     */
    public static final String TTID_PP = "700407"; // pp助手渠道号

    public static final String TTID_TB = "10002804"; // tb市场渠道号
    
    public static final String TTID_UC = "10002803"; //UC渠道号

    public static final String DETAIL_EXPRIENCE = "DETAIL_EXPRIENCE";

    public static final String DELETE_CONTACT = "DELETE_CONTACT";

    public static final String CALL_PROTECT_TITLE = "CALL_PROTECT_TITLE";

    /**
     * The three CALL_*_TYPE codes cover 1 to 3 but are declared in the order 2, 1, 3.
     */
    public static final int CALL_XH_CONTACT_TYPE = 2; // 虚号回呼常用联系人

    public static final int CALL_STRANGER_TYPE = 1; // 虚号回呼陌生号码

    public static final int CALL_XH_STRANGER_TYPE = 3; // 虚号回呼陌生号码
    
    public static final String DES_KEY = "YOUR_DES_KEY";
    
    /**
     * SMS action strings, each equal to its field name.
     */
    public static final String SENT_SMS_ACTION = "SENT_SMS_ACTION";
    
    public static final String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";
    
    /**
     * Equal to the platform's SMS message-type column values for inbox and outbox.
     */
    public static final int MESSAGE_TYPE_INBOX = 1;  
    public static final int MESSAGE_TYPE_OUTBOX = 4;
    
    //SMS status values as defined in the android system.
    public static final int STATUS_NONE = -1;
    public static final int STATUS_COMPLETE = 0;
    /**
     * Taken from Telephony.Sms so they follow the platform's values; STATUS_NONE and
     * STATUS_COMPLETE above are literals equal to the platform's -1 and 0.
     */
    public static final int STATUS_PENDING = Telephony.Sms.STATUS_PENDING;
    public static final int STATUS_FAILED = Telephony.Sms.STATUS_FAILED;
    
    public static final String SENT_SMS_ACTION_REFLUSH = "SENT_SMS_ACTION_REFLUSH"; //刷新，vp重新填充数量，短信sent成功receiver状态更新
    
    /**
     * Slot and SMS key strings, each equal to its field name.
     */
    public static final String SLOT_ID = "SLOT_ID";
    
    public static final String SLOT_INFO = "SLOT_INFO";
    
    public static final String SLOT_POSITION = "SLOT_POSITION";
    
    public static final String SMS_CONTENT = "SMS_CONTENT";
    
    public static final String SMS_RECEIVER_NUMBER = "SMS_RECEIVER_NUMBER";
    
    public static final String SMS_SEND_TYPE = "SMS_SEND_TYPE";
    
    /**
     * Conversation states run from -2 to 1; only read is positive, and the two negative codes mark
     * delete and failure.
     */
    public static final int CONVERSATION_DELETE = -2;
    public static final int CONVERSATION_FAILURE = -1;
    public static final int CONVERSATION_UNREAD = 0;
    public static final int CONVERSATION_READ = 1;
    
    /**
     * Request codes 10 and 11 differ, so results for the two can be told apart.
     */
    public static final int ACTIVITY_RESULT_LOCKSCREEN = 10;
    public static final int ACTIVITY_RESULT_CALLNOTITY = 11;
    //被叫通话中
    public static final String VIRTUAL_NUMBER_IS_CALLING = "com.dorsarix.smartdail.virtualNumber.calling";
    public static final String VIRTUAL_NUMBER_IS_CALLING_HINT = "VIRTUAL_NUMBER_IS_CALLING_HINT";
    /**
     * Relative path ending in a slash, so a file name appends directly: DOWNLOAD_PATH + "a.apk"
     * gives "smartdail/download/a.apk".
     */
    public static final String DOWNLOAD_PATH = "smartdail/download/";
    /**
     * Plain file names with no directory part.
     */
    public static final String CONTACT_CACHE_FILE_NAME = "ct.data";
    public static final String VIRTUAL_GROUP_DB_NAME = "vg.db";
    public static final String VIRTUAL_NUMBER_CALL_DB_NAME = "vgc.db";
    public static final String CONTACT_NUMBER = "CONTACT_NUMBER";
    public static final String CONTACT_NAME = "CONTACT_NAME";
    public static final String CONTACT_ID = "CONTACT_ID";
    public static final String CONTACT_IS_STRANGER = "CONTACT_IS_STRANGER";
    public static final String CONTACT_CALL_LOGS = "CONTACT_CALL_LOGS";
    public static final String TEL = "TEL";
    /**
     * Completion action names; the virtual-number ones are package-qualified, while the others are
     * bare names.
     */
    public static final String FIRST_CALL_FINISH = "FIRST_CALL_FINISH";
    public static final String QUERY_CALL_LOG_FINISH = "QUERY_CALL_LOG_FINISH";
    public static final String QUERY_SINGLE_CALL_LOG_FINISH = "QUERY_SINGLE_CALL_LOG_FINISH";
    public static final String QUERY_CONTACT_WHOLE_INFO_FINISH = "QUERY_CONTACT_WHOLE_INFO_FINISH";
    public static final String QUERY_CONTACT_FINISH = "QUERY_CONTACT_FINISH";
    public static final String QUERY_SMS_FINISH = "QUERY_SMS_FINISH";
    public static final String QUERY_VIRTUAL_INFO_FINISH = "com.dorsarix.smartdail.query_virtual_info_finish";
    public static final String QUERY_VIRTUAL_CALLLOG_FINISH = "com.dorsarix.smartdail.query_virtual_calllog_finish";
    /**
     * TelListener sends this through LocalBroadcastManager on every idle call-state callback.
     */
    public static final String VIRTUAL_NUMBER_IS_CALLED_FINISH = "com.dorsarix.smartdail.virtualNumber.called";
    
    public static final String MSG_INDEX_DAIL = "page_dail"; //消息中心拆费用的模拟线上推送
    public static final String MSG_INDEX_MY = "page_my"; //消息中心的分类消息
    
    /**
     * Scheme prefix, including the :// separator.
     */
    public static final String LW_PROPTER = "laiwang://";
    
    public static final String WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    
    public static final String LAIWANG_APPID = "YOUR_LAIWANG_APPID";
    
    public static final String LAIWANG_SECRETID = "YOUR_LAIWANG_SECRETID";
    
    public static final String SHOW_FEEDBACK = "H5_SHOW_FEEDBACK";
    
    public static final String ALIAS_SIGN = "ALIAS_SIGN";
    public static final String CONSTANT_CONFIG_KEY = "androidConstant";
    public static final String VARIABLE_CONFIG_KEY = "androidVariable";
    public static final String JOYSMS_CONFIG_KEY = "joySms";
    public static final String ALIAS_CONFIG_KEY = "slotAlias";
    
    /**
     * SIM comparison results run 300 to 303, clear of the login codes, which lie between 100 and
     * 200.
     */
    public static final int SIM_OK = 300; //手机卡正常
    public static final int SIM_FIRSTIN = 301; //手机卡第一次插入
    public static final int SIM_DIFF = 302; //手机卡和上次插入的不一样
    public static final int SIM_UNKNOWN = 303; //手机卡和上次插入的已经不存在
    
    public static final String UPDATE_ALIAS = "UPDATE_ALIAS"; //手机卡别名更新
    public static final String NUM_FORMAT = "NUM_FORMAT";
    
    /**
     * Login states use 100 to 105, skipping 104, plus 200 for LOGIN.
     */
    public static final int LOGIN_NOVERIVY = 101; //已登入，无需实名，但是未实名
    public static final int LOGIN_VERIVY_NOSECRET = 102; //实名了,未知是否绑定1+1
    public static final int LOGIN_VERIVY_SECRET_INVALID = 103; //实名且绑定1+1
    public static final int LOGIN_VERIVY_NOSECRET_BINDING = 105; //绑定成功后，小号可能为空，待检测
    public static final int NOLOGIN = 100; //未登录

    public static final int LOGIN = 200; //已经登录
    
    public static final String USER_ID = "USER_ID";
    /**
     * CALL_BY_ codes 1 to 3 are declared together with the CALL_TYPE key just below them.
     */
    public static final int CALL_BY_TIP_DIALOG = 1;    //从弹出框回呼
    public static final int CALL_BY_ORIGIN = 2;        //直接拨打虚号
    public static final int CALL_BY_XH = 3;            //型号回呼
    public static final String CALL_TYPE = "CALL_TYPE";
    public static final String BUTTON_STR = "BUTTON_STR";
    
    public static final String INTENT_EXTRA_URL = "INTENT_EXTRA_URL";//拨打界面提供新用户领券URL
    public static final String INTENT_EXTRA_TAG = "INTENT_EXTRA_TAG";//拨打界面提供切换标签的标签名称
    public static final String INTENT_EXTRA_COUPON = "INTENT_EXTRA_COUPON";//拨打界面提供新用户领券替换的文案的标志
    /**
     * The SERRET_ names are kept as spelled, and each value equals its field name.
     */
    public static final String SERRET_AUTOSHUT = "SERRET_AUTOSHUT";
    public static final String SERRET_NUMBER_REFRESH_LOCAL = "SERRET_NUMBER_REFRESH_LOCAL";
    public static final String SERRET_NUMBER_REFRESH_SLIENCE = "SERRET_NUMBER_REFRESH_SLIENCE";
    public static final String SERRET_NUMBER_READY = "SERRET_NUMBER_READY";
    public static final String XH_SMS_RECEIVED = "XH_SMS_RECEIVED";
    public static final String XH_SMS_RECEIVED_SLOTID = "XH_SMS_RECEIVED_SLOTID";
    
    public static final String SMS_LIST = "SMS_LIST";
    
    public static final String USER_INFO = "USER_INFO";
    
    public static final String USER_TAG_CHANGE = "USER_TAG_CHANGE";
    
    public static final String USER_SECRET_PHONE_NUM_DEADLINE = "USER_SECRET_PHONE_NUM_DEADLINE";

    public static final String USER_PHONE_NUM = "USER_PHONE_NUM";
    
    /**
     * Key strings equal to their field names, one per tab or entry point counted.
     */
    public static final String USER_CLICK_APP_TAB = "USER_CLICK_APP_TAB";//付费小号进入APP次数，首页底部tab统计
    public static final String USER_CLICK_APP_DAIL = "USER_CLICK_APP_DAIL";//付费小号进入APP次数，首页底部tab中的拨号页统计
    public static final String USER_CLICK_APP_CONTACT = "USER_CLICK_APP_CONTACT";//付费小号进入APP次数，首页底部tab中的通讯录页统计
    public static final String USER_CLICK_APP_CALL_LOG = "USER_CLICK_APP_CALL_LOG";//付费小号进入APP次数，首页底部tab中的通话记录页统计
    public static final String USER_CLICK_APP_MSG = "USER_CLICK_APP_MSG";//付费小号进入APP次数，首页底部tab中的消息页统计
    public static final String USER_CLICK_APP_ME = "USER_CLICK_APP_ME";//付费小号进入APP次数，首页底部tab中的我的页统计
    public static final String USER_CLICK_APP_BIND = "USER_CLICK_APP_BIND";//付费小号进入APP次数，在线绑定跳转统计
    
    //通话记录 状态 CALL_LOG_HISTORY_STATUS
    public static final String WDM_XH_DUAL_EXCEPTION = "WDM_XH_DUAL_EXCEPTION";
    /**
     * Each WDM_XH_ value, like WDM_XH_DUAL_EXCEPTION above, equals its field name.
     */
    public static final String WDM_XH_DUAL_JUDGE_FAIL = "WDM_XH_DUAL_JUDGE_FAIL";
    public static final String WDM_XH_DUAL_SMS = "WDM_XH_DUAL_SMS";
    public static final String WDM_XH_DUAL_CALL = "WDM_XH_DUAL_CALL";
    public static final String WDM_XH_CALL_FAILED = "WDM_XH_CALL_FAILED";
    public static final String WDM_XH_PUSH_CALL_FAILED = "WDM_XH_PUSH_CALL_FAILED";
    public static final String WDM_XH_SMS_VERIFY_FAILED = "WDM_XH_SMS_VERIFY_FAILED";
    public static final String WDM_XH_SESSION_INVALID = "WDM_XH_SESSION_INVALID";
}
