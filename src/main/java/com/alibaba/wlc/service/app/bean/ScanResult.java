/*
 * Carries the result of one app scan: the request id, a result code, optional virus and plugin
 * details, extra data segments and a string map of extra reply values. The map and the plugin list
 * start null and are created on first add; the EXTRA_ constants hold key strings.
 */
package com.alibaba.wlc.service.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App扫描结果
 */
public class ScanResult implements Serializable {

    /**
     * STRING 官方白名单
     */
    public static final String EXTRA_OFFICIAL = "official";

    /**
     * STRING 通用白名单
     */
    public static final String EXTRA_WHITELIST = "whitelist";

    /**
     * STRING 程序家族
     */
    public static final String EXTRA_THREAT = "threat";

    /**
     * STRING CTU
     */
    public static final String EXTRA_CTU = "ctu";

    /**
     * STRING 额外的信息
     */
    public static final String EXTRA_MOREDATA_APKINFO = "moredata_apkinfo";

    /**
     * 请求ID
     */
    public String id;

    /**
     * 扫描结果的状态码
     */
    public Const.ScanResultCode resultCode;

    /**
     * 木马详细信息
     */
    public VirusInfo virusInfo;

    /**
     * 插件详细信息
     * @see PluginInfo
     */
    public List<PluginInfo> pluginInfos;

    /**
     * 需要额外则填充额外信息，比如当扫描结果码=MORE_DATA_APPINFO，需要填充segmentInfos，存放App扫描信息段，创建App实体对象的原材料；
     */
    public List<Object> segmentInfos;

    /**
     * 额外回文信息
     */
    public Map<String, String> extraInfos;

    /**
     * Null keys or values are dropped silently, so this method adds no null entries and a rejected
     * call does not create the map.
     */
    public void addExtraInfo(String key, String value) {
        if (null == key || null == value) {
            return;
        }

        if (null == extraInfos) {
            extraInfos = new HashMap<String, String>();
        }
        extraInfos.put(key, value);
    }

    /**
     * Returns null both when the key is absent and when no value was ever added, without creating
     * the map.
     */
    public String getExtraInfoValue(String key) {
        return (null == extraInfos || null == key) ? null : extraInfos
                .get(key);
    }

    public void delExtraInfo(String key) {
        if (null == key || null == extraInfos) {
            return;
        }

        extraInfos.remove(key);
    }

    /**
     * Unlike addExtraInfo, a null pluginInfo is not filtered out and is stored in the list.
     */
    public void addToPluginInfos(PluginInfo pluginInfo) {
        if (null == pluginInfos) {
            pluginInfos = new ArrayList<PluginInfo>();
        }
        pluginInfos.add(pluginInfo);
    }

}
