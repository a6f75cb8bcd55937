/*
 * Keeps one shared instance, created by the first initManager call and returned by
 * getAssetsDatabaseManager (null before that), which holds SQLite databases in a map keyed by
 * string. closeAllDatabase closes each non-null entry and then empties the map; if the instance
 * was never created, it does nothing.
 */
package app.ixnelor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class AssetsDatabaseManager {

	// AssetsDatabaseManager管理类的实例
	public static AssetsDatabaseManager mInstance = null;

	public Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	public Context context = null;

	/**
	 * 初始化AssetsDatabaseManager
	 *
	 * @param context 上下文
	 */
	public static void initManager(Context context) {
		// Only the first call creates the instance, so later calls keep the first Context.
		if (mInstance == null) {
			mInstance = new AssetsDatabaseManager(context);
		}
	}

	/**
	 * 获取AssetsDatabaseManager的管理类的实例
	 */
	public static AssetsDatabaseManager getAssetsDatabaseManager() {
		return mInstance;
	}

	public AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	/**
	 * 关闭所有的数据库
	 *
	 */
	public static void closeAllDatabase() {
		if (mInstance != null) {
			for (SQLiteDatabase database : mInstance.databases.values()) {
				if (database != null) {
					database.close();
				}
			}
			mInstance.databases.clear();
		}
	}
}
