/*
 * Gives each named property a fixed int id, numbered in hex from 0 through 0x16 with the names in
 * alphabetical order. That makes 23 ids with no gaps and no repeats.
 */
package app.res;

public class BindingPropertyIds {
    /**
     * _all takes 0, the first slot, so the named properties start at 1 with accountInfo.
     */
    public static final int _all = 0x0;
    // 账户信息
    public static final int accountInfo = 0x1;
    public static final int activity = 0x2;
    public static final int alias = 0x3;
    // 上下文
    public static final int context = 0x4;
    // 会话区域的对象
    public static final int conversationArea = 0x5;
    // 会话持续对象
    public static final int conversationDuration = 0x6;
    // 会话的信息对象
    public static final int conversationInfo = 0x7;
    // 会话的状态
    public static final int conversationStatus = 0x8;
    // 会话状态的描述
    public static final int conversationStatusDesc = 0x9;
    // 代理对象
    public static final int delegate = 0xa;
    // 弹框对象
    public static final int dialog = 0xb;
    // Fragment
    public static final int fragment = 0xc;
    // handler 事件
    public static final int handler = 0xd;
    /**
     * item is 0xe, and the block below continues the same count at networkQuality 0xf without
     * skipping any value.
     */
    public static final int item = 0xe;

    // 网络质量
    public static final int networkQuality = 0xf;
    // 打开
    public static final int open = 0x10;
    // 电话号码
    public static final int phoneNumber = 0x11;
    // 展示器
    public static final int presenter = 0x12;
    // rtc id
    public static final int rtcId = 0x13;
    // 展示的电话号码对象
    public static final int showNumber = 0x14;
    // 剩余时间
    public static final int surplusTime = 0x15;
    // 有效时间
    public static final int validTime = 0x16;
}
