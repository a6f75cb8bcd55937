// Local MTOP gateway: one request as a handler sees it: API, version, the data parameters, the
// headers and the session's user (if the x-sid names a live session).
package gateway;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class Call {

    public final String api;
    public final String v;
    public final JSONObject data;
    public final Map<String, String> headers;
    public final GatewayState.User user;
    public final GatewayState state;

    Call(String api, String v, JSONObject data, Map<String, String> headers, GatewayState.User user,
            GatewayState state) {
        this.api = api;
        this.v = v;
        this.data = data;
        this.headers = headers;
        this.user = user;
        this.state = state;
    }

    /** The session's user; an expired or missing session is the SDK's session-expired error. */
    public GatewayState.User user() throws ApiException {
        if (user == null) {
            throw new ApiException("FAIL_SYS_SESSION_EXPIRED", "Session过期");
        }
        return user;
    }

    /** A parameter that must be present and non-empty. */
    public String param(String name) throws ApiException {
        String value = data.getString(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiException.param("缺少参数" + name);
        }
        return value.trim();
    }

    public String optParam(String name) {
        String value = data.getString(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** "1"/"true" or "0"/"false". */
    public boolean flag(String name) throws ApiException {
        String value = param(name);
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        throw ApiException.param("参数" + name + "取值错误");
    }
}
