package com.taobao.ma.common.result;

/**
 * Stand-in for the MA (code scanning) SDK's kinds of code.
 */
public enum MaType {
    QR,
    PRODUCT,
    EXPRESS,
    MEDICINE,
    TB_ANTI_FAKE
}
