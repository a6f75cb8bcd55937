/*
 * Response wrapper for the counterpart-user check. getData returns the typed data or null, and
 * toString prints only the data, relying on the data's own toString.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 对端用户校验的MTOP请求返回类
 */
public class MtopDorsarixSecretTargetUserCheckResponse extends BaseOutDo {
    private MtopDorsarixSecretTargetUserCheckResponseData data;// 返回数据

    public void setData(MtopDorsarixSecretTargetUserCheckResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MtopDorsarixSecretTargetUserCheckResponse{" +
                "data=" + data +
                '}';
    }

    @Override
    public MtopDorsarixSecretTargetUserCheckResponseData getData() {
        return this.data;
    }
}
