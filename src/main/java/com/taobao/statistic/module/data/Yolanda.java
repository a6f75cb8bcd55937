/*
 * Runs a background service that, when started with an upload URL and a resource identifier,
 * starts a daemon thread. The thread builds record batches from the keys in a per-identifier
 * settings store and posts each batch over HTTP. A static table of timed locks, keyed by
 * identifier, refuses a second start for the same identifier while its lock is under three minutes
 * old. When the thread ends, it resets the running flag, removes its lock through onUploadFinished
 * and stops the service.
 */
package com.taobao.statistic.module.data;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.taobao.statistic.core.DelayOption;
import com.taobao.statistic.core.Logger;
import com.taobao.statistic.core.StatConfig;
import com.taobao.statistic.core.storage.SettingsStore;
import com.taobao.statistic.module.upload.BatchUploader;
import com.taobao.statistic.net.response.ResponseChecker;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.garnevio.android.utils.StringUtil;

public class Yolanda extends Service implements UploadListener {
	/**
	 * Value 1 is the platform's START_STICKY, so onStartCommand asks the system to restart the
	 * service after it is killed.
	 */
	private final int START_STICKY = 0x0001;
	/**
	 * Static, so locks outlive one service instance; each entry records when the upload for that
	 * key was started.
	 */
	private static Hashtable<String, UploadLock> uploadLocks = new Hashtable<String, UploadLock>();
	private UploadThread uploadThread = null;
	private boolean logEnabled = false;
	private String logPrefix = "TBSEngine:";
	private String currentLockKey = null;
	private class UploadThread extends Thread {
		/**
		 * Doubles after each failed attempt and is never reset, so the third failure ends the run:
		 * sleeps of 1000, 2000 and 4000 ms, then 4000 > 2000 breaks the loop.
		 */
		private int retryDelayMs = 1000;
		private String uploadUrl = "";
		private BatchUploader uploader = null;
		private StatConfig uploadConfig = null;
		private UploadListener completeListener = null;
		private String lockKey = null;

		public UploadThread(String uploadUrl, String resourceIdentifier, boolean pIsDelay) {
			this.uploadUrl = uploadUrl;
			// Built the same way as in startUpload, so the lock removed at the end is the one
			// taken for this thread.
			this.lockKey = "Lock_" + resourceIdentifier;
			String configDir = ".UTSystemConfig" + File.separator + getPackageName();
			this.uploadConfig = new StatConfig(Yolanda.this, resourceIdentifier, configDir);
			DelayOption delayDp = null;
			// Any value of the delay extra leads here; without it the uploader gets a null option.
			if (pIsDelay) {
				delayDp = new DelayOption();
				delayDp.setDelay(true);
			}
			this.uploader = new BatchUploader(uploadConfig,delayDp);
		}

		public void setCompleteListener(UploadListener completeListener) {
			this.completeListener = completeListener;
		}

		@Override
		public void run() {
			long runStart = System.currentTimeMillis();
			boolean isSuccess = true;
			SettingsStore settings = uploadConfig.getSettingsStore();
			BatchUploader.UploadBatch batch = null;
			boolean allSent = false;
			// Bounded both by a 60-second wall-clock budget from the start of run and by the retry
			// break below.
			while (System.currentTimeMillis() - runStart <= 60 * 1000 && uploader != null) {
				// A batch is built only when none is pending, so a batch whose send failed is sent
				// again unchanged on the next pass.
				if(batch == null){
					batch = uploader.createBatch(true, loadResourceKeys(this.uploadConfig));	
				}
				// A null batch means nothing is left to build; this is the only path that sets
				// allSent.
				if(batch == null){
					allSent = true;
					break;
				}
				byte[] data = batch.getData();
				// Empty payloads, empty responses and rejected responses all fall through to the
				// sleep and count as one failed attempt.
				if (data != null && data.length > 0) {
					if (logEnabled) {
						Log.i("BackgroundUpload", logPrefix + "UploadSize-->" + data.length);
						if(batch.getRecordIds() != null)
						for (String s : batch.getRecordIds()) {
							Logger.i(2, "BackgroundUpload", "Upload:"+s);
						}						
					}
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("resources", data);
					byte[] responseData = UploadHttpClient.request(2, uploadUrl, params, false);
					if (responseData != null && responseData.length > 0) {
						String key = null;
						try {
							// If decoding throws, key stays null and is still passed to the
							// checker.
							key = new String(responseData, 0, responseData.length, "UTF-8");
							if (logEnabled) {
								Log.i("BackgroundUpload", logPrefix + key);
							}
						} catch (UnsupportedEncodingException uee) {
							uee.printStackTrace();
						}
						boolean isOK = ResponseChecker.checkResponse(key);
						if (isOK) {
							isSuccess = true;
							// Ids are taken before releaseBatch, because the batch is dropped
							// right after.
							List<String> ridList = batch.getRecordIds();
							uploader.releaseBatch(batch);
							batch = null;
							if (logEnabled) {
								Log.i("BackgroundUpload", logPrefix + "ReleaseRecordPackage");
							}
							if (settings != null) {
								if (ridList != null && ridList.size() > 0) {
									// Reload first so the removals apply to the current stored
									// state; removing each sent id keeps the next loadResourceKeys
									// call from offering it again.
									settings.reload();
									for (String rid : ridList) {
										settings.remove(rid);
									}
									settings.commit();
								}
							}
							// Success skips the sleep and the delay growth, so the next batch is
							// built at once.
							continue;
						}else{
							if(isSuccess == true || isSuccess == false){
								isSuccess = false;
							}
						}
					}
				}
				try {
					Thread.sleep(retryDelayMs);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(retryDelayMs>2*1000){
					break;
				}
				retryDelayMs *=2;
				
			}
			// Runs only once no batch is left to build, so keys that were never uploaded are kept.
			if (settings != null && allSent) {
				settings.clear();
				settings.commit();
			}
			// ISYRunning is reset to 0 on every exit from the loop, including timeout and retry
			// exhaustion.
			SettingsStore stateStore = this.uploadConfig.getStateStore();
			if(stateStore != null){
				stateStore.putLong("ISYRunning", 0l);
				stateStore.commit();
				Logger.i(2, "BackgroundUpload","set ISYRunning=0l");
			}
			this.uploadConfig.release();
			this.uploadConfig = null;
			if (this.completeListener != null) {
				// Sets currentLockKey to this thread's own key under the same monitor startUpload
				// uses, so a new start cannot change it before the lock is removed.
				synchronized (uploadLocks) {
					currentLockKey = lockKey;
					this.completeListener.onUploadFinished();
				}
			}
			// The service is stopped after every run, whatever the result.
			stopSelfWithLog();
		}

	}

	@SuppressWarnings("unchecked")
	public static ArrayList<String> loadResourceKeys(StatConfig uploadConfig) {
		ArrayList<String> resourceKeys = new ArrayList<String>();
		if(uploadConfig != null){
			SettingsStore settingsStore = uploadConfig.getSettingsStore();
			if (settingsStore != null) {
				settingsStore.reload();
				HashMap<String,String> entries = (HashMap<String,String>) settingsStore.getAll();
				if (entries != null) {
					Set<Map.Entry<String, String>> entriesSet = entries.entrySet();
					for (Map.Entry<String,String> e : entriesSet) {
						String key = e.getKey();
						if (StringUtil.isEmpty(key) == false) {
							resourceKeys.add(key);
						}
					}
				}
			}
		}
		return resourceKeys;
	}

	private void stopSelfWithLog() {
		if (logEnabled) {
			Log.i("BackgroundUpload", logPrefix + "StopSelf");
		}
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	void startUpload(Intent intent) {
		// Both extras are required; without them the service stops at once.
		if (intent == null || !intent.hasExtra("url") || !intent.hasExtra("resourceIdentifier")) {
			stopSelfWithLog();
			return;
		}
		if (intent.hasExtra("logSwitch")) {
			// Changed only when the extra is present; otherwise the value from an earlier start
			// stays.
			logEnabled = intent.getBooleanExtra("logSwitch", false);
		}
		// Dev mode can be turned on here but no intent turns it off.
		if (intent.hasExtra("isDev") && intent.getBooleanExtra("isDev", false)) {
			Logger.setDev(true);
		}
		boolean isDelay = false; 
		// The presence of the extra is enough; its value is not read.
		if(intent.hasExtra("delay")){
			isDelay = true;
		}
		String uploadUrl = intent.getStringExtra("url");
		String resourceIdentifier = intent.getStringExtra("resourceIdentifier");
		if (StringUtil.isEmpty(resourceIdentifier) == false) {
			this.logPrefix = String.format("TBSEngine(%s):", resourceIdentifier);
		}
		if (logEnabled) {
			Log.i("BackgroundUpload", logPrefix + "ResourceIdentifier-->" + resourceIdentifier);
		}
		// An empty URL skips the lock and thread and falls through to stopping the service.
		if (StringUtil.isEmpty(uploadUrl) == false) {
			// Only one upload per resource identifier may start within three minutes.
			String lockKey = "Lock_" + resourceIdentifier;
			boolean lockState = true;
			synchronized (uploadLocks) {
				if (uploadLocks.containsKey(lockKey)) {
					UploadLock ul = uploadLocks.get(lockKey);
					if (ul != null) {
						long nowTime = System.currentTimeMillis();
						// Example: a lock taken at t refuses a start at t+2 min, while at t+3 min
						// the old entry is removed and a new lock is taken.
						if (nowTime - ul.getLockTime() < 3 * 60 * 1000) {
							lockState = false;
						} else if (nowTime - ul.getLockTime() >= 3 * 60 * 1000) {
							uploadLocks.remove(lockKey);
						}
					}
				}
				if (lockState == true) {
					if (logEnabled) {
						Log.i("BackgroundUpload", logPrefix + "StartUploadThread");
					}
					// Holds only the latest key. Each upload thread sets its own key again before
					// calling onUploadFinished.
					currentLockKey = lockKey;
					// Only the time of UploadLock is read in this file.
					uploadLocks.put(lockKey, new UploadLock("", System.currentTimeMillis()));
					uploadThread = new UploadThread(uploadUrl, resourceIdentifier,isDelay);
					uploadThread.setCompleteListener(this);
					uploadThread.setDaemon(true);
					uploadThread.start();
					// Returns without stopping the service; the thread stops it when it ends.
					return;
				}
				if (logEnabled) {
					Log.i("BackgroundUpload", logPrefix + "Within three minutes,you can not start the background service multiple times for the same resource identification upload.");
				}
			}
		}
		// Reached on an empty URL or a refused start.
		stopSelfWithLog();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		startUpload(intent);
	}

	@Override
	@SuppressLint("Override")
	public int onStartCommand(Intent intent, int flags, int startId) {
		startUpload(intent);
		return START_STICKY;
	}

	@Override
	public void onUploadFinished() {
		// Called on the upload thread while it holds uploadLocks, so this check-then-remove pair
		// runs as one step.
		if (StringUtil.isEmpty(currentLockKey) == false) {
			if (uploadLocks.containsKey(currentLockKey)) {
				uploadLocks.remove(currentLockKey);
				if (logEnabled) {
					Log.i("BackgroundUpload", logPrefix + "Remove Background Upload Lock:" + currentLockKey);
				}
			}
		}
	}
}
