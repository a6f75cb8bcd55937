package util.common.json;

import com.alibaba.fastjson.JSONObject;

/**
 * JSON helpers of the RTC calls.
 */
public class JsonUtil {
    /**
     * The answer extension carrying the answering side's rtc id: {"rtcId": rtcId}, read back by
     * CallImpl.onUserAnswered.
     */
    public static String converJson(String rtcId) {
        JSONObject object = new JSONObject();
        object.put("rtcId", rtcId);
        return object.toJSONString();
    }
}
