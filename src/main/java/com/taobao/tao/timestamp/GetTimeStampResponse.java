/*
 * Wraps the remote timestamp call's response; getData returns the GetTimeStampData from which
 * TimeStampManager reads the server time.
 */
package com.taobao.tao.timestamp;

import android.taobao.apirequest.BaseOutDo;
import android.taobao.common.i.IMTOPDataObject;

public class GetTimeStampResponse extends BaseOutDo implements IMTOPDataObject{
    private GetTimeStampData data;

    @Override
    public Object getData() {
        return data;
    }

    public void setData(GetTimeStampData data) {
        this.data = data;
    }
}
