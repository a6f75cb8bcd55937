package app.core.secret;

import com.dorsarix.smartdail.R;

/**
 * Slot colours; each is the R id of the colour of that name.
 */
public final class ColorResources {
    public static final int colorIxnelorSlotZero = R.color.colorIxnelorSlotZero;
    public static final int colorIxnelorSlotOne = R.color.colorIxnelorSlotOne;
}
