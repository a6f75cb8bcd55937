/*
 * Chooses between two sets of upgrade fields. parseMytel fills the three mytel fields once from
 * query parameters of androidUpdateUrl, and every getter runs it first. isIxnelorNeedUpdate
 * compares androidMiniVer and androidVersion with the installed version; the type, hint and url
 * getters return the android values when it gives 0 or more, else the mytel ones.
 */
package com.dorsarix.smartdail.network;

import android.net.Uri;
import android.text.TextUtils;

import com.dorsarix.smartdail.utils.AppConfig;
import com.dorsarix.smartdail.utils.PhoneInfoHelper;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopDorsarixSecretUpgradeInfoResponseData implements IMTOPDataObject{
    public String androidVersion;
    public String androidUpdateType;
    public String androidHint;
    public String androidUpdateUrl;
    public String androidMiniVer;
    public String mytelUpdateType;
    public String mytelHint;
    public String mytelUpdateUrl;
    /**
     * Set only after a non-empty androidUpdateUrl is parsed; an empty url leaves parsing to a
     * later call, but a later url change is never reparsed.
     */
    private boolean mytelParsed = false;
	public String getAndroidVersion() {
		parseMytel();
		return androidVersion;
	}
	public String getAndroidUpdateType() {
		parseMytel();
		// When isIxnelorNeedUpdate returns -1, this app needs no update, so the mytel value is
		// returned instead.
		return isIxnelorNeedUpdate() >= 0 ? androidUpdateType : mytelUpdateType;
	}
	public String getAndroidHint() {
		parseMytel();
		return isIxnelorNeedUpdate() >= 0 ? androidHint : mytelHint;
	}
	public String getAndroidUpdateUrl() {
		parseMytel();
		return isIxnelorNeedUpdate() >= 0 ? androidUpdateUrl : mytelUpdateUrl;
	}
	public String getAndroidMiniVer() {
		parseMytel();
		return androidMiniVer;
	}
	@Override
	public String toString() {
		return "MtopDorsarixSecretUpgradeInfoResponseData [androidVersion="
				+ androidVersion + ", androidUpdateType=" + androidUpdateType
				+ ", androidHint=" + androidHint + ", androidUpdateUrl="
				+ androidUpdateUrl + ", androidMiniVer=" + androidMiniVer + "]";
	}
	
	public void parseMytel() {
		// Example: with an androidUpdateUrl whose query is mytelUpdateType=1&mytelHint=hi,
		// mytelUpdateType becomes "1", mytelHint "hi" and mytelUpdateUrl null.
		if (mytelParsed || TextUtils.isEmpty(androidUpdateUrl))
			return;
		Uri uri = Uri.parse(androidUpdateUrl);
		mytelUpdateUrl = uri.getQueryParameter("mytelUpdateUrl");
		mytelUpdateType = uri.getQueryParameter("mytelUpdateType");
		mytelHint = uri.getQueryParameter("mytelHint");
		mytelParsed = true;
	}

	public int isIxnelorNeedUpdate() {
		parseMytel();
		int ret = -1;
		if (!TextUtils.isEmpty(androidVersion)) {
			if (!TextUtils.isEmpty(androidMiniVer)) {
				int miniCompareRet = AppConfig.compareVersion(androidMiniVer,
						PhoneInfoHelper.getVersion_number());
				// This check runs before the androidUpdateType parse, so returning 2 makes the
				// getters pick the android fields whatever androidUpdateType holds.
				if (miniCompareRet > 0) {
					// 强制升级
					return 2;
				}
			}
			// ret stays -1 unless androidVersion is newer than the installed version. parseInt
			// throws NumberFormatException when androidUpdateType is null or not numeric.
			int compareRet = AppConfig.compareVersion(androidVersion, PhoneInfoHelper
					.getVersion_number());
			if (compareRet > 0) {
				ret = Integer.parseInt(androidUpdateType);
			}
		}
		return ret;
	}

	public int isMytelNeedUpdate() {
		parseMytel();
		int ret = -1;
		// Returns -1 when mytelUpdateType is null or empty; otherwise the parsed number, throwing
		// NumberFormatException on non-numeric text.
		if (!TextUtils.isEmpty(mytelUpdateType)) {
			ret = Integer.parseInt(mytelUpdateType);
		}
		return ret;
	}
}
