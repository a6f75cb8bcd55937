// Local MTOP gateway: the Money Shield risk SDK's cloud (mtop.wlc.kgb.cfg, .syncscan, .asyncscan).
// The gateway keeps a verdict per APK MD5 (flag); syncscan answers each reported app from it
// (an MD5 it has no verdict for is SAFE), asyncscan keeps the uninstall reports, cfg answers the
// scan settings. Every call must carry the client info. Joined by MoneyShieldApis.register(this) in
// MtopGateway's constructor.
package gateway;

import static gateway.GatewayState.map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class MoneyShieldApis {

    private static final Map<String, Map<String, Object>> verdicts = new ConcurrentHashMap<String, Map<String, Object>>();
    private static final AtomicLong scans = new AtomicLong();

    /** The uninstall reports received (each one app as the client described it). */
    public static final List<JSONObject> uninstallReports = new CopyOnWriteArrayList<JSONObject>();

    /** The full-scan interval (ms) cfg answers. */
    public static volatile long fullScanInterval = 7L * 24 * 3600 * 1000;

    private MoneyShieldApis() {
    }

    /**
     * Marks an APK (by MD5) as risky: type and level are the SDK's names (Fake_App, High...),
     * officialPkg the genuine app's package (or null).
     */
    public static void flag(String md5, String type, String level, String name, String desc, String officialPkg) {
        Map<String, Object> extra = map("ctu", "0");
        if (officialPkg != null) {
            extra.put("official", "official," + officialPkg);
        }
        verdicts.put(md5, map("virusInfo", map("type", type, "level", level, "name", name, "desc", desc),
                "extraInfos", extra));
    }

    public static void reset() {
        verdicts.clear();
        uninstallReports.clear();
        fullScanInterval = 7L * 24 * 3600 * 1000;
    }

    static void register(MtopGateway gateway) {
        gateway.register("mtop.wlc.kgb.cfg", call -> {
            client(call);
            return map("feature", 1, "phishingTargets", Collections.emptyList(),
                    "urlWhiteList", Collections.emptyList(), "fullScanInterval", fullScanInterval);
        });
        gateway.register("mtop.wlc.kgb.syncscan", call -> {
            client(call);
            List<Object> results = new ArrayList<Object>();
            for (JSONObject file : files(call)) {
                String id = file.getString("id");
                if (id == null) {
                    throw ApiException.param("缺少参数id");
                }
                Map<String, Object> verdict = file.getString("fileHash") == null ? null
                        : verdicts.get(file.getString("fileHash"));
                Map<String, Object> result = map("id", id, "resultCode", verdict == null ? "SAFE" : "UNSAFE");
                if (verdict != null) {
                    result.putAll(verdict);
                }
                results.add(result);
            }
            return map("gid", "gid-" + scans.incrementAndGet(), "appResults", results);
        });
        gateway.register("mtop.wlc.kgb.asyncscan", call -> {
            client(call);
            uninstallReports.addAll(files(call));
            return map("result", "true");
        });
    }

    private static void client(Call call) throws ApiException {
        call.param("client");
    }

    private static List<JSONObject> files(Call call) throws ApiException {
        JSONArray files = JSON.parseObject(call.param("data")).getJSONArray("files");
        if (files == null || files.isEmpty()) {
            throw ApiException.param("缺少参数files");
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < files.size(); i++) {
            list.add(files.getJSONObject(i));
        }
        return list;
    }
}
