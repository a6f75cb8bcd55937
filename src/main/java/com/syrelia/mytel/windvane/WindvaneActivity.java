/*
 * Shows a web page in a fragment under a toolbar and progress bar, and lets other code drive that
 * chrome by posting messages to a main-looper Handler. onCreate wires the toolbar and handler,
 * then adds WindvaneFragment with the intent's extras and data URL as its arguments. handleMessage
 * switches on the MESSAGE_* codes to finish, set the title, reset or advance progress, toast, or
 * recolour the toolbar and status bar from hex strings. A result for request 0x6f is passed into
 * the page as a 'resume' DOM event, and Back goes to the fragment first.
 */
package com.syrelia.mytel.windvane;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.syrelia.mytel.base.MytelBaseActivity;
import com.syrelia.mytel.widget.TBProgressBar;

import app.res.strings.ColorIds;
import app.res.strings.LayoutIds;
import app.res.strings.ViewIds;
import app.main.core.web.WindvaneFragment;
import util.string.StringHelper;

/**
 * webview 容器页面
 */
public class WindvaneActivity extends MytelBaseActivity implements Handler.Callback {

    public Toolbar toolbar;
    public TBProgressBar progressBar;

    /**
     * Codes read by handleMessage: obj carries a String for title, toast and colours, and arg1
     * carries the percentage for progress.
     */
    public static final int MESSAGE_BACK = 1101;//回退菜单
    public static final int MESSAGE_TITLE = 1102;//动态设置标题
    public static final int MESSAGE_START = 1103;
    public static final int MESSAGE_TOAST = 1104;//toast
    public static final int MESSAGE_PROGRESS = 1105;//动态设置进度
    public static final int MESSAGE_FINISH = 1106;//关闭进度条
    public static final int MESSAGE_NAVCOLOR = 1107;//设置导航栏颜色
    public static final int MESSAGE_NAVTEXTCOLOR = 1108;//设置导航栏标题颜色||字体icon颜色

    /**
     * Bound to the main looper so every message, whoever sends it, is handled on the UI thread.
     */
    public Handler handler;

    public WindvaneFragment webFragment;
    /**
     * Set by setTitle or a title message and cleared by MESSAGE_START, so each page start applies
     * at most one dynamic title.
     */
    public boolean titleSet = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_windvane);

        progressBar = (TBProgressBar) findViewById(ViewIds.windvane_progress);
        toolbar = (Toolbar) findViewById(ViewIds.windvane_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        handler = new Handler(Looper.getMainLooper(), this);

        webFragment = new WindvaneFragment();
        try{
            // Caller extras are kept and the intent's data string is added under the fragment's
            // URL key.
            Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
            bundle.putString(WVUCWebViewFragment.URL, getIntent().getDataString());
            webFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(ViewIds.container, webFragment);
            transaction.commit();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleSet = true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_BACK:
                finish();
                break;
            case MESSAGE_TITLE:
                // Only the first title message after a start is applied; later ones are dropped
                // because the flag stays true.
                if( !titleSet ) {
                    setTitle((String) msg.obj);
                }
                titleSet = true;
                break;
            case MESSAGE_START:
                // Resets progress, restores the default colours changed by the two colour
                // messages, clears the icon tint and allows a new title.
                progressBar.resetProgress();
                toolbar.setBackgroundColor(getResources().getColor(ColorIds.colorPrimary));
                toolbar.setTitleTextColor(Color.BLACK);
                // The status bar colour API exists only from Lollipop on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(ColorIds.colorPrimaryDark));
                }
                toolbar.getNavigationIcon().setColorFilter(null);
                titleSet = false;
                break;
            case MESSAGE_FINISH:
                progressBar.setCurrentProgress(100);
                break;
            case MESSAGE_PROGRESS:
                progressBar.setCurrentProgress(msg.arg1);
                break;
            case MESSAGE_TOAST:
                toast((String) msg.obj);
                break;
            case MESSAGE_NAVCOLOR:
                try {
                    // obj is a hex colour without '#', e.g. "ff0000" becomes "#ff0000"; a bad
                    // value throws before anything changes and is swallowed.
                    toolbar.setBackgroundColor(Color.parseColor("#" + msg.obj));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        getWindow().setStatusBarColor(Color.parseColor("#" + msg.obj));
                    }
                } catch (Exception e) {
                }
                break;
            case MESSAGE_NAVTEXTCOLOR:
                try {
                    toolbar.setTitleTextColor(Color.parseColor("#" + msg.obj));
                    // SRC_ATOP keeps the icon's shape and replaces its fill with the given colour.
                    toolbar.getNavigationIcon().setColorFilter(Color.parseColor("#" + msg.obj), PorterDuff.Mode.SRC_ATOP);
                } catch (Exception e) {
                }

                break;

        }
        // Returns true for every code, unknown ones included, so no message falls through to other
        // handling.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x6f is the request code BaseWVPlugin.openWindow passes when it starts a new window for
        // result.
        if( requestCode == 0x6f ) {
            if (resultCode == RESULT_OK && data != null) {
                String param = data.getStringExtra("script");
                if (TextUtils.isEmpty(param)) {
                    return;
                }

                // The extra is spliced in raw as the event detail, so it must be a JavaScript
                // expression such as a JSON object, e.g. {"a":1} gives detail {"a":1}.
                String script = StringHelper.concatThreeString("javascript:(function(){var event = new CustomEvent('resume', { 'detail': ", param, " });window.dispatchEvent(event);})()");
                webFragment.webView.loadUrl(script);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is offered to the fragment first; the activity handles it only when the fragment is
        // missing, detached or declines.
        if( webFragment==null || webFragment.isDetached() || !webFragment.onBackPressed() ) {
            super.onBackPressed();
        }
    }

}
