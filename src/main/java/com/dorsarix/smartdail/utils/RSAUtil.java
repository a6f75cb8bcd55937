package com.dorsarix.smartdail.utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts the login password with the server's RSA public key (Base64 X.509 key, PKCS#1 padding);
 * the cipher text is returned as Base64. Any failure gives "".
 */
public class RSAUtil {

    public static String encode(String data, String pubKey) {
        try {
            byte[] keyBytes = android.util.Base64.decode(pubKey, android.util.Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal(data.getBytes("UTF-8"));
            return android.util.Base64.encodeToString(out, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
