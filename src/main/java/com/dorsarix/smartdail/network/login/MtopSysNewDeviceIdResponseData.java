/*
 * Holds the device_id string of the reply; the underscore name matches the reply key, and the
 * field is null when the key is missing.
 */
package com.dorsarix.smartdail.network.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The device id the gateway assigned.
 */
public class MtopSysNewDeviceIdResponseData implements IMTOPDataObject {
    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

}
