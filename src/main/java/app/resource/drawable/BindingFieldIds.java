/*
 * Holds integer ids for binding variables, numbered 0 to 22 in alphabetical order of name, with
 * _all at 0.
 */
package app.resource.drawable;

public class BindingFieldIds {
    public static final int _all = 0;
    public static final int accountInfo = 1;
    /**
     * activity, alias, handler and item are blank finals set in the static block. Unlike the
     * others, they are not compile-time constants, so they cannot be case labels in a switch.
     */
    public static final int activity;
    public static final int alias;
    public static final int context = 4;
    public static final int conversationArea = 5;
    public static final int conversationDuration = 6;
    public static final int conversationInfo = 7;
    public static final int conversationStatus = 8;
    public static final int conversationStatusDesc = 9;
    public static final int delegate = 10;
    public static final int dialog = 11;
    public static final int fragment = 12;
    public static final int handler;
    public static final int item;
    public static final int networkQuality = 15;
    public static final int open = 16;
    public static final int phoneNumber = 17;
    public static final int presenter = 18;
    public static final int rtcId = 19;
    public static final int showNumber = 20;
    public static final int surplusTime = 21;
    public static final int validTime = 22;

    static {
        // These four values fill the gaps at 2, 3, 13 and 14, so the numbering runs unbroken.
        activity = 2;
        alias = 3;
        handler = 13;
        item = 14;
    }
}
