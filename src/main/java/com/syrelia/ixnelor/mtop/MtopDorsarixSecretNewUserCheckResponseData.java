/*
 * Result of the new-user check, with code, desc, hasMore and model all kept as strings. toString
 * orders them code, desc, model, hasMore, and quotes only code and desc.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretNewUserCheckResponseData implements IMTOPDataObject {
    private String code;//接口返回码

    private String desc;//描述

    /**
     * A String, not a boolean, so callers must compare its text rather than test it directly.
     */
    private String hasMore;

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
        return "MtopDorsarixSecretNewUserCheckResponseData{" +
                "code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", model=" + model +
                ", hasMore=" + hasMore +
                '}';
    }
}
