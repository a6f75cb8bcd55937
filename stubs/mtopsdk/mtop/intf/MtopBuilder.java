// Stand-in for the MTOP SDK's request builder and transport: sends API name, version and data over
// HTTP to <scheme>://<domain>/gw/<api>/<v>/ of the selected environment (API 4.0 form: x-* headers,
// data in the query for GET or a form body for POST) and parses {"api","v","ret":["CODE::msg"],"data"}.
package mtopsdk.mtop.intf;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ut.device.UTDevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.security.SignImpl;

/**
 * Turns a data object into an MtopRequest by reading its fields reflectively, then sends it itself
 * over HttpURLConnection: syncRequest runs on the calling thread and asyncRequest on a shared
 * cached pool. Each send builds the sign params, URL-encoded x-* headers and a data= form, which
 * goes in the query for GET or in the body for POST; parse then maps the status and the JSON body
 * to ret codes. The builder setters only store values, so call them before sending. A null Mtop
 * makes syncRequest throw, so without one only the conversion path works.
 */
public class MtopBuilder {

    /** Worker threads for asynchronous requests. */
    protected static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static final int TIMEOUT_MS = Integer.getInteger("mtop.timeoutMs", 15000);

    protected final Mtop mtop;
    protected final MtopRequest request;
    protected String ttid;
    protected MethodEnum method = MethodEnum.GET;
    protected MtopListener listener;
    protected Object reqContext;
    protected int bizId;
    protected String reqUserId;

    public MtopBuilder(Mtop mtop, IMTOPDataObject input, String ttid) {
        this.mtop = mtop;
        this.request = toRequest(input);
        this.ttid = ttid != null ? ttid : mtop != null ? mtop.getTtid() : null;
    }

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this(mtop, (IMTOPDataObject) request, ttid);
    }

    /** Fields API_NAME, VERSION, NEED_ECODE, NEED_SESSION go to the request; the others are the data. */
    static MtopRequest toRequest(IMTOPDataObject input) {
        if (input instanceof MtopRequest) {
            return (MtopRequest) input;
        }
        MtopRequest req = new MtopRequest();
        if (input == null) {
            return req;
        }
        Map<String, String> data = new LinkedHashMap<String, String>();
        for (Class<?> c = input.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object value;
                try {
                    value = f.get(input);
                } catch (IllegalAccessException e) {
                    continue;
                }
                String name = f.getName();
                if ("API_NAME".equals(name)) {
                    req.setApiName((String) value);
                } else if ("VERSION".equals(name)) {
                    req.setVersion((String) value);
                } else if ("NEED_ECODE".equals(name)) {
                    req.setNeedEcode(Boolean.TRUE.equals(value));
                } else if ("NEED_SESSION".equals(name)) {
                    req.setNeedSession(Boolean.TRUE.equals(value));
                } else if (value != null && !data.containsKey(name)) {
                    boolean plain = value instanceof CharSequence || value instanceof Number
                            || value instanceof Boolean || value instanceof Character;
                    data.put(name, plain ? String.valueOf(value) : JSON.toJSONString(value));
                }
            }
        }
        req.setData(JSON.toJSONString(data));
        return req;
    }

    public MtopRequest getMtopRequest() {
        return request;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        if (method != null) {
            this.method = method;
        }
        return this;
    }

    public MtopBuilder setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public MtopBuilder setReqUserId(String reqUserId) {
        this.reqUserId = reqUserId;
        return this;
    }

    public MtopBuilder reqContext(Object reqContext) {
        this.reqContext = reqContext;
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    /** Sends on a worker thread; a MtopFinishListener gets the response there. */
    public void asyncRequest() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                MtopResponse response = syncRequest();
                // Only a MtopFinishListener hears back, on the worker thread. Other MtopCallback
                // listener types, such as header or progress listeners, get no call here, unlike
                // the SDK, which calls them as well.
                if (listener instanceof MtopCallback.MtopFinishListener) {
                    ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), reqContext);
                }
            }
        });
    }

    /** Sends on the calling thread and returns the parsed response (never null). */
    public MtopResponse syncRequest() {
        String api = request.getApiName();
        String v = request.getVersion();
        Context context = mtop.getContext();
        String appKey = mtop.getAppKey();
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        String data = request.getData() == null ? "{}" : request.getData();
        String utdid = UTDevice.getUtdid(context);
        String sid = mtop.getSid();

        HashMap<String, String> signParams = new HashMap<String, String>();
        signParams.put("api", api);
        signParams.put("v", v);
        signParams.put("data", data);
        signParams.put("t", t);
        signParams.put("ttid", ttid);
        signParams.put("deviceId", utdid);
        signParams.put("imei", utdid);
        signParams.put("imsi", utdid);
        String sign = sign(context, appKey, signParams);

        Map<String, String> headers = new LinkedHashMap<String, String>();
        putIfSet(headers, "x-sid", sid);
        putIfSet(headers, "x-uid", reqUserId != null ? reqUserId : mtop.getUserId());
        putIfSet(headers, "x-t", t);
        putIfSet(headers, "x-appkey", appKey);
        putIfSet(headers, "x-ttid", ttid);
        putIfSet(headers, "x-utdid", utdid);
        putIfSet(headers, "x-devid", utdid);
        putIfSet(headers, "x-sign", sign);
        headers.put("x-pv", "5.1");
        headers.put("cache-control", "no-cache");

        String form = "data=" + encode(data);
        String url = mtop.getScheme() + "://" + mtop.getMtopDomain() + "/gw/" + api + "/" + v + "/";
        if (method == MethodEnum.GET) {
            url += "?" + form;
        }

        MtopResponse response = new MtopResponse(api, v, null, null);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setUseCaches(false);
            conn.setRequestMethod(method.name());
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (method == MethodEnum.POST) {
                byte[] body = form.getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("content-type", "application/x-www-form-urlencoded;charset=UTF-8");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            response.setResponseCode(status);
            response.setHeaderFields(conn.getHeaderFields());
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            response.setBytedata(in == null ? new byte[0] : readAll(in));
        } catch (Exception e) {
            response.setResponseCode(-1);
            response.setRetCode(MtopResponse.NETWORK_ERROR);
            response.setRetMsg("网络竟然崩溃了");
            return response;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        parse(response);
        return response;
    }

    /** Fills ret code, message and data from the body, as the SDK's response handler does. */
    static void parse(MtopResponse response) {
        int status = response.getResponseCode();
        if (status == 420 || status == 499 || status == 599) {
            response.setRetCode(MtopResponse.API_LOCKED);
            response.setRetMsg("哎哟喂,被挤爆啦,请稍后重试");
            return;
        }
        byte[] body = response.getBytedata();
        if (body == null || body.length == 0) {
            response.setRetCode(MtopResponse.JSONDATA_BLANK);
            response.setRetMsg("返回JSONDATA为空");
            return;
        }
        try {
            JSONObject json = JSON.parseObject(new String(body, "UTF-8"));
            String api = json.getString("api");
            String v = json.getString("v");
            JSONArray ret = json.getJSONArray("ret");
            if (api == null || v == null || ret == null) {
                throw new IllegalArgumentException("api, v and ret are required");
            }
            response.setApi(api);
            response.setV(v);
            response.parserRet(ret.toArray(new String[0]));
            Object data = json.get("data");
            if (data instanceof JSONObject) {
                response.setDataJsonObject(new org.json.JSONObject(((JSONObject) data).toJSONString()));
            }
        } catch (Exception e) {
            response.setRetCode(MtopResponse.JSONDATA_PARSE_ERROR);
            response.setRetMsg("解析JSONDATA错误");
        }
    }

    /** API 4.0 x-sign through the SDK's own signer, with the app key and secret it names. */
    private static String sign(Context context, String appKey, HashMap<String, String> params) {
        try {
            SignImpl signer = new SignImpl();
            signer.init(context, 0);
            signer.setAppKeyPair(appKey, System.getProperty("mtop.appSecret", ""));
            return signer.getMtopSignApi4(params, appKey);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void putIfSet(Map<String, String> map, String key, String value) {
        if (value != null && value.length() > 0) {
            map.put(key, encode(value));
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
