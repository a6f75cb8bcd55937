// Stands for the TaoSDK's server-time answer: t, the server time in milliseconds as text.
package com.taobao.tao.timestamp;

import android.taobao.common.i.IMTOPDataObject;

public class GetTimeStampData implements IMTOPDataObject {
    private String t;

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
