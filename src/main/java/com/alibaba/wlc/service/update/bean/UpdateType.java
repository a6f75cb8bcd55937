/*
 * Update decision codes: 0 means no update, 1 a normal update, 2 a forced update.
 */
package com.alibaba.wlc.service.update.bean;

/**
 * 升级类型
 */
public enum UpdateType {

    NoNeedUpdate(0), NormalUpdate(1), ForceUpdate(2);

    private int code;

    private UpdateType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
