/*
 * Holds the current token, the local participant and the token listeners. notifyTokenUpdate arms a
 * 10-second timeout on the main looper and runs the TokenUpdater through ThreadHelper.post. The
 * TokenUpdateHandler made in the constructor receives the result, cancels that timeout and
 * notifies listeners.
 */
package com.dorsarix.rtc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dorsarix.tools.Logger;

import app.audio.room.MonitorEvents;
import app.audio.room.ThreadHelper;
import app.util.device.RecordLogger;

import java.util.ArrayList;
import java.util.List;

public class TokenManager {
    public TokenUpdater tokenUpdater;
    public TokenUpdater.TokenHandler tokenHandler;
    public Token token;
    public Participant participant;
    // 预设ID
    public String presetRtcId;
    public Business.CommunicationLock context;
    /**
     * Registered listeners; TokenNotifyTask iterates this list on the main thread.
     */
    public final List<TokenListener> tokenListeners = new ArrayList<>();
    public String customId;

    public long lastSequence = -1L;

    public TokenManager(Business.CommunicationLock context){
        this.context = context;
        this.participant = new Participant();
        this.participant.isPstn = false;
        tokenHandler = new TokenUpdateHandler(this);
    }

    /**
     * Valid only when the token is non-null and all six string fields are non-empty.
     */
    public static boolean isTokenValid(Token token) {
        return token != null && !TextUtils.isEmpty(token.tokenData) && !TextUtils.isEmpty(token.clientId)
                && !TextUtils.isEmpty(token.conferenceTopic) && !TextUtils.isEmpty(token.dataTopic)
                && !TextUtils.isEmpty(token.host) && !TextUtils.isEmpty(token.serverId);
    }

    /**
     * 获取RTCID，设置预设rtcid优先级高
     */
    public String getRtcId() {
        // A non-empty preset wins; otherwise the token's vRtcId, or the (empty or null) preset
        // when no token is stored.
        if(TextUtils.isEmpty(presetRtcId) && token != null){
            return token.vRtcId;
        }else{
            return presetRtcId;
        }
    }

    /**
     * Message 1234 reaches this only if no token arrives within the delay, since both setter paths
     * remove it first.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 更新token请求超时 记录状态
            RecordLogger.logMap(MonitorEvents.updateTokenFailedEvent());
            return true;
        }
    });

    public void notifyTokenUpdate() {
        Logger.i("DORSARIX_TokenManager", "notifyUpdateToken");
        // The timeout is armed even when tokenUpdater is null, in which case it fires and logs a
        // failure event.
        timeoutHandler.sendEmptyMessageDelayed(1234, 10000L);
        if(tokenUpdater != null) {
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    tokenUpdater.updateToken(tokenHandler);
                }
            });
        }
    }

    public interface TokenListener{
        // 在主线程中执行
        void onTokenUpdated(Token token);
    }
}
