package app.jalrezo.ui;

/**
 * Binding property ids of the travel-call screens: the app-wide ids (0 _all ... 22 validTime, in
 * name order; app.bridge.binding.DataBindingIds).
 */
public class BR {
    public static final int dialog = 11;
    public static final int fragment = 12;
    public static final int presenter = 18;
}
