/*
 * Classifies and normalises phone-number strings with static helpers that keep no mutable state.
 * The carrier checks test a number against three prefix tables, and getMobileSP turns the first
 * matching table into a label. filterNumber strips separators and country-code or five-digit
 * dialling prefixes, and numberIsInRestrict runs it before it checks fixed service prefixes and
 * the location database. The hasSpec methods report which prefix a raw number carries, chosen by
 * its total length, and the remaining helpers strip area codes or a suffix defined in string
 * resources.
 */
package com.dorsarix.smartdail.utils;

import android.text.TextUtils;

import com.dorsarix.smartdail.R;
import com.dorsarix.smartdail.app.DailApplication;

public class PhoneNumberSPUtil {
    /**
     * Entries are matched with startsWith, so a three-digit entry covers every longer number that
     * begins with it; getMobileSP checks this table first, then the unicom table, then the telecom
     * table.
     */
    public static final String[] MobileNumberHead = {"1340", "1341", "1342", "1343", "1344", "1345", "1346",
            "1347", "1348", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157",
            "158", "159", "182", "183", "184", "187", "188"};

    public static final String[] UnicomNumberHead = {"130", "131", "132", "145", "155", "156", "185",
            "186", "1709", "176"};
    public static final String[] TelecomNumberHead = {"133", "1349", "153", "180", "181", "189", "1700"};
    /**
     * isMobileNumber uses this as the length of a plain number that carries no prefix.
     */
    public static final int MOBILE_NUMBER_SIZE = 11;
    /**
     * 联系人运营商
     */
    public enum MobileServiceProvider {
        // 联系人运营商 0:移动  1:联通  2:电信 3:其它
        mobile, unicom, telecom, other
    }

    public static boolean isChinaMobile(String number) {
        // Blank input is rejected before the scan, but the scan itself uses the untrimmed string,
        // so a number with leading spaces matches no entry.
        if (number == null || number.trim().length() <= 0) {
            return (false);
        }
        for (int i = 0; i < MobileNumberHead.length; i++) {
            if (number.startsWith(MobileNumberHead[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isChinaUnicom(String number) {
        if (number == null || number.trim().length() <= 0) {
            return false;
        }
        for (int i = 0; i < UnicomNumberHead.length; i++) {
            if (number.startsWith(UnicomNumberHead[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isChinaTelecom(String number) {
        if (number == null || number.trim().length() <= 0) {
            return false;
        }
        for (int i = 0; i < TelecomNumberHead.length; i++) {
            if (number.startsWith(TelecomNumberHead[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for null input; otherwise returns only digits, with at most one leading prefix
     * removed.
     */
    public static String filterNumber(String selectNum) {
        if (selectNum != null) {
            selectNum = selectNum.replaceAll(" ", "");
            // 去除-
            selectNum = selectNum.replaceAll("-", "");
            // Every character other than 0-9 is removed here, the plus sign included, so only
            // digit prefixes remain for the checks below.
            selectNum = selectNum.replaceAll("[^0-9]", "");

            StringBuilder sb = new StringBuilder(selectNum);
            // A result of five digits or fewer is returned with only the cleaning applied; this
            // guard also keeps the substring calls below in range.
            if (sb.length() > 5) {
                String sub2 = sb.substring(0, 2);
                String sub3 = sb.substring(0, 3);
                String sub4 = sb.substring(0, 4);
                String sub5 = sb.substring(0, 5);

                if (sub3.equals("+86") || sub3.equals("086")) {
                    selectNum = sb.substring(3, sb.length());
                    // After the country code is cut off, a result that does not start with 1, or
                    // that starts with 10, gets a leading 0 so it reads as a domestic number with
                    // a trunk zero.
                    if (!selectNum.startsWith("1") || selectNum.startsWith("10")) {
                        selectNum = "0" + selectNum;
                    }
                }
                else if (sub4.equals("0086")) {
                    selectNum = sb.substring(4, sb.length());
                    if (!selectNum.startsWith("1") || selectNum.startsWith("10")) {
                        selectNum = "0" + selectNum;
                    }
                }
                else if (sub2.equals("86")) {
                    selectNum = sb.substring(2, sb.length());
                    if (!selectNum.startsWith("1") || selectNum.startsWith("10")) {
                        selectNum = "0" + selectNum;
                    }
                }
                else if (sub5.equals("12530") ||
                        sub5.equals("12520") ||
                        sub5.equals("17951") ||
                        sub5.equals("17911") ||
                        sub5.equals("12593")
                        ) {
                    // The five-digit prefixes are cut off with no trunk-zero adjustment.
                    selectNum = sb.substring(5, sb.length());
                }
            }
        }
        return selectNum;
    }

    /**
     * Unlike filterNumber, this removes only spaces and hyphens and strips no prefix; null stays
     * null.
     */
    public static String filterEmptyNumber(String selectNum){
        String result = null;
        if (selectNum == null){
            return result;
        }

        selectNum = selectNum.replaceAll(" ", "");
        selectNum = selectNum.replaceAll("-", "");
        return selectNum;
    }

    public static String hasSpecNumber(String selectNum) {
        String result = null;
        if (selectNum == null)
            return result;
        selectNum = selectNum.replaceAll(" ", "");
        selectNum = selectNum.replaceAll("-", "");
        StringBuilder sb = new StringBuilder(selectNum);

        // A prefix is reported only when the total length is the prefix length plus 11 (16 = 5 +
        // 11, down to 13 = 2 + 11); e.g. a 13-character string starting with 86 returns "86", and
        // a 12-character one returns null.
        if (sb.length() == 16) {
            if (sb.substring(0, 5).equals("12530") ||
                    sb.substring(0, 5).equals("12520") ||
                    sb.substring(0, 5).equals("17951") ||
                    sb.substring(0, 5).equals("17911") ||
                    sb.subSequence(0, 5).equals("12593")
                    ) {
                result = sb.substring(0, 5).toString();
            }
        }else if (sb.length() == 15) {
            if (sb.substring(0, 4).equals("0086")) {
                result = sb.substring(0, 4).toString();
            }

        }else if (sb.length() == 14) {
            if (sb.substring(0, 3).equals("086") ||
                    sb.substring(0, 3).equals("+86")) {
                result = sb.substring(0, 3).toString();
            }

        }else if (sb.length() == 13) {
            if (sb.substring(0, 2).equals("86")) {
                result = sb.substring(0, 2).toString();
            }
        }
        return result;
    }

    public static String hasSpecNumberInTelephone(String selectNum) {
        String result = null;
        if (selectNum == null)
            return result;
        selectNum = selectNum.replaceAll(" ", "");
        selectNum = selectNum.replaceAll("-", "");
        StringBuilder sb = new StringBuilder(selectNum);

        // Same rules as hasSpecNumber, except each accepted length is the prefix length plus 12,
        // e.g. 16 characters for "0086".
        if (sb.length() == 17) {
            if (sb.substring(0, 5).equals("12530") ||
                    sb.substring(0, 5).equals("12520") ||
                    sb.substring(0, 5).equals("17951") ||
                    sb.substring(0, 5).equals("17911") ||
                    sb.subSequence(0, 5).equals("12593")
                    ) {
                result = sb.substring(0, 5).toString();
            }
        }else if (sb.length() == 16) {
            if (sb.substring(0, 4).equals("0086")) {
                result = sb.substring(0, 4).toString();
            }

        }else if (sb.length() == 15) {
            if (sb.substring(0, 3).equals("086") ||
                    sb.substring(0, 3).equals("+86")) {
                result = sb.substring(0, 3).toString();
            }

        }else if (sb.length() == 14) {
            if (sb.substring(0, 2).equals("86")) {
                result = sb.substring(0, 2).toString();
            }
        }
        return result;
    }

    /**
     * Null input throws NullPointerException from the StringBuilder constructor. For 16-, 14- and
     * 13-character input, a known prefix must be followed by a 1; a matching prefix followed by
     * any other digit falls through to the final false.
     */
    public static boolean isMobileNumber(String number){
        StringBuilder sb = new StringBuilder(number);
        // Any number starting with 0, 1, 400 or 800 returns true here, whatever its length, so the
        // length branches below only see numbers that start with some other character.
        if (sb.toString().startsWith("0") ||
                sb.toString().startsWith("1") ||
                sb.toString().startsWith("400") ||
                sb.toString().startsWith("800")) {
            return true;

        }else if (sb.length() == 5) {
            if (sb.toString().startsWith("1")) {
                return true;
            }else{
                return false;
            }

        }else if (sb.length() == MOBILE_NUMBER_SIZE) {
            if (sb.toString().startsWith("1")) {
                return true;
            }else{
                return false;
            }

        }else if (sb.length() == 16) {
            String tmp = sb.substring(0, 5);
            if (tmp.equals("12520") ||
                    tmp.equals("12530") ||
                    tmp.equals("17951") ||
                    tmp.equals("17911") ||
                    tmp.equals("12593")){
                // The character is read from the original string at the same index as in sb.
                Character remain = number.charAt(5);
                if (remain.toString().equals("1")) {
                    return true;
                }
            }else{
                return false;
            }

        }else if (sb.length() == 14) {
            String tmp = sb.substring(0, 3);
            if (tmp.equals("086") ||
                    tmp.equals("+86")){
                Character remain = number.charAt(3);
                if (remain.toString().equals("1")) {
                    return true;
                }
            }else{
                return false;
            }

        }else if (sb.length() == 13) {
            if (sb.substring(0,2).equals("86")){
                Character remain = number.charAt(2);
                if (remain.toString().equals("1")) {
                    return true;
                }
            }else{
                return false;
            }

        }

        return false;
    }

    /**
     * 去掉固定电话的区号（01、02开头为3位，其余以0开头为4位）
     */
    public static String filterFixedNumber(String number){
        // Null input throws NullPointerException. E.g. "02112345678" loses "021" and
        // "057112345678" loses "0571", both leaving "12345678"; a number not starting with 0 is
        // returned unchanged, and a 0-prefixed string shorter than the cut throws
        // StringIndexOutOfBoundsException.
        if (number.startsWith("0")) {
            if (number.startsWith("01") || number.startsWith("02")) {
                number = number.substring(3);
            }else{
                number = number.substring(4);
            }
        }

        return number;
    }

    /**
     * Returns an empty string when no table matches, including for null or blank input.
     */
    public static String getMobileSP(String number){
        if (isChinaMobile(number)) {
            return "移动";
        }else if(isChinaUnicom(number)){
            return "联通";
        }else if(isChinaTelecom(number)){
            return "电信";
        }
        return "";
    }
    /**
     * Returns 1 for the four fixed prefixes, 4 when the location database flags the normalised
     * number, and -1 otherwise; the prefix test runs first, so those numbers never reach the
     * database lookup.
     */
    public static int numberIsInRestrict(String number) {
        number = filterNumber(number);
        if ((number.startsWith("10086"))
                || (number.startsWith("10010"))
                || (number.startsWith("10000"))
                || (number.startsWith("10029"))) {
            return 1;
        }
        if (LocationDBUtils.getInstance().isRestrictNumber(number)) {
            return 4;
        }
        return -1;
    }

    /**
     * True when the number ends in 10029 and is 16 characters starting with 1 or 0, 15 or 17
     * characters starting with 0, or 12 or 13 characters with any start; e.g. any 12-character
     * string ending in 10029 is true. Length is tested before subSequence inside each && group, so
     * strings shorter than five characters never reach the substring call.
     */
    public static boolean numberIsCalledByXH(String checkNumber) {
        int callNumberLength = checkNumber.length();
        return (((checkNumber.startsWith("1")) || (checkNumber.startsWith("0"))) && (callNumberLength == 16) && ("10029".equals(checkNumber.subSequence(
                callNumberLength - 5, callNumberLength)))) || ((checkNumber.startsWith("0")) && (callNumberLength == 15) && ("10029".equals(
                checkNumber.subSequence(callNumberLength - 5, callNumberLength)))) || (
                (checkNumber.startsWith("0")) && (callNumberLength == 17) && ("10029".equals(
                        checkNumber.subSequence(callNumberLength - 5,
                                callNumberLength)))) || ((callNumberLength == 13) && ("10029".equals(
                checkNumber.subSequence(callNumberLength - 5, callNumberLength))))
                || ((callNumberLength == 12) && ("10029".equals(
                checkNumber.subSequence(callNumberLength - 5, callNumberLength))));
    }

    /**
     * 判断陌生号码是否需要给出提示
     * @return true：需要给出提示,false:不需要给出提示
     */
    public static boolean strangeNumberIsNeedTip(String check_num) {
        // Decides by length and first character alone: e.g. "12345678" and "0123456789" are true,
        // and "023" is false.
        int len = check_num.length();
        if ((((check_num.startsWith("1")) || (check_num.startsWith("0"))) && (len == 11)) ||
                ((check_num.startsWith("0")) && (len == 10)) ||
                ((check_num.startsWith("0")) && (len == 12)) ||
                ((len == 7)) ||
                ((len == 8))) {
            return true;
        }
        return false;
    }

    /**
     * 过滤小号通话记录的后缀
     */
    public static String filerXHTail(String number){
        // The suffix comes from string resources through DailApplication.mContext. contains
        // accepts the suffix anywhere in the number, but the cut always removes the suffix's
        // length from the end of the string.
        if (!TextUtils.isEmpty(number) && number.contains(DailApplication.mContext.getString(R.string.qxxh_calllog_tail))) {
            return number.substring(0, number.length() - DailApplication.mContext.getString(R.string.qxxh_calllog_tail).length());
        }
        return number;
    }
}
