// Stand-in for the WangWang open API's message base: its type travels in the bundle.
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

public abstract class WWMessage {
    private static final String WW_MESSAGE_TYPE = "ww_message_type";

    protected int mType;

    public void fromBundle(Bundle bundle) {
        mType = bundle.getInt(WW_MESSAGE_TYPE);
    }

    public void toBundle(Bundle bundle) {
        bundle.putInt(WW_MESSAGE_TYPE, mType);
    }

    protected abstract boolean checkArgs();

    protected abstract int getSupportVersion();
}
