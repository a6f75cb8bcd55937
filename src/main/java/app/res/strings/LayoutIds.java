package app.res.strings;

import com.dorsarix.smartdail.R;

/**
 * Layout ids, one per layout resource; each is the R id of the layout of that name.
 */
public final class LayoutIds {
    public static final int activity_advertise = R.layout.activity_advertise;
    public static final int activity_splash = R.layout.activity_splash;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_scan = R.layout.activity_scan;
    public static final int activity_share = R.layout.activity_share;
    public static final int activity_windvane = R.layout.activity_windvane;
    public static final int activity_transcluent_windvane = R.layout.activity_transcluent_windvane;
    public static final int fragment_login = R.layout.fragment_login;
}
