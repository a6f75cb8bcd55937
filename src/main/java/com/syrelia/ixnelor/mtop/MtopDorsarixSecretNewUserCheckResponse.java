/*
 * Response wrapper for the new-user check. getData returns the typed data, and toString prints it
 * through the data's own toString, or "data=null" when nothing was set.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 新用户校验的MTOP请求返回类
 */
public class MtopDorsarixSecretNewUserCheckResponse extends BaseOutDo {
    private MtopDorsarixSecretNewUserCheckResponseData data;// 返回数据

    public void setData(MtopDorsarixSecretNewUserCheckResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MtopDorsarixSecretNewUserCheckResponse{" +
                "data=" + data +
                '}';
    }

    @Override
    public MtopDorsarixSecretNewUserCheckResponseData getData() {
        return this.data;
    }
}
