package app.tornedex;

/**
 * The Money Shield SDK's logger under the name InitTask and SecurityManager use; the same logger
 * as LogcatLogger.
 */
public class Logger extends LogcatLogger {
}
