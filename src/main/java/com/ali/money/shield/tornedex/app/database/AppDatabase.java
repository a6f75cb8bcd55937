package com.ali.money.shield.tornedex.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.virus.scan.model.AppScanInfo;
import lib.security.sdk.core.base.util.Logger;
import util.string.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * App Table Data
 * 
 */
public final class AppDatabase {
	
	public static class DbSchema {
		public static void createTables(SQLiteDatabase database) {
			database.execSQL("CREATE TABLE IF NOT EXISTS "+"a"+"("
					+"_id"+" INTEGER PRIMARY KEY,"
					+"a"+" TEXT NOT NULL,"
					+"b"+" TEXT UNIQUE NOT NULL,"
					+"c"+" TEXT NOT NULL,"
					+"d"+" INTEGER,"
					+"e"+" TEXT,"
					+"f"+" INTEGER,"
					+"g"+" INTEGER,"
					+"h"+" TEXT,"
					+"i"+" TEXT,"
					+"j"+" TEXT,"
					+"k"+" INTEGER,"
					+"l"+" INTEGER,"
					+"m"+" INTEGER,"
					+"n"+" INTEGER,"
					+"o"+" INTEGER,"
					+"p"+" TEXT,"
					+"q"+" TEXT,"
					+"r"+" TEXT,"
					+"s"+" INTEGER)");
		}

		public static void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
			// No migrations.
		}
	}
	
	public SQLiteOpenHelper helper;
	
	public static AppDatabase instance;
	
	public AppDatabase(Context context) {
		helper = new SQLiteOpenHelper(context, "", null,
				1) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				DbSchema.createTables(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				Logger.info("MS-SDK", "SQLiteDatabase onUpgrade old="+oldVersion + ", new="+newVersion);
				DbSchema.upgradeTables(db, oldVersion, newVersion);
			}

			@Override
			public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				// Ignore downgrades instead of throwing.
			}

		};
	}
	
	public static AppDatabase getInstance(Context context){
		
		if(instance == null){
			
			synchronized (AppDatabase.class) {
				if(instance == null){
					instance = new AppDatabase(context);
				}
			}
			
		}
		
		return instance;
	
	}

    public final long insertOrUpdate(String table, ContentValues values) {
        synchronized (AppDatabase.class) {
            {
                SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                if (writableDatabase == null) {
                    return -1L;
                }
            }

            int id = -1;
            {
                String ctuPkgName = values.getAsString("");
                Cursor cursor = null;
                try {
                    cursor = query(table, new String[] { "" }, "", new String[] { ctuPkgName }, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        id = cursor.getInt(cursor.getColumnIndex(""));
                    }
                } catch (Exception e) {
                    // treated as not existing
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            
            if(-1 == id){//not exist

                synchronized (AppDatabase.class) {
                    SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                    return writableDatabase != null? writableDatabase.insert(table, null, values): -1L;
                }

            }else{
                long updateCount = -1L;
                {
                    String[] args = {Integer.toString(id)};
                    synchronized (AppDatabase.class) {
                        SQLiteDatabase writableDatabase = helper.getWritableDatabase();
                        if(writableDatabase != null){
                            updateCount = writableDatabase.update(table, values, "", args);
                        }
                    }
                } 
                return updateCount > 0? id: -1L;
            }
            
        }
    }

	public final Cursor query(String table, String[] columns, String selection, String[] args,
			String group, String having, String order) {
		synchronized (AppDatabase.class) {
			SQLiteDatabase writableDatabase = helper.getWritableDatabase();
			return writableDatabase != null ? writableDatabase.query(table,
					columns, selection, args, null, null, null) : null;
		}
	}
	


    public List<AppScanInfo> getAllInstalledApps(){
        long start = System.currentTimeMillis();
        List<AppScanInfo> installedApps = new ArrayList<AppScanInfo>();
        Cursor cursor = null;
        try {
            cursor = query("", null, null, null, null, null, null);
            if(cursor != null){
                while(cursor.moveToNext()){                 
                    AppScanInfo app = new AppScanInfo();
                    app.appName = cursor.getString(cursor.getColumnIndex(""));
                    app.pkgName = cursor.getString(cursor.getColumnIndex(""));
                    app.sourceDir = cursor.getString(cursor.getColumnIndex(""));
                    app.verCode = cursor.getInt(cursor.getColumnIndex(""));
                    app.verName = cursor.getString(cursor.getColumnIndex(""));
                    app.firstInstallTime = cursor.getLong(cursor.getColumnIndex(""));
                    app.latestUpdateTime = cursor.getLong(cursor.getColumnIndex(""));
                    app.fileMd5 = cursor.getString(cursor.getColumnIndex(""));
                    app.sigMd5 = cursor.getString(cursor.getColumnIndex(""));
                    app.fileSize = cursor.getLong(cursor.getColumnIndex(""));
                    app.isVirus = (cursor.getInt(cursor.getColumnIndex("")) != 0);
                    app.virusType = cursor.getInt(cursor.getColumnIndex(""));
                    app.virusLevel = cursor.getInt(cursor.getColumnIndex(""));
                    app.virusName = cursor.getString(cursor.getColumnIndex(""));
                    app.genuinePkgName = cursor.getString(cursor.getColumnIndex(""));
                    app.virusDesc = cursor.getString(cursor.getColumnIndex(""));
                    app.checkTime = cursor.getLong(cursor.getColumnIndex(""));
                    app.isCtu = cursor.getInt(cursor.getColumnIndex("")) != 0;
                    app.sourceUrl = cursor.getString(cursor.getColumnIndex(""));
                    installedApps.add(app);
                }
            }
        } catch(Exception e) {
            Logger.info("MS-SDK", "queryAllInstalledApps exception "+e.getMessage());
            e.printStackTrace();
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        
        long end = System.currentTimeMillis();
        Logger.info("MS-SDK", StringHelper.newBuilderFrom("AppVirusDBHelper.getAllInstalledApps cost: ").append(end - start).append("ms, count: ").append(installedApps.size()).toString());
        return installedApps;
    }
	
	public static interface Transaction<T> {
		void run(T helper);
	}

	public final boolean runInTransaction(Transaction transaction) {
		synchronized (AppDatabase.class) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				transaction.run(this);
				db.setTransactionSuccessful();
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();
			}
			return false;
		}
	}
	
    public final ContentValues toContentValues(AppScanInfo app) {
        if(app == null) {
            return null;
        }
        
        ContentValues contentValues = new ContentValues();
        contentValues.put("", app.appName);
        contentValues.put("", app.pkgName);
        contentValues.put("", app.sourceDir);
        contentValues.put("", app.verCode);
        contentValues.put("", app.firstInstallTime);
        contentValues.put("", app.latestUpdateTime);
        contentValues.put("", app.fileMd5);
        contentValues.put("", app.sigMd5);
        contentValues.put("", app.fileSize);
        contentValues.put("", app.isVirus? 1:0);
        contentValues.put("", app.virusType);
        contentValues.put("", app.virusLevel);
        contentValues.put("", app.virusName);
        contentValues.put("", app.genuinePkgName);
        contentValues.put("", app.virusDesc);
        contentValues.put("", app.checkTime);
        contentValues.put("", app.isCtu? 1:0);
        contentValues.put("", app.sourceUrl);
        contentValues.put("", app.verName);
        return contentValues;
    }
  
}
