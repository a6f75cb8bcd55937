/*
 * Runnable posted to the main thread that passes the manager's token, read when it runs, to each
 * non-null registered listener.
 */
package com.dorsarix.rtc;

public class TokenNotifyTask implements Runnable {

    public final TokenUpdateHandler handler;

    public TokenNotifyTask(TokenUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        for(TokenManager.TokenListener listener : handler.tokenManager.tokenListeners){
            if(listener != null)listener.onTokenUpdated(handler.tokenManager.token);
        }

    }
}
