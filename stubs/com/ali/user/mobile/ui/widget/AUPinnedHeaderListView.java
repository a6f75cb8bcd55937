// Stands for the login SDK's list with pinned section headers (the region list): a plain list here.
package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AUPinnedHeaderListView extends ListView {

    public AUPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
