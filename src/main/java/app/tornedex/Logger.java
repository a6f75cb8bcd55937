package app.tornedex;

/**
 * The Money Shield SDK's logger under the name InitTask and SecurityManager use; the same logger
 * as Logger2.
 */
public class Logger extends Logger2 {
}
