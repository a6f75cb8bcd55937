/*
 * Account operations, each returning a BaseModel wrapper. They read account info, open and cancel
 * an account, and request a verification code for a scene. They also check a redeem code and set
 * or cancel delegation.
 */
package com.belrezo.jalrezo.sdk.abstracts.data.service;

import com.belrezo.jalrezo.sdk.repositories.model.BaseModel;
import com.belrezo.jalrezo.sdk.repositories.model.JalreZoAccountInfo;

public interface TravelAccountService {
    BaseModel<JalreZoAccountInfo> getAccountInfo();
    BaseModel<JalreZoAccountInfo> openAccount(String phoneNumber, String verifyCode, String redeemCode);
    BaseModel<Boolean> cancelAccount(String verifyCode);

    BaseModel<Boolean> requestVerifyCode(String phoneNumber, String scenes);
    BaseModel<Boolean> checkRedeemCode(String redeemCode);
    BaseModel<Boolean> delegate();
    BaseModel<Boolean> cancelDelegation();
}
