// Stands for the login SDK's Alipay device info: the APSecurity device token (apdid token) that
// goes with an Alipay auth request. The security SDK is not here; the token is this device's own,
// made once and kept in the app's preferences.
package com.ali.user.mobile.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.ali.user.mobile.callback.DataCallback;

import java.util.UUID;

public class AlipayInfo {
    private static final AlipayInfo instance = new AlipayInfo();

    public static AlipayInfo getInstance() {
        return instance;
    }

    public void getApdidToken(DataCallback<String> callback) {
        String token = null;
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            SharedPreferences prefs = context.getSharedPreferences("aliuser_apdid", Context.MODE_PRIVATE);
            token = prefs.getString("apdidToken", null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("apdidToken", token).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        callback.result(token);
    }
}
