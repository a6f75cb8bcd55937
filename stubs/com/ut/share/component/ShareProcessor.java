// Stands for the share SDK's processor: lists the share targets present on the device (SMS and
// copy always; chat apps when installed) less the disabled ones, and shares to one through
// Android intents or the clipboard. App ids and the app name are kept but not needed here.
package com.ut.share.component;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.ut.share.SharePlatform;
import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShareProcessor {
    private static final Map<SharePlatform, String> PACKAGES = new LinkedHashMap<SharePlatform, String>();

    static {
        PACKAGES.put(SharePlatform.Weixin, "com.tencent.mm");
        PACKAGES.put(SharePlatform.WeixinPengyouquan, "com.tencent.mm");
        PACKAGES.put(SharePlatform.LaiwangChat, "com.alibaba.android.babylon");
        PACKAGES.put(SharePlatform.LaiwangShare, "com.alibaba.android.babylon");
        PACKAGES.put(SharePlatform.LaiwangActivity, "com.alibaba.android.babylon");
        PACKAGES.put(SharePlatform.SinaWeibo, "com.sina.weibo");
        PACKAGES.put(SharePlatform.Wangxin, "com.alibaba.mobileim");
        PACKAGES.put(SharePlatform.TencentWeibo, "com.tencent.WBlog");
        PACKAGES.put(SharePlatform.QZone, "com.qzone");
    }

    private final Activity activity;
    private final ShareData data;
    private Set<SharePlatform> disabled = Collections.emptySet();
    private String appName;

    public ShareProcessor(Activity activity, ShareData data) {
        this.activity = activity;
        this.data = data;
    }

    public void setLaiwangAppID(String id) {
    }

    public void setLaiwangSecretID(String id) {
    }

    public void setWeixinAppID(String id) {
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPakageName(String packageName) {
    }

    public void setDisableSharePlatforms(Set<SharePlatform> platforms) {
        this.disabled = platforms;
    }

    public List<ShareAppInfo> nativeShareAppList() {
        List<ShareAppInfo> list = new ArrayList<ShareAppInfo>();
        PackageManager pm = activity.getPackageManager();
        for (Map.Entry<SharePlatform, String> e : PACKAGES.entrySet()) {
            if (disabled.contains(e.getKey())) {
                continue;
            }
            try {
                pm.getPackageInfo(e.getValue(), 0);
                list.add(new ShareAppInfo(e.getKey(), e.getKey().name()));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (!disabled.contains(SharePlatform.SMS)) {
            list.add(new ShareAppInfo(SharePlatform.SMS, "SMS"));
        }
        if (!disabled.contains(SharePlatform.Copy)) {
            list.add(new ShareAppInfo(SharePlatform.Copy, "Copy"));
        }
        return list;
    }

    public void share(ShareAppInfo info) {
        String text = (data.text != null ? data.text + " " : "") + (data.link != null ? data.link : "");
        if (info.getSpt() == SharePlatform.Copy) {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(appName, text));
        } else if (info.getSpt() == SharePlatform.SMS) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, data.title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setPackage(PACKAGES.get(info.getSpt()));
            activity.startActivity(intent);
        }
    }
}
