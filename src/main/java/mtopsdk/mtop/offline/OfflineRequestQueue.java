/*
 * Bounded FIFO of cache keys for the current user's offline requests, backed by
 * OfflineRequestCache, which stores each request as serialized bytes. Keys have the form
 * userId&requestId. On start and on each user change, the queue is rebuilt from that user's cache
 * keys, sorted by id. Adding writes to the cache before enqueueing, and taking removes the entry
 * from the cache once it has been read back.
 */
package mtopsdk.mtop.offline;

import anetwork.network.offline.OfflineRequestCache;

import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.MtopProxy;
import mtopsdk.mtop.global.SDKConfig;
import mtopsdk.xstate.XState;

class OfflineRequestQueue {

	private static final String		TAG				= "mtopsdk.OfflineRequestQueue";
	/**
	 * Used as the user id when XState has none, so logged-out requests get their own key prefix.
	 */
	private static final String		anonymousUser	= "anonymous";
	private static final int		MAX_COUNT       = 50;
	private BlockingQueue<String> queue = new LinkedBlockingQueue<String>(MAX_COUNT);
	private String			userId			= null;
	/**
	 * Next id to hand out: set one past the highest id found in the cache, or 0 when there is
	 * none.
	 */
	private int				requestId		= -1;
	private OfflineRequestCache cache           = new OfflineRequestCache(SDKConfig.getInstance().getGlobalContext(), SDKConfig.getInstance().getGlobalSaveFileRootDir());

	public OfflineRequestQueue() {
		userStatusChanged();
	}

	public synchronized void userStatusChanged() {
		String newUserId = XState.getUserId();
		if (StringUtils.isBlank(newUserId)) {
			newUserId = anonymousUser;
		}
		if (!newUserId.equals(this.userId)) {
			this.userId = newUserId;
		}
		initQueueFromCache();
	}

	private void initQueueFromCache() {
		queue.clear();
		String[] keys = cache.getAllKey();
		if (keys == null || keys.length == 0) {
			this.requestId = 0;
		} else {
			// The TreeMap orders keys by numeric id. For example, cache keys "u1&10", "u1&3" and
			// "u2&1" for user u1 queue "u1&3" then "u1&10" and set requestId to 11.
			TreeMap<Integer,String> tmp = new TreeMap<Integer,String>();
			for (int i = 0; i < keys.length; i++) {
				int id = getRequestId(keys[i]);
				// Keys of other users and unparsable keys are left in the cache but not queued.
				if(id >= 0) {
					tmp.put(id, keys[i]);
				}
			}
			Iterator<Integer> itr = tmp.keySet().iterator();
			while (itr.hasNext()) {
				Integer key = itr.next();
				queue.offer(tmp.get(key));
			}
			if (!tmp.isEmpty()) {
				this.requestId = tmp.lastKey() + 1;
			} else {
				this.requestId = 0;
			}
			TBSdkLog.d(TAG, "[initQueueFromCache] Queue size:" + queue.size() + " requestId:" + requestId);
		}
	}

	private int getRequestId(String key) {
		int id = -1;
		String[] parts = key.split("&");
		// Returns -1 unless the key splits into exactly two parts and the first part equals the
		// current user id; a non-numeric second part also gives -1.
		if (parts.length == 2 && parts[0].equals(this.userId)) {
			try {
				id = Integer.parseInt(parts[1]);
			} catch (NumberFormatException e) {
				// ignore
			}
		}
		return id;
	}

	private String genCacheKey() {
		return String.format("%s&%d", this.userId, this.requestId);
	}

	public boolean addRequest(MtopProxy mtopProxy) {
		boolean result = false;
		if (mtopProxy == null) {
			return result;
		}
		synchronized (this) {
			// At 50 queued keys, new requests are refused without touching the cache.
			if (queue.size() >= MAX_COUNT) {
				TBSdkLog.d(TAG, "[addRequest] Queue size exceed limit.");
				return result;
			}
			String cacheKey = genCacheKey();
			OfflineRequest request = new OfflineRequest(mtopProxy);
			result = putCachedRequest(request, genCacheKey());
			if (result) {
				// requestId advances only after a successful cache write, so a failed put reuses
				// the same key next time.
				queue.add(cacheKey);
				requestId++;
				result = true;
			} else {
			    OfflineRequestStatistic.getInstance().onOpEnqueueFailCount();
            }
			TBSdkLog.d(TAG, "[addRequest] result:" + result + " cache key:" + cacheKey + " Queue size:" + queue.size());
		}

		return result;
	}

	public MtopProxy getRequest() {
		MtopProxy mtopProxy = null;
		while (true) {
			String cacheKey = queue.poll();
			if (cacheKey == null) {
				break;
			}
			// Keys from another user are dropped from the queue here, while their cache entries
			// are left in place.
			if (cacheKey.startsWith(userId)) {
				TBSdkLog.d(TAG, "[getRequest] Cache key:" + cacheKey + " Queue size:" + queue.size());
				OfflineRequest offlineRequest = getCachedRequest(cacheKey);
				// If the entry is missing or cannot be deserialized, null is returned after the
				// key has already been polled.
				if (offlineRequest != null) {
					mtopProxy = offlineRequest.getMtopProxy();
					cache.remove(cacheKey);
				}
				break;
			}
		}
		return mtopProxy;
	}

	public boolean isEmpty() {
		return queue.isEmpty();
	}

	private boolean putCachedRequest(OfflineRequest offlineRequest, String cacheKey) {
		boolean result = false;
		byte[] buffer = null;
		if (offlineRequest != null) {
			buffer = OfflineRequest.toByteArray(offlineRequest);
			if(buffer != null) {
				result = cache.put(cacheKey, buffer);
			}
		}
		return result;
	}

	private OfflineRequest getCachedRequest(String cacheKey) {
		OfflineRequest offlineRequest = null;
		if (!StringUtils.isBlank(cacheKey)) {
			byte[] cachedata = cache.get(cacheKey);
			if (cachedata == null) {
			    if(TBSdkLog.isPrintLog()) {
                    TBSdkLog.e(TAG, "[get] cached offline request is null; cacheKey=" + cacheKey);
                }
			}else {
                offlineRequest = OfflineRequest.fromByteArray(cachedata);
            }
		}
		return offlineRequest;
	}
}
