/*
 * Relay page for push and outside links that takes a URL from the launching intent, forwards it,
 * then closes itself. The URL comes from the "url" extra, or else from the intent's data string. A
 * push launch is first reported as clicked. If initialization has already run, the page opens the
 * fixed home URL and then the passed URL. Otherwise it starts SplashActivity with the URL. A
 * thrown exception still ends the activity.
 */
package com.syrelia.mytel.nav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syrelia.mytel.SplashActivity;
import com.syrelia.mytel.common.Initializer;
import com.taobao.agoo.TaobaoRegister;

import app.common.AppHelper;
import app.common.TLogger;
import app.common.Navigator;

/**
 * 从推送或外部链接进入时的中转页：
 * <ul>
 * <li>如果已初始化，先打开首页，再打开传入的url</li>
 * <li>如果未初始化，先转到SplashActivity，并带上传入的url</li>
 * </ul>
 */
public class NavActivity extends Activity {
    public static final String TAG = "NavActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Intent intent = getIntent();
            String url = intent.getStringExtra("url");
            // Only launches whose "from" extra equals "push" report the click, passing the message
            // id and extra data.
            if ("push".equals(intent.getStringExtra("from"))) {
                TaobaoRegister.clickMessage(AppHelper.getApplication(), intent.getStringExtra("id"), intent.getStringExtra("extData"));
            }
            if (TextUtils.isEmpty(url)) {
                // 没有url参数时，通过getDataString得到url
                url = intent.getDataString();
            }
            if (Initializer.initialed) {
                TLogger.info(TAG, "initialed, url: " + url);
                Navigator.from(this).navigateTo("https://aliqin.tmall.com/home.htm");
                if (!TextUtils.isEmpty(url)) {
                    Navigator.from(this).navigateTo(url);
                }
            } else {
                TLogger.info(TAG, "not initialed, to splash first, url: " + url);
                Intent splashIntent = new Intent(this, SplashActivity.class);
                // An empty URL is not passed on, so in that case the splash screen gets no "url"
                // extra at all.
                if (!TextUtils.isEmpty(url)) {
                    splashIntent.putExtra("url", url);
                }
                startActivity(splashIntent);
            }
            finish();
        } catch (Exception e) {
            finish();
        }
    }
}
