/*
 * Requests a new token, which comes back through TokenHandler either as a Token or as a raw
 * string.
 */
package com.dorsarix.rtc;

public interface TokenUpdater {

    interface TokenHandler {

        void setToken(Token token);

        void setTokenString(String tokenString);

    }

    void updateToken(TokenHandler handler);

}
