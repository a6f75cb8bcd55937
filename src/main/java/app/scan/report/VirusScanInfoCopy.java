/*
 * Subclass of VirusScanInfo whose clone returns its own type, which ScanReport.clone relies on.
 */
package app.scan.report;

import app.scan.info.VirusScanInfo;

public class VirusScanInfoCopy extends VirusScanInfo {


	@Override
	public VirusScanInfoCopy clone()
	  throws CloneNotSupportedException {
		return (VirusScanInfoCopy) super.clone( );
	}
}
