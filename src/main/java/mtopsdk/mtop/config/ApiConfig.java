/*
 * Holds one API's configuration: its name, its version, a configuration version and a string map
 * of config items, which are read through a getter that tolerates a missing map. The class is
 * Serializable, so instances can be written out and read back as a unit.
 */
package mtopsdk.mtop.config;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.common.util.StringUtils;

/**
 * 接口配置信息
 *
 */
public class ApiConfig implements Serializable {

    private static final long serialVersionUID = -1470374845723085222L;

    /**
     * 配置版本号
     */
    public String             configVersion;

    /**
     * API 名称
     */
    public String             apiName;

    /**
     * API 版本号
     */
    public String             apiVersion;

    /**
     * 配置项集合
     */
    public Map<String, String> configItems;

    public ApiConfig(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public ApiConfig() {
    }

    /**
     * 根据配置项的key获取配置信息
     */
    public String getConfigItem(String configItemKey) {
        // Returns null when no item map has been set or StringUtils.isBlank rejects the key;
        // otherwise the map's own lookup decides, giving null for an absent key.
        return ((this.configItems != null) && !StringUtils.isBlank(configItemKey)) ? this.configItems.get(configItemKey) : null;
    }

    @Override
    public String toString() {
        return "ApiConfig [configVersion=" + configVersion + ", apiName=" + apiName + ", apiVersion=" + apiVersion + ", configItems=" + configItems
                + "]";
    }

}
