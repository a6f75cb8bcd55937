/*
 * Decides from a stored timestamp whether a config sync is due and, if so, fetches config through
 * the shared cloud sender and stores the returned full scan interval. needSync both checks and
 * records the sync time, so updateConfig calls it once per attempt. The "cfgsynctime" and "fsi"
 * values are kept in GlobalConfig's KGB config.
 */
package app.tornedex;

import android.content.Context;

import com.ali.money.shield.tornedex.util.GlobalConfig;

import app.tornedex.cloud.CloudSender;
import app.tornedex.cloud.CloudSenderHolder;
import app.scan.report.TimeInfo;
import util.string.StringHelper;

public class ConfigUpdater {

	public static final String FULL_SCAN_INTERVAL = "fsi";

	public static boolean needSync(final Context context) {
		// A missing "cfgsynctime" reads as 0, so on first run any current time exceeds the
		// interval and a sync is reported due.
		long oldTime = GlobalConfig.getKGBConfigLong(context,
				"cfgsynctime", 0);
		final long now = System.currentTimeMillis();
		boolean interval = false;
		// one day when online, eight minutes in any other mode
		if (GlobalConfig.sEnvMode == GlobalConfig.TornedexEnvMode.ONLINE) {
			interval = (now - oldTime) > 86400000L;
		} else {
			interval = (now - oldTime) > 480000L;
		}

		// The new time is saved as soon as the check passes, before any request is made, so a
		// failed request still waits out the full interval before the next try.
		if (interval) {
			GlobalConfig.setKGBConfigLong(context, "cfgsynctime",
					now);
			return true;
		}
		return false;
	}

	public static void updateConfig(final Context context) {
		try {
			LogcatLogger.info("MS-SDK", "enter UpdateConfig");
			if (needSync(context)) {
				LogcatLogger.info("MS-SDK", "need update config");
				CloudSender sender = CloudSenderHolder
						.getCloudRequestSender(context);
				// synchronizeConfig has no catch of its own and can throw; the catch below logs
				// that and leaves "fsi" unchanged.
				final TimeInfo ret = sender.synchronizeConfig();
				if (ret != null) {
					// update configuration here
					GlobalConfig.setKGBConfigLong(context, FULL_SCAN_INTERVAL,
							ret.timestamp);
					LogcatLogger.info("MS-SDK", "leave update config "
							+ ret.timestamp);
				}
			} else {
				LogcatLogger.info("MS-SDK", "no need update config");

			}
		} catch (final Exception ex) {
			StringHelper.logExceptionE(ex, StringHelper.newBuilderFrom("Call updateConfig error : "), "MS-SDK");
		}
	}

}
