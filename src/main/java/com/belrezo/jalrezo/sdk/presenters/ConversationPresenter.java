/*
 * Keeps a call screen in step with a bound call service. onAttach starts and binds the foreground
 * service. onServiceConnected stores the binder, registers this presenter as a call listener, and
 * picks the screen to show from the ordinal of the binder's current state. Between onStart and
 * onStop, a local broadcast receiver on ACTION_TRAVEL_TELEGRAM closes the screen when operation 1
 * arrives, first showing a toast for some stop codes. onDetach removes the listener and unbinds.
 * Of the CallListener callbacks, only onActive acts, switching to the in-call display.
 */
package com.belrezo.jalrezo.sdk.presenters;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorsarix.rtc.CallListener;
import com.dorsarix.rtc.MonitorStats;
import com.dorsarix.rtc.Talk;
import com.belrezo.jalrezo.sdk.base.AppEnv;
import com.belrezo.jalrezo.sdk.base.BaseView;
import com.belrezo.jalrezo.sdk.repositories.model.ConversationInfo;
import com.belrezo.jalrezo.sdk.service.ConversationService;

import app.presenter.BasePresenter;
import app.service.ServiceLauncher;
import app.jalrezo.work.ConversationPermissionCallback;

public class ConversationPresenter extends BasePresenter
        implements ServiceConnection, CallListener {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Holds only RECORD_AUDIO, set in the instance initializer; checked in the incoming and
     * outgoing branches of onServiceConnected.
     */
    public                 String[]                            requiredPermissions;
    /**
     * Set in onServiceConnected and read later by onDetach and onServiceDisconnected; stays null
     * until the service connects.
     */
    public volatile        ConversationService.JalreZoBinder jalreZoBinder;
    public BroadcastReceiver telegramReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_TRAVEL_TELEGRAM".equals(intent.getAction())) {
                // Broadcasts that arrive when no view is held are dropped before the extras are
                // read.
                if (view == null) return;
                Bundle params = intent.getExtras();
                int operation = params.getInt("KEY_TELEGRAM_OPERATION");
                if (operation == 1) {
                    // Stop codes not listed below show no toast but still finish the screen;
                    // 3300000 shows the reason string carried by the broadcast itself.
                    int stoppedCode = params.getInt("KEY_STOPPED_CODE");
                    String stoppedReason = params.getString("KEY_STOPPED_REASON");
                    switch (stoppedCode) {
                        case 2000099:
                            ((ConversationView) view).showToast("通话已结束");
                            break;
                        case 2000106:
                        case 2000108:
                            ((ConversationView) view).showToast("通话未接通");
                            break;
                        case 3300000:
                            ((ConversationView) view).showToast(stoppedReason);
                            break;
                    }
                    ((ConversationView) view).finishConversation();
                }

            }
        }
    };

    {
        requiredPermissions = new String[] {Manifest.permission.RECORD_AUDIO};
    }

    @Override
    public void onStart() {
        // Pairs with the unregister in onStop; both obtain LocalBroadcastManager from the current
        // activity.
        IntentFilter telegramFilter = new IntentFilter();
        telegramFilter.addAction("ACTION_TRAVEL_TELEGRAM");
        LocalBroadcastManager.getInstance(AppEnv.getInstance().getCurrentActivity())
                .registerReceiver(telegramReceiver, telegramFilter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(AppEnv.getInstance().getCurrentActivity())
                .unregisterReceiver(telegramReceiver);
    }

    @Override
    public void onAttach(BaseView view) {
        // Reads this.view rather than the view argument, so the field must already hold a
        // ConversationView when onAttach runs.
        ServiceLauncher.startForegroundJalreZoService(((ConversationView) this.view).getCurrentActivity(), null);
        // Passing this as the ServiceConnection is what routes the binder to onServiceConnected
        // below.
        ServiceLauncher.bindJalreZoService(((ConversationView) this.view).getCurrentActivity(), this);
    }

    @Override
    public void onDetach() {
        // The binder is null if the service never connected, so the listener is removed only when
        // one was registered.
        if (jalreZoBinder != null) {
            jalreZoBinder.removeCallListener(this);
        }

        ServiceLauncher.unbindJalreZoService(((ConversationView) view).getCurrentActivity(), this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the bound service to return a JalreZoBinder.
        jalreZoBinder = (ConversationService.JalreZoBinder) service;
        jalreZoBinder.addCallListener(this);
        // The branch is chosen by the state's enum position (0 to 3), so reordering that enum
        // changes which screen is shown; any other ordinal only logs an error.
        switch (jalreZoBinder.getCurrentState().ordinal()) {
            case 0:
                //end view
                ((ConversationView) view).finishConversation();

                break;
            case 1:
                //show incoming view with info
                ((ConversationView) view).displayConversationInfo(jalreZoBinder.getConversationInfo());
                ((ConversationView) view).displayIncoming();

                // For an incoming call, missing permissions are requested, and the result goes to
                // a ConversationPermissionCallback built with this presenter.
                if (!((ConversationView) view).checkPermissions(requiredPermissions)) {//如果没有相关Permission
                    ((ConversationView) view).requestPermissions(requiredPermissions,
                            new ConversationPermissionCallback(this));
                }

                break;
            case 2:
                //show outgoing view with info
                if (!TextUtils.isEmpty(((ConversationView) view).getCalleePhoneNumber())) {
                    //show progressing
                    ConversationInfo conversationInfo = jalreZoBinder.getConversationInfo();
                    // Only when the view has a callee number are status 1 and the calling text
                    // written into the binder's ConversationInfo before it is displayed.
                    conversationInfo.setConversationStatus(1);
                    conversationInfo.setConversationStatusDesc("正在呼叫...");
                    ((ConversationView) view).displayConversationInfo(conversationInfo);
                    ((ConversationView) view).displayCall();
                }
                // The show number is set even when empty, and after the display above, so the info
                // shown earlier did not yet carry it.
                String presentCalleeNumber = ((ConversationView) view).getCalleePhoneNumber();
                jalreZoBinder.getConversationInfo().setShowNumber(presentCalleeNumber);
                // For an outgoing call, missing permissions produce a no-permission display
                // instead of a request.
                if (!((ConversationView) view).checkPermissions(requiredPermissions)) {
                    ((ConversationView) view).displayNoPermission();
                }
                break;
            case 3:
                //show talk view
                ConversationInfo conversationInfo = jalreZoBinder.getConversationInfo();
                ((ConversationView) view).displayConversationInfo(conversationInfo);
                ((ConversationView) view).displayConversation();
                break;
            default:
                Log.e("xxffc", "未知的通话状态");
                break;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        jalreZoBinder.removeCallListener(this);
    }

    @Override
    public void onCalleeConnecting(Talk talk) {

    }

    @Override
    public void onCalleeRinging(Talk talk) {

    }

    @Override
    public void onConnected(Talk talk) {

    }

    /**
     * Called through the binder's listener list once this presenter is added in
     * onServiceConnected.
     */
    @Override
    public void onActive(Talk talk) {
        ((ConversationView) view).displayConversation();
    }

    @Override
    public void onStoppping(int i, String s, Talk talk) {

    }

    @Override
    public void onStopped(int i, String s, Talk talk) {

    }

    @Override
    public void onDtmfData(String s, long l, Talk talk) {

    }

    @Override
    public void onMediaStatistics(MonitorStats monitorStats, Talk talk) {

    }

    @Override
    public void onNetworkQuality(int i, Talk talk) {

    }

    /**
     * Screen contract used by ConversationPresenter; requestPermissions reports back through a
     * PermissionRequestCallback.
     */
    public interface ConversationView extends BaseView {
        void displayConversationInfo(ConversationInfo callInfo);

        void displayIncoming();

        void finishConversation();

        void displayCall();

        void displayConversation();

        boolean checkPermissions(String[] permissions);

        void requestPermissions(String[] permissions, PermissionRequestCallback onGrant);

        void displayNoPermission();

        String getCalleePhoneNumber();
    }
}
