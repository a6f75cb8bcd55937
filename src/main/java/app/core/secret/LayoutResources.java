package app.core.secret;

import com.dorsarix.smartdail.R;

/**
 * Layout ids of the secret-number call popups; each is the R id of the layout of that name.
 */
public final class LayoutResources {
    public static final int outgoing_call_hint = R.layout.outgoing_call_hint;
}
