/*
 * Orders contacts by display name, comparing character by character through the first pinyin
 * reading that pinyin4j gives each character. A contact with no pinyin value sorts before one that
 * has it, and two such contacts fall back to plain display-name order. When every compared
 * position matches, the shorter name comes first.
 */
package com.dorsarix.smartdail.utils;

import com.dorsarix.smartdail.model.ContactBean;

import java.util.Comparator;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 按联系人名称的拼音排序
 */
public class PinyinComparator implements Comparator<ContactBean> {

    @Override
    public int compare(ContactBean lhs, ContactBean rhs) {
        if (lhs.getPinyin() == null && rhs.getPinyin() == null) {
            return lhs.getDisplayName().compareTo(rhs.getDisplayName());
        }
        if (lhs.getPinyin() == null) {
            return -1;
        }
        if (rhs.getPinyin() == null) {
            return 1;
        }

        for (int n = 0; n < lhs.getDisplayName().length() && n < rhs.getDisplayName().length(); n++) {
            int lc = lhs.getDisplayName().toLowerCase(Locale.getDefault()).charAt(n);
            int rc = rhs.getDisplayName().toLowerCase(Locale.getDefault()).charAt(n);
            if (Character.isSupplementaryCodePoint(lc) || Character.isSupplementaryCodePoint(rc)) {
                n++;
            }

            if (lc == rc) {
                continue;
            }

            if (Character.isSupplementaryCodePoint(lc) || Character.isSupplementaryCodePoint(rc)) {
                return lc - rc;
            }
            String lpy = pinyin((char) lc);
            String rpy = pinyin((char) rc);

            // A character with no reading, such as a Latin letter, is compared as its own
            // lower-cased text among the pinyin syllables.
            if (lpy == null) {
                lpy = lhs.getDisplayName().toLowerCase(Locale.getDefault()).charAt(n) + "";
            }

            if (rpy == null) {
                rpy = rhs.getDisplayName().toLowerCase(Locale.getDefault()).charAt(n) + "";
            }

            //如果有拼音库无法识别的，就按照原始编码比较
            if (lpy == null || rpy == null) {
                return lc - rc;
            }

            // Different characters with the same reading do not decide the order; the comparison
            // moves on to the next position.
            if (!lpy.equals(rpy)) {
                return lpy.compareTo(rpy);
            }
        }

        return lhs.getDisplayName().length() - rhs.getDisplayName().length();
    }

    /**
     * pinyin4j returns null for a character that is not Chinese, and for a character with several
     * readings only the first one is used.
     */
    private String pinyin(char ch) {
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(ch);
        if (pinyin == null) {
            return null;
        }
        return pinyin[0];
    }
}
