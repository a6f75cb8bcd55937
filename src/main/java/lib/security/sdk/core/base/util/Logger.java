package lib.security.sdk.core.base.util;

import app.tornedex.LogcatLogger;

/**
 * The Money Shield SDK's logger under the name its database and package receivers use; the same
 * logger as app.tornedex.LogcatLogger.
 */
public class Logger extends LogcatLogger {
}
