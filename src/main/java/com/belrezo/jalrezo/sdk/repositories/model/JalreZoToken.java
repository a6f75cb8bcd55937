/*
 * Serializable holder of a single token string, null until setToken is called.
 */
package com.belrezo.jalrezo.sdk.repositories.model;

import java.io.Serializable;

/**
 * RTC login token from rtc.app.demo.wander.token.get.
 */
public class JalreZoToken implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
