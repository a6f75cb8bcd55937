/*
 * Builds and signs POST requests to the log service; prepareRequest must run before signRequest on
 * the same request. prepareRequest fills the url, the JSON body of topic, source and log items
 * from config.credentials, and the headers. signRequest reads those headers back to build the text
 * it HMACs with the token's temporary secret.
 */
package app.util.device;

import com.alibaba.fastjson.JSONObject;
import com.dorsarix.tools.RequestTask;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/**
 * Client of the log service: builds the POST of one log group to
 * <endpoint>/logstores/<logStore>/shards/lb and signs it with the temporary credentials of the
 * FederationToken. The endpoint is set from the service's STS answer (Business.onSlsStsReceived).
 */
public class LogClient {
    /**
     * Must be set before prepareRequest, which throws IllegalStateException otherwise. Only its
     * scheme, host, port and authority are read.
     */
    public URI endpoint;
    public final FederationToken token;

    public LogClient(FederationToken token) {
        this.token = token;
    }

    public void prepareRequest(RequestTask.RequestConfig config, RequestTask.HttpRequest request) throws Exception {
        if (endpoint == null) {
            throw new IllegalStateException("endpoint is null");
        }
        KeyValueList group = config.credentials;
        JSONObject body = new JSONObject();
        body.put("__topic__", group.key);
        body.put("__source__", group.value);
        body.put("__logs__", group.items);
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        // The project becomes a subdomain only in the Host header, while the URL keeps the plain
        // authority. For example, project p and endpoint host h with port 8443 give Host p.h:8443;
        // with no port, where getPort is -1, the Host is just p.h.
        String host = config.project + "." + endpoint.getHost();
        request.url = endpoint.getScheme() + "://" + endpoint.getAuthority() + "/logstores/" + config.logStore + "/shards/lb";
        request.body = bytes;
        request.headers.put("Host", endpoint.getPort() < 0 ? host : host + ":" + endpoint.getPort());
        request.headers.put("x-log-project", config.project);
        request.headers.put("Content-Type", "application/json");
        request.headers.put("Content-Length", String.valueOf(bytes.length));
        request.headers.put("Content-MD5", md5Hex(bytes));
        request.headers.put("x-log-apiversion", "0.6.0");
        // Both values are the byte length of the UTF-8 JSON, since the body is not compressed
        // here.
        request.headers.put("x-log-bodyrawsize", String.valueOf(bytes.length));
        request.headers.put("x-log-signaturemethod", "hmac-sha1");
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(new SimpleTimeZone(0, "GMT"));
        // Counter.count is added to the device clock, which shifts the Date header by that many
        // milliseconds.
        request.headers.put("Date", format.format(new Date(System.currentTimeMillis() + Counter.count)));
        // Without a security token this header is left out, so signRequest finds no
        // x-acs-security-token to sign.
        if (token.securityToken != null) {
            request.headers.put("x-acs-security-token", token.securityToken);
        }
    }

    public void signRequest(RequestTask.RequestConfig config, RequestTask.HttpRequest request) throws Exception {
        Map<String, String> h = request.headers;
        StringBuilder text = new StringBuilder("POST\n")
                .append(h.get("Content-MD5")).append('\n')
                .append(h.get("Content-Type")).append('\n')
                .append(h.get("Date")).append('\n');
        TreeMap<String, String> canonical = new TreeMap<String, String>();
        for (Map.Entry<String, String> e : h.entrySet()) {
            // Header names are lower-cased and sorted by the TreeMap, so the signed order is fixed
            // whatever order the headers map iterates in.
            String key = e.getKey().toLowerCase(Locale.US);
            if (key.startsWith("x-log-") || key.startsWith("x-acs-")) {
                canonical.put(key, e.getValue());
            }
        }
        for (Map.Entry<String, String> e : canonical.entrySet()) {
            text.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        text.append("/logstores/").append(config.logStore).append("/shards/lb");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(token.tempSk.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String signature = Base64.encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        h.put("Authorization", "LOG " + token.tempAk + ":" + signature);
    }

    private static String md5Hex(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            // Upper-case hex with two digits per byte, which gives 32 characters for the 16-byte
            // MD5.
            hex.append(String.format(Locale.US, "%02X", b));
        }
        return hex.toString();
    }
}
