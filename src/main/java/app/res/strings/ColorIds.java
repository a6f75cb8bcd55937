package app.res.strings;

import com.dorsarix.smartdail.R;

/**
 * Colour ids; each is the R id of the colour of that name.
 */
public final class ColorIds {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int colorPrimaryDark = R.color.colorPrimaryDark;
}
