package app.tornedex.util;

import app.tornedex.LogcatLogger;

/**
 * The Money Shield SDK's logger under the name GlobalConfig, the JS bridge and the traffic
 * counters use; the same logger as LogcatLogger.
 */
public class LoggerCompat extends LogcatLogger {
}
