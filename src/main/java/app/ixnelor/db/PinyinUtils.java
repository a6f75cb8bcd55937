/*
 * Expands text into every combination of its characters' pinyin readings, each with matching
 * phone-keypad digits and a per-character start offset. Latin letters, digits and + * # pass
 * through as themselves, upper-cased. Chinese characters are converted by pinyin4j using the
 * shared upper-case, toneless format. Characters with no reading are skipped. letter2Number maps
 * letters to the telephone keypad groups and also produces the digit strings.
 */
package app.ixnelor.db;

import android.text.TextUtils;

import com.syrelia.ixnelor.model.Pinyin;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 拼音工具
 */
public class PinyinUtils {

    /**
     * Configured once in the static block below, this format makes pinyin4j return upper-case
     * readings with no tone marks and ü written as v.
     */
    public static final HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();

    static {
        outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }public static String letter2Number(String letters) {
        if (TextUtils.isEmpty(letters)) {
            return "";
        }
        String num = "";
        for (char letter : letters.toCharArray()) {
            switch (letter) {
                case 'A':case 'a':
                case 'B':case 'b':
                case 'C':case 'c':
                    num += "2";
                    break;
                case 'D':case 'd':
                case 'E':case 'e':
                case 'F':case 'f':
                    num += "3";
                    break;
                case 'G':case 'g':
                case 'H':case 'h':
                case 'I':case 'i':
                    num += "4";
                    break;
                case 'J':case 'j':
                case 'K':case 'k':
                case 'L':case 'l':
                    num += "5";
                    break;
                case 'M':case 'm':
                case 'N':case 'n':
                case 'O':case 'o':
                    num += "6";
                    break;
                case 'P':case 'p':
                case 'Q':case 'q':
                case 'R':case 'r':
                case 'S':case 's':
                    num += "7";
                    break;
                case 'T':case 't':
                case 'U':case 'u':
                case 'V':case 'v':
                    num += "8";
                    break;
                case 'W':case 'w':
                case 'X':case 'x':
                case 'Y':case 'y':
                case 'Z':case 'z':
                    num += "9";
                    break;
                case '1':num += "1";break;
                case '2':num += "2";break;
                case '3':num += "3";break;
                case '4':num += "4";break;
                case '5':num += "5";break;
                case '6':num += "6";break;
                case '7':num += "7";break;
                case '8':num += "8";break;
                case '9':num += "9";break;
                // A plus sign becomes 0, the key it shares on a phone keypad.
                case '0':case'+':num += "0";break;
                case '*':num += "*";break;
                case '#':num += "#";break;
                default:
                    break;
            }
        }
        return num;
    }/**
     * 汉字转拼音信息
     *
     * @param chinese 可包含英文
     */
    public static Pinyin convertToPinyin(String chinese, boolean onlyInitalPinyin) {
        Pinyin pinyin = new Pinyin();
        pinyin.chinese = chinese;
        pinyin.pinyin = new ArrayList<String>();
        pinyin.pinyinIndex = new ArrayList<int[]>();
        pinyin.pinyinOnKeyboard = new ArrayList<String>();

        // The seed: one empty reading, one empty digit string and an index array with one slot per
        // input character.
        pinyin.pinyin.add("");
        pinyin.pinyinIndex.add(new int[chinese.length()]);
        pinyin.pinyinOnKeyboard.add("");

        if (TextUtils.isEmpty(chinese)) {
            return pinyin;
        }

        for (int i = 0; i < chinese.length(); i++) {
            String hanyu[] = null;

            char c = chinese.charAt(i);
            // These characters are their own single reading, upper-cased to match pinyin4j's
            // output.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
                    (c >= '0' && c <= '9') || c == '+' || c == '*' || c == '#') {
                hanyu = new String[1];
                hanyu[0] = c + "";
                hanyu[0] = hanyu[0].toUpperCase();
            } else {
                try {
                    // pinyin4j returns null for characters that are not Chinese; exceptions are
                    // swallowed, which also leaves hanyu null.
                    hanyu = PinyinHelper.toHanyuPinyinStringArray(c, outputFormat);
                } catch (Exception ex) { /* do nothing */ }
            }

            if (hanyu == null) {
                for (int[] index : pinyin.pinyinIndex) {
                    // A character with no reading adds no text, but its offset copies the previous
                    // character's (0 for the first), so every position still points into the
                    // string.
                    index[i] = (i > 0) ? index[i - 1] : 0;
                }
                continue;
            }

            List<String> tmpPinyin = new ArrayList<String>();
            List<int[]> tmpPinyinIndex = new ArrayList<int[]>();
            List<String> tmpPinyinOnKeyboard = new ArrayList<String>();

            for (int j = 0; j < pinyin.pinyin.size(); j++) {
                String oldPinyin = pinyin.pinyin.get(j);
                int[] oldPinyinIndex = pinyin.pinyinIndex.get(j);
                String oldPinyinOnKeyboard = pinyin.pinyinOnKeyboard.get(j);
                for (String newPinyin : hanyu) {
                    // In this mode each syllable is cut to its first letter, so ZHONG becomes Z.
                    if (onlyInitalPinyin) { // 只要拼音首字母
                        newPinyin = newPinyin.substring(0, 1);
                    }

                    tmpPinyin.add(oldPinyin + newPinyin);
                    tmpPinyinOnKeyboard.add(oldPinyinOnKeyboard + PinyinUtils.letter2Number(newPinyin));

                    // Each new combination gets its own copy, because one old index array feeds
                    // several new combinations.
                    int[] newPinyinIndex = oldPinyinIndex.clone();
                    // The new syllable starts where the old reading ends. Example: after "ZHONG",
                    // the syllable "GUO" starts at offset 5.
                    newPinyinIndex[i] = oldPinyin.length();
                    tmpPinyinIndex.add(newPinyinIndex);
                }
            }

            pinyin.pinyin = tmpPinyin;
            pinyin.pinyinIndex = tmpPinyinIndex;
            pinyin.pinyinOnKeyboard = tmpPinyinOnKeyboard;
        }

        return pinyin;
    }

    /**
     * 汉字转拼音
     */
    public static Pinyin convert2Pinyin(String chinese) {
        return convertToPinyin(chinese, false);
    }

    /**
     * 获取汉字的拼音首字母
     */
    public static Pinyin convert2InitialPinyin(String chinese) {
        return convertToPinyin(chinese, true);
    }

}
