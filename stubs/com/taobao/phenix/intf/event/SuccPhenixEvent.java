package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for the Phenix SDK's success event: the loaded image of a URL.
 */
public class SuccPhenixEvent {

    private final String url;
    private final BitmapDrawable drawable;

    public SuccPhenixEvent(String url, BitmapDrawable drawable) {
        this.url = url;
        this.drawable = drawable;
    }

    public String getUrl() {
        return url;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }
}
