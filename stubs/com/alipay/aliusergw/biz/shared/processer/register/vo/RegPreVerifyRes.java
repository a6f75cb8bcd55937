// Stands for the Alipay user gateway's answer to a registration pre-check of a number: success or
// the gateway's message, and the token the later register steps carry.
package com.alipay.aliusergw.biz.shared.processer.register.vo;

public class RegPreVerifyRes {
    public boolean success;
    public String memo;
    public String token;
    public String mobile;
}
