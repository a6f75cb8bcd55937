// Stands for the share SDK's helper that builds the share content.
package com.ut.share.component;

import android.graphics.Bitmap;

import com.ut.share.data.ShareData;

public class ShareAPIHelper {
    public static ShareData genShareData(String bizId, String title, String text, String link, Bitmap image, String imageUrl) {
        ShareData data = new ShareData();
        data.bizId = bizId;
        data.title = title;
        data.text = text;
        data.link = link;
        data.image = image;
        return data;
    }
}
