/*
 * Holds one shared instance, created on the first getInstance call, that exposes two action-bar
 * styling entry points taking a context and a TBActionBar style.
 */
package com.taobao.android.festival;

import android.content.Context;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.taobao.TBActionBar;

public class FestivalMgr {
    private static FestivalMgr sInstance;

    private FestivalMgr() {
    }

    /**
     * Creates the instance lazily when sInstance is still null; every later call returns that same
     * object.
     */
    public static FestivalMgr getInstance() {
        if (sInstance == null) {
            sInstance = new FestivalMgr();
        }
        return sInstance;
    }

    public void setBgUI4Actionbar(Context context, TBActionBar.ActionBarStyle actionBarStyle) {
    }

    public void setMessageStyle(Context context, ActionBar actionBar, TBActionBar.ActionBarStyle actionBarStyle) {
    }
}
