/*
 * Ties the device-id reply to its payload class; getData returns it typed, or null when absent.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * Reply of mtop.sys.newDeviceId.
 */
public class MtopSysNewDeviceIdResponse extends BaseOutDo {

    private MtopSysNewDeviceIdResponseData data;

    @Override
    public MtopSysNewDeviceIdResponseData getData() {
        return data;
    }

    public void setData(MtopSysNewDeviceIdResponseData data) {
        this.data = data;
    }
}
