package lib.security.sdk.core.base.util;

import app.tornedex.Logger2;

/**
 * The Money Shield SDK's logger under the name its database and package receivers use; the same
 * logger as app.tornedex.Logger2.
 */
public class Logger extends Logger2 {
}
