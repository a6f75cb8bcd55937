/*
 * Result of the call-limit query, with code and desc strings and a boolean model. toString prints
 * all three for logging and quotes only code and desc.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixRealAuthResponseData implements IMTOPDataObject {
    private String code = null;//接口返回码

    private String desc = null;//描述

    /**
     * A boolean here, where the other response data classes use a String; it reads as false when
     * not set.
     */
    private boolean model = false;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isModel() {
        return model;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setModel(boolean model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "MtopDorsarixRealAuthResponseData{" +
                "code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", model=" + model +
                '}';
    }
}
