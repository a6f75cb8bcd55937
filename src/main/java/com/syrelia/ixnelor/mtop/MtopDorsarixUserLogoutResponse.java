/*
 * Typed wrapper: getData returns the logout data set through setData, or null if unset.
 */
package com.syrelia.ixnelor.mtop;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 注销用户MTOP请求返回类
 */
public class MtopDorsarixUserLogoutResponse extends BaseOutDo {
    private MtopDorsarixUserLogoutResponseData data;// 返回数据

    public void setData(MtopDorsarixUserLogoutResponseData data) {
        this.data = data;
    }

    @Override
    public MtopDorsarixUserLogoutResponseData getData() {
        return this.data;
    }
}
