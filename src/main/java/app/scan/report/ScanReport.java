/*
 * Scan report holding three lists, whose clone makes a deep copy: each non-null list is rebuilt
 * from a clone of every element, and a null list stays null in the copy.
 */
package app.scan.report;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描报告
 *
 */
public class ScanReport implements Cloneable {

	public List<VirusScanInfoCopy> files;
	public List<ActionInfo> signatures;
	public List<SignatureInfo> records;

	@Override
	public Object clone()
	  throws CloneNotSupportedException {

		// super.clone shares the list references, which the steps below replace.
		ScanReport copy = (ScanReport) super.clone();
		{
			List<VirusScanInfoCopy> list = null;

			if (files != null) {
				list = new ArrayList<>(files.size());
				for (VirusScanInfoCopy e : files) {
					// A null element would throw here, so the lists must not hold nulls.
					list.add(e.clone());
				}
			}
			copy.files = list;

			List<ActionInfo> signatures = null;
			if (this.signatures != null) {
				signatures = new ArrayList<>(this.signatures.size());
				for (ActionInfo e : this.signatures) {
					signatures.add(e.copy());
				}
			}
			copy.signatures = signatures;

			List<SignatureInfo> records = null;
			if (this.records != null) {
				records = new ArrayList<>(this.records.size());
				for (SignatureInfo e : this.records) {
					records.add(e.copy());
				}
			}
			copy.records = records;
		}

		return copy;
	}
}
