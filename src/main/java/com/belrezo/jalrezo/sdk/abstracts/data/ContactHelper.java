/*
 * Looks up contact names and number locations for a phone number. Each lookup has a blocking form
 * that returns a String and an async form that reports through Callback's onResult or onFailed
 * with untyped values.
 */
package com.belrezo.jalrezo.sdk.abstracts.data;

public interface ContactHelper {
    interface Callback {
        void onResult(Object result);
        void onFailed(Object reason);
    }

    void syncContacts();
    String getContactNameByNumberSync(String phoneNumber, String defaultUserName);
    String getContactNameByNumberSync(String phoneNumber);

    void getContactNameByNumberAsync(String phoneNumber, Callback callback);

    void getLocationByNumberAsync(String phoneNumber, Callback callback);
    String getLocationByNumberSync(String phoneNumber);
}
