/*
 * Defines the integer-coded enums shared by the scan, plugin, risk and virus beans; each constant
 * stores its code and exposes it through getCode. PluginAction, PluginType, RiskLevel and
 * VirusType also build a static map from code to constant when the class loads. Their fromInt
 * turns a code back into a constant and returns null for any code not declared. ScanMode,
 * ScanResultCode and ScanType offer no reverse lookup.
 */
package com.alibaba.wlc.service.app.bean;

import java.util.HashMap;
import java.util.Map;

public interface Const {


    /**
     * 扫描模式
     */
    public enum ScanMode {

        NORMAL_SCAN(0), DEEP_SCAN(1);

        private int code;

        ScanMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }


    /**
     * 扫描结果码
     */
    public enum ScanResultCode {
        /**
         * Codes fall into three ranges: 0 to 2 are verdicts, 10 asks for more app data (see
         * ScanResult.segmentInfos), and 10001 upward are the Err codes, with 10009 not used.
         */
        SAFE(0), UNSAFE(1), UNKNOWN(2), MORE_DATA_APPINFO(10), ErrFileNotFound(
                10001), ErrFileOpen(10002), ErrType(10003), ErrVersion(10004), ErrLength(
                10005), ErrPassword(10006), ErrNullPointer(10007), ErrNotInitialized(
                10008), ErrOther(10010);

        private int code;

        ScanResultCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * 插件动作枚举
     */
    public enum PluginAction {
        READ_PHONE_NUMBER(1), READ_APP_LIST(2), READ_DEVICE_INFO(3), READ_EMAIL_ADDRESS(
                4), READ_LOCATION(5), CREATE_PUSH_SHORTCUT(6), PUSH_APPS(7), SILENT_INSTALL(
                8), AFFECT_USAGE(9);

        private int code;
        /**
         * Must stay declared before the static block. Static initializers run in text order after
         * the enum constants are created, so moving it below the loop would leave the map null
         * when put is called.
         */
        private static Map<Integer, PluginAction> codeMap = new HashMap<Integer, PluginAction>();

        static {
            for (PluginAction action : PluginAction.values()) {
                codeMap.put(action.getCode(), action);
            }
        }

        PluginAction(int code) {
            this.code = code;
        }

        /**
         * Map lookup with an autoboxed key; an undeclared code such as 0 gives null, so callers
         * must check the result.
         */
        public static PluginAction fromInt(int code) {
            return codeMap.get(code);
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * 插件类型
     */
    public enum PluginType {

        AD_BANNER(1), AD_SPOT(2), AD_NOTIFY(3), AD_OFFER(4), AD_POPUP(5), AD_SPLASH(
                6), PAY_SMS(101), PAY_ALIPAY(102), PAY_WEIXIN(103), PAY_UNIONPAY(
                104);

        private int code;
        private static Map<Integer, PluginType> codeMap = new HashMap<Integer, Const.PluginType>();

        static {
            for (PluginType action : PluginType.values()) {
                codeMap.put(action.getCode(), action);
            }
        }

        PluginType(int code) {
            this.code = code;
        }

        public static PluginType fromInt(int code) {
            return codeMap.get(code);
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * 风险等级
     */
    public enum RiskLevel {
        High(1), Low(2), Weak(3),Ctu(4);

        private int code;
        private static Map<Integer, RiskLevel> codeMap = new HashMap<Integer, RiskLevel>();

        static {
            for (RiskLevel level : RiskLevel.values()) {
                codeMap.put(level.getCode(), level);
            }
        }

        RiskLevel(int code) {
            this.code = code;
        }

        public static RiskLevel fromInt(int code) {
            return codeMap.get(code);
        }

        public int getCode() {
            return this.code;
        }
    }

    /**
     * 木马类型
     */
    public enum VirusType {
        /**
         * invalid
         */
        Invalid(0),
        /**
         * 账号盗窃
         */
        Steal_Account(1),
        /**
         * 短信拦截
         */
        SMS_Intercept(2),
        /**
         * 仿冒应用
         */
        Fake_App(3),
        /**
         * 恶意扣费
         */
        Deduct_Money(4),
        Privacy_spy(5),
        /**
         * 远程控制
         */
        Remote_Ctl(6),
        /**
         * Shares code 5 with Privacy_spy, and the next constant shares 6 with Remote_Ctl. They
         * remain distinct enum values, so equality checks tell them apart while getCode matches.
         */
        Privacy_Spy(5),
        Remote_Ctrl(6),
        /**
         * 系统破坏
         */
        System_Destroy(7),
        /**
         * 欺诈诱骗
         */
        Fraud_Trick(8),
        /**
         * 流氓行为
         */
        Rogue_Action(9),
        Others(10);

        private int code;
        private static Map<Integer, VirusType> codeMap = new HashMap<Integer, VirusType>();

        static {
            // values() returns constants in declaration order and put keeps the last one per key,
            // so repeated codes resolve to the later constant: fromInt(5) gives Privacy_Spy, not
            // Privacy_spy, and fromInt(6) gives Remote_Ctrl, not Remote_Ctl.
            for (VirusType type : VirusType.values()) {
                codeMap.put(type.getCode(), type);
            }
        }

        VirusType(int code) {
            this.code = code;
        }

        public static VirusType fromInt(int code) {
            return codeMap.get(code);
        }

        public int getCode() {
            return this.code;
        }
    }

    public enum ScanType {
        //      1  SDK 传入 Apk Hash      : 输入Apk hash，输出安全扫描结果
        APK_HASH_SHA1(1),
        //2  SDK 传入 Apk MD5       : 输入Apk md5，输出安全扫描结果
        APK_HASH_MD5(2), APK_URL(4), MF_SHA1(6),
        //      7  SDK 传入 Apk Info      : 输入Apk Info，输出安全扫描结果（含高级扫描）
        APK_INFO(7);


        private int code;

        ScanType(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

    }
}
