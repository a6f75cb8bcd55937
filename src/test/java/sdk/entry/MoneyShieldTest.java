/*
 * Exercises the MoneyShield SDK's startup and cloud paths against an in-process MtopGateway. setUp
 * nulls every singleton and init flag the SDK keeps in statics, starts the gateway with port 0 and
 * points "mtop.domain.online" at the port it returns. It then installs two user apps through
 * Robolectric's package manager and flags the first APK's MD5 on the gateway. Tests start the SDK
 * (through Initializer or MoneyShield.start) and wait for it by polling with waitFor and by
 * joining the threads named "tornedex.init". They then check what landed in AppDatabase, what a
 * page gets from the JS bridge, and what uninstall report reaches the gateway. The SDK's state is
 * static and its init thread can outlive a test, so both setUp and tearDown join that thread
 * first.
 */
package sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVCallMethodContext;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.ali.money.shield.tornedex.api.IInitCallBack;
import com.ali.money.shield.tornedex.app.database.AppDatabase;
import com.ali.money.shield.tornedex.util.GlobalConfig;
import com.alibaba.fastjson.JSONObject;
import com.syrelia.mytel.common.Initializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.risk.check.VirusScanner;
import app.risk.check2.AppRiskModule;
import app.tornedex.Crc32Util;
import app.tornedex.cloud.CloudSenderHolder;
import app.tornedex.cloud.mtop.MtopProvider;
import app.virus.scan.model.AppScanInfo;
import gateway.ApiException;
import gateway.MoneyShieldApis;
import gateway.MtopGateway;
import sdk.risk.RiskInfoManager;
import security.init.SecurityManager;

/**
 * The Money Shield SDK as the app starts it: config sync, the device risk check of the installed
 * apps against the cloud (the local gateway), the page's JS API and the uninstall report.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyShieldTest {

    /**
     * RISKY's APK hash is flagged in setUp; CLEAN's is never flagged, and its APK bytes differ, so
     * its MD5 differs too.
     */
    private static final String RISKY = "com.example.fakebank";
    private static final String CLEAN = "com.example.notes";

    private MtopGateway gateway;
    private Application app;
    /**
     * MD5 of RISKY's APK as Crc32Util computes it. It is the value flagged on the gateway and the
     * fileHash expected in the uninstall report.
     */
    private String riskyMd5;

    @Before
    public void setUp() throws Exception {
        // A running init thread from an earlier test would otherwise see the fields below nulled
        // partway through its work.
        waitForInitThreads();
        // Each of these statics holds SDK state (instances, init flags, receivers, client info).
        // Clearing them makes the next start run the whole init again instead of reusing the last
        // test's objects.
        MoneyShield.instance = null;
        SecurityManager.instance = null;
        SecurityManager.preInited = false;
        SecurityManager.inited = false;
        CloudSenderHolder.sender = null;
        MtopProvider.mtop = null;
        MtopProvider.initialized = false;
        AppRiskModule.installReceiver = null;
        AppRiskModule.removeReceiver = null;
        VirusScanner.sharedInstance = null;
        RiskInfoManager.instance = null;
        AppDatabase.instance = null;
        GlobalConfig.sClientInfo = null;

        gateway = new MtopGateway();
        System.setProperty("mtop.domain.online", "localhost:" + gateway.start(0));
        MoneyShieldApis.reset();
        app = RuntimeEnvironment.getApplication();
        riskyMd5 = install(RISKY, "仿冒银行", new byte[]{1, 2, 3, 4});
        install(CLEAN, "便签", new byte[]{5, 6, 7});
        // The first test expects this flag to be stored for RISKY as virusType 3, virusLevel 1 and
        // virusName "Fake.Bank".
        MoneyShieldApis.flag(riskyMd5, "Fake_App", "High", "Fake.Bank", "仿冒应用", "com.example.bank");
    }

    @After
    public void tearDown() throws Exception {
        // Waiting first lets a still-running init finish while the gateway and the domain property
        // are still in place.
        waitForInitThreads();
        gateway.stop();
        System.clearProperty("mtop.domain.online");
    }

    @Test
    public void appStartSyncsConfigAndChecksTheInstalledApps() throws Exception {
        // 3600000 ms is one hour. The test reads it back from the SDK's config under "fsi", which
        // shows that the config sync copied it.
        MoneyShieldApis.fullScanInterval = 3600000L;

        Initializer.init(false, null);
        // Pre-init is polled first, then the init threads are joined, so the scan results are
        // stored before they are read.
        waitFor(() -> SecurityManager.isPreInited());
        waitForInitThreads();

        // The default 0 makes a missing key fail the check rather than pass it.
        assertEquals(3600000L, GlobalConfig.getKGBConfigLong(app, "fsi", 0));
        // A non-null plugin shows that the SDK registered its bridge plugin under this name during
        // init.
        assertNotNull(WVPluginManager.createPlugin("SecurityManagerWVBridge", app, null));
        AppScanInfo risky = stored(RISKY);
        assertTrue(risky.isVirus);
        assertEquals(3, risky.virusType);
        assertEquals(1, risky.virusLevel);
        assertEquals("Fake.Bank", risky.virusName);
        assertFalse(stored(CLEAN).isVirus);
    }

    @Test
    public void pageGetsTheDeviceRiskThroughTheJsBridge() throws Exception {
        startSdk();

        JSONObject result = JSONObject.parseObject(callJsApi());

        assertEquals("HY_SUCCESS", result.getString("ret"));
        // result 0 with safe false is the expected answer when a risk is found. The single entry
        // in ext.apps shows that CLEAN is left out.
        assertEquals(0, result.getIntValue("result"));
        assertFalse(result.getBooleanValue("safe"));
        assertEquals("android", result.getString("ctype"));
        JSONObject app = result.getJSONObject("ext").getJSONArray("apps").getJSONObject(0);
        assertEquals(1, result.getJSONObject("ext").getJSONArray("apps").size());
        assertEquals(RISKY, app.getString("pn"));
        assertEquals("仿冒银行", app.getString("nm"));
        assertEquals(3, app.getIntValue("vt"));
        assertFalse(app.getString("dig").isEmpty());
    }

    @Test
    public void cloudFailureStillReportsTheRisksKnownFromTheLastScan() throws Exception {
        startSdk();
        // The cloud no longer knows the APK, and fails.
        MoneyShieldApis.reset();
        gateway.register("mtop.wlc.kgb.syncscan", call -> {
            throw new ApiException("FAIL_SYS_SERVICE_INNER_FAULT", "服务竟然出错了");
        });

        JSONObject result = JSONObject.parseObject(callJsApi());

        assertFalse(result.getBooleanValue("safe"));
        assertEquals(RISKY, result.getJSONObject("ext").getJSONArray("apps").getJSONObject(0).getString("pn"));
    }

    @Test
    @Config(shadows = UidTraffic.class)
    public void uninstallIsReportedAndTheAppForgotten() throws Exception {
        startSdk();
        // This is the uid install() gave the package: 10000 plus the absolute value of hashCode %
        // 1000.
        int uid = app.getPackageManager().getApplicationInfo(RISKY, 0).uid;

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + RISKY))
                .putExtra(Intent.EXTRA_UID, uid));
        // Idling delivers the broadcast to the receiver the SDK registered during start. The row's
        // removal is then polled because it can finish after delivery.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> stored(RISKY) == null);

        assertEquals(1, MoneyShieldApis.uninstallReports.size());
        JSONObject report = MoneyShieldApis.uninstallReports.get(0);
        assertEquals(RISKY, report.getString("id"));
        assertEquals(riskyMd5, report.getString("fileHash"));
        // extraInfo is itself a JSON string. Its tfcReceive equals the uid because UidTraffic
        // reports each uid as its own byte count.
        assertEquals(uid, JSONObject.parseObject(report.getString("extraInfo")).getIntValue("tfcReceive"));
        // Only the removed package is forgotten.
        assertNotNull(stored(CLEAN));
    }

    /** Each app's received traffic is its uid, so a report shows whose traffic it holds. */
    @Implements(TrafficStats.class)
    public static class UidTraffic {
        @Implementation
        protected static long getUidRxBytes(int uid) {
            return uid;
        }
    }

    /** Starts the SDK as the app does, with no wait before the first check, until init ends. */
    private void startSdk() throws Exception {
        // A one-element array lets the anonymous callback set a flag that waitFor's lambda can
        // read.
        final boolean[] inited = new boolean[1];
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(MoneyShield.ENV_MODE, 0);
        // A wait of 0 lets the first app scan run without a delay, so init can end within
        // waitFor's 30 seconds.
        params.put(MoneyShield.TIME_BEFORE_FIRST_APP_SCAN, 0);
        // Only onInited ends the wait; the other two callbacks are ignored.
        MoneyShield.getInstance(app).start(params, new IInitCallBack() {
            @Override
            public void alReadyInited() {
            }

            @Override
            public void onPreInited() {
            }

            @Override
            public void onInited() {
                inited[0] = true;
            }
        });
        waitFor(() -> inited[0]);
    }

    /** checkDeviceRiskSync as a page calls it through WindVane's bridge. */
    private String callJsApi() throws Exception {
        final String[] answer = new String[1];
        WVCallMethodContext call = new WVCallMethodContext();
        call.objectName = "SecurityManagerWVBridge";
        call.methodName = "checkDeviceRiskSync";
        call.params = "{\"timeout\":20000}";
        // Both callbacks fill the same slot, so waitFor ends on either answer. Tests tell the two
        // apart by the answer's ret.
        call.succeedCallBack = json -> answer[0] = json;
        call.failedCallBack = json -> answer[0] = json;
        WVJsBridge.getInstance().exCallMethod(call);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private AppScanInfo stored(String pkg) {
        // Scans every stored row and returns null when the package has none, which the uninstall
        // test polls for.
        List<AppScanInfo> apps = AppDatabase.getInstance(app).getAllInstalledApps();
        for (AppScanInfo info : apps) {
            if (pkg.equals(info.pkgName)) {
                return info;
            }
        }
        return null;
    }

    /** Installs a user app whose APK holds the given bytes; returns the APK's MD5. */
    private String install(String pkg, String label, byte[] apk) throws Exception {
        // The APK bytes go to the cache dir, and sourceDir below points there, so the SDK hashes
        // exactly these bytes.
        File file = new File(app.getCacheDir(), pkg + ".apk");
        FileOutputStream out = new FileOutputStream(file);
        out.write(apk);
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = 1;
        info.versionName = "1.0";
        info.firstInstallTime = info.lastUpdateTime = System.currentTimeMillis();
        info.signatures = new Signature[]{new Signature(new byte[]{9, 8, 7})};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = file.getAbsolutePath();
        info.applicationInfo.nonLocalizedLabel = label;
        // hashCode % 1000 lies in -999..999, and abs brings it to 0..999, giving a uid in
        // 10000..10999 for any package name.
        info.applicationInfo.uid = 10000 + Math.abs(pkg.hashCode() % 1000);
        // Registering the package lets getApplicationInfo and the SDK's own listing of installed
        // apps find it.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        return Crc32Util.getFileMD5String(file);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round first checks the condition, then fails with "timed out" once 30 seconds have
        // passed. Otherwise it idles the main looper, so posted callbacks and broadcasts can run,
        // and sleeps 20 ms.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The SDK's init thread (started here or by an earlier test's app start) runs to its end. */
    private static void waitForInitThreads() throws InterruptedException {
        // Only threads alive at this moment are found by name. Each is joined for at most 60
        // seconds.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("tornedex.init".equals(thread.getName())) {
                thread.join(60000);
            }
        }
    }
}
