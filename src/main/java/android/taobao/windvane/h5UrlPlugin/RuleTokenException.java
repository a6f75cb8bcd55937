/*
 * Checked exception for a rule whose token is missing or fails verification.
 */
package android.taobao.windvane.h5UrlPlugin;

public class RuleTokenException extends Exception {

	public RuleTokenException(String detailMessage) {
		super(detailMessage);
	}

}
