/*
 * Plain holder for one server-side message record; every field, including id and timestamp, is a
 * String.
 */
package com.syrelia.ixnelor.model;

public class MessageFromWeb {
    public String id;
    public String phoneNo;
    public String callingNo;
    public String calledNo;
    public String smsContent;
    public String gmtCreate;
    public String userId;
    public String productCat;
}
