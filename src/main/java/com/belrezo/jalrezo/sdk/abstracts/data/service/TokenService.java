/*
 * Fetches a JalreZoToken for a phone number and session id, wrapped in BaseModel;
 * AliRtcManager.updateToken calls it.
 */
package com.belrezo.jalrezo.sdk.abstracts.data.service;

import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoToken;

public interface TokenService {
    BaseModel<JalreZoToken> getToken(String phoneNumber, String sessionId);
}
