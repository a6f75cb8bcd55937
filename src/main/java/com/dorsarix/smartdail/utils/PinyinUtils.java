/*
 * Lower-cases the text, then maps each letter through the KEYS table and copies digits unchanged.
 * For example, "Li3" becomes "li3", then "543".
 */
package com.dorsarix.smartdail.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns pinyin into phone keypad digits (abc=2 ... wxyz=9) for T9 search; digits stay, other
 * characters are dropped.
 */
public class PinyinUtils {

    /**
     * Holds one digit per letter from a to z, indexed by c - 'a'; 's' is index 18, giving '7'.
     */
    private static final String KEYS = "22233344455566677778889999";

    public static String getWholeNameNum(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.toLowerCase().toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                sb.append(KEYS.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Output keeps input order; a null list gives an empty list and a null entry gives "".
     */
    public static List<String> getWholeNameNums(List<String> texts) {
        List<String> nums = new ArrayList<String>();
        if (texts != null) {
            for (String text : texts) {
                nums.add(getWholeNameNum(text));
            }
        }
        return nums;
    }
}
