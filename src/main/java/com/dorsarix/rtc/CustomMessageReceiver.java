/*
 * Receives a custom message with its request id, receipt id and destination.
 */
package com.dorsarix.rtc;

public interface CustomMessageReceiver {

        void onCustomMessageReceived(long requestId, long receiptId, String destination,
                                     String message);
}
