/*
 * Queues records in a local SQLite table and uploads them in batches, with every database step run
 * on one HandlerThread in the order its messages arrive: 1003 opens and trims the RecordDao, 1002
 * inserts, 1001 scans for uploadable rows, 1005 and 1006 finish a batch once the uploader reports
 * back, 1007 trims, 1008 rewrites key and strategy, and 1009 closes. pendingByType holds at most
 * one in-flight batch per type, and the upload callbacks only post messages, so within this class
 * the map and database are touched only on that thread. Scans run only while uploader is set.
 */
package app.util.device;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dorsarix.tools.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * <p/>
 * 本地待上传日志队列
 */
public class RecordStorage {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile RecordStorage instance;
    public RecordDao dao;
    public com.dorsarix.tools.RecordUploader uploader;
    public Handler handler;
    public Application application;
    public final Map<Record.Type, List<Record>> pendingByType = new HashMap<>();
    /**
     * Whatever thread the uploader calls back on, these only post the type to the handler, which
     * reads the batch from pendingByType.
     */
    public com.dorsarix.tools.RecordUploader.UploadCallback uploadCallback = new com.dorsarix.tools.RecordUploader.UploadCallback() {
        @Override
        public void onSuccess(Record.Type type, List<Record> records) {
            handler.obtainMessage(1005, type).sendToTarget();
        }

        @Override
        public void onFailure(Record.Type type, List<Record> records, Exception e) {
            handler.obtainMessage(1006, type).sendToTarget();
        }
    };

    public static RecordStorage getInstance(Application app) {
        if (instance == null) {
            synchronized (RecordStorage.class) {
                if (instance == null) {
                    instance = new RecordStorage(app);
                    // The constructor already posts 1003; this second one finds dao set and does
                    // nothing.
                    instance.handler.sendEmptyMessage(1003);
                }
            }
        }
        return instance;
    }

    public RecordStorage(Application app) {
        this.application = app;
        final HandlerThread handlerThread = new HandlerThread(RecordStorage.class.getName());
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                boolean processed = true;
                switch (message.what) {
                    case 1001://收集本地日志
                        boolean next = false;
                        DeviceLogUtil.logVerbose("DORSARIX_RecordStorage", "RecordDao scan");
                        // Drops any scan already queued so repeated triggers collapse into this
                        // one.
                        handler.removeMessages(1001);
                        if (uploader != null && dao != null) {
                            Record.Type[] types = Record.Type.values();
                            // Only the first two Record.Type constants are scanned, so the enum
                            // needs at least two.
                            for (int index = 0; index < 2; index++) {
                                Record.Type type = types[index];
                                List<Record> pending = pendingByType.get(type);
                                // A type whose batch still awaits its upload result is skipped, so
                                // its rows are never in two batches at once.
                                if (pending != null && !pending.isEmpty()) {//每次只上传一批，不将所有数据拿出来
                                    continue;
                                }
                                Record.Strategy[] strategies;
                                //检查当前网络类型，决定查哪些日志
                                if (NetworkUtils.isWifi(application)) {
                                    strategies = new Record.Strategy[]{
                                            Record.Strategy.UPLOAD,
                                            Record.Strategy.UPLOAD_ONLY_WIFI
                                    };
                                } else {
                                    strategies = new Record.Strategy[]{Record.Strategy.UPLOAD};
                                }
                                String selection = "recordType = " + type.ordinal();
                                // Both branches yield at least one strategy, so the clause is
                                // always added; for type ordinal 1 on Wi-Fi the text is recordType
                                // = 1 and (strategy = a or strategy = b), where a and b are the
                                // ordinals of UPLOAD and UPLOAD_ONLY_WIFI.
                                if (strategies.length >= 1) {
                                    String clause = selection + " and (";
                                    for (int k = 0; k < strategies.length; k++) {
                                        clause = clause + "strategy = " + strategies[k].ordinal();
                                        if (k < strategies.length - 1) {
                                            clause = clause + " or ";
                                        }
                                    }
                                    selection = clause + ")";
                                }
                                DeviceLogUtil.logVerbose("DORSARIX_RecordDao", "query: selection=" + selection);
                                List<Record> result = new ArrayList<>();
                                // No ordering is given, so which 500 rows come back is up to
                                // SQLite.
                                Cursor cursor = dao.database.query("records", null, selection, null, null, null, null,
                                        String.valueOf(500));
                                while (cursor.moveToNext()) {
                                    Record item = new Record();
                                    item.sequence = cursor.getLong(cursor.getColumnIndex("_id"));
                                    item.key = cursor.getString(cursor.getColumnIndex("uploadkey"));
                                    // Type and strategy are stored as ordinals, so reordering
                                    // either enum changes the meaning of rows already saved.
                                    item.type = Record.Type.values()[cursor.getInt(cursor.getColumnIndex("recordType"))];
                                    item.strategy = Record.Strategy.values()[cursor.getInt(cursor.getColumnIndex("strategy"))];
                                    item.timestamp = cursor.getLong(cursor.getColumnIndex("bornTime"));
                                    item.content = cursor.getString(cursor.getColumnIndex("contents"));
                                    result.add(item);
                                }
                                cursor.close();
                                DeviceLogUtil.logVerbose("DORSARIX_RecordDao", "query: result=" + result + ", size=" + result.size());
                                if (result.size() > 0) {
                                    // Stored before uploading so the result message can find the
                                    // batch and later scans skip this type.
                                    pendingByType.put(type, result);
                                    uploader.upload(type, result, uploadCallback);
                                    next = true;
                                }
                            }
                        }
                        //上传间隔, 12秒, 每分钟最多查询5次
                        if (next) {
                            // Rescans every 12 seconds while any type sent a batch; when none did,
                            // the loop stops until an insert, update, init or full batch starts it
                            // again.
                            handler.sendEmptyMessageDelayed(1001, 12 * 1000);
                        } else {
                            DeviceLogUtil.logVerbose("DORSARIX_RecordStorage", "RecordDao scan, no next");
                        }
                        break;

                    case 1003://初始化, 打开数据库并更新limit
                        DeviceLogUtil.logVerbose("DORSARIX_RecordStorage", "RecordDao init");
                        // Repeated init messages are ignored once the database is open.
                        if (dao != null) {
                            break;
                        }
                        dao = new RecordDao(application);
                        // Uses the limit saved by setLimit, or 10485760 bytes (10 MiB) if none is
                        // stored; trim raises anything below 1 MiB.
                        dao.trim(PreferenceManager.getDefaultSharedPreferences(application).getLong("com.dorsarix.tools.storage.limit", 10485760L));
                        if (uploader != null) {
                            handler.obtainMessage(1001).sendToTarget();
                        }
                        break;

                    case 1002://插入数据
                        Record record = (Record) message.obj;
                        DeviceLogUtil.logVerbose("DORSARIX_RecordStorage", "RecordDao insert: " + record);
                        // SQLiteDatabase.insert returns -1 on failure and a thrown exception also
                        // leaves id negative, which drives the retry below.
                        long id = -1;
                        if (dao != null && record != null) {
                            // Each failed insert deletes the 500 oldest rows and tries again,
                            // ending on success or once the table is empty; if dao is not open the
                            // record is dropped.
                            do {
                                try {
                                    ContentValues values = new ContentValues();
                                    values.put("recordType", record.type.ordinal());
                                    values.put("uploadkey", record.key);
                                    values.put("strategy", record.strategy.ordinal());
                                    values.put("bornTime", record.timestamp);
                                    values.put("contents", record.content);
                                    id = dao.database.insert("records", null, values);
                                } catch (Exception e) {
                                    // 插入失败时 id 保持为负
                                }
                                if (id < 0 && dao.count() > 0) {//删除最早的
                                    dao.deleteOldest();
                                }
                            } while (id < 0 && dao.count() > 0);
                            DeviceLogUtil.logVerbose("DORSARIX_RecordDao", "insert: id=" + id);
                            // Starts the upload loop after 12 seconds only if no scan is queued,
                            // the record is not SAVE and an uploader exists; SAVE records stay
                            // local unless an update changes their strategy.
                            if (!handler.hasMessages(1001)) {//启动循环
                                if (record.strategy != Record.Strategy.SAVE) {
                                    if (uploader != null) {
                                        handler.sendEmptyMessageDelayed(1001, 12000);
                                    }
                                }
                            }
                        }
                        break;

                    case 1008:
                        if (dao == null) {
                            break;
                        }
                        // Sets each matching row's uploadkey to the request's UUID and its
                        // strategy to the request's; with type null the selection stays empty and
                        // all rows are updated.
                        UpdateRequest request = (UpdateRequest) message.obj;
                        ContentValues updateValues = new ContentValues();
                        updateValues.put("uploadkey", request.requestId);
                        updateValues.put("strategy", request.strategy.ordinal());
                        String updateSelection = "";
                        if (request.type != null) {
                            if (!TextUtils.isEmpty(updateSelection)) {
                                updateSelection = "and ";
                            }
                            updateSelection += "recordType = " + request.type.ordinal() + " ";
                        }
                        Exception error;
                        // On an exception the 500 oldest rows are deleted and the update is
                        // retried while rows remain.
                        do {
                            try {
                                DeviceLogUtil.logVerbose("DORSARIX_RecordDao", "update: selection=" + updateSelection);
                                DeviceLogUtil.logVerbose("DORSARIX_RecordDao", "update: count="
                                        + dao.database.update("records", updateValues, updateSelection, null));
                                error = null;
                            } catch (Exception e) {
                                error = e;
                                dao.deleteOldest();
                            }
                        } while (error != null && dao.count() > 0);
                        // Scans at once so rows whose strategy became uploadable are sent without
                        // waiting for the 12-second loop.
                        if (uploader != null) {
                            handler.obtainMessage(1001).sendToTarget();
                        }
                        break;

                    case 1009:
                        // Closes the connection and clears dao, so later messages skip database
                        // work until a new 1003 reopens it.
                        if (dao != null) {
                            dao.database.close();
                            dao = null;
                        }
                        break;

                    case 1007:
                        if (dao != null) {
                            // The object is the Long boxed by setLimit.
                            dao.trim((Long) message.obj);
                        }
                        break;

                    case 1005:
                        DeviceLogUtil.logVerbose("DORSARIX_RecordStorage", "upload success");
                        Record.Type type = (Record.Type) message.obj;
                        List<Record> pending = pendingByType.get(type);
                        if (dao != null && pending != null && !pending.isEmpty()) {
                            DeviceLogUtil.logVerbose("DORSARIX_RecordDao", "delete: size=" + pending.size());
                            String deleteSelection = "";
                            for (int i = 0; i < pending.size(); i++) {
                                // Deletes exactly the uploaded rows by _id, so rows inserted
                                // meanwhile survive; a batch with ids 3 and 4 gives _id = 3 or _id
                                // = 4.
                                deleteSelection += (i == 0 ? "_id = " : " or _id = ") + pending.get(i).sequence;
                            }
                            DeviceLogUtil.logVerbose("DORSARIX_RecordDao", "delete: selection=" + deleteSelection);
                            DeviceLogUtil.logVerbose("DORSARIX_RecordDao", "delete: count="
                                    + dao.database.delete("records", deleteSelection, null));
                        }
                        pendingByType.remove(type);
                        // A full batch of 500 means more rows may remain, so the next scan is
                        // posted at once instead of after 12 seconds.
                        if (pending.size() >= 500 && uploader != null) {//有可能取到了500条，继续查
                            handler.obtainMessage(1001).sendToTarget();
                        }
                        break;

                    case 1006:
                        DeviceLogUtil.logVerbose("DORSARIX_RecordStorage", "upload failure");
                        type = (Record.Type) message.obj;
                        // Releasing the batch leaves its rows in the table for a later scan to
                        // pick up again.
                        pendingByType.remove(type);
                        break;

                    default:
                        processed = true;
                        break;
                }
                return processed;
            }
        });
        // Queues initialization, so the database opens on the handler thread rather than in the
        // caller.
        this.handler.obtainMessage(1003).sendToTarget();
    }

    public void setLimit(long bytes) {
        // Trims on the storage thread and saves the limit so the next 1003 init applies it too.
        this.handler.obtainMessage(1007, bytes).sendToTarget();
        PreferenceManager.getDefaultSharedPreferences(application)
                .edit()
                .putLong("com.dorsarix.tools.storage.limit", bytes)
                .apply();
    }

    /**
     * Describes a 1008 update: type null means every type, and requestId is a fresh random UUID
     * per instance that is written into uploadkey.
     */
    public static class UpdateRequest {

        public Record.Type type = null;
        public Record.Strategy strategy = null;
        public final String requestId = UUID.randomUUID().toString();
    }
}
