/*
 * Receives WeChat Open SDK callbacks. onCreate hands its intent to the shared IWXAPI in
 * ShareHelper with itself as the handler, then finishes at once. onReq and onResp only log the
 * request or response as JSON through TLogger.
 */
package com.syrelia.mytel.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.common.TLogger;
import app.share.ShareHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareHelper.wxapi.handleIntent(getIntent(),this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        TLogger.debug("WXEntryActivity.onReq", JSON.toJSONString(baseReq));
    }

    @Override
    public void onResp(BaseResp baseResp) {

        TLogger.debug("WXEntryActivity.onResp",JSON.toJSONString(baseResp));
    }
}
