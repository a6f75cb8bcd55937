// Stand-in for the MTOP SDK's switch settings: read from the (stand-in) Orange config centre.
package mtopsdk.common.util;

import com.taobao.orange.OrangeConfig;

public class SwitchConfigUtil {
    public static String getSwitchConfig(String group, String key, String defaultValue) {
        return OrangeConfig.getInstance().getConfig(group, key, defaultValue);
    }
}
