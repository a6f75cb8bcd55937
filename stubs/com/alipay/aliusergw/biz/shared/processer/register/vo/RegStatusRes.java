// Stands for the Alipay user gateway's answer to the last register step: success with the new
// account's session (the gateway's data as given), or the gateway's message.
package com.alipay.aliusergw.biz.shared.processer.register.vo;

public class RegStatusRes {
    public boolean success;
    public String memo;
    public org.json.JSONObject session;
}
