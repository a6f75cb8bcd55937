package app.res.strings;

import com.dorsarix.smartdail.R;

/**
 * Layout ids, one per layout resource; each is the R id of the layout of that name.
 */
public final class LayoutIds {
    public static final int activity_advertise = R.layout.activity_advertise;
    public static final int activity_splash = R.layout.activity_splash;
}
