/*
 * A transaction that deletes, record by record, the rows of table a whose column b equals the
 * record's package name, and logs each delete count.
 */
package sdk.task;

import android.database.sqlite.SQLiteDatabase;

import app.tornedex.LogcatLogger;
import app.virus.scan.model.AppScanInfo;
import com.ali.money.shield.tornedex.app.database.AppDatabase;
import util.string.StringHelper;

import java.util.List;

public class DeleteValuesTask implements AppDatabase.Transaction {
    public final AppDatabase manager;
    public final List records;

    @Override
    public void run(Object argument) {

        // Each element must be an AppScanInfo or the cast throws. The AppDatabase.class lock is
        // taken once per record, and ret stays 0 when no writable database is returned.
        for (AppScanInfo record : (List<AppScanInfo>) records) {
            String spec = "b=?";
            int ret = 0;
            synchronized (AppDatabase.class) {
                SQLiteDatabase podb = manager.helper.getWritableDatabase();
                if (podb != null) {
                    // String.valueOf turns a null pkgName into the text null, so the delete
                    // matches rows holding that literal instead of throwing.
                    ret = podb.delete("a", spec, new String[]{String.valueOf(record.pkgName)});
                }
            }

            LogcatLogger.info("MS-SDK", "delete value " + ret);
        }

    }

    public DeleteValuesTask(AppDatabase manager, List records) {
        this.manager = manager;
        this.records = records;
    }
}
