/*
 * Share targets; ShareType.valueOf matches script-supplied names exactly, so renaming a constant
 * changes the accepted strings.
 */
package com.syrelia.mytel.share;

public enum  ShareType {
    wechat,
    wechatFriends,
    message,
    copy
}
