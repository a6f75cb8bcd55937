/*
 * Turns a string into lowercase hex text after two XOR chaining passes over its bytes, and back
 * again. encode chains each byte with the one before it, starting from 'E', then chains from the
 * end with the one after it, starting from 'b', and prints each byte as two hex digits. decode
 * parses the hex pairs and runs the two passes in the opposite order and direction. Both return
 * null for null or empty input.
 */
package app.common;

import android.text.TextUtils;

import java.nio.ByteBuffer;

import util.string.StringHelper;

/**
 * 提供基础的字符串编解码方法
 */
public class StringCodec {

    public static String decode(String str) {
        if (TextUtils.isEmpty(str)) {
            return  null;
        }
        try {
            StringBuffer sFile = new StringBuffer(str);
            ByteBuffer buf=ByteBuffer.allocate(str.length() / 2);
            int i = 0;
            while (i< str.length()) {
                // Reads two hex digits per byte, high nibble first. An odd length or a non-hex
                // character throws, and the method returns null.
                buf.put((byte) (((Integer.parseInt(sFile.substring(i++, i), 16)) << 4) | Integer
                        .parseInt(sFile.substring(i++, i), 16)));
            }
            byte[] buff = buf.array();
            for (i = 0; i < buff.length; i++) {
                if (i == buff.length - 1) {
                    buff[buff.length - 1] ^= 'b';
                } else if (buff[i] != buff[i + 1]) {
                    buff[i] ^= buff[i + 1];
                }
            }
            for (i = buff.length - 1; i >= 0; i--) {
                if (i == 0) {
                    buff[0] ^= 'E';
                } else if (buff[i] != buff[i - 1]) {
                    buff[i] ^= buff[i - 1];
                }
            }

            return new String(buff, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encode(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        byte[] buff = str.getBytes();
        for (int i = 0; i < buff.length; i++) {
            if (i == 0) {
                buff[0] ^= 'E';
            } else if (buff[i] != buff[i - 1]) {
                buff[i] ^= buff[i - 1];
            }
        }

        for (int i = buff.length - 1; i > -1; i--) {
            if (i == buff.length - 1) {
                buff[i] ^= 'b';
            } else if (buff[i] != buff[i + 1]) {
                buff[i] ^= buff[i + 1];
            }
        }

        String strOut = "";
        for (int i = 0; i < buff.length; i++) {
            // OR-ing with 0xFFFFFF00 forces eight hex digits, so substring(6) keeps exactly two:
            // byte 0x0A gives "ffffff0a" → "0a".
            strOut = StringHelper.newBuilderFrom(strOut).append(Integer.toHexString(
                    buff[i] & 0xFF | 0xFFFFFF00).substring(6)).toString();
        }
        return strOut;
    }
}
