/*
 * Supplies a device id, looked up in memory first, then in private SharedPreferences, and only if
 * both are empty by a synchronous MTOP request, whose result is saved back to preferences.
 * getDeviceID runs that lookup on a background thread and returns a Future; while one lookup is
 * still running, later calls get the same Future, so only one request is made at a time.
 * getLocalDeviceID reads memory and preferences only and never touches the network. clear empties
 * the in-memory id and the stored JSON, but the created flag stays, so the next remote request
 * reports that this device is not new.
 */
package android.taobao.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.taobao.apirequest.ApiRequestMgr;
import android.taobao.apirequest.ApiResult;
import android.taobao.apirequest.MTOPConnectorHelper;
import android.taobao.common.i.IDeviceIDManager;
import android.taobao.util.PhoneInfo;
import android.taobao.util.TaoLog;
import android.text.TextUtils;

import com.taobao.statistic.core.Device;
import com.taobao.statistic.core.DeviceInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import mtop.sys.newDeviceId.Data;
import mtop.sys.newDeviceId.Request;
import mtop.sys.newDeviceId.Response;

import org.json.JSONObject;

public class DeviceIDManager implements IDeviceIDManager {

	private static final String DEVICEID_CREATED = "deviceId_created";

	private static final String TAG = "DeviceIdManager";
	private static final String DEVICEID_JSONINFO = "deviceId_jsoniInfo";
	private static final String DEVICEID_STORE = "deviceId_store";
	private static final String DEVICEID = "deviceId";

	private static DeviceIDManager sInstance;
	/**
	 * Written by the worker thread and read by callers of getLocalDeviceID on other threads, hence
	 * volatile.
	 */
	private volatile String mDeviceId;
	private Future<String> mLastFuture;
	/**
	 * Set from the stored created flag; it is only read from preferences, so it reflects storage
	 * only once a preferences lookup has run.
	 */
	private boolean mCreated;

	public synchronized static DeviceIDManager getInstance() {
		if (sInstance == null) {
			sInstance = new DeviceIDManager();
		}
		return sInstance;
	}

	private DeviceIDManager() {

	}

	@Override
	public void clear(Context context, String appKey) {
		mDeviceId = null;
		deleteDeviceID(context);
	}

	private String getRemoteDeviceID(Context context) {
		Request request = new Request();
		@SuppressWarnings("deprecation")
		Device device = DeviceInfo.getDevice(context);
		// The request is only sent when this concatenation is non-empty; otherwise null is
		// returned and nothing is stored.
		String device_global_id = device.getUdid() + device.getImei() + device.getImsi();
		String newDeviceId = null;
		if (!TextUtils.isEmpty(device_global_id)) {
			request.setDevice_global_id(device_global_id);
			request.setNew_device(!mCreated);
			request.setC0(android.os.Build.BRAND);//牌子
			request.setC1(Build.MODEL);//型号
			request.setC2(PhoneInfo.getOriginalImei(context));//IDC2，本地imei
			request.setC3(PhoneInfo.getOriginalImsi(context));//IDC3，本地imsi
			request.setC4(PhoneInfo.getLocalMacAddress(context));//IDC4，本地mac
			request.setC5(PhoneInfo.getSerialNum());//IDC5，本手机的,序列号
			request.setC6(PhoneInfo.getAndroidId(context));//IDC6，本地android id
			MTOPConnectorHelper ch = new MTOPConnectorHelper(Response.class);
			ch.setInputObj(request);
			Object obj = ApiRequestMgr.getInstance().syncConnect(ch, null);
			if (obj != null && obj instanceof ApiResult) {
				ApiResult result = (ApiResult) obj;
				// Both transport and API success are required; on any failure null is returned and
				// nothing is saved.
				if (result.isSuccess() && result.isApiSuccess()) {
					Response response = (Response) ((ApiResult) obj).data;
					Data data = (Data) response.getData();
					newDeviceId = data.getDevice_id();
					saveDeviceID(context, newDeviceId);
				}
			}
		}
		return newDeviceId;
	}

	private String getSharePreferenceDeviceID(Context context) {
		String deviceInfo = "";
		String deviceId = null;
		if (context != null) {

			SharedPreferences share = context.getSharedPreferences(DEVICEID_STORE,
					Context.MODE_PRIVATE);
			deviceInfo = share.getString(DEVICEID_JSONINFO, "");
			// The flag is "1" once any id has been saved, and deleteDeviceID leaves it in place.
			if (TextUtils.equals(share.getString(DEVICEID_CREATED, "0"), "1")) {
				mCreated = true;
			}
			TaoLog.Logi(TAG, "mydeviceId  getSharedPreferences  deviceInfo:" + deviceInfo);
			if (!TextUtils.isEmpty(deviceInfo)) {
				try {
					JSONObject json = new JSONObject(deviceInfo);
					// Stored as JSON such as {"deviceId": value}; a missing key gives an empty
					// string and a parse error gives null.
					deviceId = json.optString(DEVICEID);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return deviceId;
	}

	private void saveDeviceID(Context context, String deviceId) {
		if (!TextUtils.isEmpty(deviceId)) {
			// Empty ids are ignored, so neither memory nor storage is overwritten with an empty
			// value.
			mDeviceId = deviceId;
			Map<String, String> deviceIdInfo = new HashMap<String, String>();
			deviceIdInfo.put("deviceId", deviceId);

			SharedPreferences share = context.getSharedPreferences(DEVICEID_STORE,
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = share.edit();
			JSONObject json = new JSONObject(deviceIdInfo);
			TaoLog.Logi(TAG, "mydeviceId savejson:" + json.toString());
			String deviceinfo = json.toString();
			editor.putString(DEVICEID_JSONINFO, deviceinfo);
			// commit writes synchronously, so the id is on disk before the worker's Future
			// completes.
			editor.putString(DEVICEID_CREATED, "1");
			editor.commit();
		}
	}

	private void deleteDeviceID(Context context) {
		TaoLog.Logi(TAG, "deleteSharePreferenceId");
		SharedPreferences share = context.getSharedPreferences(DEVICEID_STORE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		// Only the JSON is blanked; DEVICEID_CREATED keeps "1".
		editor.putString(DEVICEID_JSONINFO, "");
		editor.commit();
	}

	@Override
	public synchronized Future<String> getDeviceID(final Context context, String appKey) {
		ExecutorService service = Executors.newSingleThreadExecutor();
		Future<String> future = null;
		// Reuses a still-running task; the new executor made above is then only shut down, unused.
		if (mLastFuture != null && !mLastFuture.isDone()) {
			TaoLog.Logi(TAG, "getDeviceID return last");
			future = mLastFuture;
		} else {
			TaoLog.Logi(TAG, "getDeviceID work");
			FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
				@Override
				public String call() {
					if (TextUtils.isEmpty(mDeviceId)) {
						mDeviceId = getSharePreferenceDeviceID(context);
					}
					if (TextUtils.isEmpty(mDeviceId)) {
						mDeviceId = getRemoteDeviceID(context);
					}
					return mDeviceId;
				}
			});
			future = task;
			service.execute(task);
			// Remembered under the method's lock so that concurrent callers share one lookup.
			mLastFuture = future;
		}
		// shutdown lets the one worker thread end after its task without cancelling it.
		service.shutdown();
		return future;
	}

	@Override
	public String getLocalDeviceID(Context context, String appKey) {
		// Can return null or an empty string if no id has been stored yet.
		if (TextUtils.isEmpty(mDeviceId)) {
			mDeviceId = getSharePreferenceDeviceID(context);
		}
		return mDeviceId;
	}
}
