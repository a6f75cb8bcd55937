/*
 * Numeric ids for the bindable variables and observable properties used by the generated bindings.
 * ActivityConversationBindingImpl compares these ids in setVariable and when a watched
 * ConversationInfo reports a change.
 */
package app.bridge.binding;

public class DataBindingIds {

    /**
     * Zero reports that the whole object changed rather than one property. The conversation
     * binding treats it the same as a new ConversationInfo being set.
     */
    public final static int _all                = 0;
    public final static int accountInfo         = 1;
    public final static int activity            = 2;
    public final static int alias               = 3;
    public final static int context             = 4;
    public final static int conversationArea    = 5;
    public final static int conversationDuration= 6;
    public final static int conversationInfo    = 7;

    /**
     * Values must stay unique, because a duplicate would send setVariable or the change handler
     * down the wrong branch.
     */
    public final static int conversationStatus     = 8;
    public final static int conversationStatusDesc = 9;
    public final static int delegate            = 10;
    public final static int dialog              = 11;
    public final static int fragment            = 12;
    public final static int handler             = 13;
    public final static int item                = 14;
    public final static int networkQuality      = 15;
    public final static int open                = 16;
    public final static int phoneNumber         = 17;
    public final static int presenter           = 18;
    public final static int rtcId               = 19;
    public final static int showNumber          = 20;
    public final static int surplusTime         = 21;
    public final static int validTime           = 22;
}
