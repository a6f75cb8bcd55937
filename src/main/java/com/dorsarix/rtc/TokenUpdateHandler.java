/*
 * Receives refreshed tokens for a TokenManager, either as a Token or as a JSON string parsed with
 * Token.fromJsonString; both entry points then follow the same steps. They cancel the pending
 * 10-second timeout, validate the token, and store it. They then refresh the participant and
 * monitor parameters and post a TokenNotifyTask to the main thread.
 */
package com.dorsarix.rtc;

import com.dorsarix.tools.Logger;

import app.audio.room.MonitorEvents;
import app.audio.room.ThreadHelper;
import app.util.device.RecordLogger;

public class TokenUpdateHandler implements TokenUpdater.TokenHandler{

    public final TokenManager tokenManager;

    public TokenUpdateHandler(TokenManager tokenManager) {
        this.tokenManager = tokenManager;
    }

    @Override
    public void setToken(Token token) {
        // Only whether the token is null is logged; its contents are masked as "***".
        Logger.i("DORSARIX_TokenManager", new StringBuilder().append("Token updated: token=").append(token == null ? "null" : "***").toString());
        // Cancelling first means the timeout callback does not also log a failure for this update.
        tokenManager.timeoutHandler.removeMessages(1234);
        // 新token无效时记录失败事件，仅在初始化token状态下继续
        if(!TokenManager.isTokenValid(token)){
            RecordLogger.logMap(MonitorEvents.updateTokenFailedEvent());
            if(Business.State.INITING_TOKEN != tokenManager.context.getState()){
                return;
            }
        }
        // The incoming token replaces the stored one as given.
        tokenManager.token = token;
        tokenManager.participant.isPstn = false;
        // getRtcId runs after the token is assigned, so the new token's vRtcId is used unless a
        // preset id exists.
        tokenManager.participant.rtcId = tokenManager.getRtcId();
        tokenManager.participant.customId = tokenManager.customId;
        MonitorEvents.setCommonParams(tokenManager.getRtcId(), tokenManager.customId, tokenManager.lastSequence);

        // Posted to the main thread, where TokenListener callbacks are expected to run.
        ThreadHelper.postMain(new TokenNotifyTask(this));
    }

    @Override
    public void setTokenString(String tokenString) {
        // An unparseable string is expected to yield null, which fails validation below.
        Token token = Token.fromJsonString(tokenString);
        Logger.i("DORSARIX_TokenManager", new StringBuilder().append("Token updated: token=").append(token == null ? "null" : "***").toString());
        tokenManager.timeoutHandler.removeMessages(1234);
        // 新token无效时记录失败事件，仅在初始化token状态下继续
        if(!TokenManager.isTokenValid(token)){
            RecordLogger.logMap(MonitorEvents.updateTokenFailedEvent());
            if(Business.State.INITING_TOKEN != tokenManager.context.getState()){
                return;
            }
        }
        tokenManager.token = token;
        tokenManager.participant.isPstn = false;
        tokenManager.participant.rtcId = tokenManager.getRtcId();
        tokenManager.participant.customId = tokenManager.customId;
        MonitorEvents.setCommonParams(tokenManager.getRtcId(), tokenManager.customId, tokenManager.lastSequence);

        ThreadHelper.postMain(new TokenNotifyTask(this));
    }
}
