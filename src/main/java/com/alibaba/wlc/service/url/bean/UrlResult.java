/*
 * Result of one URL check: request id, a ResultCode verdict, a description, comma-separated risk
 * types and a map of extra values that may hold any object. Values go in through addExtraInfo,
 * which drops empty input. They come out either as the raw object or as its text.
 */
package com.alibaba.wlc.service.url.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫描结果
 */
public class UrlResult implements Serializable {
    /**
     * 请求ID
     */
    public String id;

    /**
     * 扫描结果的状态
     */
    public ResultCode result;
    /**
     * 扫描说明
     */
    public String desc;


    @Deprecated
    public String flag;
    @Deprecated
    public String resultCode;


    /**
     * 风险类型，当result为NOT_SAFE时有值，多种风险类型以逗号分隔(为解决一个URL可能具有多种风险类型)。
     * WEB这边只使用钓鱼、网赌、假体育、色情、游戏外挂、流氓软件、黑客、木马病毒、团伙敲诈、诈骗、钓鱼软件、不目手机软件、MM扣费、僵尸程序 等前三个风险类型
     */
    public String riskType;

    /**
     * HASH>额外回文信息例<br/>
     * 名称：白名单，含义:URL白名单 值：true/false<br/>
     * 名称：黑名单，含义:URL黑名单 值：true/false<br/>
     * 名称：钓鱼网站，含义:钓鱼网站 值：campaignId<br/>
     * 名称：薅羊毛网站，含义:信誉网站 值：true/false<br/>
     * 名称：安全托管域名，含义:安全托管域名 值：true/false<br/>
     * 如果某服务未启动，则不会返回(当然也可能为了节省流量而不展示)<br/>
     */
    public Map<String, Object> extraInfos;

    /**
     * 结果码
     *
     * SAFE： 安全
     * NOT_SAFE: 不安全,风险类型riskType多种风险类型以逗号分隔
     * UN_KNOWN ： 程序异常
     * SUSPICIOUS ： 可疑的
     * URL_PASER_ERROR： URL解析错误
     *
     */
    public enum ResultCode {
        SAFE, NOT_SAFE, UN_KNOWN, SUSPICIOUS, URL_PASER_ERROR;
    }

    public void addExtraInfo(String key, Object value) {
        if (null == value) {
            return;
        }
        // Empty strings are skipped like nulls, so this method never stores ""; a null key is
        // still accepted.
        if (value instanceof String && 0 == ((String) value).length()) {
            return;
        }
        if (null == extraInfos) {
            extraInfos = new HashMap<String, Object>();
        }
        extraInfos.put(key, value);
    }

    public Object getExtraInfoObject(String key) {
        if (null != extraInfos) {
            return extraInfos.get(key);
        }
        return null;
    }

    public String getExtraInfoValue(String key) {
        Object o = getExtraInfoObject(key);
        // Converts any stored value to text, so a Boolean true comes back as "true"; an absent key
        // or an uncreated map gives null.
        return (null == o) ? null : o.toString();
    }

}
