/*
 * Base class for remote configs. It fetches a URL supplied by a subclass, lets the subclass decide
 * whether to keep the body, and stores both the body and the fetch time in ConfigStorage.
 * updateConfig uses isNeedUpdate to limit how often it fetches and isUpdating to skip calls while
 * a request is in flight. Storage keys are prefixed with the runtime class name, so subclasses
 * never share entries.
 */
package android.taobao.windvane.config;

import android.taobao.windvane.connect.ConnectManager;
import android.taobao.windvane.connect.HttpConnectListener;
import android.taobao.windvane.connect.HttpResponse;
import android.taobao.windvane.util.ConfigStorage;
import android.taobao.windvane.util.TaoLog;

import java.io.UnsupportedEncodingException;

/**
 * 配置管理的父类
 *
 */
public abstract class WVConfig {
	protected static final String SPNAME = "WVConfigStorage";
	protected static final String TAG = WVConfig.class.getSimpleName();
	/**
	 * Set before the request starts and cleared in every branch of onFinish, including the
	 * null-response branch.
	 */
	private boolean isUpdating = false;
	
	protected abstract String getConfigUrl();
	protected abstract boolean needSaveConfig(String data);
	
	/***
	 * 判断是否需要更新
	 * @return 更新配置的标志：true or false
	 */
	protected boolean isNeedUpdate(boolean justBooted){
		// 检查上次更新的时间，如果能满足更新条件，则进行更新。更新周期正常为6小时，刚启动时为30分钟
		long lastTimeStamp = ConfigStorage.getLongVal(SPNAME, getStorageKeyPrefix() + "wv-time");
		long currentTime = System.currentTimeMillis() - lastTimeStamp;
		
        // 21,600,000 ms is 6 hours; 1,800,000 ms is 30 minutes. With a last fetch 45 minutes ago,
        // the elapsed 2,700,000 ms triggers an update right after boot but not otherwise.
        long duration = 21600000L;
		if(justBooted){
			duration = 1800000L;
		}
		
		// A negative elapsed time, meaning the stored time is in the future, also forces an
		// update.
		if (currentTime > duration || currentTime < 0) {
			return true;
		}
		return false;
	}
	
	/***
	 * 去服务器上更新配置文件
	 * 从服务端获取最新的配置文件
	 * 1，判断是否需要保存
	 * 2，需要则保存
	 * 3，同时记录最后的更新的时间
	 */
	public void updateConfig(boolean justBooted) {
		// 满足更新条件则进行更新，同时将 isUpdating 设置为 true
		if (!isUpdating && isNeedUpdate(justBooted)) {
			String url = getConfigUrl();
			TaoLog.d(TAG, "doUpdateConfig: " + url);
			isUpdating = true;
			ConnectManager.getInstance().connect(url, new HttpConnectListener<HttpResponse>(){
				@Override
				public void onFinish(HttpResponse data, int id) {
					if(data != null && data.getData() != null){
						try {
							String _data = new String(data.getData(), "utf-8");
							TaoLog.d(TAG, "callback: Download config successfully.\nclass = "+getClass().getName()+"\ncontent="+_data);
							if(needSaveConfig(_data)){
								// 保存更改
								saveConfigFile(_data);
							}
							// The timestamp is written even when needSaveConfig rejects the data,
							// so an unchanged config still restarts the interval. A null response
							// or an encoding error skips this, so the next call fetches again.
							ConfigStorage.putLongVal(SPNAME, getStorageKeyPrefix() + "wv-time", System.currentTimeMillis());
						} catch (UnsupportedEncodingException e) {
							TaoLog.e(TAG, "config encoding error. "+e.getMessage());
						}finally{
							isUpdating = false;
						}
					}else{
						isUpdating = false;
					}
				}

			});
		}
	}
	
	/***
	 * 从本地存储读取配置
	 * @return String 配置信息
	 */
	protected String readConfigFile(){
		return ConfigStorage.getStringVal(SPNAME, getStorageKeyPrefix() + "wv-data");
	}
	
	/***
	 * 将规则文件保存到本地
	 * @param data 更新的规则内容
	 */
	protected void saveConfigFile(String data){
		ConfigStorage.putStringVal(SPNAME, getStorageKeyPrefix() + "wv-data", data);
	}
	
	/***
	 * 获得StorageKeyPrefix
	 * @return StorageKeyPrefix
	 */
	private String getStorageKeyPrefix(){
		// Uses the full name of the concrete subclass, so each subclass gets its own "wv-time" and
		// "wv-data" keys in the shared SPNAME store.
		return this.getClass().getName();
	}
}
