// Stand-in for the WangWang open API's reply to a send-message request, read from the reply's extras.
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

public class SendMessageResp extends BaseResp {
    public SendMessageResp(Bundle bundle) {
        fromBundle(bundle);
    }

    @Override
    protected boolean checkArgs() {
        return true;
    }
}
