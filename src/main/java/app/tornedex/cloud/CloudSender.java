/*
 * Defines the cloud operations the scanner needs: a synchronous scan report upload, a post of a
 * single uninstalled-app record, and config synchronization.
 */
package app.tornedex.cloud;

import app.scan.report.ScanReport;
import app.scan.report.TimeInfo;
import app.scan.report.VirusScanInfoCopy;

import org.json.JSONObject;

public abstract class CloudSender {
	public abstract JSONObject cloudScan(ScanReport scanReport);

	public abstract boolean postUninstallAppData(VirusScanInfoCopy info);

	public abstract TimeInfo synchronizeConfig();

}
