/*
 * Lists the two updatable modules, each with the integer code returned by getCode.
 */
package com.alibaba.wlc.service.update.bean;

/**
 * 模块枚举
 */
public enum UpdateModule {
    ZEUS_AEGIS(1), ZEUS_ENGINE(2);

    private int code;

    private UpdateModule(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
