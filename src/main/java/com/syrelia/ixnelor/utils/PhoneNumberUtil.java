package com.syrelia.ixnelor.utils;

import android.text.TextUtils;

/**
 * Number checks of the secret-number screens, as the older app's PhoneNumberSPUtil and
 * CommunicationUtils do them (those classes need the older app's Application and resources).
 */
public class PhoneNumberUtil {
    static final String[] MobileNumberHead = {"1340", "1341", "1342", "1343", "1344", "1345", "1346",
            "1347", "1348", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157",
            "158", "159", "182", "183", "184", "187", "188"};
    static final String[] UnicomNumberHead = {"130", "131", "132", "145", "155", "156", "185",
            "186", "1709", "176"};
    static final String[] TelecomNumberHead = {"133", "1349", "153", "180", "181", "189", "1700"};

    private static boolean startsWithAny(String number, String[] heads) {
        if (number == null || number.trim().length() <= 0) {
            return false;
        }
        for (String head : heads) {
            if (number.startsWith(head)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isChinaTelecom(String number) {
        return startsWithAny(number, TelecomNumberHead);
    }

    /** "移动", "联通", "电信", or "" for a number of no known carrier. */
    public static String getMobileSP(String number) {
        if (startsWithAny(number, MobileNumberHead)) {
            return "移动";
        } else if (startsWithAny(number, UnicomNumberHead)) {
            return "联通";
        } else if (isChinaTelecom(number)) {
            return "电信";
        }
        return "";
    }

    /**
     * Keeps the digits; for more than 5 digits drops one country code (the domestic 0 comes back
     * for a landline) or 5-digit dial prefix. Null stays null.
     */
    public static String filterNumber(String selectNum) {
        if (selectNum == null) {
            return null;
        }
        String digits = selectNum.replaceAll("[^0-9]", "");
        if (digits.length() <= 5) {
            return digits;
        }
        String rest = null;
        if (digits.startsWith("086")) {
            rest = digits.substring(3);
        } else if (digits.startsWith("0086")) {
            rest = digits.substring(4);
        } else if (digits.startsWith("86")) {
            rest = digits.substring(2);
        }
        if (rest != null) {
            return !rest.startsWith("1") || rest.startsWith("10") ? "0" + rest : rest;
        }
        String sub5 = digits.substring(0, 5);
        if (sub5.equals("12530") || sub5.equals("12520") || sub5.equals("17951") || sub5.equals("17911")
                || sub5.equals("12593")) {
            return digits.substring(5);
        }
        return digits;
    }

    /** Numbers starting with 0, 1, 400 or 800, and prefixed forms of a 1... mobile number. */
    public static boolean isMobileNumber(String number) {
        if (number.startsWith("0") || number.startsWith("1") || number.startsWith("400")
                || number.startsWith("800")) {
            return true;
        }
        if (number.length() == 16) {
            String head = number.substring(0, 5);
            return (head.equals("12520") || head.equals("12530") || head.equals("17951") || head.equals("17911")
                    || head.equals("12593")) && number.charAt(5) == '1';
        }
        if (number.length() == 14) {
            String head = number.substring(0, 3);
            return (head.equals("086") || head.equals("+86")) && number.charAt(3) == '1';
        }
        if (number.length() == 13) {
            return number.startsWith("86") && number.charAt(2) == '1';
        }
        return false;
    }

    /** 1 for the carriers' own service numbers (calls to them are refused), else -1. */
    public static int numberIsInRestrict(String number) {
        number = filterNumber(number);
        if (number.startsWith("10086") || number.startsWith("10010") || number.startsWith("10000")
                || number.startsWith("10029")) {
            return 1;
        }
        return -1;
    }

    private static String telNumber(String phoneNumberPair) {
        String[] numberArray = phoneNumberPair.split(",");
        return numberArray.length > 1 ? numberArray[1] : phoneNumberPair;
    }

    /** True when the number (second comma field if any) is digits with at most a leading '+'. */
    public static boolean jugerPhoneNumberIsIllegal(String phoneNumberPair) {
        String telNumber = telNumber(phoneNumberPair);
        String digits = (telNumber.indexOf("+") == 0 ? telNumber.substring(1) : telNumber).replace(",", "");
        return TextUtils.isDigitsOnly(digits);
    }

    /** As jugerPhoneNumberIsIllegal, and without '+' it must be 11 digits starting with 1. */
    public static boolean isNormalMobile(String phoneNumberPair) {
        String telNumber = telNumber(phoneNumberPair);
        if (telNumber.indexOf("+") == 0) {
            return TextUtils.isDigitsOnly(telNumber.substring(1).replace(",", ""));
        }
        String digits = telNumber.replace(",", "");
        return TextUtils.isDigitsOnly(digits) && telNumber.length() == 11 && telNumber.startsWith("1");
    }
}
