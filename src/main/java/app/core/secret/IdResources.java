package app.core.secret;

import com.dorsarix.smartdail.R;

/**
 * View ids of the outgoing-call popup; each is the R id of that name.
 */
public final class IdResources {
    public static final int outgoing_alias = R.id.outgoing_alias;
    public static final int outgoing_name = R.id.outgoing_name;
    public static final int outgoing_num = R.id.outgoing_num;
}
