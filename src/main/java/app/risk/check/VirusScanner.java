/*
 * Runs a device risk check. checkDeviceRisk submits a task to a priority thread pool and waits on
 * a latch for up to the timeout. The task collects the apps that need a check and takes their
 * locally known virus entries; when the network is up and the timeout exceeds 1, it replaces those
 * entries with a cloud verdict from scanApps. Whatever virus list exists when the wait ends is
 * converted to risk info and passed to buildResultJson, which writes a summary JSON and a detailed
 * JSON. virusList, errorMessage and riskInfoRef are shared between the worker task and the waiting
 * thread.
 */
package app.risk.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.wlc.service.app.bean.Const;
import com.ali.money.shield.tornedex.app.database.AppDatabase;

import sdk.risk.AppsRiskInfo;
import sdk.risk.ReportKeys;
import sdk.risk.ScanCodes;
import app.virus.scan.model.AppScanInfo;
import app.virus.scan.model.ScanApp;
import app.tornedex.ClientInfoProvider;
import app.tornedex.LogcatLogger;
import app.tornedex.Crc32Util;
import app.tornedex.PackageUtil;
import app.tornedex.StaticCrypto;
import app.tornedex.cloud.CloudSenderHolder;
import app.thread.PriorityThreadPool;
import app.risk.check2.AppRiskScanner;
import app.risk.check2.ScanResultParser;
import app.scan.traffic.TrafficStatsCollector;
import app.scan.report.ScanReport;
import app.scan.report.VirusScanInfoCopy;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 设备风险检测入口
 */
public class VirusScanner {

    /**
     * Log tag used by every LogcatLogger call in this class except the per-app debug line in
     * scanApps.
     */
    private static final String TORNEDEX = "MS-SDK";

    /**
     * Held for the whole body of each worker task, so overlapping checks scan one at a time
     * instead of interleaving writes to virusList.
     */
    public Object syncLock = new Object();
    /**
     * Lazily created by getInstance; the context of the first call is the one kept.
     */
    public static VirusScanner sharedInstance = null;
    /**
     * Latest virus list. The waiting thread reads it on timeout or failure, so it can still hold
     * the local list, or a previous check's list, while a cloud scan is running.
     */
    public List<AppScanInfo> virusList = null;
    public Context appContext;
    /**
     * Reset at the start of each check and set from the message of any exception caught by the
     * worker or the caller.
     */
    public String errorMessage = null;
    /**
     * Holds the converted risk info; the worker and the waiting thread both set it, and the caller
     * reads it afterwards.
     */
    public AtomicReference<List<AppsRiskInfo>> riskInfoRef = new AtomicReference<List<AppsRiskInfo>>(null);

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static VirusScanner getInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new VirusScanner(context);
        }
        return sharedInstance;
    }

    public VirusScanner(Context context) {
        this.appContext = context;
    }

    /**
     *
     * 设备风险检测结果码:
     * 0 --- 正常
     * -1 --- 超时
     * -2 --- 异常
     * -3 --- 网络异常
     */

    public ScanCodes checkDeviceRisk(final Context context, final long timeout) {
        LogcatLogger.info(TORNEDEX, "Enter checkDeviceRiskImpl");
        long start = System.currentTimeMillis();
        // Starts at 0 (normal). The worker may set -3 or -2, and the waiting thread may set -1 or
        // -2; the value read at the end is passed into the report.
        final AtomicInteger resultCode = new AtomicInteger(0);
        errorMessage = null;
        // Counted down once, in the worker's finally, so the wait ends early whether the task
        // succeeds or throws.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        StringBuilder resultSync = new StringBuilder();
        StringBuilder resultOrigin = new StringBuilder();
        ScanCodes scanCodes;
        try {
            PriorityThreadPool.PriorityTask task = new PriorityThreadPool.PriorityTask(4, timeout, false) {
                @Override
                public void doTask() {
                    synchronized (syncLock) {
                        try {
                            // Map keyed by package name; scanApps looks cloud results up by that
                            // key.
                            Map<String, AppScanInfo> appMap = AppRiskScanner.getNeedCheckAppList(context);
                            // The local verdict is taken first, so a result exists even without a
                            // network or when no cloud scan runs.
                            virusList = AppRiskScanner.getVirus(appMap);
                            if (!ClientInfoProvider.isNetWorkConnect(context)) {
                                LogcatLogger.info(TORNEDEX, "In virus check, network is disconnection");
                                resultCode.set(-3);
                            } else {
                                // The cloud scan runs only for a timeout over 1 ms. With a timeout
                                // of 0 or 1, the local list from getVirus is the final list.
                                if (timeout > 1) {
                                    VirusScanner scanner = VirusScanner.getInstance(appContext);
                                    // scanApps returns null for an empty map, which replaces the
                                    // local list.
                                    virusList = scanner.scanApps(appMap);
                                }
                            }
                        } catch (Throwable e) {
                            resultCode.set(-2);
                            errorMessage = e.getMessage();
                        } finally {
                            // Runs even after an exception, so the risk info always reflects the
                            // last assigned list and the latch is always released.
                            riskInfoRef.set(AppRiskScanner.virusInfo2RiskInfo(virusList));
                            countDownLatch.countDown();
                        }
                    }
                }
            };
            PriorityThreadPool.getInstance().execute(task);
            String message;
            // await returns false when the timeout passes before the worker counts down.
            boolean isTimeout = !countDownLatch.await(timeout, TimeUnit.MILLISECONDS);
            if (isTimeout) {
                // On timeout, virusList is whatever was assigned last: the local list from
                // getVirus, or an earlier check's list if the task has not reached that point.
                riskInfoRef.set(AppRiskScanner.virusInfo2RiskInfo(virusList));
                resultCode.set(-1);
                message = "Device check is timeout";
            } else {
                message = "Device check is " + (System.currentTimeMillis() - start) + "ms";
            }
            LogcatLogger.info(TORNEDEX, message);
        } catch (Throwable exception) {
            riskInfoRef.set(AppRiskScanner.virusInfo2RiskInfo(virusList));
            resultCode.set(-2);
            errorMessage = exception.getMessage();
            LogcatLogger.info(TORNEDEX, "Device check Exception");
        } finally {
            // The report is always built, with the code and message as they stand at this moment;
            // buildResultJson may turn the code into -2.
            ReportKeys result = buildResultJson(context,riskInfoRef.get(), resultCode.get(), errorMessage, resultSync, resultOrigin);
            // ScanCodes receives the final code, the message, the summary JSON and the JSON that
            // includes per-app details.
            scanCodes = new ScanCodes(result.count, errorMessage, resultSync.toString(), resultOrigin.toString());
            LogcatLogger.info(TORNEDEX,"Leave checkDeviceRiskImpl, cost: " + (System.currentTimeMillis() - start));
        }
        return scanCodes;
    }

    public List<AppScanInfo> scanApps(Map<String, AppScanInfo> appsToScan) {
        LogcatLogger.info(TORNEDEX, "start doScan");
        // Null or empty input gives null, not an empty list.
        if (appsToScan == null || appsToScan.isEmpty()) {
            return null;
        }
        ArrayList<AppScanInfo> resultList = new ArrayList<AppScanInfo>();
        ArrayList<AppScanInfo> virusInDb = new ArrayList<AppScanInfo>();
        ArrayList<ScanApp> scanApps = new ArrayList<ScanApp>();
        Iterator<Map.Entry<String, AppScanInfo>> it = appsToScan.entrySet().iterator();
        while (it.hasNext()) {
            AppScanInfo appScanInfo = it.next().getValue();
            // Apps already flagged in the database are kept aside but still sent to the cloud, so
            // a cloud verdict replaces the stored flag. The kept list is used only if the cloud
            // scan fails.
            if (appScanInfo.isVirus) {
                virusInDb.add(appScanInfo);
                LogcatLogger.info(TORNEDEX, "Skip " + appScanInfo.pkgName + " check, info: " + appScanInfo.toString());
            }
            ScanApp schema = new ScanApp();
            schema.fileMd5 = appScanInfo.fileMd5;
            schema.pkgName = appScanInfo.pkgName;
            schema.appName = appScanInfo.appName;
            schema.sigMd5 = appScanInfo.sigMd5;
            schema.fileSize = appScanInfo.fileSize;
            schema.latestUpdateTime = ClientInfoProvider.getDateStr(appScanInfo.latestUpdateTime);
            schema.verName = appScanInfo.verName;
            // Traffic stats for the app's uid become the extra info, and the first install date is
            // added to them; a failure to add the date is only logged.
            JSONObject extraInfo = TrafficStatsCollector.collectTraffic(appContext, appScanInfo.uid);
            try {
                extraInfo.put("firstInstallTime", ClientInfoProvider.getDateStr(appScanInfo.firstInstallTime));
            } catch (Exception exception) {
                LogcatLogger.error(TORNEDEX, "doScan format firstInstallTime : " + exception.getMessage());
            }
            schema.extraInfo = extraInfo.toString();
            scanApps.add(schema);
        }

        // In debug builds, lists every request record before sending.
        if (LogcatLogger.DEBUG) {
            LogcatLogger.info(TORNEDEX, "========= start scan app list =========");
            for (ScanApp scanApp : scanApps) {
                LogcatLogger.info("ms-sdk", "TestData, packagename: " + scanApp.pkgName + ", appname: " + scanApp.appName + "extra: " + scanApp.extraInfo);
            }
            LogcatLogger.info(TORNEDEX, "========= end scan app list =========");
        }

        List<AppScanInfo> scanResult = null;
        try {
            //Cloud scan
            long cloudScanStart = System.currentTimeMillis();
            LogcatLogger.info(TORNEDEX, "===========start cloud scan===========");
            // Request records are sent as an MD5-hash scan through the cloud sender, and the
            // response is parsed into per-app results.
            scanResult = ScanResultParser.parseToScanResult(CloudSenderHolder.getCloudRequestSender(appContext)
                    .cloudScan(requestCloudScan(Const.ScanType.APK_HASH_MD5, scanApps)));
            LogcatLogger.info(TORNEDEX, "TestData, cloud scan cost: " + (System.currentTimeMillis() - cloudScanStart));
            if (scanResult == null) {
                LogcatLogger.error(TORNEDEX, "cloudScan return null value");
                // A null parse result is turned into an exception so the catch block's fallback to
                // database verdicts applies.
                throw new NullPointerException("");
            }
            Iterator it2 = scanResult.iterator();
            while (it2.hasNext()) {
                AppScanInfo scanInfo = (AppScanInfo)it2.next();
                String pkgName = scanInfo.pkgName;
                // Results are matched back by package name. Results for packages not in the input
                // are logged and ignored.
                AppScanInfo targetApp = appsToScan.get(pkgName);
                if (targetApp == null) {
                    LogcatLogger.info(TORNEDEX, "Cannot find app from cloud scan, flag: " + pkgName);
                } else {
                    // 填充risk信息
                    if (scanInfo.isVirus) {
                        String virusDesc = scanInfo.virusDesc;
                        int virusLevel = scanInfo.virusLevel;
                        String virusName = scanInfo.virusName;
                        int virusType = scanInfo.virusType;
                        boolean isCtu = scanInfo.isCtu;
                        String relationPkgName = scanInfo.genuinePkgName;
                        targetApp.virusLevel = virusLevel;
                        targetApp.virusType = virusType;
                        targetApp.virusName = virusName;
                        targetApp.virusDesc = virusDesc;
                        targetApp.isCtu = isCtu;
                        // The related package name is copied only when the virus type is 9.
                        if (9 == virusType) {
                            targetApp.genuinePkgName = relationPkgName;
                        }
                        targetApp.isVirus = true;
                        resultList.add(targetApp);
                    } else {
                        // A clean verdict clears any virus flag stored earlier for the app.
                        targetApp.isVirus = false;
                    }
                    // Only apps with a cloud result get a new check time; the others keep their
                    // stored values.
                    targetApp.checkTime = System.currentTimeMillis();
                    appsToScan.put(pkgName, targetApp);
                }
            }
            // 将扫描结果 设置到数据库
            AppRiskScanner.updateAppsToDB(appContext, appsToScan);
            // 清除数据库，释放数据库句柄
            AppDatabase database = AppDatabase.getInstance(appContext);
            // Closes the helper and clears the static instance under the class lock, so the
            // database handle is not held after the scan.
            synchronized (AppDatabase.class) {
                if (AppDatabase.instance != null) {
                    SQLiteOpenHelper helper = database.helper;
                    if (helper != null) {
                        helper.close();
                    }
                    AppDatabase.instance = null;
                }
            }
        } catch (Throwable e) {
            // Any failure, including a null cloud result, ends up here; the result then holds only
            // the apps flagged in the database.
            LogcatLogger.error(TORNEDEX, "cloudScan Error");
            if (virusInDb.size() > 0) {
                resultList.addAll(virusInDb); // 本地扫描风险补充到结果(云扫描异常)
            }
        } finally {
            for (AppScanInfo ruslt : resultList) {
                LogcatLogger.info(TORNEDEX, "TestData, scan result: " + ruslt.toString());
            }
            // The caller's map is emptied here, so the map from checkDeviceRisk cannot be reused
            // after this call.
            appsToScan.clear();
            if (scanResult != null) {
                scanResult.clear();
            }
            scanApps.clear();
            // Returned from finally: on success it holds the apps the cloud flagged, on failure
            // the database-flagged apps, and otherwise it is empty.
            return resultList;
        }
    }
    
    /**
     * Fills sb with the summary JSON and sb2 with the summary plus per-app details. The returned
     * keys carry the result code, the safe and ctu flags, and the installed state and version of a
     * fixed package.
     */
    public final ReportKeys buildResultJson(Context context, List<AppsRiskInfo> riskInfo, int riskCode, String rcMessage, StringBuilder sb, StringBuilder sb2) {
        org.json.JSONObject json = new org.json.JSONObject();
        org.json.JSONObject ext = new org.json.JSONObject();
        ReportKeys keys = new ReportKeys();

        // Stays true unless any app has virus level 1 or 2. For example, levels [3, 2] give false.
        boolean verEnables = true;
        boolean ctuSelect = false;
        if (riskInfo != null && riskInfo.size() > 0) {
            JSONArray apps = new JSONArray();
            for (AppsRiskInfo info : riskInfo) {
                org.json.JSONObject app = new org.json.JSONObject();
                try {
                    app.put("nm", info.appName);
                    app.put("pn", info.pkgName);
                    app.put("vn", info.virusName);
                    app.put("vt", info.virusType);
                    app.put("vl", info.virusLevel);
                    app.put("vd", info.virusDesc);
                    app.put("ctu", info.cloudTrusted);
                    // The digest is package name, type and name concatenated. For example, "a.b",
                    // 3 and "X" give "a.b3X", which is CRC32-hashed, encrypted with the app key
                    // and URL-encoded.
                    String digest = info.pkgName + info.virusType + info.virusName;
                    app.put("dig", URLEncoder.encode(StaticCrypto.staticEncrypt(context, StaticCrypto.getAppkey(context), Crc32Util.getCRC32(digest)), "utf-8"));
                    apps.put(app);
                    if (info.virusLevel == 2 || info.virusLevel == 1) {
                        verEnables = false;
                    }
                    if (info.cloudTrusted) {
                        ctuSelect = true;
                    }
                } catch (JSONException e) {
                    // A failing app is left out of the array, and its level and ctu values do not
                    // affect the flags.
                    LogcatLogger.info(TORNEDEX, "parser apps risk exception");
                } catch (Exception e) {
                    LogcatLogger.info(TORNEDEX, "parser apps risk exception");
                    e.printStackTrace();
                }
            }
            if (apps.length() > 0) {
                try {
                    ext.put("apps", apps);
                } catch (JSONException e) {
                    LogcatLogger.info(TORNEDEX, "parser apps risk exception");
                    // If the array cannot be attached, the result code becomes -2.
                    riskCode = -2;
                }
            }
        }

        keys.count = riskCode;
        keys.enabled = verEnables;
        keys.active = ctuSelect;
        try {
            // The version stays 0 when the package is not installed or its package info is null.
            String targetPackageName = "com.ali.money.shield";
            boolean isTargetInstalled = false;
            int version = 0;
            if (PackageUtil.isAppInstalled(context, targetPackageName)) {
                isTargetInstalled = true;
                PackageInfo info = PackageUtil.getPackageInfo(context, targetPackageName);
                if (info != null) {
                    version = info.versionCode;
                }
            }
            keys.total = version;
            keys.ready = isTargetInstalled;
            json.put("ms", isTargetInstalled);
            json.put("result", keys.count);
            json.put("message", rcMessage);
            json.put("safe", keys.enabled);
            json.put("ctu", keys.active);
            json.put("ver", keys.total);
            json.put("ctype", "android");
            // Captured before ext is added, so the summary JSON never carries per-app details.
            String jsonString = json.toString();
            sb.append(jsonString);
            if (ext.length() > 0) {
                json.put("ext", ext);
            }
            String jsonOriginString = json.toString();
            sb2.append(jsonOriginString);
            LogcatLogger.info(TORNEDEX, "TestData, Sync json: " + jsonString);
            LogcatLogger.info(TORNEDEX, "TestData, Origin param: " + jsonOriginString);
        } catch (JSONException e) {
            // If a put fails before this point, both builders stay empty, but the keys are still
            // returned.
            LogcatLogger.info(TORNEDEX, "Device check JSONException");
        }
        return keys;
    }
    
    /**
     * Converts each ScanApp into a request record, using the package name as both id and bundleId.
     * Every record gets the same scan type.
     */
    public final ScanReport requestCloudScan(Const.ScanType scanType, List<ScanApp> appList) {
        ScanReport scanReport = new ScanReport();
        try {
            List<VirusScanInfoCopy> scanInfoList = new ArrayList<VirusScanInfoCopy>();
            for (ScanApp schemeinfo : appList) {
                VirusScanInfoCopy info = new VirusScanInfoCopy();
                info.id = schemeinfo.pkgName;
                info.fileHash = schemeinfo.fileMd5;
                info.certificateHash = schemeinfo.sigMd5;
                info.name = schemeinfo.appName;
                info.version = schemeinfo.verName;
                info.bundleId = schemeinfo.pkgName;
                info.fileSize = schemeinfo.fileSize;
                info.type = scanType;
                info.updateTime = schemeinfo.latestUpdateTime;
                info.extraInfo = schemeinfo.extraInfo;
                scanInfoList.add(info);
            }
            scanReport.files = scanInfoList;

            ArrayList<AppScanInfo> allAppList = (ArrayList<AppScanInfo>) AppDatabase.getInstance(appContext).getAllInstalledApps();
            allAppList.size();
            scanReport.files.size();
        } catch (Exception e) {
            // Exceptions are only logged, and the report is returned as built so far; files is set
            // before the database read.
            LogcatLogger.error(TORNEDEX, e.getLocalizedMessage());
        }
        return scanReport;
    }

}
