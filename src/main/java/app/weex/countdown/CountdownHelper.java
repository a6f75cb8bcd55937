/*
 * Declares an empty class with no fields or methods.
 */
package app.weex.countdown;

public class CountdownHelper {
}
