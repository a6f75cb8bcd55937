/*
 * Wraps a CacheStorage block kept under the app's external cache directory. The constructor opens
 * the storage and keeps the handle it returns. read, write, remove, clear and reSetMaxSize then
 * check the init flag and pass that handle to the storage, and read and write also report their
 * timing and data size as statistics events. close clears the flag, so those later calls return
 * false or null.
 */
package com.taobao.nbcache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.statistic.TBS;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * cache2.0 接口层
 * 
 */
public class CacheImp {

	/**
	 * 当前模块标记
	 */
	public static final String TAG = "newCache";
	/**
	 * 淘宝在存储卡上建的父目录
	 */
	public static final String TAOBAODIR = "taobao";

	private CacheStorage mCacheStorage;
	/**
	 * 句柄
	 */
	private  ByteBuffer ptr;
	/**
	 * 无缓存模式，同步更新。
	 */
	public static final int NO_CACHE = 0;
	/**
	 * 纳百缓存模式，先进先出。
	 */
	public static final int FIFO_CACHE = 1;
	/**
	 * 记录init的状态
	 */
	private boolean sInited = false;
	
	private String appDataDir;

	

	/**
	 * 构造函数。
	 * 
	 * @param mContext
	 *            上下文
	 * @param blockName
	 *            块的名字
	 * @param cacheDir
	 *            缓存文件的目录名， 如images
	 * @param co
	 *            块配置的注册表
	 *            
	 */
	public CacheImp(Context mContext, String blockName, String cacheDir,
			String packageName, ConfigObject co) {
		// With no context, or no external cache directory, the flag stays false and every gated
		// call returns false or null.
		if (mContext == null) {
			sInited = false;
		} else {
			File cacheFile = mContext.getExternalCacheDir();
			if (cacheFile == null) {
				sInited = false;
				return;
			}
		    appDataDir = cacheFile.getAbsolutePath()+ File.separator +cacheDir;		

			
			File file = new File(appDataDir);
			if (!file.exists()) {
				if (!file.isDirectory()) {
					file.mkdirs();
				}
			}
			// blockSize 单位是MB
			long size = co.blockSize * 1024 * 1024L;
			// co.blockSize is in megabytes; for example, 5 becomes 5 * 1024 * 1024 = 5242880
			// bytes.
			mCacheStorage = new CacheStorage(blockName, appDataDir, size,
					FIFO_CACHE, co.isCompress);
			ptr = mCacheStorage.getPtr();
			// A null handle means the storage did not open, and the instance stays unusable.
			if (ptr == null) {
				sInited = false;

				Log.e(TAG, "cache open false");
				
			} else {
				sInited = true;
			}
		}	
	}

	/**
	 * 通过key查询缓存的内容。
	 * 
	 * @param key
	 *            关键字
	 * @return 如果查找到，则返回此字节数组；否则返回null。
	 */
	public byte[] read(String key) {
		if (init()) {
			// An empty or null key returns null without touching storage and without sending an
			// event.
			if (!TextUtils.isEmpty(key)) {
				long startTime=System.nanoTime();
				byte[] mData = null;
				if (mCacheStorage != null) {
					mData = mCacheStorage.select(key.getBytes(), ptr);
				}
				long endTime=System.nanoTime();
				// A miss is still reported, with size 0; the duration is measured in nanoseconds.
				if(mData!=null)
				{
					String [] str={"size="+Integer.toString(mData.length)};
					TBS.Ext.commitEvent("Page_Store",65101, "read", Long.valueOf(endTime-startTime),1,str);
				}
				
				else{
					String [] str={"size="+0};
					TBS.Ext.commitEvent("Page_Store",65101, "read", Long.valueOf(endTime-startTime),1,str);
				}
				return mData;
			}
		}
		return null;
	}

	/**
	 * 删除某项缓存。
	 * 
	 * @param key
	 *            关键字
	 * 
	 */

	public boolean remove(String key) {
		return init() ? mCacheStorage.delete(key.getBytes(),ptr) : false;
	}

	/**
	 * 插入缓存。
	 * 
	 * @param key
	 *            关键字
	 * @param value
	 *            对应的内容
	 * @param isOverWrite
	 *            是否覆盖
	 */
	public boolean write(String key, byte[] value, boolean isOverWrite,
			int compressMode) {

		if (!init()) {
			return false;
		} else {
			long startTime=System.nanoTime();
			boolean isInsert = mCacheStorage.insert(key.getBytes(), value,
					isOverWrite, compressMode, ptr);
			long endTime=System.nanoTime();
			String [] str={"size="+Integer.toString(value.length)};
			// The fifth event argument is 1 for a successful insert and 0 for a failed one.
			if(isInsert){
				TBS.Ext.commitEvent("Page_Store",65101,"write", Long.valueOf(endTime-startTime),1,str);	
			}
			else
			{
				TBS.Ext.commitEvent("Page_Store",65101,"write", Long.valueOf(endTime-startTime),0,str);	
			}
			return isInsert;
		}
	}
	
	/** 
	 * 删除所有缓存的内容。  
	 */
	public boolean clear() {
		if (!init()) {
			return false;
		} else {
			if (mCacheStorage != null) {
				return mCacheStorage.destory(ptr);
			} else {
				return true;
			}
		}
	}

	/**
	 * 重设缓存的最大阈值。
	 * 
	 * @param dispear_size
	 *            最大阈值，单位是MB
	 */
	public boolean reSetMaxSize(long dispear_size) {
		if (!init()) {
			return false;
		}
		// Sizes above 100 MB are refused; for example, 100 becomes 104857600 bytes.
		if (dispear_size <=100) { // 目前cache模块的最大存储阈值是100M
			long MtoB = 1024*1024;
			dispear_size = dispear_size * MtoB;
			if (mCacheStorage != null) {
				return mCacheStorage.reMaxSize(dispear_size,ptr);
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * 关闭缓存。
	 */
	public boolean close() {
		// The flag drops before closing, so all gated calls fail afterwards even if the close
		// itself fails.
		sInited = false;
		return mCacheStorage != null ? mCacheStorage.close(this.ptr) : false;
	}

	/**
	 * 取得所有的key的集合。
	 */
	public String[] getAllKey() {
		// Unlike the other calls, this one checks only that the storage exists, not the init flag.
		return mCacheStorage != null ? mCacheStorage.getAllKey(ptr) : null;
	}

	/**
	 * 判断init标识位
	 */
	public boolean init() {
		if (sInited) {
			return true;
		} else {
			return false;
		}
	}
}
