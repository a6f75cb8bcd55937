// Stands for the TaoSDK's answer of mtop.sys.newDeviceId.
package mtop.sys.newDeviceId;

import android.taobao.apirequest.BaseOutDo;

public class Response extends BaseOutDo {
    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
