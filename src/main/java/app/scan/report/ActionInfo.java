/*
 * Fieldless cloneable entry; copy gives a typed shallow clone, which ScanReport.clone uses.
 */
package app.scan.report;

public class ActionInfo implements Cloneable {

	@Override
	public Object clone()
	  throws CloneNotSupportedException {

		return super.clone();
	}

	public ActionInfo copy() throws CloneNotSupportedException {

		return (ActionInfo) super.clone();
	}
}
