/*
 * Supplies the per-request values the SSO SDK asks for: the current time in seconds, a device id
 * read from preferences with a fallback, and a signed top token. The old sid and nick are always
 * null. Signing produces a lower-case MD5 hex digest of a string's GBK bytes.
 */
package com.dorsarix.smartdail.network.login.sso;

import android.text.TextUtils;
import android.util.Log;

import com.dorsarix.smartdail.utils.DorsaRixLog;
import com.dorsarix.smartdail.utils.CommonUtils;
import com.dorsarix.smartdail.utils.LoginUtils;
import com.dorsarix.smartdail.utils.PreferenceHelper;
import com.taobao.android.ssologin.net.TSDKParam;

import java.util.Date;
import java.util.Locale;

public class SSoTSDKParam implements TSDKParam {

    private static DorsaRixLog logger = DorsaRixLog.getLogger(SSoTSDKParam.class.getSimpleName());

    public SSoTSDKParam() {
    }

    @Override
    public String getServiceTime() {
        // Whole seconds since the epoch, truncated; for example 1500 ms gives "1".
        return String.valueOf(new Date().getTime() / 1000);
    }

    @Override
    public String getDeviceId() {
        // A stored id wins; an empty or absent value falls back to LoginUtils.getDeviceId, whose
        // result is returned without a further check.
        String deviceId = PreferenceHelper.getUserPref("USER_DATA_FILE", "deviceId", null);
        if (TextUtils.isEmpty(deviceId)) {
            Log.e("sso", "ssoLogin(): deviceId is:" + deviceId + " so LoginUtils.getDeviceId()");
            logger.info("ssoLogin(): deviceId is:" + deviceId + " so LoginUtils.getDeviceId()");
            deviceId = LoginUtils.getDeviceId();
        } else {
            Log.e("sso", "ssoLogin(): deviceId is:" + deviceId);
            logger.info("ssoLogin(): deviceId is:" + deviceId);
        }
        return deviceId;
    }

    @Override
    public String getTopToken(String toName, String appkey) {
        // The secret is hashed first and then embedded, giving md5(appkey + md5(secret) + toName +
        // seconds), so the token changes every second.
        return signgbk(appkey + signgbk(CommonUtils.getAppSecret()) + toName + getServiceTime());

    }

    @Override
    public String getOldSid() {
        return null;
    }

    @Override
    public String getOldNick() {
        return null;
    }

    private static String signgbk(String str) {
        java.security.MessageDigest md;
        String msgdigest = null;
        try {
            if (str != null) {
                md = java.security.MessageDigest.getInstance("MD5");
                msgdigest = new String(byte2hex(md.digest(str.getBytes("gbk")))).toLowerCase(Locale.getDefault());
            }
        } catch (Exception e) {
            // Any digest or encoding failure becomes an unchecked exception, while a null input
            // simply returns null.
            throw new RuntimeException("sign error !");
        }
        return msgdigest;
    }

    private static String byte2hex(byte[] b) {
        StringBuffer hs = new StringBuffer();
        String stmp = "";

        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF maps negative bytes into 0..255, and single digits get a leading
            // zero, so byte 10 gives "0a" and byte -1 gives "ff", always two characters per byte.
            stmp = Integer.toHexString(b[n] & 0xFF);

            if (stmp.length() == 1) {
                hs.append("0").append(stmp);
            } else {
                hs.append(stmp);
            }
        }

        return hs.toString().toUpperCase(Locale.getDefault());
    }
}
