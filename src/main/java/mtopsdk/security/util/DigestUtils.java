/*
 * One private helper feeds a whole stream through a JDK MessageDigest and hex-encodes the result
 * with HexUtil; the MD5 and SHA-1 methods differ only in the algorithm name.
 */
package mtopsdk.security.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * Computes hex-encoded message digests of input streams.
 */
public class DigestUtils {
    private static final String MD5 = "MD5";
    private static final String SHA1 = "SHA-1";

    /**
     * Reads input to end of stream without resetting or closing it, so the caller still owns the
     * stream.
     */
    private static String digest(InputStream input, String algorithm) throws IOException {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[1024];
            int len = input.read(buffer, 0, buffer.length);
            while (len > -1) {
                // Only the first len bytes are fed, since a read may fill the buffer partly.
                md.update(buffer, 0, len);
                len = input.read(buffer, 0, buffer.length);
            }
            return HexUtil.bytesToHexString(md.digest());
        } catch (GeneralSecurityException gsx) {
            // Wraps an unknown-algorithm failure as an unchecked exception, so callers declare
            // only the IOException from reading.
            throw new IllegalStateException("Security exception", gsx);
        }
    }

    public static String md5ToHex(InputStream input) throws IOException {
        return digest(input, MD5);
    }

    public static String sha1ToHex(InputStream input) throws IOException {
        return digest(input, SHA1);
    }
}
