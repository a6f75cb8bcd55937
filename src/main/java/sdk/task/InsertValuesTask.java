/*
 * A transaction that converts each map value to ContentValues through the database and writes it
 * to table a with insertOrUpdate, logging each result.
 */
package sdk.task;

import android.content.ContentValues;

import app.tornedex.LogcatLogger;
import app.virus.scan.model.AppScanInfo;
import com.ali.money.shield.tornedex.app.database.AppDatabase;

import java.util.Map;
import java.util.Set;

public class InsertValuesTask implements AppDatabase.Transaction {
    public final AppDatabase manager;
    public final Map entries;

    @Override
    public void run(Object argument) {

        for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
            String key = (String) entry.getKey();
            // Values must be AppScanInfo or this cast throws and ends the loop.
            AppScanInfo info = (AppScanInfo) entry.getValue();

            ContentValues params = manager.toContentValues(info);
            // An entry whose conversion yields null is skipped and not logged.
            if (params != null) {
                long ret = manager.insertOrUpdate("a", params);
                LogcatLogger.info("MS-SDK", "insert value " + ret);
            }
        }

        return;
    }

    public InsertValuesTask(AppDatabase manager, Map entries) {
        this.manager = manager;
        this.entries = entries;
    }
}
