/*
 * Typed response wrapper: getData narrows the base-class return type to the call-limit data and
 * returns null until setData is called.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopDorsarixRealAuthResponse extends BaseOutDo {
    private MtopDorsarixRealAuthResponseData data;// 返回数据

    public void setData(MtopDorsarixRealAuthResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixRealAuthResponseData getData() {
        return this.data;
    }
}
