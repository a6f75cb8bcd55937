/*
 * Holds fixed string constants used by the security utilities: one action name and the key names
 * for request parameters such as api, sid, data, appKey, version, time and sign, plus device,
 * location and extra-data fields.
 */
package mtopsdk.security.util;

public class SecurityConstants {
    /*default constant*/
    public static final String ACTION_APPKEY = "com.taobao.mtopsdk.security.appKey";

    public static final String KEY_API = "api";
    public static final String KEY_SID = "sid";
    public static final String KEY_DATA = "data";
    public static final String KEY_APPKEY = "appKey";
    public static final String KEY_APPSECRET = "appSecret";
    public static final String KEY_TTID = "ttid";

    /**
     * Version and time use the one-letter keys v and t rather than spelled-out names.
     */
    public static final String KEY_VERSION = "v";
    public static final String KEY_TIME = "t";
    public static final String KEY_SIGN = "sign";
    /**
     * INPUT is the only key here written in upper case, so lookups that match case exactly must
     * use it as is.
     */
    public static final String KEY_INPUT = "INPUT";

    // 未登录状态下识别唯一用户 key
    public static final String KEY_TDID = "tdid";

    // 地理位置相关信息
    public static final String KEY_LAT = "lat";// 纬度
    public static final String KEY_LNG = "lng";// 经度
    public static final String KEY_EXTDATA = "extdata";

    public static final String KEY_ECODE = "ecode";
    public static final String KEY_DEVICEID = "deviceId";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_IMSI = "imsi";
}
