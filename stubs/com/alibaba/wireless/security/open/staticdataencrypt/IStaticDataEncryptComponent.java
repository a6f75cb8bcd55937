// Stand-in for the SecurityGuard open SDK's static data encryption: AES (ECB, PKCS5) under the
// first 16 bytes of MD5(key), Base64 text out; decryption of text not made under that key gives
// null.
package com.alibaba.wireless.security.open.staticdataencrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class IStaticDataEncryptComponent {

    public String staticSafeEncrypt(int mode, String key, String data, String authCode) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public String staticSafeDecrypt(int mode, String key, String data, String authCode) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int opmode, String key) throws Exception {
        byte[] k = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(opmode, new SecretKeySpec(k, "AES"));
        return cipher;
    }
}
