/*
 * Request parameters for a URL check: request id, the URL, the request source, a deprecated flag
 * and a lazily created string map of extra values.
 */
package com.alibaba.wlc.service.url.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫描请求参数
 */
public class UrlParam implements Serializable {

    /**
     * A fixed value keeps the serialized form compatible when the class changes.
     */
    public static final long serialVersionUID = -8312872248272043215L;

    /**
     * 请求ID
     */
    public String id;

    /**
     * 检测的URL。该URL需要HTTP/HTTPS协议
     */
    public String url;

    /**
     * 发起请求的来源 (HTTP的header信息中要带上referer; App 请带上包名.)
     */
    public String src;



    /**
     * 统一渲染标识(App请带上包名，WEB请使用http referer，参考请求接入参数的说明文档)
     */
    @Deprecated
    public String flag;


    /**
     * 额外回文信息
     */
    public Map<String, String> extraInfos;

    /**
     * Unlike ScanResult, nulls are not filtered here: a null key or value is stored, since HashMap
     * accepts both.
     */
    public void addExtraInfo(String key, String value) {
        if (null == extraInfos) {
            extraInfos = new HashMap<String, String>();
        }
        extraInfos.put(key, value);
    }

    public String getExtraInfoValue(String key) {
        if (null != extraInfos) {
            return extraInfos.get(key);
        }
        return null;


    }


}
