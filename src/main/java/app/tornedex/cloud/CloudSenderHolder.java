/*
 * Holds the process-wide cloud sender and forwards network setup calls to MtopProvider. Setup
 * calls such as setClientGetter need to happen before the first request, since MtopProvider caches
 * its Mtop instance once obtained.
 */
package app.tornedex.cloud;

import android.content.Context;

import com.ali.money.shield.tornedex.util.network.IMtopGetter;

import app.tornedex.LogcatLogger;
import app.tornedex.cloud.mtop.MtopCloudSender;
import app.tornedex.cloud.mtop.MtopProvider;

public class CloudSenderHolder {
	public static final String APP_RESULTS = "appResults";
	public static final String EXTRA_INFO = "extraInfos";
	public static final String RESULT_CODE = "resultCode";
	public static final String VIRUS_INFO = "virusInfo";
	public static final String NETWORK_TYPE = "mtop";
	
	public static CloudSender sender;
	
	public static CloudSender getCloudRequestSender(Context context) {
		// Created once on first use; contexts passed in later calls are ignored.
		if (sender == null) {
			sender = new MtopCloudSender(context);
		}
		return sender;
	}
	
	public static void setClientGetter(Object getter) {
		// A null getter also fails instanceof, so null is rejected with the same exception.
		if (!(getter instanceof IMtopGetter)) {
			LogcatLogger.error("MS-SDK","setClientGetter : not IMtopGetter");
			throw new RuntimeException("wrong getter for network is passed to tornedex");
		}
		MtopProvider.setMtopGetter((IMtopGetter) getter);
	}

	public static void setNetworkEnvMode(int envMode) {
		MtopProvider.setEnvMode(envMode);
		
	}
	
}
