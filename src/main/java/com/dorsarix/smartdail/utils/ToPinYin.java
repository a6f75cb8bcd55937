package com.dorsarix.smartdail.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Hanyu pinyin of names (lower case, no tones) for sorting and search; characters that are not
 * Chinese stay as they are.
 */
public class ToPinYin {

    /** Spellings kept per text when several characters have more than one reading. */
    private static final int MAX_SPELLINGS = 16;

    private static HanyuPinyinOutputFormat format() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        return format;
    }

    private static List<String> readings(char c) throws BadHanyuPinyinOutputFormatCombination {
        Set<String> set = new LinkedHashSet<String>();
        String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format());
        if (all != null) {
            for (String s : all) {
                set.add(s);
            }
        }
        if (set.isEmpty()) {
            set.add(String.valueOf(c));
        }
        return new ArrayList<String>(set);
    }

    /**
     * The whole text in its first reading per character.
     */
    public static String getPinYin(String text) throws BadHanyuPinyinOutputFormatCombination {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(readings(text.charAt(i)).get(0));
        }
        return sb.toString();
    }

    /**
     * Every full spelling of the text, one per combination of readings.
     */
    public static List<String> getPinYinList(String text) {
        return spellings(text, false);
    }

    /**
     * Every initials spelling of the text (first letter of each character's reading).
     */
    public static List<String> getFirstPinYinList(String text) {
        return spellings(text, true);
    }

    private static List<String> spellings(String text, boolean initials) {
        List<String> result = new ArrayList<String>();
        if (text == null) {
            return result;
        }
        result.add("");
        try {
            for (int i = 0; i < text.length(); i++) {
                Set<String> parts = new LinkedHashSet<String>();
                for (String r : readings(text.charAt(i))) {
                    parts.add(initials ? r.substring(0, 1) : r);
                }
                List<String> next = new ArrayList<String>();
                for (String prefix : result) {
                    for (String p : parts) {
                        if (next.size() < MAX_SPELLINGS) {
                            next.add(prefix + p);
                        }
                    }
                }
                result = next;
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            result.clear();
            result.add(text);
        }
        return result;
    }
}
