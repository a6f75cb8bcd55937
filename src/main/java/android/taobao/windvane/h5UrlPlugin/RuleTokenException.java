package android.taobao.windvane.h5UrlPlugin;

import com.taobao.verify.Verifier;

public class RuleTokenException extends Exception {

	public RuleTokenException(String detailMessage) {
		super(detailMessage);
		if (Boolean.FALSE) {
			System.out.println(Verifier.class);
		}
	}

}
