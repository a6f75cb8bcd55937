/*
 * Fieldless cloneable entry; copy gives a typed shallow clone, which ScanReport.clone uses.
 */
package app.scan.report;

public class SignatureInfo implements Cloneable {

	@Override
	public Object clone()
	  throws CloneNotSupportedException {

		return super.clone();
	}

	public SignatureInfo copy() throws CloneNotSupportedException {

		return (SignatureInfo) super.clone();
	}
}
