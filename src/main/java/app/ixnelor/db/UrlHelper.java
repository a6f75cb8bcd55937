/*
 * Builds the web page URLs the app opens for its secret-number slots. getH5Url and getOldH5Url
 * choose a base address from the environment ordinal (1 and 2 select alternate hosts; 0 and any
 * other value use the default), append a shared query string with slot id, real number, type
 * fields, app version and device info, then add a page name and entry code chosen by an integer
 * type. getTitleParam and getNavbarParams add per-slot title and navbar colour parameters to
 * several of those URLs. transferH5Url rewrites known short names and legacy addresses into the
 * same parameterised form, and getHelpUrl and getMsgUrl return fixed addresses.
 */
package app.ixnelor.db;

import android.text.TextUtils;

import com.syrelia.ixnelor.SecretNumberManager;
import com.ut.device.UTDevice;

import app.common.AppHelper;
import app.common.DeviceInfo;
import app.res.strings2.SecretSlot;
import util.string.StringHelper;

public class UrlHelper {
	/**
	 * Returns an empty string for a negative slotId or when not running as the ixnelor app.
	 * Colours alternate by the slot's position: index 2 gives 43a8a2 and index 3 gives 7780aa. In
	 * Java a negative index such as -1 gives -1 % 2 == -1, which takes the odd colour.
	 */
	public static String getNavbarParams(long slotId) {
		int index = SecretNumberManager.getInstance().indexOfSlot(slotId);
		if (slotId < 0) {
			return "";
		}
		if (!AppHelper.isIxnelorApp()) {
			return "";
		}
		// 按小号序号奇偶交替导航栏颜色
		String color = "43a8a2";
		if (index % 2 != 0) {
			color = "7780aa";
		}
		return StringHelper.concatThreeString("&navbarColor=", color, "&navbarTextColor=ffffff");
	}


	/**
	 * With a slot alias the title becomes "title-alias", e.g. "&title=Shop-Work"; otherwise it is
	 * just "&title=Shop".
	 */
	public static String getTitleParam(String title, long slotId) {
		SecretSlot slot = SecretNumberManager.getInstance().getSlot(slotId);
		if (null != slot && !TextUtils.isEmpty(slot.slotAlias)) {
			return StringHelper.concatThreeBuilder("&title=", title, "-").append(slot.slotAlias).toString();
		}
		return StringHelper.concatTwoString("&title=", title);
	}

	public static String getH5Url(int type, String realNum, long slotid, String typeCode, String endTime, String typeName) {
		String baseUrl;
		int env = AppHelper.getEnv().ordinal();
		// An unknown slot yields an empty secret number, so "&secretNum=" is still appended, just
		// with no value.
		String secretNum = SecretNumberManager.getInstance().getSlot(slotid) == null ? "" : SecretNumberManager.getInstance().getSlot(slotid).getSecretNo();
		String version = AppHelper.getVersion();
		StringBuilder stringBuilder = new StringBuilder();
		baseUrl = "https://market.m.shop.example/apps/market/telecomweex/";
		switch (env) {
			case 1:
				baseUrl = "http://market.wapa.shop.example/apps/market/telecomweex/";
				break;
			case 2:
				baseUrl = "http://market.waptest.shop.example/apps/market/telecomweex/";
				break;
			case 0:
			default:
				break;
		}
		// params starts with "?", so every branch below puts a page name directly before it and
		// adds its own parameters after.
		stringBuilder.append("?slotid=").append(slotid).append("&wh_weex=true").append("&env=online");
		StringHelper.appendFourStrings(stringBuilder, "&native=android","&realNum=",realNum,"&type=") ;
		StringHelper.appendFourStrings(stringBuilder, typeCode, "&endTime=", endTime, "&typeName=");
		stringBuilder.append(typeName);
		stringBuilder.append("&_native=system:android,version:")
				.append(version)
				.append("&_phoneInfo=imei:")
				.append(DeviceInfo.getIMEI())
				.append(";hstype:").append(DeviceInfo.getHstype())
				.append(";systemVersion:").append(DeviceInfo.getSystemVersion())
				.append(";ttid:")
				.append(AppHelper.getTtid())
				.append(";uuid:")
				.append(UTDevice.getUtdid(AppHelper.getApplication()));
		String params = stringBuilder.toString();
		// The type picks the page and entry code. Types 3, 5 and 9 also carry the secret number;
		// types 0, 3, 5, 9 and 10 add title and navbar parameters. For example, type 7 gives base
		// + "my-coupons.html" + params + "&entry=9".
		switch (type) {
			case 0:
				return baseUrl + "get-proper-num.html" + params + "&entry=6" + getTitleParam("获取专属小号", slotid) + getNavbarParams(slotid);
			case 3:
				return StringHelper.concatFiveBuilder(baseUrl, "delay-date.html", params, "&secretNum=", secretNum)
						.append("&entry=5").append(getTitleParam("延长有效期", slotid)).append(getNavbarParams(slotid)).toString();
			case 5:
				return StringHelper.concatFiveBuilder(baseUrl, "change-num.html", params, "&secretNum=", secretNum)
						.append("&entry=1").append(getTitleParam("更换小号", slotid)).append(getNavbarParams(slotid)).toString();
			case 6:
				// The intro page is returned bare, with no query string at all.
				return StringHelper.concatTwoString(baseUrl, "android-intro.html");
			case 7:
				return StringHelper.concatFourString(baseUrl, "my-coupons.html", params, "&entry=9");
			case 8:
				return StringHelper.concatFourString(baseUrl, "get-proper-num.html", params, "&entry=0");
			case 9:
				return StringHelper.concatFiveBuilder(baseUrl, "get-proper-num.html", params, "&entry=6", "&secretNum=").append(secretNum)
						.append(getTitleParam("找回小号", slotid)).append(getNavbarParams(slotid)).toString();
			case 10:
				return StringHelper.concatThreeBuilder(baseUrl, "shopping.html", params)
						.append(getTitleParam("小号网购", slotid)).append(getNavbarParams(slotid))
						.toString();
			// Unsupported types give an empty string, which callers receive in place of a URL.
			default:
				return "";
		}
	}

	/**
	 * Returns the same address whatever the environment; the ordinal lookup has no effect on the
	 * result.
	 */
	public static String getHelpUrl() {
		String baseUrl = "https://pages.store.example/wow/wt/act/xiaohaohelp";
		// 各环境使用同一地址
		AppHelper.getEnv().ordinal();
		return baseUrl;
	}

	/**
	 * Environment ordinal 1 or 2 picks its own host; every other value falls through to the
	 * default host.
	 */
	public static String getMsgUrl() {
		int env = AppHelper.getEnv().ordinal();
		switch (env) {
			case 1:
				return "https://h5.wapa.shop.example/telecom/priv/message.html";
			case 2:
				return "https://h5.waptest.shop.example/telecom/priv/message.html";
			default:
				return "https://h5.m.shop.example/telecom/priv/message.html";
		}
	}

	/**
	 * 旧版h5页面地址
	 */
	public static String getOldH5Url(int type ,String realNum,long slotId){
		// The legacy pages take realNum as the first query parameter after init.html, followed by
		// version and device info.
		StringBuilder sb=new StringBuilder();
		int env=AppHelper.getEnv().ordinal();
		String secretNum=SecretNumberManager.getInstance().getSlot(slotId)==null?"":SecretNumberManager.getInstance().getSlot(slotId).getSecretNo();
		String version=AppHelper.getVersion();
		String baseUrl="https://h5.m.shop.example/app/telecom/www/";
		switch (env){
			case 1:
				baseUrl="https://h5.wapa.shop.example/app/telecom/www/";
				break;
			case 2:
				baseUrl="https://h5.waptest.shop.example/app/telecom/www/";
				break;
			case 0:
			default:
				break;
		}
		sb.append(baseUrl).append("init.html?realNum=").append(realNum);
		sb.append("&_native=system:android,version:").append(version);
		sb.append("&_phoneInfo=imei:").append(DeviceInfo.getIMEI()).append(";hstype:").append(DeviceInfo.getHstype()).append(";systemVersion:").append(DeviceInfo.getSystemVersion()).append(";ttid:").append(AppHelper.getTtid()).append(";uuid:").append(UTDevice.getUtdid(AppHelper.getApplication()));

		// Type 8 is the only type built without a slotid parameter.
		if(type!=8){
			sb.append("&slotid=").append(slotId);
		}

		// Each type appends its entry code, and for types 2, 3, 4, 5 and 9 the secret number as
		// well. Types 6 and 10 throw away the shared prefix and start a new builder.
		switch (type) {
			case 0:
				sb.append("&entry=6");
				break;
			case 1:
				sb.append("&entry=2");
				break;
			case 2:
				sb.append("&secretNum=").append(secretNum).append("&entry=4");
				break;
			case 3://延长有效期
				sb.append("&secretNum=").append(secretNum).append("&entry=5").append("&title=延长有效期");
				break;
			case 4:
				sb.append("&secretNum=").append(secretNum).append("&entry=7");
				break;
			case 5://更换小号
				sb.append("&secretNum=").append(secretNum).append("&entry=1").append("&title=更换小号");
				break;
			case 6://介绍页
				sb = new StringBuilder();
				sb.append(baseUrl).append("android-intro.html");
				break;
			case 7:
				sb.append("&entry=9");
				break;
			case 8:
				sb.append("&entry=0");
				break;
			case 9://找回小号
				sb.append("&entry=6").append("&secretNum=").append(secretNum);
				break;
			case 10://小号网购
				sb = new StringBuilder();
				// The shopping page gets a shorter phone-info block holding only ttid and uuid.
				sb.append(baseUrl).append("shopping.html?realNum=").append(realNum);
				sb.append("&_native=system:android,version:").append(version);
				sb.append("&_phoneInfo=ttid:").append(AppHelper.getTtid()).append(";uuid:").append(UTDevice.getUtdid(AppHelper.getApplication()));
				sb.append("&secretNum=").append(secretNum);
				sb.append("&title=小号网购");
				break;
			// Unsupported types give an empty string rather than a partial URL.
			default:
				return "";
		}
		return sb.toString();
	}


    /**
     * 将h5迁移到新的h5框架上
     */
    public static String transferH5Url(String url, String realNum, long slotId, String typeCode, String endTime, String typeName) {
        // The checks run in order and the first match returns. A match counts only near the start
        // of the url, at index below 10 (up to 10 for the market path). url must not be null.
        int index = url.indexOf("AntiHarassmentActivity");
        if (index >= 0 && index < 10) {
            // When the url ends with the short name, the slot id starts a query with "?";
            // otherwise "&" extends one already present. For example, "AntiHarassmentActivity"
            // with slot 12 becomes the blacklist page path followed by "?slotId=12".
            return url.replace("AntiHarassmentActivity", "telecom.store.example/ixnelor/blacklist.htm") + (url.endsWith("AntiHarassmentActivity") ? "?" : "&") + "slotId=" + slotId;
        }
        index = url.indexOf("shareToFriend");
        if (index >= 0 && index < 10) {
            return url.replace("shareToFriend", "telecom.store.example/ixnelor/share.htm");
        }


        index = url.indexOf("telecom.store.example/ixnelor/blacklist.htm");
        // This test uses index > 0, so a url that begins exactly with the blacklist path is not
        // matched here.
        if (index < 10 && index > 0) {
            return StringHelper.newBuilderFrom(url).append(url.endsWith("htm") ? "?" : "&").append("slotId=").append(slotId).toString();
        }

        // The legacy path is rewritten to the market path first, so that the next check gives it
        // the same parameters as a direct market url.
        index = url.indexOf("h5.m.shop.example/app/qinxin/www/");
        if (index < 10 && index >= 0) {
            url = url.replace("h5.m.shop.example/app/qinxin/www/", "market.m.shop.example/apps/market/telecomweex/");
        }
        index = url.indexOf("market.m.shop.example/apps/market/telecomweex/");
        if (index <= 10 && index >= 0) {
            StringBuilder stringBuilder = StringHelper.newBuilderFrom(url);
            // "?" is used only when the url ends with "html", that is, it has no query yet.
            stringBuilder.append(url.endsWith("html") ? "?" : "&").append("slotid=").append(slotId).append("&secretNum=");
            String secretNum = SecretNumberManager.getInstance().getSlot(slotId) == null ?  ""  : SecretNumberManager.getInstance().getSlot(slotId).getSecretNo();
            stringBuilder.append(secretNum).append("&wh_weex=true").append("&env=online").append("&native=android");
            StringHelper.appendFourStrings(stringBuilder, "&realNum=", realNum, "&type=",typeCode);
            StringHelper.appendFourStrings(stringBuilder, "&endTime=", endTime, "&typeName=", typeName);
            stringBuilder.append("&_native=system:android,version:")
                    .append(AppHelper.getVersion())
                    .append("&_phoneInfo=imei:")
                    .append(DeviceInfo.getIMEI())
                    .append(";hstype:").append(DeviceInfo.getHstype())
                    .append(";systemVersion:").append(DeviceInfo.getSystemVersion())
                    .append(";ttid:")
                    .append(AppHelper.getTtid())
                    .append(";uuid:")
                    .append(UTDevice.getUtdid(AppHelper.getApplication()));
            url = stringBuilder.toString();
            // Only the first page name found in the url decides which title is added; other market
            // pages get no title or navbar parameters.
            if (url.contains("get-proper-num.html")) {
                url = StringHelper.newBuilderFrom(url).append(getTitleParam("获取专属小号", slotId)).append(getNavbarParams(slotId)).toString();
            } else if (url.contains("delay-date.html")) {
                url = StringHelper.newBuilderFrom(url).append(getTitleParam("延长有效期", slotId)).append(getNavbarParams(slotId)).toString();
            } else if (url.contains("change-num.html")) {
                url = StringHelper.newBuilderFrom(url).append(getTitleParam("更换小号", slotId)).append(getNavbarParams(slotId)).toString();
            } else if (url.contains("shopping.html")) {
                url = StringHelper.newBuilderFrom(url).append(getTitleParam("小号网购", slotId)).append(getNavbarParams(slotId)).toString();
            }
        }
        // Urls that match none of the patterns come back unchanged.
        return url;
    }

}
