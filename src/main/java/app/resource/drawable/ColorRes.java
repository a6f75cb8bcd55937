package app.resource.drawable;

import com.dorsarix.smartdail.R;

/**
 * Colour ids of the secret-number screens; each is the R id of the colour of that name.
 */
public final class ColorRes {
    public static final int colorIxnelorSlotOne = R.color.colorIxnelorSlotOne;
    public static final int colorIxnelorSlotZero = R.color.colorIxnelorSlotZero;
    public static final int colorTextBlack = R.color.colorTextBlack;
    public static final int red = R.color.red;
}
