// Stands for the share SDK's share content: title, text, link, image and per-platform extras.
package com.ut.share.data;

import android.graphics.Bitmap;

import com.ut.share.SharePlatform;

import java.util.HashMap;
import java.util.Map;

public class ShareData {
    public String bizId;
    public String title;
    public String text;
    public String link;
    public Bitmap image;
    public final Map<SharePlatform, Map<String, String>> customParams = new HashMap<SharePlatform, Map<String, String>>();

    public void addCustomParam(SharePlatform platform, String key, String value) {
        Map<String, String> params = customParams.get(platform);
        if (params == null) {
            params = new HashMap<String, String>();
            customParams.put(platform, params);
        }
        params.put(key, value);
    }
}
