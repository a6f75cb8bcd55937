// Stands for the TaoSDK's SecurityGuard signer: MD5 over the app key and the sorted parameters.
package android.taobao.apirequest;

import android.taobao.util.TaoApiSign;

import java.util.AbstractMap;
import java.util.Map;
import java.util.TreeMap;

public class SecurityManager {
    private static final SecurityManager instance = new SecurityManager();

    public static SecurityManager getInstance() {
        return instance;
    }

    public String getSign(int index, AbstractMap<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder(appKey == null ? "" : appKey);
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            sb.append('&').append(e.getKey()).append('=').append(e.getValue());
        }
        return TaoApiSign.md5(sb.toString());
    }
}
