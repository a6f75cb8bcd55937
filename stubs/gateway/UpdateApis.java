// Local MTOP gateway: the update API of the shell (mtop.client.mudp.update). The gateway knows the
// latest release of each app identifier (publish); a client older than it, asking for the "main"
// update type, is offered it with its download, info and reminding rules, others get no update.
// Joined by UpdateApis.register(this) in MtopGateway's constructor.
package gateway;

import static gateway.GatewayState.map;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdateApis {

    private static final Map<String, Map<String, Object>> releases = new ConcurrentHashMap<String, Map<String, Object>>();

    private UpdateApis() {
    }

    /**
     * Publishes the release an identifier's clients update to; remindStrategy "2" forces the
     * update, "7" never reminds; remindCount caps the reminders of one release.
     */
    public static void publish(String identifier, String version, String packageUrl, String info,
            String remindStrategy, int remindCount) {
        releases.put(identifier, map("version", version, "packageUrl", packageUrl, "httpsUrl",
                packageUrl.startsWith("https:") ? packageUrl : "", "info", info, "remindStrategy", remindStrategy,
                "remindCound", String.valueOf(remindCount), "etag", identifier + "-" + version, "md5", "", "size", ""));
    }

    static void register(MtopGateway gateway) {
        gateway.register("mtop.client.mudp.update", call -> {
            Map<String, Object> release = releases.get(call.param("identifier"));
            String types = call.optParam("updateTypes");
            List<String> wanted = types == null ? null : JSON.parseArray(types, String.class);
            boolean offered = release != null && (wanted == null || wanted.contains("main"))
                    && isOlder(call.optParam("appVersion"), (String) release.get("version"));
            return offered ? map("hasUpdate", true, "main", release) : map("hasUpdate", false);
        });
    }

    /** Compares dotted versions number by number; a missing version is the oldest. */
    static boolean isOlder(String version, String than) {
        if (version == null) {
            return true;
        }
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
