/*
 * Forwards the Mtop cache split callback to the business listener held by the base class,
 * returning that listener's list of extra cache items.
 */
package com.taobao.tao.remotebusiness.listener;

import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.List;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.cache.CacheResponseSplitListener;
import mtopsdk.mtop.cache.SplitedCacheItem;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.MtopResponse;

class MtopCacheSplitListenerImpl extends MtopBaseListener implements CacheResponseSplitListener {

    private static final String TAG = "mtopsdk.rb-CacheSplitListener";

    public MtopCacheSplitListenerImpl(RemoteBusiness remoteBusiness, MtopListener listener) {
        super(remoteBusiness, listener);
    }

    @Override
    public List<SplitedCacheItem> onSplit(MtopResponse mtopResponse) {
        TBSdkLog.i(TAG, "Mtop onSplit event received.");
        List<SplitedCacheItem> extraCachedObjectList = null;

        // A canceled task returns null before the listener is consulted.
        if (remoteBusiness.isTaskCanceled()) {
            TBSdkLog.d(TAG, "The request of RemoteBusiness is canceled.");
            return null;
        }

        // Null is also returned when there is no listener, when it does not implement
        // CacheResponseSplitListener, or when its onSplit throws; the throwable is logged and
        // never propagated to Mtop.
        if (listener == null) {
            TBSdkLog.d(TAG, "The listener of RemoteBusiness is null.");
        } else if (listener instanceof CacheResponseSplitListener) {
            TBSdkLog.d(TAG, "doing bussiness onSplit method.");
            try {
                extraCachedObjectList = ((CacheResponseSplitListener) listener).onSplit(mtopResponse);
            } catch (Throwable e) {
                TBSdkLog.e(TAG, "listener onSplit callback error.", e);
            }
        } else {
            TBSdkLog.d(TAG, "The CacheResponseSplitListener is null.");
        }
        // Whatever list the listener returns, including null, is passed back unchanged.
        return extraCachedObjectList;
    }
}
