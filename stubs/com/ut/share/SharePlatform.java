// Stands for the share SDK's target platforms.
package com.ut.share;

public enum SharePlatform {
    Weixin, WeixinPengyouquan, LaiwangChat, LaiwangShare, LaiwangActivity, SinaWeibo, Wangxin,
    TencentWeibo, QZone, SMS, Copy
}
