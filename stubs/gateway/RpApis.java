// Local MTOP gateway: the real-person verification service (mtop.verifycenter.rp.*, also the
// .sessionless forms) and its file store (the uploader's endpoint, /arup/upload). A verification is
// issued for a token with its liveness step settings and failure limit; start hands out the steps,
// event counts failed tries (verifyLimitedFlag once the limit is reached; start then answers
// FAIL_BIZ_VERIFY_FAIL_OVER_LIMIT), upload takes the liveness result whose images must be stored
// JPEGs, and submit audits: pass (1) with a taken liveness result, else fail (2).
package gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RpApis {

    public static class Verification {
        public final String token;
        public final JSONObject livenessStep;
        public final int failLimit;
        public int failures;
        public JSONObject biometric;
        public Integer auditStatus;

        Verification(String token, JSONObject livenessStep, int failLimit) {
            this.token = token;
            this.livenessStep = livenessStep;
            this.failLimit = failLimit;
        }
    }

    private final Map<String, Verification> verifications = new ConcurrentHashMap<String, Verification>();
    /** Stored files by "bucket:key". */
    public final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();

    /** Registers the rp APIs and the upload endpoint on the gateway. */
    public static RpApis register(MtopGateway gateway) {
        RpApis rp = new RpApis();
        for (String suffix : new String[]{"", ".sessionless"}) {
            gateway.register("mtop.verifycenter.rp.start" + suffix, rp::start);
            gateway.register("mtop.verifycenter.rp.event" + suffix, rp::event);
            gateway.register("mtop.verifycenter.rp.upload" + suffix, rp::upload);
            gateway.register("mtop.verifycenter.rp.submit" + suffix, rp::submit);
        }
        gateway.register("mtop.verifycenter.rp.cloud.upload", rp::upload);
        gateway.context("/arup/upload", rp::store);
        return rp;
    }

    /** A verification for token: its liveness step's settings (jsonAssist) and failure limit. */
    public Verification issue(String token, JSONObject livenessStep, int failLimit) {
        Verification v = new Verification(token, livenessStep, failLimit);
        verifications.put(token, v);
        return v;
    }

    public Verification verification(String token) {
        return verifications.get(token);
    }

    private Verification of(Call call) throws ApiException {
        Verification v = verifications.get(call.param("verifyToken"));
        if (v == null) {
            throw new ApiException("FAIL_BIZ_TOKEN_INVALID", "认证凭证无效");
        }
        return v;
    }

    private Object start(Call call) throws ApiException {
        Verification v = of(call);
        if (v.failures >= v.failLimit) {
            throw new ApiException("FAIL_BIZ_VERIFY_FAIL_OVER_LIMIT", "认证失败次数超限");
        }
        JSONObject stepType = new JSONObject();
        stepType.put("name", "BIOMETRIC_CHECK");
        JSONObject step = new JSONObject();
        step.put("stepType", stepType);
        step.put("jsonAssist", v.livenessStep.toJSONString());
        JSONArray steps = new JSONArray();
        steps.add(step);
        JSONObject extra = new JSONObject();
        extra.put("localAccelerateOpen", false);
        JSONObject result = new JSONObject();
        result.put("steps", steps.toJSONString());
        result.put("extraInfo", extra.toJSONString());
        return wrap(result);
    }

    private Object event(Call call) throws ApiException {
        Verification v = of(call);
        if ("1".equals(call.optParam("eventCode"))) {
            v.failures++;
        }
        JSONObject result = new JSONObject();
        result.put("verifyLimitedFlag", v.failures >= v.failLimit);
        return wrap(result);
    }

    private Object upload(Call call) throws ApiException {
        Verification v = of(call);
        JSONArray elements;
        try {
            elements = JSON.parseArray(call.param("elements"));
        } catch (RuntimeException e) {
            throw ApiException.param("elements不是JSON数组");
        }
        boolean ok = false;
        for (int i = 0; i < elements.size(); i++) {
            JSONObject element = elements.getJSONObject(i);
            if ("Biometric".equals(element.getString("name"))) {
                JSONObject value = element.getJSONObject("value");
                ok = value != null && stored(value.getString("bigImage")) && stored(value.getString("localImage"));
                if (ok) {
                    v.biometric = value;
                }
            }
        }
        JSONObject status = new JSONObject();
        status.put("name", ok ? "UPLOAD_STATUS_SUCCESS" : "UPLOAD_STATUS_FAIL");
        JSONObject result = new JSONObject();
        result.put("uploadStatus", status);
        return wrap(result);
    }

    private boolean stored(String remoteName) {
        if (remoteName == null || !remoteName.startsWith("oss://")) {
            return false;
        }
        byte[] data = files.get(remoteName.substring("oss://".length()));
        return data != null && data.length > 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xD8;
    }

    private Object submit(Call call) throws ApiException {
        Verification v = of(call);
        v.auditStatus = v.biometric != null ? 1 : 2;
        JSONObject auditStatus = new JSONObject();
        auditStatus.put("code", v.auditStatus);
        JSONObject audit = new JSONObject();
        audit.put("auditStatus", auditStatus);
        JSONObject result = new JSONObject();
        result.put("rpAuditResult", audit);
        return wrap(result);
    }

    private static Map<String, Object> wrap(JSONObject result) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("result", result);
        return data;
    }

    /** The upload endpoint: stores the body, answers x-arup-biz-ret with its bucket and key. */
    private void store(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            body.write(buf, 0, n);
        }
        if (!"POST".equalsIgnoreCase(exchange.getRequestMethod()) || body.size() == 0) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        String key = "rp/" + files.size() + "_" + System.nanoTime();
        files.put("rp-asset:" + key, body.toByteArray());
        JSONObject ret = new JSONObject();
        ret.put("ossBucketName", "rp-asset");
        ret.put("ossObjectKey", key);
        exchange.getResponseHeaders().set("x-arup-biz-ret", ret.toJSONString());
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
