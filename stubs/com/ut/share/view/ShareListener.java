// Stands for the share SDK's callback for a chosen share target.
package com.ut.share.view;

import com.ut.share.data.ShareAppInfo;

public interface ShareListener {
    void onShare(ShareAppInfo appInfo);
}
