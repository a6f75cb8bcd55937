/*
 * Implements the cloud operations over Mtop: each call obtains the shared Mtop instance from
 * MtopProvider, fills GlobalConfig.sClientInfo on first need, serializes the client info and
 * payload with fastjson into an MtopRequest for a named API, and sends it synchronously as a POST.
 * Scan results come back as the raw response JSON, uninstall posts as a success flag, and config
 * as a TimeInfo built by parseConfig. A null Mtop makes each operation return its failure value
 * without sending anything.
 */
package app.tornedex.cloud.mtop;

import android.content.Context;

import com.ali.money.shield.tornedex.app.database.AppDatabase;
import com.ali.money.shield.tornedex.util.GlobalConfig;
import com.ali.money.shield.tornedex.util.network.pojo.MtopRequest;
import com.alibaba.fastjson.JSON;

import app.virus.scan.model.AppScanInfo;
import app.tornedex.ClientInfoProvider;
import app.tornedex.LogcatLogger;
import app.tornedex.cloud.CloudSender;
import app.scan.report.ScanReport;
import app.scan.report.TimeInfo;
import app.scan.report.VirusScanInfoCopy;
import util.string.StringHelper;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import org.json.JSONArray;
import org.json.JSONObject;

public class MtopCloudSender extends CloudSender {

	public Context context;

	public MtopCloudSender(Context context) {
		this.context = context;
	}

	/**
	 * Only the fullScanInterval value reaches the returned TimeInfo.
	 */
	public static TimeInfo parseConfig(JSONObject sucResp) {
		TimeInfo ret = null;
		if (sucResp == null) {
			return null;
		}
		try {
			// The getInt and getJSONArray calls below throw when "feature", "phishingTargets" or
			// "urlWhiteList" is missing or of the wrong type; the catch then returns this TimeInfo
			// with timestamp not set by this method, so a malformed response still yields a
			// non-null result.
			ret = new TimeInfo();
			int phishingflag = sucResp.getInt("feature");
			JSONArray phishingTargetsArray = sucResp
					.getJSONArray("phishingTargets");
			if (phishingTargetsArray.length() > 0) {
				List<String> phishingTargets = new ArrayList<String>();
				for (int i = 0; i < phishingTargetsArray.length(); i++) {
					phishingTargets.add(phishingTargetsArray.getString(i));
				}
			}

			JSONArray phishingWhiteUrlArray = sucResp
					.getJSONArray("urlWhiteList");
			if (phishingWhiteUrlArray.length() > 0) {
				List<String> phishingWhiteUrls = new ArrayList<String>();
				for (int i = 0; i < phishingWhiteUrlArray.length(); i++) {
					phishingWhiteUrls.add(phishingWhiteUrlArray.getString(i));
				}
			}
			// The default is 7*24*60*60*1000 = 604800000 ms, seven days, which fits in an int
			// without overflow.
			ret.timestamp = sucResp.optLong(
					"fullScanInterval", 7 * 24 * 60 * 60 * 1000);
		} catch (final Exception e) {
			LogcatLogger.exception(e);
		}
		return ret;
	}

	@Override
	public JSONObject cloudScan(ScanReport scanReport) {
		Mtop mtop = MtopProvider.getMtop(context);
		if (mtop == null) {
			LogcatLogger.error("MS-SDK",
					"cloudScan : mtop init falied!!! reinit!!!");
			return null;
		}

		// Client info is built once and reused by every later request in the process, so user id
		// or nick changes made after this point are not sent.
		if (GlobalConfig.sClientInfo == null) {
			GlobalConfig.sClientInfo = ClientInfoProvider
					.getClientInfo(context, GlobalConfig.sUserId, GlobalConfig.sUserNick,
							GlobalConfig.sUmid, GlobalConfig.sUtdid);
		}
		try {
			String clientInfo = JSON.toJSONString(GlobalConfig.sClientInfo);

			LogcatLogger.info("MS-SDK","cloudScan : client info:" + clientInfo);

			List<AppScanInfo> apps = AppDatabase.getInstance(context)
					.getAllInstalledApps();

			MtopResponse response = null;

			String paramData;

			apps.size();

			// A null report or files list throws here, and the catch turns that into a null
			// result.
			scanReport.files.size();

			paramData = JSON.toJSONString(scanReport);

			LogcatLogger.info("MS-SDK","cloudScan : paramData:" + paramData);

			MtopRequest mrequest = new MtopRequest("mtop.wlc.kgb.syncscan");

			mrequest.client = clientInfo;

			mrequest.data = paramData;

			long timeMs = System.currentTimeMillis();

			// syncRequest blocks until the response arrives; the elapsed time is logged below.
			response = mtop.build(mrequest, GlobalConfig.sTtid)
					.reqMethod(MethodEnum.POST).syncRequest();

			LogcatLogger.info("MS-SDK","cloudScan : cloud scan takes: "
					+ (System.currentTimeMillis() - timeMs) + " MS");

			// These checks only log; the return value depends solely on isApiSuccess.
			if (response.isSystemError()) {
				LogcatLogger.error("MS-SDK","系统错误");
			}
			if (response.isMtopSdkError()) {
				LogcatLogger.error("MS-SDK","MTopSDK错误");
			}
			if (response.isSessionInvalid()) {
				LogcatLogger.error("MS-SDK","无效的Session");
			}
			if (response.isExpiredRequest()) {
				LogcatLogger.error("MS-SDK","过期的请求");
			}
			if (response.isApiSuccess()) {

				return response.getDataJsonObject();

			} else {
				LogcatLogger.error("MS-SDK","api调用失败");
			}
		} catch (Exception e) {
			// Any exception, including one from a null response, is logged by its message and
			// results in null.
			LogcatLogger.error("MS-SDK", e.getMessage());
		}

		return null;
	}

	@Override
	public boolean postUninstallAppData(VirusScanInfoCopy virusInfo) {
		boolean result = false;
		try {
			Mtop mtop = MtopProvider.getMtop(context);
			if (mtop == null) {
				LogcatLogger.error("MS-SDK","postUninstallAppData : mtop init falied!!! reinit!!!");
				return false;
			}

			// The single record is wrapped in a one-element ScanReport so the async endpoint
			// receives the same shape as a full scan.
			ScanReport dp = new ScanReport();
			ArrayList<VirusScanInfoCopy> files = new ArrayList<VirusScanInfoCopy>();
			files.add(virusInfo);
			dp.files = files;

			if (GlobalConfig.sClientInfo == null) {
				GlobalConfig.sClientInfo = ClientInfoProvider
						.getClientInfo(context, GlobalConfig.sUserId, GlobalConfig.sUserNick,
								GlobalConfig.sUmid, GlobalConfig.sUtdid);
			}

			MtopRequest mrequest = new MtopRequest("mtop.wlc.kgb.asyncscan");
			mrequest.client = JSON.toJSONString(GlobalConfig.sClientInfo);
			mrequest.data = JSON.toJSONString(dp);
			MtopResponse response = mtop.build(mrequest, GlobalConfig.sTtid)
					.reqMethod(MethodEnum.POST).syncRequest();

			// Any non-success response, like any exception below, yields false.
			if (response.isApiSuccess()) {
				result = true;
			} else {
				result = false;
			}

		} catch (Exception e) {
			StringHelper.logExceptionE(e, StringHelper.newBuilderFrom("postUninstallAppData : "), "MS-SDK");
			result = false;
		}
		return result;
	}

	@Override
	public TimeInfo synchronizeConfig() {
		// Unlike the other operations this one has no catch, so network or serialization
		// exceptions propagate to the caller.
		TimeInfo result = null;

		Mtop mtop = MtopProvider.getMtop(context);
		if (mtop == null) {
			LogcatLogger.error("MS-SDK",
					"synchronizeConfig : mtop init falied!!! reinit!!!");
			return null;
		}

		if (GlobalConfig.sClientInfo == null) {
			GlobalConfig.sClientInfo = ClientInfoProvider
					.getClientInfo(context, GlobalConfig.sUserId, GlobalConfig.sUserNick,
							GlobalConfig.sUmid, GlobalConfig.sUtdid);
		}

		MtopRequest mrequest = new MtopRequest("mtop.wlc.kgb.cfg");
		mrequest.client = JSON.toJSONString(GlobalConfig.sClientInfo);
		MtopResponse response = mtop.build(mrequest, GlobalConfig.sTtid)
				.reqMethod(MethodEnum.POST).syncRequest();

		if (response.isApiSuccess()) {
			LogcatLogger.info("MS-SDK","synchronizeConfig : parse config data");
			// parseConfig returns null only for a null data object, so the log below covers a
			// successful response without data.
			result = parseConfig(response.getDataJsonObject());
			if (result == null) {
				LogcatLogger.info("MS-SDK","synchronizeConfig : parse config data error");
			}
		} else {
			LogcatLogger.error("MS-SDK","synchronizeConfig : request sms config failed,api failed");
		}

		return result;
	}

}
