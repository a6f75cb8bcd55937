/*
 * Enumerates four constants, each bound to a fixed integer code from 1 to 4 that getValue returns.
 */
package com.dorsarix.rtc.struct;

public enum DVSShowNumberType {
    SHOW_NUMBER_PLATFORM_FIX_NUMBER(1),
    SHOW_NUMBER_SELF_LINE_NUMBER(2),
    SHOW_NUMBER_PLATFORM_HOSTING_NUMBER(3),
    SHOW_NUMBER_OWN_HOSTING_NUMBER(4);

    private int mValue = 0;

    DVSShowNumberType(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
