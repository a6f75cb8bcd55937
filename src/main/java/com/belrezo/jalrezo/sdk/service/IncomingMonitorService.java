/*
 * Starts RTC listening without allowing clients to bind. onCreate checks the shared AliRtcManager
 * and, if it is not ready, refreshes account info on a Scheduler worker, then starts listening
 * with the account's RTC id.
 */
package com.belrezo.jalrezo.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belrezo.jalrezo.sdk.base.BaseWork;
import com.belrezo.jalrezo.sdk.base.Scheduler;
import com.belrezo.jalrezo.sdk.managers.AliRtcManager;
import app.data.service.AccountInfoCache;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;

public class IncomingMonitorService extends Service {
    public AliRtcManager rtcManager;
    public AccountInfoCache accountRepository = AccountInfoCache.getInstance();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        rtcManager = AliRtcManager.getInstance();
        if(!rtcManager.isServiceReady()){
            // The account refresh waits for the network, so it runs off the main thread.
            Scheduler.create().submit(new BaseWork() {
                @Override
                public Object doWork() {
                    return accountRepository.refreshAccountInfo();
                }

                @Override
                public void onComplete(Object result) {
            BaseModel<JalreZoAccountInfo> ret = (BaseModel<JalreZoAccountInfo>) result;
            // Readiness is checked again after the refresh, because listening may have started
            // while the work ran, for example from ConversationService.
            if(ret.getResult() != null &&
                    !rtcManager.isServiceReady()){
                rtcManager.startListening(ret.getResult().getRtcId());
            }
                }
            });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
