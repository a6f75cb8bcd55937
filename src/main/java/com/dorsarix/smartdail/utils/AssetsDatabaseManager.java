/*
 * Provides one shared manager that hands out open SQLite databases built from zipped files in
 * assets. initManager must run with a Context before getAssetsDatabaseManager returns anything but
 * null. getDatabase turns the name into a "<prefix>.db" key and returns a cached handle if there
 * is one. Otherwise it unzips "<prefix>.zip" from assets into the app's database path, records the
 * copy in SharedPreferences, then opens and caches the database. closeDatabase and
 * closeAllDatabase close handles and drop them from the map, so a later getDatabase reopens the
 * file on disk without copying it again.
 */
package com.dorsarix.smartdail.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetsDatabaseManager {

    private static DorsaRixLog logger = DorsaRixLog.getLogger(AssetsDatabaseManager.class.getSimpleName());
    /**
     * Stays null until initManager runs; every instance method reaches Context and the map through
     * it.
     */
    private static AssetsDatabaseManager mInstance = null;
    /**
     * Open handles keyed by the normalized "<prefix>.db" name; closeDatabase must be given that
     * same key.
     */
    private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();
    private Context mContext = null;

    private AssetsDatabaseManager(Context context)
    {
        mContext = context;
    }

    /**
     * @功能描述 初始化AssetsDatabaseManager的管理器，构造单例，以及获取Context的上下文。
     * @param context
     */
    public static void initManager(Context context) {
        // Only the first call keeps its Context; later calls with another Context change nothing.
        if (mInstance == null) {
            mInstance = new AssetsDatabaseManager(context);
        }
    }

    /**
     * @功能描述 获取AssetsDatabaseManager的单例。
     * @return
     */
    public static AssetsDatabaseManager getAssetsDatabaseManager() {
        return mInstance;
    }

    /**
     * @param dbfile
     * @功能描述 通过数据库的名字，返回一个已经更新或者创建数据库，为了编写方便，补全数据库名字
     * @return 一个SQLiteDatabase的实例
     */
    public SQLiteDatabase getDatabase(String dbfile) {

        // "city.sqlite" becomes "city.db" and "a.b.db" stays "a.b.db"; a name with no dot makes
        // getPrefix throw.
        String dbKey = getPrefix(dbfile) + ".db";
        if (databases.get(dbKey) != null) {
            logger.info(String.format("Return a database copy of %s.", dbKey));
            return databases.get(dbKey);
        } else if (mContext != null) {
            logger.info(String.format("Create database %s.", dbKey));
        } else {
            // 如果没有数据库，并且mContext没有赋值，直接return null
            return null;
        }

        SQLiteDatabase db = null;
        String dbfileFullName = getDatabaseFile(dbKey);
        File dbFilesFile = new File(dbfileFullName);

        // One preferences file for the whole class holds a boolean per database key marking a
        // finished copy.
        SharedPreferences dbSP = mContext.getSharedPreferences(AssetsDatabaseManager.class.toString(), Context.MODE_PRIVATE);

        boolean flag = dbSP.getBoolean(dbKey, false);

        // The copy is redone if the flag is unset or the file is missing, so a deleted file is
        // restored even when the flag is true.
        if (!flag || !dbFilesFile.exists()) {
            File dbDir = dbFilesFile.getParentFile();
            // On failure null is returned and nothing is cached or flagged, so the next call tries
            // again.
            if (!dbDir.exists() && !dbDir.mkdirs()) {
                logger.info("Create \"" + dbDir.getAbsolutePath() + "\" failed!");
                return null;
            }

            if (!copyAssetsToFilesystem(dbKey, dbfileFullName)) {
                logger.info(String.format("Copy %s to %s failed!", dbKey, dbfileFullName));
                return null;
            }

            // The flag is set only after a successful copy, so a failed copy is retried on the
            // next call; commit writes synchronously.
            dbSP.edit().putBoolean(dbKey, true).commit();
        }

        // OPEN_READWRITE is 0, so this opens read/write; NO_LOCALIZED_COLLATORS lets the copied
        // file work without an android_metadata table.
        db = SQLiteDatabase.openDatabase(dbfileFullName, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        if (db != null) {
            databases.put(dbKey, db);
        }

        return db;
    }

    /**
     * @param dbFile
     * @功能描述 获取的到dbFile文件的截取之后的名字
     * @return
     */
    private String getPrefix(String dbFile) {
        // Cuts at the last dot, so "data.v2.db" gives "data.v2"; with no dot lastIndexOf is -1 and
        // substring throws StringIndexOutOfBoundsException.
        return dbFile.substring(0, dbFile.lastIndexOf("."));
    }

    /**
     * 获取数据库文件的完整路径
     *
     * @param dbfile 数据库的文件名字
     * @return
     */
    private String getDatabaseFile(String dbfile) {
        return mContext.getDatabasePath(dbfile).getAbsolutePath();
    }

    /*
     * @功能描述 通过assets的数据库名字，拷贝解压到数据库目录下面。使用zip文件<br/>
     * @param srcFile 数据库文件名
     * @param desFile 目标数据库文件的完整路径<br/>
     * @return
     */
    private boolean copyAssetsToFilesystem(String srcFile, String desFile) {
        logger.info("Copy " + srcFile + " to " + desFile);
        ZipInputStream zis = null;
        OutputStream oStream = null;
        try {
            AssetManager am = mContext.getAssets(); // 读取assets目录下的zip压缩文件，注意使用zip文件
            // The asset name is derived from the key, so "city.db" is read from "city.zip".
            InputStream iStream = am.open(getPrefix(srcFile) + ".zip");
            zis = new ZipInputStream(new BufferedInputStream(iStream));
            byte[] buffer = new byte[1024];          // 解压时的缓冲区，直接1024即可
            ZipEntry ze = null;
            int count;
            while ((ze = zis.getNextEntry()) != null) {
                // 每个条目都解压到同一个目标文件
                oStream = new FileOutputStream(desFile);
                // read returns -1 at the end of the current entry, not at the end of the archive.
                while ((count = zis.read(buffer)) != -1) {
                    oStream.write(buffer, 0, count);
                }
                oStream.close();
                zis.closeEntry();
            }
            zis.close();
            // A zip with no entries also returns true without writing desFile.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (zis != null) {
                    zis.close();
                }
                if (oStream != null) {
                    oStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
        }
    }

    /**
     * @param dbfile
     * @功能描述 关闭一个数据库文件，是需要指定数据库的名字的。
     * @return 返回值表示是否关闭成功， 如果返回false，则表示关闭没有成功
     */
    public boolean closeDatabase(String dbfile) {
        boolean flag = false;
        // The key must be the stored form, e.g. "city.db"; passing "city.sqlite" finds nothing and
        // returns false.
        if (databases.get(dbfile) != null) {
            SQLiteDatabase sd = databases.get(dbfile);
            sd.close();
            databases.remove(dbfile);
            flag = true;
        }
        return flag;
    }

    /**
     * @功能描述 关闭所有的数据库文件。
     */
    public static void closeAllDatabase() {
        logger.info("closeAllDatabases.");
        if (mInstance != null) {
            // Works on the singleton and does nothing before initManager has run.
            for (SQLiteDatabase sd : mInstance.databases.values()) {
                if (sd != null) {
                    sd.close();
                }
            }
            mInstance.databases.clear();
        }
    }

}
