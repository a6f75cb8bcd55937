package com.ali.money.shield.tornedex.api;

/**
 * The host's callback for MoneyShield.start: a start after the first, the end of pre-init (JS API
 * and receivers ready) and the end of init (after the first device risk check).
 */
public interface IInitCallBack {

    void alReadyInited();

    void onPreInited();

    void onInited();
}
