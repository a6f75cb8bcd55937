// Stands for the scan SDK's code types.
package com.taobao.ma.common.result;

public enum MaType {
    QR, PRODUCT, EXPRESS, MEDICINE, TB_ANTI_FAKE
}
