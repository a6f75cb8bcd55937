/*
 * Lazily created singleton that connects the SDK to DorsarixRTC for incoming audio calls.
 * startListening registers a phone number as the RTC id and passes this object as the token
 * updater. The service listener re-registers that number when the service goes idle, stores each
 * incoming call and attaches a CallListenerBroadcaster to it. The broadcaster tracks call state
 * and forwards call events to its registered listeners; on stop it clears the call and sends a
 * local stop broadcast. The constructor reads AppEnv.getInstance, so AppEnv.initAppEnv must run
 * before the first getInstance call here.
 */
package com.belrezo.jalrezo.sdk.managers;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorsarix.rtc.DorsarixRTC;
import com.dorsarix.rtc.Call;
import com.dorsarix.rtc.CallListener;
import com.dorsarix.rtc.MonitorStats;
import com.dorsarix.rtc.ServiceListener;
import com.dorsarix.rtc.Talk;
import com.dorsarix.rtc.TokenUpdater;
import com.dorsarix.rtc.VideoCall;
import com.belrezo.jalrezo.sdk.base.AppEnv;
import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoToken;

import app.data.service.TokenServiceHolder;
import app.service.TelegramIntentFactory;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Singleton around DorsarixRTC for incoming audio calls. As the TokenUpdater, it also supplies
 * tokens.
 */
public class AliRtcManager implements TokenUpdater {
    /**
     * Used as the log tag when a token request fails.
     */
    public static final String className = AliRtcManager.class.getName();

    public enum State {
        IDLE,
        RING,
        CALLING,
        CONVERSATION,
    }

    public TokenServiceHolder tokenClient = null;
    public DorsarixRTC dorsarixRtc;
    public Call call = null;
    public String phoneNumber;
    /**
     * Becomes RING when a call arrives, CONVERSATION when it turns active and IDLE when it stops.
     */
    public State state = State.IDLE;
    public CallListenerBroadcaster callListener;

    public AliRtcManager() {
        dorsarixRtc = new DorsarixRTC(AppEnv.getInstance().application);
        // serviceListener is a field initializer, so it is already assigned when the constructor
        // body runs even though it is declared further down.
        dorsarixRtc.rtcListeners.add(serviceListener);
        callListener = new CallListenerBroadcaster();
        tokenClient = new TokenServiceHolder(AppEnv.getInstance().dataServiceFactory.createTokenService());
    }

    public static volatile AliRtcManager instance;

    /**
     * Double-checked locking on the class; the volatile field makes the fully built instance
     * visible to other threads.
     */
    public static AliRtcManager getInstance() {
        if (instance == null) {
            synchronized (AliRtcManager.class) {
                if (instance == null) {
                    instance = new AliRtcManager();
                }
            }
        }
        return instance;
    }

    /**
     * The number is kept so onServiceIdle and updateToken can reuse it.
     */
    public synchronized void startListening(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        dorsarixRtc.initWithRtcId(phoneNumber, this);
    }

    public synchronized boolean isServiceReady() {
        return dorsarixRtc.business.isReady();
    }

    /**
     * Packs the stop code and reason, with operation value 1, into a bundle and sends the
     * resulting intent through LocalBroadcastManager, so only receivers in this process get it.
     */
    public final void sendStoppedBroadcast(int err, String errDetail) {
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_TELEGRAM_OPERATION", 1);
        bundle.putString("KEY_STOPPED_REASON", errDetail);
        bundle.putInt("KEY_STOPPED_CODE", err);
        Intent intent = TelegramIntentFactory.getInstance().createIntent(bundle);
        LocalBroadcastManager.getInstance(AppEnv.getInstance().application).sendBroadcast(intent);
    }

    private synchronized void setState(State state) {
        this.state = state;
    }

    /**
     * Clearing detaches the previous call's listener so that call stops delivering events to the
     * broadcaster before the reference is dropped.
     */
    public synchronized void setCall(Call call) {
        if (call == null && this.call != null) {
            //当call == null的情况，取消call的stateListener监听，释放资源。
            this.call.setCallListener(null);
        }
        this.call = call;
    }

    public ServiceListener serviceListener = new ServiceListener() {
        @Override
        public void onServiceAvailable() {

        }

        @Override
        public void onServiceUnavailable(int i, String s) {
            Log.e("xxffc", "onServiceUnavailable:i=" + i + ", s=" + s);
        }

        @Override
        public void onServiceIdle() {
            Log.e("xxffc", "onServiceIdle");
            // Re-registers the last number given to startListening; before any startListening call
            // phoneNumber is null and nothing happens.
            if (phoneNumber != null) {
                startListening(phoneNumber);
            }
        }

        @Override
        public void onReceivingVideoCall(VideoCall videoCall) {

        }

        @Override
        public void onReceivingAudioCall(Call call) {
            // The call and state are stored before the broadcaster is attached, so its first event
            // finds them set.
            setCall(call);
            setState(State.RING);
            call.setCallListener(callListener);
        }
    };

    @Override
    public void updateToken(TokenUpdater.TokenHandler tokenHandler) {
        // Blocking request with the stored number and this process's session id; on failure only
        // the message is logged and the handler receives no token.
        BaseModel<JalreZoToken> model = tokenClient.tokenService.getToken(phoneNumber, AppEnv.getInstance().sessionId);
        if (model.getResult() != null) {
            Log.e("xxffc", "Token String received");
            tokenHandler.setTokenString(model.getResult().getToken());
        } else {
            Log.e(className, "" + model.getMessage());
        }
    }

    /**
     * Forwards each call event to the registered listeners in insertion order, and the set ignores
     * duplicate registrations. Only onStopped holds the manager lock while iterating.
     */
    public class CallListenerBroadcaster implements CallListener {
        public Set<CallListener> listeners = new LinkedHashSet<>();

        @Override
        public void onStopped(int i, String s, Talk talk) {
            String infoString = "onStopped:i=" + i + ",s=" + s + ",talk=" + talk;
            // State becomes IDLE before listeners run, so they already see the call as ended.
            setState(State.IDLE);
            AliRtcManager manager = AliRtcManager.this;
            synchronized (manager) {
                if (manager.callListener != null) {
                    for (CallListener listener : manager.callListener.listeners) {
                        listener.onStopped(i, s, talk);
                    }
                }
                // Clearing the call detaches this broadcaster from it, so no more events arrive
                // from that call; the stop broadcast follows.
                manager.setCall(null);
                manager.sendStoppedBroadcast(i, s);
            }
        }

        @Override
        public void onStoppping(int i, String s, Talk talk) {
            String infoString = "onStopping:i=" + i + ",s=" + s + ", talk=" + talk;
            for(CallListener callListener: listeners) {
                callListener.onStoppping(i, s, talk);
            }
        }

        @Override
        public void onCalleeRinging(Talk talk) {
            String infoString = "onCalleeRinging：" + talk;
            for(CallListener callListener: listeners) {
                callListener.onCalleeRinging(talk);
            }
        }

        @Override
        public void onActive(Talk talk) {
            String infoString = "onActive:" + talk;
            // State is updated before forwarding, as in onStopped.
            setState(State.CONVERSATION);
            for(CallListener callListener: listeners) {
                callListener.onActive(talk);
            }
        }

        @Override
        public void onCalleeConnecting(Talk talk) {
            String infoString = "onCalleeConnecting:" + talk;
            for(CallListener callListener: listeners) {
                callListener.onCalleeConnecting(talk);
            }
        }

        @Override
        public void onConnected(Talk talk) {
            String infoString = "onConnected:" + talk;
            for(CallListener callListener: listeners) {
                callListener.onConnected(talk);
            }
        }

        @Override
        public void onDtmfData(String s, long l, Talk talk) {
            String infoString = "onDtmfData:s=" + s + ",l=" + l + ", talk=" + talk;
            for(CallListener callListener: listeners) {
                callListener.onDtmfData(s, l, talk);
            }
        }

        @Override
        public void onNetworkQuality(int i, Talk talk) {
            String infoString = "onNetworkQuality:i=" + i + ", talk=" + talk;
            for(CallListener callListener: listeners) {
                callListener.onNetworkQuality(i, talk);
            }
        }

        @Override
        public void onMediaStatistics(MonitorStats monitorStats, Talk talk) {
            for(CallListener callListener: listeners) {
                callListener.onMediaStatistics(monitorStats, talk);
            }
        }
    }
}
