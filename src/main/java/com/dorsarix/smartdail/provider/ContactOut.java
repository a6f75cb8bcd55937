/*
 * Plain holder for one contact row: user id, lookup key and slot id.
 */
package com.dorsarix.smartdail.provider;

public class ContactOut {
    public String userId;
    public String lookupKey;
    public long slotId;
}
