/*
 * On a package-removal broadcast, reports the removed app's stored scan record to the cloud and
 * then deletes its row from AppDatabase. onReceive parses the package name and uid from the intent
 * and runs queryVirusApps on a new thread, which keeps the database reads, traffic collection and
 * network post off the main thread. The row is deleted only after postUninstallAppData returns
 * true.
 */
package com.ali.money.shield.tornedex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ali.money.shield.tornedex.app.database.AppDatabase;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wlc.service.app.bean.Const;

import app.virus.scan.model.AppScanInfo;
import app.scan.traffic.TrafficStatsCollector;
import sdk.task.DeleteValuesTask;
import app.tornedex.ClientInfoProvider;
import lib.security.sdk.core.base.util.Logger;
import app.tornedex.cloud.CloudSenderHolder;
import app.scan.report.VirusScanInfoCopy;

import java.util.ArrayList;
import java.util.List;

public class UninstallReceiver extends BroadcastReceiver {
	
	public static final int CLOSE_SCAN_INTERVAL;

	static {
		CLOSE_SCAN_INTERVAL = 0;
	}
	
	@Override
	public void onReceive(final Context context, final Intent intent) {
		Logger.info("MS-SDK", "appuninstall---->");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String packageName = intent.getDataString();
				Logger.debug("MS-SDK", packageName + " removed");
				// getDataString gives a URI such as "package:com.x", so split[1] is the package
				// name; a string without a colon is ignored.
				String[] split = packageName.split(":");
				if (split == null || split.length <= 1)
					return;
				// A missing uid extra becomes 0.
				queryVirusApps(context, split[1], intent.getIntExtra(Intent.EXTRA_UID, 0), CLOSE_SCAN_INTERVAL);
			}

		}).start();
	}
	
	/**
	 * Copies the fields of the first stored row whose package name matches, ignoring case, into
	 * the report. If no row matches, the report is still posted with only default fields. Returns
	 * without posting when the table is empty. Any exception is logged and swallowed.
	 */
	private void queryVirusApps(Context context, String pkgName, int uid, int interval) {
		try {
			long start = System.currentTimeMillis();

			VirusScanInfoCopy reportInfo = new VirusScanInfoCopy();
			AppDatabase helper = AppDatabase
					.getInstance(context);
			List<AppScanInfo> allList = helper.getAllInstalledApps();
			Logger.info("MS-SDK",
					"before app remove,table size:" + allList.size());
			if (allList.isEmpty()) {
				return;
			}
			List<AppScanInfo> reportList = new ArrayList<AppScanInfo>();
			for (int i = 0; i < allList.size(); i++) {
				if (allList.get(i).pkgName.equalsIgnoreCase(pkgName)) {
					reportInfo.id = pkgName;
					reportInfo.version = allList.get(i).verName;
					reportInfo.name = allList.get(i).appName;
					reportInfo.updateTime = ClientInfoProvider.getDateStr(allList.get(i).latestUpdateTime);
					reportInfo.certificateHash = allList.get(i).sigMd5;
					reportInfo.bundleId = allList.get(i).pkgName;
					reportInfo.scanTime = ClientInfoProvider.getDateStr(start);
					reportInfo.fileSize = allList.get(i).fileSize;
					reportInfo.fileHash = allList.get(i).fileMd5;

					reportInfo.type = Const.ScanType.APK_HASH_MD5;
					
					try {
						// Traffic stats for the uid, plus the first install time, go into
						// extraInfo; a failure here is logged, and the report is still sent.
						JSONObject jo = TrafficStatsCollector.collectTraffic(context, uid);
					    if ( jo != null )
					        jo.put("firstInstallTime", ClientInfoProvider.getDateStr(allList.get(i).firstInstallTime));
					    reportInfo.extraInfo = jo.toString();
					} catch (Exception e) {
						Logger.error("MS-SDK", e.getMessage());
					}
					
					break;
				}
			}
			AppScanInfo info = new AppScanInfo();
			info.pkgName = pkgName;
			reportList.add(info);

			// report
			if (!CloudSenderHolder.getCloudRequestSender(context).postUninstallAppData(
					reportInfo)) {
				return;
			}
			
			if (reportList.size() != 0) {
				// Deletion runs as one transaction through DeleteValuesTask, with a list that
				// holds only the package name.
				helper.runInTransaction(new DeleteValuesTask(helper, reportList));
			}
			
			allList = helper.getAllInstalledApps();
			Logger.debug("MS-SDK",
					"after app remove,table size:" + allList.size());
		} catch (Exception e) {
		    Logger.error("MS-SDK",e.getLocalizedMessage());
		}
	}
}
