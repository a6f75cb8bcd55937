// Stands for the TaoSDK's server-time request, read by MTOPConnectorHelper through its public fields.
package com.taobao.tao.timestamp;

import android.taobao.common.i.IMTOPDataObject;

public class GetTimeStampRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.common.getTimestamp";
    public String VERSION = "*";
    public boolean NEED_ECODE = false;
}
