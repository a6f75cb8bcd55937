/*
 * Keeps one SQLite table of per-app scan records, keyed by the package name in column "b", behind
 * a shared instance. DbSchema builds the table when SQLiteOpenHelper first creates the database
 * file. toContentValues turns an AppScanInfo into a row, insertOrUpdate writes it, and
 * getAllInstalledApps reads every row back using the same column letters. All database access here
 * locks on AppDatabase.class, so calls from different threads run one at a time, and the reentrant
 * lock lets a transaction body call the other methods from the same thread.
 */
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
	
	/**
	 * Column "b" is UNIQUE and NOT NULL, which lets insertOrUpdate find at most one row per
	 * package name.
	 */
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

		/**
		 * Called from onUpgrade; with an empty body, an upgrade leaves the existing table and rows
		 * unchanged.
		 */
		public static void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
			// No migrations.
		}
	}
	
	public SQLiteOpenHelper helper;
	
	public static AppDatabase instance;
	
	public AppDatabase(Context context) {
		// Database file "tornedex_app.db" at schema version 1; getWritableDatabase opens it lazily
		// and runs onCreate only when the file is new.
		helper = new SQLiteOpenHelper(context, "tornedex_app.db", null,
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
	
	/**
	 * Double-checked creation under the class lock; the context is used only on the first call,
	 * and later calls get the existing instance whatever context they pass.
	 */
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

    /**
     * Upserts by package name: finds the _id of the row whose "b" equals the value in values,
     * inserts when none is found, and otherwise updates that row by _id. Example: if "b"="com.x"
     * is stored with _id 7, the update path returns 7; if it is absent, insert returns the new
     * rowid, or -1 on failure.
     */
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
                String ctuPkgName = values.getAsString("b");
                Cursor cursor = null;
                // A failed lookup leaves id at -1, so the code goes on to insert; if the row does
                // exist, the UNIQUE constraint on "b" makes SQLiteDatabase.insert return -1.
                try {
                    cursor = query(table, new String[] { "_id" }, "b=?", new String[] { ctuPkgName }, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        id = cursor.getInt(cursor.getColumnIndex("_id"));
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
                            updateCount = writableDatabase.update(table, values, "_id=?", args);
                        }
                    }
                } 
                // An update that touches no rows is reported as -1 rather than the looked-up id.
                return updateCount > 0? id: -1L;
            }
            
        }
    }

	/**
	 * Runs a plain SELECT on the writable database under the class lock and returns null if the
	 * database cannot be opened; the caller must close the returned cursor.
	 */
	public final Cursor query(String table, String[] columns, String selection, String[] args,
			String group, String having, String order) {
		synchronized (AppDatabase.class) {
			SQLiteDatabase writableDatabase = helper.getWritableDatabase();
			return writableDatabase != null ? writableDatabase.query(table,
					columns, selection, args, null, null, null) : null;
		}
	}
	


    /**
     * Reads every row of table "a" into AppScanInfo objects, matching the columns that
     * toContentValues writes. The flags in "l" and "s" become booleans through != 0. If reading
     * throws, the error is logged and the rows read so far are returned, so the list may be
     * partial but is never null.
     */
    public List<AppScanInfo> getAllInstalledApps(){
        long start = System.currentTimeMillis();
        List<AppScanInfo> installedApps = new ArrayList<AppScanInfo>();
        Cursor cursor = null;
        try {
            cursor = query("a", null, null, null, null, null, null);
            if(cursor != null){
                while(cursor.moveToNext()){                 
                    AppScanInfo app = new AppScanInfo();
                    app.appName = cursor.getString(cursor.getColumnIndex("a"));
                    app.pkgName = cursor.getString(cursor.getColumnIndex("b"));
                    app.sourceDir = cursor.getString(cursor.getColumnIndex("c"));
                    app.verCode = cursor.getInt(cursor.getColumnIndex("d"));
                    app.verName = cursor.getString(cursor.getColumnIndex("e"));
                    app.firstInstallTime = cursor.getLong(cursor.getColumnIndex("f"));
                    app.latestUpdateTime = cursor.getLong(cursor.getColumnIndex("g"));
                    app.fileMd5 = cursor.getString(cursor.getColumnIndex("h"));
                    app.sigMd5 = cursor.getString(cursor.getColumnIndex("i"));
                    app.fileSize = cursor.getLong(cursor.getColumnIndex("k"));
                    app.isVirus = (cursor.getInt(cursor.getColumnIndex("l")) != 0);
                    app.virusType = cursor.getInt(cursor.getColumnIndex("m"));
                    app.virusLevel = cursor.getInt(cursor.getColumnIndex("n"));
                    app.virusName = cursor.getString(cursor.getColumnIndex("j"));
                    app.genuinePkgName = cursor.getString(cursor.getColumnIndex("p"));
                    app.virusDesc = cursor.getString(cursor.getColumnIndex("q"));
                    app.checkTime = cursor.getLong(cursor.getColumnIndex("o"));
                    app.isCtu = cursor.getInt(cursor.getColumnIndex("s")) != 0;
                    app.sourceUrl = cursor.getString(cursor.getColumnIndex("r"));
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
	
	/**
	 * Unit of work for runInTransaction, which passes this AppDatabase as the argument.
	 */
	public static interface Transaction<T> {
		void run(T helper);
	}

	/**
	 * Runs the body inside one SQLite transaction while holding the class lock. Returns true only
	 * if run finishes without throwing; otherwise setTransactionSuccessful is skipped, and
	 * endTransaction rolls back everything the body wrote.
	 */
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
	
    /**
     * Builds a row for insertOrUpdate, or returns null for null input; _id is left out, so SQLite
     * assigns it on insert.
     */
    public final ContentValues toContentValues(AppScanInfo app) {
        if(app == null) {
            return null;
        }
        
        ContentValues contentValues = new ContentValues();
        contentValues.put("a", app.appName);
        contentValues.put("b", app.pkgName);
        contentValues.put("c", app.sourceDir);
        contentValues.put("d", app.verCode);
        contentValues.put("f", app.firstInstallTime);
        contentValues.put("g", app.latestUpdateTime);
        contentValues.put("h", app.fileMd5);
        contentValues.put("i", app.sigMd5);
        contentValues.put("k", app.fileSize);
        // Booleans are stored as 1/0, matching the != 0 read in getAllInstalledApps.
        contentValues.put("l", app.isVirus? 1:0);
        contentValues.put("m", app.virusType);
        contentValues.put("n", app.virusLevel);
        contentValues.put("j", app.virusName);
        contentValues.put("p", app.genuinePkgName);
        contentValues.put("q", app.virusDesc);
        contentValues.put("o", app.checkTime);
        contentValues.put("s", app.isCtu? 1:0);
        contentValues.put("r", app.sourceUrl);
        contentValues.put("e", app.verName);
        return contentValues;
    }
  
}
