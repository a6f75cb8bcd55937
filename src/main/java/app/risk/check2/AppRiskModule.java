/*
 * Sets up the SDK's app-risk hooks: initAppModule can register package-added and package-removed
 * broadcast receivers on the given context and can expose a device-risk query to JavaScript
 * through JsApiRegistry. The receivers are kept in static fields, so a later call skips any
 * receiver whose field is already set. CheckDeviceRisk hands its timeout straight to the
 * VirusScanner instance, while the JavaScript entry asks RiskInfoManager for a risk report and
 * returns it as a string.
 */
package app.risk.check2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.tornedex.jsapi.JsApi;
import app.tornedex.jsapi.JsApiRegistry;
import app.risk.check.VirusScanner;
import sdk.risk.RiskInfoManager;
import app.tornedex.LogcatLogger;
import com.ali.money.shield.tornedex.app.receiver.InstallReceiver;
import com.ali.money.shield.tornedex.app.receiver.UninstallReceiver;

import org.json.JSONObject;

public class AppRiskModule {
	public static InstallReceiver installReceiver;
	public static UninstallReceiver removeReceiver;

	public static void initAppModule(Context context, boolean regInstallRecv, boolean regUninstallRecv, boolean addAppJsApi) {
		// The field is filled whenever the receiver was constructed, whether or not
		// registerReceiver succeeded, so later calls with this flag set do nothing here.
		if (regInstallRecv && (installReceiver == null)) {
			InstallReceiver rec = null;
			try {
				rec = new InstallReceiver();
				IntentFilter filter;
				filter = new IntentFilter();
				filter.addCategory(Intent.CATEGORY_DEFAULT);
				filter.addAction(Intent.ACTION_PACKAGE_ADDED);
				// Package broadcasts carry a package: data URI, so without this scheme the filter
				// would match none of them.
				filter.addDataScheme("package");
				context.registerReceiver(rec, filter);
			} catch (Exception e) {
				LogcatLogger.info("MS-SDK", "register failed : " + e.getMessage());
			}
			installReceiver = rec;
		}
		if (regUninstallRecv && (removeReceiver == null)) {
			// Unlike the install branch, the receiver is built outside the try, so a constructor
			// failure propagates to the caller.
			UninstallReceiver rec = new UninstallReceiver();
			try {
				IntentFilter filter = new IntentFilter();
				filter.addCategory(Intent.CATEGORY_DEFAULT);
				filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
				filter.addDataScheme("package");
				context.registerReceiver(rec, filter);
			} catch (Exception e) {
				LogcatLogger.info("MS-SDK", "register failed : " + e.getMessage());
			}
			removeReceiver = rec;
		}
		if (addAppJsApi) {
			addAppJsApi(context);
		}
	}

	public static void CheckDeviceRisk(Context context, long timeout) {
		VirusScanner.getInstance(context).checkDeviceRisk(context, timeout);
	}

	public static final String CHECK_DEVICE_RISK_SYNC = "checkDeviceRiskSync";

	public static void addAppJsApi(final Context context) {
		JsApiRegistry.addJsApi(new JsApi() {
			@Override
			public String getName() {
				return CHECK_DEVICE_RISK_SYNC;
			}

			@Override
			public String invoke(String params) {
				LogcatLogger.info("MS-SDK", "params = " + params);
				String ret = "{}";
				try {
					JSONObject json = new JSONObject(params);
					long timeout = json.getLong("timeout");
					ret = RiskInfoManager.getInstance(context).getRiskInfo(timeout).detail;
				} catch (Exception e) {
					LogcatLogger.error("MS-SDK", "js call checkDeviceRisk error : " + e.getLocalizedMessage());
				}
				return ret;
			}
		});
	}
}
