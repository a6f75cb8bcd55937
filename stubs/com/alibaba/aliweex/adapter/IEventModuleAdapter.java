// Stands for AliWeex's event module adapter: opens a URL for a page.
package com.alibaba.aliweex.adapter;

import android.content.Context;

public interface IEventModuleAdapter {
    void openURL(Context context, String url);
}
