// Stands for the TaoSDK's TOP request signer: MD5 over secret + sorted name/value pairs + secret.
package android.taobao.common;

import android.taobao.util.TaoApiSign;

import java.util.Map;
import java.util.TreeMap;

public class TaoToolBox {
    public static String sign(Map<String, String> params, String secret) {
        StringBuilder sb = new StringBuilder(secret == null ? "" : secret);
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            sb.append(e.getKey()).append(e.getValue());
        }
        sb.append(secret == null ? "" : secret);
        return TaoApiSign.md5(sb.toString());
    }
}
