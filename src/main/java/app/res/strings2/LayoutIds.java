package app.res.strings2;

import com.dorsarix.smartdail.R;

/**
 * Layout of one row of the lock-screen numbers widget; the R id of the layout of that name.
 */
public final class LayoutIds {
    public static final int lock_screen_widget_item = R.layout.lock_screen_widget_item;
}
