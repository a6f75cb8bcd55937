/*
 * Reports whether a custom message, keyed by requestId, was delivered or failed.
 */
package com.dorsarix.rtc;

public interface CustomMessageDeliverListener {

        void onCustomMessageDeliverFailed(long requestId, int errorCode, String message);

        void onCustomMessageDeliverSucceed(long requestId);
}
