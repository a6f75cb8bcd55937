package com.belrezo.jalrezo.sdk;

/**
 * Binding property ids of the travel-call models: the app-wide ids (0 _all ... 22 validTime, in
 * name order; app.bridge.binding.DataBindingIds).
 */
public class BR {
    public static final int conversationArea = 5;
    public static final int conversationDuration = 6;
    public static final int conversationStatus = 8;
    public static final int conversationStatusDesc = 9;
    public static final int networkQuality = 15;
    public static final int showNumber = 20;
}
