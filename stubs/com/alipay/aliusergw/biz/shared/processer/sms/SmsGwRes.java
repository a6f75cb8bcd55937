// Stands for the Alipay user gateway's answer to sending or checking an SMS code: success or the
// gateway's message.
package com.alipay.aliusergw.biz.shared.processer.sms;

public class SmsGwRes {
    public boolean success;
    public String memo;
}
