package com.dorsarix.smartdail.model;

/**
 * On/off state, sent by the gateway by name (OPENED/CLOSED).
 */
public enum EnumAutoShutStatus {
    CLOSED(0L, "关闭"),
    OPENED(1L, "开启");

    private final Long status;
    private final String desc;

    EnumAutoShutStatus(Long status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Long getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
