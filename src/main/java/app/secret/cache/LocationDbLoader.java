/*
 * Opens the bundled number-location SQLite database on a worker and stores it, plus a LocationDAO
 * over it, on the shared LocationManager. getDatabase first returns a database already cached in
 * the AssetsDatabaseManager. Otherwise it extracts the zip asset with the same base name into the
 * app's database directory, records the extraction in SharedPreferences, then opens and caches the
 * file.
 */
package app.secret.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.syrelia.ixnelor.model.LocationDAO;
import com.syrelia.ixnelor.tools.LocationManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

import app.common.AppHelper;
import app.ixnelor.db.AssetsDatabaseManager;

public class LocationDbLoader implements Runnable {

    public final LocationManager manager;

    public LocationDbLoader(LocationManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        AssetsDatabaseManager.initManager(AppHelper.getApplication());
        AssetsDatabaseManager mg = AssetsDatabaseManager.getAssetsDatabaseManager();
        manager.database = getDatabase(mg, "number_location.db");
        // Without the database (no asset, failed extraction) locationDao stays null and only the
        // area-code table answers.
        if (manager.database != null) {
            manager.locationDao = new LocationDAO(manager.database);
        }
    }

    // 优先使用已打开的库；否则从 assets 中的同名 zip 解压到数据库目录后打开
    private static SQLiteDatabase getDatabase(AssetsDatabaseManager mg, String dbName) {
        if (mg.databases.get(dbName) != null) {
            return mg.databases.get(dbName);
        }
        Context context = mg.context;
        if (context == null) {
            return null;
        }
        String path = context.getDatabasePath(dbName).getAbsolutePath();
        File file = new File(path);
        SharedPreferences prefs = mg.context.getSharedPreferences(AssetsDatabaseManager.class.toString(), Context.MODE_PRIVATE);
        // Extraction runs again when the flag is missing or the file has been deleted, so the flag
        // alone never makes a missing file count as present.
        if (!prefs.getBoolean(dbName, false) || !file.exists()) {
            File parentFile = file.getParentFile();
            if (!parentFile.exists() && !parentFile.mkdirs()) {
                return null;
            }
            AssetManager assets = mg.context.getAssets();
            boolean copied = false;
            ZipInputStream zipStream = null;
            OutputStream out = null;
            try {
                // For "number_location.db" this opens "number_location.zip"; a name with no dot
                // would make substring throw, and the IOException catch does not handle that.
                InputStream in = assets.open(dbName.substring(0, dbName.lastIndexOf(".")) + ".zip");
                zipStream = new ZipInputStream(new BufferedInputStream(in));
                byte[] buffer = new byte[1024];
                while (zipStream.getNextEntry() != null) {
                    // Every entry is written to the same path, and each new FileOutputStream
                    // truncates it, so the file ends up holding the last entry.
                    out = new FileOutputStream(path);
                    int read;
                    while ((read = zipStream.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    zipStream.closeEntry();
                }
                zipStream.close();
                copied = true;
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    if (zipStream != null) {
                        zipStream.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            // On any IOException copied stays false and the flag is not set, so a later run
            // retries the extraction.
            if (!copied) {
                return null;
            }
            // commit writes the flag synchronously, and it is reached only after a complete
            // extraction.
            prefs.edit().putBoolean(dbName, true).commit();
        }
        // NO_LOCALIZED_COLLATORS on its own opens the file read-write without setting up the
        // locale collator.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        if (database != null) {
            mg.databases.put(dbName, database);
        }
        return database;
    }
}
