/*
 * Shared string constants for the config container: a log tag, a broadcast action name for config
 * update notifications, and an underscore separator.
 */
package com.taobao.wswitch.api.constant;

public class ConfigConstant {
    public static final String      TAG                    = "ConfigContainer";
    public static final String      BROADCAST_MSG_NOTIFY   = "com.taobao.taobao.config.update.notify";
    public static final String      UNDER_LINE_SEPARATOR   = "_";

}
