/*
 * Names the states of a number, each with a Long code from 0 to 6 and a Chinese label; toEnum maps
 * a code back.
 */
package com.syrelia.ixnelor.model;

public enum EnumSecretNoStatus {

    INIT(0L, "初始"),

    VALID(1L, "可用"),

    PREUSE(2L, "预占"),

    USED(3L, "占用"),

    FROZEN(4L, "冻结(已解绑)"),

    BINDING(5L, "绑定中"),

    WAIT_UNBIND(6L, "待解绑"),
    ;
    private Long status;
    private String desc;

    EnumSecretNoStatus(Long i, String d) {
        this.status = i;
        this.desc = d;
    }

    /**
     * Scans values() in order with equals, so toEnum(3L) returns USED, while toEnum(7L) or
     * toEnum(null) returns null.
     */
    public static EnumSecretNoStatus toEnum(Long i) {
        if (i == null) {
            return null;
        }
        for (EnumSecretNoStatus sn : values()) {
            if (sn.getStatus().equals(i)) {
                return sn;
            }
        }
        return null;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Enum constants are single shared instances, so this changes the code for every user and for
     * later toEnum lookups.
     */
    public void setStatus(Long status) {
        this.status = status;
    }

    public Long getStatus() {
        return status;
    }
}
