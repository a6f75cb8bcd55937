/*
 * Holder for a boxed timestamp, which stays null until set.
 */
package app.scan.report;

public class TimeInfo {

	public Long timestamp;
}
