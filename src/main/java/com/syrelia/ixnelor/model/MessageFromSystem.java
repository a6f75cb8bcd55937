/*
 * Plain holder for one message: body, address, long date and int read value.
 */
package com.syrelia.ixnelor.model;

public class MessageFromSystem {
    public String body;
    public String address;
    public long date;
    public int read;
}
