package app.res.strings;

import com.dorsarix.smartdail.R;

/**
 * Style ids; each is the R id of the style of that name.
 */
public final class AppStyles {
    public static final int MytelAlertDialogTheme = R.style.MytelAlertDialogTheme;
    public static final int MytelDialogTheme = R.style.MytelDialogTheme;
}
