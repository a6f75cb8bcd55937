// Stands for the share SDK's base of share-target menus: holds the content and the listener.
package com.ut.share.view;

import com.ut.share.data.ShareAppInfo;
import com.ut.share.data.ShareData;

import java.util.List;

public abstract class AbstractShareView {
    protected ShareData mShareData;
    protected ShareListener mShareListener;

    public void setShareData(ShareData data) {
        this.mShareData = data;
    }

    public void setShareListener(ShareListener listener) {
        this.mShareListener = listener;
    }

    public abstract void makeView(String title, List<ShareAppInfo> shareAppList);
}
