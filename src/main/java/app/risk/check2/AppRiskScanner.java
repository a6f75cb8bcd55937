/*
 * Builds, stores and converts the list of installed user apps that need a virus check.
 * getInstalledPackages asks the package manager and falls back to parsing the output of the shell
 * command pm list packages. getNeedCheckAppList matches each non-system package against the
 * AppScanInfo records from AppDatabase, reusing a record when version, update time and APK path
 * are unchanged, and otherwise building a fresh one from the signature MD5 and file MD5. The
 * resulting map, keyed by package name, can be written back with the update helpers, filtered to
 * flagged entries with getVirus and turned into AppsRiskInfo objects with virusInfo2RiskInfo.
 */
package app.risk.check2;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ali.money.shield.tornedex.app.database.AppDatabase;
import com.ali.money.shield.tornedex.util.GlobalConfig;

import sdk.risk.AppsRiskInfo;
import app.virus.scan.model.AppScanInfo;
import sdk.task.InsertValuesTask;
import app.tornedex.CmdConfig;
import app.tornedex.Crc32Util;
import app.tornedex.LogcatLogger;
import app.tornedex.PackageUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppRiskScanner {
	/**
	 * Returns the value from insertOrUpdate on table "a", or -1 when the info is null or
	 * toContentValues gives null.
	 */
	public static long updateAppToDB(Context context, AppScanInfo appVirusScanInfo) {
		long val = -1;
		if (appVirusScanInfo != null) {
			AppDatabase database = AppDatabase.getInstance(context);
			ContentValues cv = database.toContentValues(appVirusScanInfo);
			if (cv != null) {
				val = database.insertOrUpdate("a", cv);
				LogcatLogger.info("MS-SDK", "insert value " + val);
			}
		}
		return val;
	}

	/**
	 * Writes the whole map in one database transaction through InsertValuesTask; a null or empty
	 * map does nothing.
	 */
	public static void updateAppsToDB(Context context, Map<String, AppScanInfo> map) {
		if (map != null && map.size() > 0) {
			AppDatabase database = AppDatabase.getInstance(context);
			if (map.size() != 0) {
				database.runInTransaction(new InsertValuesTask(database, map));
			}
		}
	}

	/**
	 * A null result from the package manager is replaced by the shell list further down, so the
	 * caller gets a list even when both sources return nothing.
	 */
	public static List<PackageInfo> getInstalledPackages(Context context) {
		LogcatLogger.info("MS-SDK", "getInstalledPackages start");
		long startTime = System.currentTimeMillis();
		long count = 0;
		List<PackageInfo> list1 = null;
		try {
			try {
				list1 = context.getPackageManager().getInstalledPackages(0);
				if (list1 != null) {
					count = list1.size();
				}
				LogcatLogger.info("MS-SDK", "PackageManager.getInstalledPackages cost: " + (System.currentTimeMillis() - startTime) + "ms, count: " + count);
			} catch (Throwable t0) {
				// the package manager call failed, read the package list from the shell instead
				BufferedReader reader = null;
				Process process = null;
				try {
					list1 = new ArrayList<PackageInfo>();
					PackageManager pm = context.getPackageManager();
					process = Runtime.getRuntime().exec("pm list packages");
					reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
					String line = null;
					while ((line = reader.readLine()) != null) {
						// Each output line looks like package:com.example.app and the text after
						// the first colon is taken as the name; a line without a colon is used
						// whole, since indexOf gives -1.
						String pkgName =  line.substring(line.indexOf(':') + 1);
						if (pkgName != null) {
							// A name the package manager cannot resolve throws
							// NameNotFoundException, which leaves the loop and keeps only the
							// packages added so far.
							PackageInfo info = pm.getPackageInfo(pkgName, 0);
							if (info != null) {
								list1.add(info);
							}
						}
					}
					// Waits for the shell process to exit only after its output has been read to
					// the end.
					process.waitFor();
				} catch (Throwable t1) {
					LogcatLogger.error("MS-SDK", "getInstalledPackages pm list packages : " + t1.getMessage());
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (Throwable t) {
						}
					}
					if (process != null) {
						try {
							process.destroy();
						} catch (Throwable t) {
						}
					}
					if (list1 != null) {
						count = list1.size();
					}
					LogcatLogger.info("MS-SDK", "pm list packages cost: " + (System.currentTimeMillis() - startTime) + "ms, count: " + count);
				}
			}
		} finally {
			LogcatLogger.info("MS-SDK", "getInstalledPackages end");
			LogcatLogger.info("MS-SDK", "getInstalledPackages cost: " + (System.currentTimeMillis() - startTime) + "ms, count: " + count);
		}
		// the shell list is also used when forced or when the package manager returned too few packages
		if (CmdConfig.isUsingCmd || (list1 == null || list1.size() < 5)) {
			ArrayList<PackageInfo> list2 = new ArrayList<PackageInfo>();
			BufferedReader reader = null;
			PackageManager pm = null;
			Process process = null;
			try {
				pm = context.getPackageManager();
				process = Runtime.getRuntime().exec("pm list packages");
				reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
				String line = null;
				while ((line = reader.readLine()) != null) {
					String pkgName =  line.substring(line.indexOf(':') + 1);
					if (pkgName != null) {
						PackageInfo info = pm.getPackageInfo(pkgName, 0);
						if (info != null) {
							list2.add(info);
						}
					}
				}
				process.waitFor();
			} catch (Throwable t0) {
				LogcatLogger.info("MS-SDK", "using command get package list : " + t0.getMessage());
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Throwable t) {
					}
				}
				if (process != null) {
					try {
						process.destroy();
					} catch (Throwable t) {
					}
				}
				// The shell list replaces the first list only when it is longer: with 3 packages
				// from the package manager and 120 from the shell, 120 are returned; if the shell
				// read failed, list2 is empty and list1 is kept unless it was null.
				if (list1 == null || (list1 != null && list1.size() < list2.size())) {
					list1 = list2;
				}
				int size = list1.size();
				LogcatLogger.info("MS-SDK", "pm list packages cost: " + (System.currentTimeMillis() - startTime) + "ms, count: " + size);
			}
			LogcatLogger.info("MS-SDK", "getInstalledPackages end");
		}
		return list1;
	}

	/**
	 * Serialised on the class object, so concurrent calls run one at a time. The returned map
	 * holds each user app that is new or changed, overdue for a check, or already flagged as a
	 * virus; unchanged clean apps checked within the interval are left out.
	 */
	public static Map<String, AppScanInfo> getNeedCheckAppList(Context context) {
		synchronized (AppRiskScanner.class) {
			LogcatLogger.info("MS-SDK", "getInstalledAppList start");
			long startTime = System.currentTimeMillis();
			HashMap<String, AppScanInfo> infos = new HashMap<String, AppScanInfo>();
			List<AppScanInfo> sqlApps = null;
			List<PackageInfo> packagelist = null;
			try {
				PackageManager pm = context.getPackageManager();
				packagelist = getInstalledPackages(context);
				sqlApps = AppDatabase.getInstance(context).getAllInstalledApps();
				long now = System.currentTimeMillis();
				for (int i = 0; i < packagelist.size(); i++) {
					PackageInfo info = packagelist.get(i);
					try {
					// System apps are never checked.
					if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
						continue ;
					}
					// find the stored scan record of this package and take it out of the list
					AppScanInfo virusScanInfo = null;
					// Removing the matched record from sqlApps shortens later searches and keeps a
					// second package from matching the same record.
					for (int j = 0; j < sqlApps.size(); j++) {
						AppScanInfo dbInfo = sqlApps.get(j);
						if (dbInfo != null && dbInfo.pkgName.equals(info.packageName)) {
							virusScanInfo = dbInfo;
							sqlApps.remove(j);
							break;
						}
					}
					String sourceDir = info.applicationInfo.sourceDir;
					// A stored record is reused only when version code, last update time and APK
					// path all match; any difference falls through and the app is hashed again as
					// if new.
					if (virusScanInfo != null && virusScanInfo.verCode == info.versionCode) {
						if (virusScanInfo.latestUpdateTime == info.lastUpdateTime) {
							if (virusScanInfo.sourceDir.equals(sourceDir)) {
								virusScanInfo.uid = info.applicationInfo.uid;
								// The fsi setting falls back to 604800000 ms, which is seven days:
								// a record last checked eight days ago is returned with needUpdate
								// set to true.
								long checkFreq = GlobalConfig.getKGBConfigLong(context, "fsi", 604800000L);
								if (now - virusScanInfo.checkTime > checkFreq) {
									virusScanInfo.needUpdate = true;
									infos.put(info.packageName, virusScanInfo);
								} else {
									// Within the interval, a record already flagged as a virus is
									// still placed in the map with needUpdate true; a clean one
									// gets needUpdate false and stays out of the map.
									if (virusScanInfo.isVirus) {
										infos.put(info.packageName, virusScanInfo);
										virusScanInfo.needUpdate = true;
									} else {
										virusScanInfo.needUpdate = false;
									}
								}
								continue;
							}
						}
					}
					LogcatLogger.info("MS-SDK", info.packageName);
					File file = new File(sourceDir);
					long size = file.length();
					LogcatLogger.info("MS-SDK", "size: " + size / 1024 / 1024 + "MB");
					String sigMd5 = PackageUtil.getSignatureMD5ForInstalled(context, info.packageName);
					// Packages whose signature MD5 cannot be read are skipped entirely.
					if (sigMd5 == null || sigMd5.equals("")) {
						continue;
					}
					String fileMd5 = "";
					// APKs of 100 MB or more, that is 104857600 bytes, are not hashed and keep an
					// empty fileMd5; smaller ones are skipped when hashing yields nothing.
					if (size >= 100 * 1024 * 1024) {
						fileMd5 = "";
					} else {
						fileMd5 = Crc32Util.getFileMD5String(file);
						if (fileMd5 == null || fileMd5.equals("")) {
							continue;
						}
					}
					AppScanInfo appVirusScan = new AppScanInfo();
					appVirusScan.verName = info.versionName;
					appVirusScan.pkgName = info.packageName;
					appVirusScan.appName = info.applicationInfo.loadLabel(pm).toString();
					appVirusScan.sourceDir = sourceDir;
					appVirusScan.fileMd5 = fileMd5;
					appVirusScan.sigMd5 = sigMd5;
					appVirusScan.fileSize = size;
					appVirusScan.verCode = info.versionCode;
					appVirusScan.firstInstallTime = info.firstInstallTime;
					appVirusScan.latestUpdateTime = info.lastUpdateTime;
					// A checkTime of 0 makes now minus checkTime exceed any interval up to the
					// current time, so this record counts as overdue if it comes back unchanged.
					appVirusScan.checkTime = 0;
					appVirusScan.needUpdate = true;
					appVirusScan.uid = info.applicationInfo.uid;
					infos.put(info.packageName, appVirusScan);
					} catch (Throwable t) {
						LogcatLogger.error("MS-SDK", "check " + info.packageName + " : " + t.getLocalizedMessage());
					}
				}
			} catch (Throwable throwable) {
				LogcatLogger.error("MS-SDK", throwable.getLocalizedMessage());
			} finally {
				// Clearing here empties the list objects returned by getInstalledPackages and
				// getAllInstalledApps, which are only used locally in this method.
				if (packagelist != null) {
					packagelist.clear();
				}
				if (sqlApps != null) {
					sqlApps.clear();
				}
			}
			LogcatLogger.info("MS-SDK", "getInstalledAppList end");
			LogcatLogger.info("MS-SDK", "getInstalledAppList cost: " + (System.currentTimeMillis() - startTime) + "ms, count: " + infos.size());
			return infos;
		}
	}

	/**
	 * Returns null for a null or empty map, otherwise a list, possibly empty, of the entries whose
	 * isVirus is set.
	 */
	public static List<AppScanInfo> getVirus(Map<String, AppScanInfo> map) {
		if (map == null || map.isEmpty()) {
			return null;
		}
		ArrayList<AppScanInfo> list = new ArrayList<AppScanInfo>();
		for (Map.Entry<String, AppScanInfo> entry : map.entrySet()) {
			AppScanInfo virusScanInfo = entry.getValue();
			if (virusScanInfo.isVirus) {
				list.add(virusScanInfo);
				LogcatLogger.info("MS-SDK", "Skip " + virusScanInfo.pkgName + " check, info: " + virusScanInfo.toString());
			}
		}
		return list;
	};

	/**
	 * Any exception, including NameNotFoundException for an absent package, leaves the result
	 * false.
	 */
	public static boolean isInstalled(Context context, String pkgName) {
		boolean isInstalled = false;
		try {
			PackageManager pm = context.getPackageManager();
			pm.getPackageInfo(pkgName, 0);
			PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
			if (packageInfo != null) {
				isInstalled = true;
			}
		} catch (Exception e) {
		}
		return isInstalled;
	}

	/**
	 * Copies the verdict fields into AppsRiskInfo, mapping isCtu to cloudTrusted; a null or empty
	 * input yields null rather than an empty list.
	 */
	public static List<AppsRiskInfo> virusInfo2RiskInfo(List<AppScanInfo> list) {
		ArrayList<AppsRiskInfo> appsRiskInfos = new ArrayList<AppsRiskInfo>();
		if (list != null && list.size() > 0) {
			for (AppScanInfo appScanInfo  : list) {
				AppsRiskInfo riskInfo = new AppsRiskInfo();
				riskInfo.appName = appScanInfo.appName;
				riskInfo.pkgName = appScanInfo.pkgName;
				riskInfo.virusName = appScanInfo.virusName;
				riskInfo.virusType = appScanInfo.virusType;
				riskInfo.genuinePkgName = appScanInfo.genuinePkgName;
				riskInfo.virusDesc = appScanInfo.virusDesc;
				riskInfo.virusLevel = appScanInfo.virusLevel;
				riskInfo.cloudTrusted = appScanInfo.isCtu;
				appsRiskInfos.add(riskInfo);
			}
			return appsRiskInfos;
		}
		return null;
	}
}
