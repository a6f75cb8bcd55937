/*
 * Maps on/off switch names to a numeric status and a display text; setStatus changes the shared
 * enum constant, so the new value shows everywhere it is used.
 */
package com.dorsarix.smartdail.model;

/**
 * On/off state, sent by the gateway by name (OPENED/CLOSED).
 */
public enum EnumSwitchStatus {
    CLOSED(0L, "关闭"),
    OPENED(1L, "开启");

    private Long status;
    private final String desc;

    EnumSwitchStatus(Long status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }
}
