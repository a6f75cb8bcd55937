/*
 * Constants shared by the face-scan code: the log tag, scan-purpose codes, result and error codes,
 * mtop API names, keys for the parameters passed into and out of the panel, thresholds, audit
 * states and model paths. The class holds only static fields and no logic.
 * DEFAULT_LOCAL_MODEL_PATH is the one value worked out at run time, and it is fixed once when the
 * class is first initialised.
 */
package com.alibaba.security.rp.scanface;

import android.os.Environment;

/**
 * 扫脸中的常量类
 */
public class ScanFaceConstants {

    /****************************************** 标识信息 ***********************************************/

    public static final String TAG = "RPSDKLOG";

    /**
     * Key that tags how a value is to be read; its values are VALUE_TYPE_JSON and VALUE_TYPE_PHOTO
     * below.
     */
    public static final String VALUE_TYPE = "ValueType";

    public static final String VERSION_1_0 = "1.0";

    public static final String BASE64_PREFIX = "base64://";

    /****************************************** 扫脸目的 ***********************************************/

    public static final int TYPE_FACE_REGISTER = 1;

    /**
     * Integer form of the scan purpose; FACE_REGISTER and FACE_AUTH below are the matching string
     * forms, 1 with register and 2 with auth.
     */
    public static final int TYPE_FACE_AUTH = 2;

    public static final String FACE_REGISTER = "FaceRegister";

    public static final String FACE_AUTH = "FaceAuth";

    /****************************************** 扫脸错误码 **********************************************/

    public static final String MTOP_SUCCESS = "SUCCESS";

    /**
     * String result codes, compared against server replies, as opposed to the integer CODE_ values
     * below.
     */
    public static final String MTOP_UNKNOWN_ERROR = "MTOP_UNKNOWN_ERROR";

    public static final String MTOP_VERIFY_FAIL_OVER_LIMIT = "FAIL_BIZ_VERIFY_FAIL_OVER_LIMIT";

    /**
     * Integer result codes; 0 is success and the others (2 to 6, and 157) are distinct failure or
     * choice outcomes, with 1 unused here.
     */
    public static final int CODE_MTOP_SUCCESS = 0;

    public static final int CODE_UNKNOWN_ERROR = 2;

    public static final int CODE_MTOP_NETWORK_ERROR = 3;

    public static final int CODE_USER_CANCEL = 4;

    public static final int CODE_COUNT_LIMIT = 5;

    public static final int CODE_CAMERA_FAILED = 6;

    public static final int CODE_USER_SELECT_OTHER = 157;

    /****************************************** mtop 接口 **********************************************/

    public static final String API_MTOP_GETTOKEN = "mtop.verifycenter.rp.getVerifyToken";

    /**
     * Each session-based mtop API name has a ".sessionless" twin below, picked by the
     * KEY_MTOP_SESSIONLESS input key.
     */
    public static final String API_MTOP_START = "mtop.verifycenter.rp.start";

    public static final String API_MTOP_UPLOAD = "mtop.verifycenter.rp.upload";

    public static final String API_MTOP_EVENT = "mtop.verifycenter.rp.event";

    public static final String API_MTOP_SUBMIT = "mtop.verifycenter.rp.submit";

    public static final String API_MTOP_START_SESSIONLESS = "mtop.verifycenter.rp.start.sessionless";

    public static final String API_MTOP_UPLOAD_SESSIONLESS = "mtop.verifycenter.rp.upload.sessionless";

    public static final String API_MTOP_CLOUD_UPLOAD = "mtop.verifycenter.rp.cloud.upload";

    public static final String API_MTOP_EVENT_SESSIONLESS = "mtop.verifycenter.rp.event.sessionless";

    public static final String API_MTOP_SUBMIT_SESSIONLESS = "mtop.verifycenter.rp.submit.sessionless";

    /****************************************** 传入面板的参数 **********************************************/

    public static final String KEY_INPUT_STEPS = "bioSteps";

    public static final String KEY_INPUT_STEPSEX = "bioStepsEx";

    /**
     * DeviceInfoReporter reads this key from its JSON parameters to get the token passed to
     * LivenessJni.getVersionTag.
     */
    public static final String KEY_INPUT_VERIFY_TOKEN = "verifyToken";

    public static final String KEY_INPUT_SERVICE_TYPE = "serviceType";

    public static final String KEY_INPUT_ENABLE_RETRY = "recognizeEnableRetry";

    public static final String KEY_INPUT_IDENTIFY_NAME = "name";

    public static final String KEY_INPUT_IDENTIFY_INFO = "identityInfo";

    public static final String KEY_INPUT_NEED_ACTION_IMAGE = "needActionImage";

    public static final String KEY_SHOW_OTHER_BUTTON = "showOtherButton";

    public static final String KEY_INPUT_SHOW_NAV = "showNav";

    public static final String KEY_INPUT_SMALL_IMAGE_MODE = "smallImageMode";

    public static final String KEY_INPUT_NEED_USER_CONFIRM = "needUserConfirm";

    public static final String KEY_INPUT_SKIN_COLOR = "skinColor";

    public static final String KEY_INPUT_ONLY_GAZE = "onlyGaze";

    /**
     * The Java name says CLOSE but the key string is "needGaze"; callers must use the string as it
     * stands.
     */
    public static final String KEY_INPUT_CLOSE_GAZE = "needGaze";

    public static final String KEY_INPUT_EDGE_DETECT = "backgroundDetectResult";

    public static final String KEY_INPUT_RETRY_COUNT = "retryCount";

    public static final String KEY_BIO_ENABLE_UPLOAD = "bioEnableUpload";

    public static final String KEY_START_NO_AFFINITY = "startNoAffinity";

    public static final String KEY_INPUT_LIVENESS_CONFIG = "livenessConfig";

    public static final String KEY_INPUT_LOCAL_ACCELERATE_OPEN = "localAccelerateOpen";

    public static final String KEY_MTOP_SESSIONLESS = "sessionless";

    public static final String KEY_LOCAL_MODEL_PATH = "localModelPath";

    /****************************************** 传出面板的参数 **********************************************/

    public static final String KEY_API_RECOGNIZE_RESULT_SCORE = "recognizeResultScore";

    public static final String KEY_API_LOCAL_RECOGONIZE = "K_FACE_R_ENABLE";

    public static final String KEY_API_LOCAL_IMAGE = "localImage";

    public static final String KEY_API_REF_IMAGE = "refImage";

    public static final String KEY_API_BIG_IMAGE = "bigImage";

    public static final String KEY_API_FACE_RECT = "faceRect";

    public static final String KEY_UPLOAD_PROCESS_DETAIL = "processDetail";

    public static final String STEP_NAME_BIOMETRIC_CHECK = "BIOMETRIC_CHECK";

    /****************************************** 选人面板参数 **********************************************/

    public static final String FAIL_BIZ_LOGIN_OUT = "FAIL_BIZ_LOGIN_OUT";

    public static final String TAOBAO_LOGIN = "TaobaoLogin";

    /****************************************** 取值说明 ***********************************************/

    public static final String VALUE_TYPE_JSON = "JsonType";

    public static final String VALUE_TYPE_PHOTO = "PhotoType";

    /*****************************************上传成功判定 ******************************************/

    public static final String UPLOAD_STATUS_SUCCESS = "UPLOAD_STATUS_SUCCESS";

    /**
     * ACTIVE_ACTION_THRESHOLD (1.2) is set lower than NOTACTIVE_ACTION_THRESHOLD (1.4).
     */
    public static final float ACTIVE_ACTION_THRESHOLD = 1.2f;

    public static final float NOTACTIVE_ACTION_THRESHOLD = 1.4f;

    public static final int MIN_QUALITY = 30;

    public static final int MINE_THRESHOLD = 1;

    /**
     * Index i holds the English word for digit i, so NUMERIC_STR_ARRAY[3] is "Three"; valid
     * indexes are 0 to 9.
     */
    public static final String[] NUMERIC_STR_ARRAY = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven",
            "Eight", "Nine"};

    /**
     * Evaluated once at class initialisation from the external storage root, so it ends with
     * "/tbrpsdk/" and carries a trailing slash.
     */
    public static final String DEFAULT_LOCAL_MODEL_PATH = Environment.getExternalStorageDirectory().getPath() +
            "/tbrpsdk/";

    /**
     * Relative form of the same folder, with no leading slash, for joining onto some other base
     * directory.
     */
    public static final String LOCAL_MODEL_PATH = "tbrpsdk/";

    /**
     * Audit states: -2 exception, -1 not audited, 0 in audit, 1 pass, 2 fail, 3 user chose others;
     * 0 is a real state, not a default.
     */
    public static final int AUDIT_NOT = -1;

    public static final int AUDIT_PASS = 1;

    public static final int AUDIT_FAIL = 2;

    public static final int AUDIT_IN_AUDIT = 0;

    public static final int AUDIT_EXCEPTION = -2;

    public static final int AUDIT_USEER_CHOOSE_OTHERS = 3;

}
