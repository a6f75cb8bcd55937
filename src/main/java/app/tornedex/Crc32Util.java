package app.tornedex;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;

/**
 * Checksums of the risk report: CRC32 of a text, MD5 of a file.
 */
public class Crc32Util {

    /** CRC32 of the text's UTF-8 bytes, as lower-case hex. */
    public static String getCRC32(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(crc.getValue());
    }

    /** MD5 of the file's content (lower-case hex); null when it can't be read. */
    public static String getFileMD5String(File file) {
        InputStream in = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md5.update(buf, 0, n);
            }
            return toHex(md5.digest());
        } catch (Exception e) {
            LogcatLogger.error("MS-SDK", "getFileMD5String : " + e.getMessage());
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
