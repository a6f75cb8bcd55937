/*
 * Serializable pair of a phone id and a phone number string.
 */
package com.dorsarix.smartdail.model;

import java.io.Serializable;

public class PhoneInfos implements Serializable {

    private static final long serialVersionUID = -2221098944599463929L;
    
    private long phoneId;
    
    private String phoneNumber;

    public long getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(long phoneId) {
        this.phoneId = phoneId;
    }

    /**
     * Removes every space and hyphen and writes the result back to the field, so "12 3-4" becomes
     * "1234". The number has to be set before this is called.
     */
    public String getPhoneNumber() {
        // 防止有 空格和 -破坏号码格式
        phoneNumber = phoneNumber.replaceAll(" ", "");
        phoneNumber = phoneNumber.replaceAll("-", "");
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    
    @Override
    public String toString() {
        return "PhoneInfos [phoneId=" + phoneId + ", phoneNumber=" + phoneNumber
                + "]";
    }
}
