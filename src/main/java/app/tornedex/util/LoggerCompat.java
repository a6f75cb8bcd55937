package app.tornedex.util;

import app.tornedex.Logger2;

/**
 * The Money Shield SDK's logger under the name GlobalConfig, the JS bridge and the traffic
 * counters use; the same logger as Logger2.
 */
public class LoggerCompat extends Logger2 {
}
