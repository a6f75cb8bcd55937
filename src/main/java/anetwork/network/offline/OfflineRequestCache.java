/*
 * Stores opaque byte arrays for offline requests under string keys, all inside one dedicated
 * MultiNBCache block named by blockName. The constructor writes the context and directory into
 * CacheStoreInitializer's static fields and runs its initialization check before configuring the
 * block. Every later read, write, remove or key listing repeats that check first. Each operation
 * catches any Throwable, logs it and returns a fallback value (null or false), so callers learn of
 * failures only through those return values.
 */
package anetwork.network.offline;

import android.content.Context;

import anetwork.network.cache.CacheStoreInitializer;

import com.taobao.nbcache.ConfigObject;
import com.taobao.nbcache.MultiNBCache;

import java.io.IOException;
import java.io.ObjectInputStream;

import mtopsdk.common.util.TBSdkLog;

public class OfflineRequestCache {

    private static final String TAG              = "mtopsdk.OfflineRequestCache";

    /**
     * Every entry of this cache lives in this one block, so renaming it leaves entries written
     * under the old name unreachable from here.
     */
    private static final String blockName        = "OfflineRequest_";

    /**
     * The static fields must be set before checkInit so the store initializes against this context
     * and directory; they are shared, so a second instance overwrites them for every user of
     * CacheStoreInitializer.
     */
    public OfflineRequestCache(Context c, String dir) {
        CacheStoreInitializer.context = c;
        CacheStoreInitializer.dir = dir;
        CacheStoreInitializer.checkInit();
        init();
    }

    private void init() {
        try {
            // Entries are kept uncompressed and unencrypted, and the block is marked removable; a
            // failed setBlockConfig is only logged, so construction still succeeds.
            ConfigObject configObject = new ConfigObject();
            configObject.blockSize = 5;
            configObject.isCompress = false;
            configObject.isEncrypt = false;
            configObject.isRemovable = true;
            boolean result = MultiNBCache.setBlockConfig(blockName, configObject);
            if (result) {
                TBSdkLog.d(TAG, "MultiNBCache setBlockConfig succeed -- BlockName: " + blockName);
            } else {
                TBSdkLog.d(TAG, "MultiNBCache setBlockConfig failed -- BlockName: " + blockName);
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "MultiNBCache setBlockConfig failed." + "---" + e.toString());
        }
    }

    /**
     * Returns the stored bytes, or null both when the key is absent and when the read throws.
     */
    public byte[] get(String cacheKey) {
        CacheStoreInitializer.checkInit();
        byte[] obj = null;
        ObjectInputStream ois = null;
        try {
            obj = MultiNBCache.readWithNoEncrypt(blockName, cacheKey);
            if (obj == null) {
                if (TBSdkLog.isPrintLog()) {
                    TBSdkLog.e(TAG, "[get] query offline request from cachestore is null; cacheKey=" + cacheKey);
                }
            }
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[get] query query offline request from cachestore failed." + "---" + e.toString());
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    TBSdkLog.e(TAG, "[get] close ObjectInputStream error " + " --- " + e.toString());
                }
            }
        }
        return obj;
    }

    public boolean put(String cacheKey, byte[] cacheObj) {
        CacheStoreInitializer.checkInit();
        // Stays false when the write throws; otherwise it is whatever writeWithNoEncrypt reports.
        boolean result = false;
        try {
            result = MultiNBCache.writeWithNoEncrypt(blockName, cacheKey, cacheObj, true, -1);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[put] offline request cache failed." + "---" + e.toString());
        }
        return result;
    }

    public boolean remove(String cacheKey) {
        CacheStoreInitializer.checkInit();
        // Stays false if removal throws; the outcome is logged in either case when log printing is
        // on.
        boolean result = false;
        try {
            result = MultiNBCache.removeWithNoEncrypt(blockName, cacheKey);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[remove] remove cacheItem cacheKey=" + cacheKey + " error." + "---" + e.toString());
        }
        if (TBSdkLog.isPrintLog()) {
            TBSdkLog.i(TAG, "[remove] execute remove cacheItem cacheKey=" + cacheKey + ";result=" + result);
        }
        return result;
    }

    public String[] getAllKey() {
        CacheStoreInitializer.checkInit();
        // Null is returned when listing the block's keys throws.
        String[] allkey = null;
        try {
            allkey = MultiNBCache.getAllKey(blockName);
        } catch (Throwable e) {
            TBSdkLog.e(TAG, "[get] get all keys for blockName=" + blockName + " fails." + "---" + e.toString());
        }

        return allkey;
    }

}
