/*
 * Wraps the security guard library's static data store and static encryption components, looking
 * up an app key per environment and encrypting or decrypting strings with it. Each method gets the
 * manager from the context, falls back to a built-in key or default value when a component is
 * missing or a call fails, and swallows the resulting exceptions.
 */
package app.tornedex;

import android.content.Context;

import com.ali.money.shield.tornedex.util.GlobalConfig;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public class StaticCrypto {
	public static String DEFAULT_KEY = "YOUR_DEFAULT_KEY";

	public static String getAppkey(Context context) {
		String result = "YOUR_APP_KEY";
		// The environment's enum ordinal serves as the key store index, so reordering
		// TornedexEnvMode changes which key is read.
		int ordinal = GlobalConfig.sEnvMode.ordinal();
		try {
			SecurityGuardManager sgm = SecurityGuardManager.getInstance(context);
			if (sgm != null) {
				IStaticDataStoreComponent mycomp = sgm.getStaticDataStoreComp();
				if (mycomp != null) {
					String ak = mycomp.getAppKeyByIndex(ordinal, "");
					// A null lookup, a missing component or any exception keeps the built-in
					// default.
					result = ak != null ? ak : result;
				}
			}
		} catch (Exception e) {
		}
		LogcatLogger.info("MS-SDK", "AppKey: " + result);
		return result;
	}

	public static String staticEncrypt(Context context, String appKey,
			String data) {
		String ret = "";
		IStaticDataEncryptComponent myDecComp = null;
		try {
			SecurityGuardManager sgm = SecurityGuardManager.getInstance(context);
			if (null == sgm) {
				LogcatLogger.info("MS-SDK", "Get security guard instance failed");
				return "";
			}
			myDecComp = sgm.getStaticDataEncryptComp();
			if (myDecComp != null) {
				// If this call throws, the catch retries with DEFAULT_KEY, but only for non-empty
				// data; a second failure leaves ret as "".
				ret = myDecComp.staticSafeEncrypt(16, appKey, data, "");
			}
		} catch (Exception e) {
			if ((data != null) && (!data.isEmpty())) {
				try {
					ret = myDecComp.staticSafeEncrypt(16, DEFAULT_KEY, data, "");
				} catch (Exception e1) {
				}
			}
		}
		return ret;
	}

	public static String staticDecrypty(Context context, String appKey,
            String data) {
        String ret = "";
        IStaticDataEncryptComponent myDecComp = null;
        try {
            SecurityGuardManager sgm = SecurityGuardManager.getInstance(context);
            if (null == sgm) {
                LogcatLogger.info("MS-SDK", "Get security guard instance failed");
                return "";
            }
            myDecComp = sgm.getStaticDataEncryptComp();
            if (myDecComp != null) {
                ret = myDecComp.staticSafeDecrypt(16, appKey, data, "");
                // A null result under the caller's key triggers a second attempt with DEFAULT_KEY;
                // if that is null too, null is returned rather than "".
                if (ret == null) {
                    ret = myDecComp.staticSafeDecrypt(16, DEFAULT_KEY, data, "");
                }
            }
        } catch (Exception e) {
            // Same fallback as staticEncrypt: non-empty data gets one retry with DEFAULT_KEY, and
            // a failure there returns whatever ret already holds.
            if ((data != null) && (!data.isEmpty())) {
                try {
                    ret = myDecComp.staticSafeDecrypt(16, DEFAULT_KEY, data, "");
                } catch (Exception e1) {
                }
            }
        }
            
        return ret;
    }
}
