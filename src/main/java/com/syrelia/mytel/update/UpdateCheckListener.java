/*
 * Receives the result of the update check and passes the update data to
 * UpdateHelper.handleResponse, together with the forceCheck flag given at construction. On success
 * the data comes from the response. On either kind of error it comes from the JSON cached in
 * default preferences.
 */
package com.syrelia.mytel.update;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.syrelia.mytel.update.mtop.MtopClientMudpUpdateResponse;
import com.syrelia.mytel.update.mtop.MtopClientMudpUpdateResponseData;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import app.common.AppHelper;
import app.update.UpdateHelper;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public final class UpdateCheckListener implements IRemoteBaseListener {
    public final boolean forceCheck;

    public UpdateCheckListener(boolean forceCheck) {
        this.forceCheck = forceCheck;
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        // fall back to the last cached update config
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppHelper.getApplication());
        // With nothing cached, the default "{}" parses to an object with hasUpdate false and main
        // null.
        String cachedConfig = preferences.getString("mtl_update_config", "{}");
        MtopClientMudpUpdateResponseData data = JSON.parseObject(cachedConfig, MtopClientMudpUpdateResponseData.class);
        UpdateHelper.handleResponse(data, this.forceCheck);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
        // The cast holds only if the request was set up to decode into
        // MtopClientMudpUpdateResponse.
        MtopClientMudpUpdateResponse updateResponse = (MtopClientMudpUpdateResponse)outDo;
        UpdateHelper.handleResponse(updateResponse.getData(), this.forceCheck);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        this.onError(requestType, response, context);
    }
}
