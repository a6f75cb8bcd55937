/*
 * Submits feedback text with contact details and reports success as a boolean.
 */
package com.belrezo.jalrezo.sdk.abstracts.data.service;

public interface FeedbackService {
    boolean feedback(String content, String contact);
}
