// Stands for the RP SDK's client environment record (device, OS and SDK versions) reported to the
// verification service.
package com.alibaba.security.rp.utils;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class EnvInfo {
    private static final EnvInfo INSTANCE = new EnvInfo();

    public String rpSdkName = "RPSDK";
    public String rpSdkVersion = "3.0.0";
    public String livenessSdkName;
    public String livenessSdkVersion;
    public String faceSdkName;
    public String faceSdkVersion;
    private String osVersion;
    private String model;
    private String brand;

    public static EnvInfo getInstance() {
        return INSTANCE;
    }

    public void collect() {
        osVersion = Build.VERSION.RELEASE;
        model = Build.MODEL;
        brand = Build.BRAND;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("clientType", "Android");
        map.put("osVersion", osVersion);
        map.put("model", model);
        map.put("brand", brand);
        map.put("rpSdkName", rpSdkName);
        map.put("rpSdkVersion", rpSdkVersion);
        map.put("livenessSdkName", livenessSdkName);
        map.put("livenessSdkVersion", livenessSdkVersion);
        map.put("faceSdkName", faceSdkName);
        map.put("faceSdkVersion", faceSdkVersion);
        return map;
    }
}
