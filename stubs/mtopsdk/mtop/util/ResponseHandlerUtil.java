// Stand-in for the MTOP SDK's response helper: takes the server time (data.t, ms) as the time offset.
package mtopsdk.mtop.util;

import org.json.JSONObject;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKUtils;

public class ResponseHandlerUtil {

    public static void computeTimeOffset(MtopResponse response) {
        JSONObject data = response.getDataJsonObject();
        long t = data == null ? 0 : data.optLong("t");
        if (t > 0) {
            SDKUtils.setTimeOffset(t / 1000 - System.currentTimeMillis() / 1000);
        }
    }
}
