/*
 * Lazily supplies one cached Mtop instance, either from an injected IMtopGetter or from the Mtop
 * SDK after running its initialization check. The getter must be set before the first getMtop call
 * that caches an instance, because later calls return the cached one.
 */
package app.tornedex.cloud.mtop;

import android.content.Context;

import com.ali.money.shield.tornedex.util.network.IMtopGetter;

import app.tornedex.LogcatLogger;
import app.network.MtopSdkInitializer;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.intf.Mtop;

public class MtopProvider {

	public static Mtop mtop;
	
	public static IMtopGetter mtopGetter;

	public static Boolean initialized = false;

	public static Mtop getMtop(Context context) {
		if (!initialized) {
			synchronized (MtopProvider.class) {
				// With a getter injected, SDK initialization is skipped and the provider is marked
				// initialized; if the SDK check throws, initialized stays false so the next call
				// retries it.
				if (!initialized && mtopGetter == null) {
					try {
						LogcatLogger.info("MS-SDK", "checkMtopSDKInit start");
						MtopSdkInitializer.checkMtopSDKInit();
						LogcatLogger.info("MS-SDK", "checkMtopSDKInit end");
						initialized = true;
					} catch (Throwable e) {
						e.printStackTrace();
						LogcatLogger.error("MS-SDK", "mtop init exception!!! " + e.getMessage());
					}
				} else {
					initialized = true;
				}
			}
		}
		
		// Even after a failed init, this still asks Mtop.instance for an instance when no getter
		// is set.
		if (mtop == null) {
			mtop = mtopGetter != null ? mtopGetter.getMtop() : Mtop.instance(context);
		}
	
		return mtop;
	}

	public static void setEnvMode(int envMode) {
		// the selected mode is computed but not stored anywhere
		EnvModeEnum newModule;
		// 0 to 3 select ONLINE, PREPARE, TEST and TEST_SANDBOX; other values match no case.
		switch (envMode) {
		case 0:
			newModule = EnvModeEnum.ONLINE;
			break;
		case 1:
			newModule = EnvModeEnum.PREPARE;
			break;
		case 2:
			newModule = EnvModeEnum.TEST;
			break;
		case 3:
			newModule = EnvModeEnum.TEST_SANDBOX;
			break;
		}
	}
	
	public static void setMtopGetter(IMtopGetter getter) {
		mtopGetter = getter;
	}
}
