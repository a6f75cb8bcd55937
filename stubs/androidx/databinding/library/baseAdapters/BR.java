package androidx.databinding.library.baseAdapters;

/**
 * Stand-in for the data-binding runtime's BR of the base-adapters library. In the app it carries
 * the app-wide property ids (0 _all ... 22 validTime, in name order; app.bridge.binding.DataBindingIds).
 */
public class BR {
    public static final int _all = 0;
    public static final int delegate = 10;
    public static final int open = 16;
    public static final int phoneNumber = 17;
    public static final int rtcId = 19;
    public static final int surplusTime = 21;
    public static final int validTime = 22;
}
