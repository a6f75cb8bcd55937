/*
 * Result of the account-close call, with code, desc, hasMore and model as strings. toString prints
 * them as code, desc, model, hasMore, with quotes only around code and desc.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 注销用户MTOP请求返回的数据
 */
public class MtopDorsarixUserLogoutResponseData implements IMTOPDataObject {
    private String code;//接口返回码

    private String desc;//描述

    private String hasMore;

    /**
     * Kept as a string, like hasMore; callers parse its text themselves.
     */
    private String model;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getHasMore() {
        return hasMore;
    }

    public String getModel() {
        return model;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "MtopDorsarixUserLogoutResponseData{" +
                "code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", model=" + model +
                ", hasMore=" + hasMore +
                '}';
    }
}
