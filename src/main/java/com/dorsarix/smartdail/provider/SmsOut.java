package com.dorsarix.smartdail.provider;

/**
 * One SMS row as SmsOutCursor exports it.
 */
public class SmsOut {
    public String address;
    public String secret_address;
    public long date;
    public int status;
    public int type;
    public String userId;
}
