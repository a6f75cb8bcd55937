package app.bridge.binding;

import com.dorsarix.smartdail.R;

/**
 * Layout ids of the travel-call screens, one per layout resource; each is the R id of the layout
 * of that name.
 */
public final class LayoutIds {
    public static final int fragment_conversation_record = R.layout.fragment_conversation_record;
    public static final int navigatio_jalrezo_homepage = R.layout.navigatio_jalrezo_homepage;
}
