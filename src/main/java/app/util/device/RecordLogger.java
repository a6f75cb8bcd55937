/*
 * Turns log content into MONITOR records with UPLOAD strategy and posts each to the RecordStorage
 * handler as message 1002, where it is inserted on the storage thread. A single lazily created
 * instance holds the storage, which setStorage must supply before any save.
 */
package app.util.device;

import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.dorsarix.tools.Record;

import java.util.HashMap;
import java.util.Map;

public class RecordLogger {

    public static volatile RecordLogger instance;

    public RecordStorage storage;

    public static void setStorage(RecordStorage s) {
        RecordLogger logger = getInstance();
        if (logger.storage != s) {
            logger.storage = s;
        }
    }

    public final void save(String content) {
        Record record = new Record();
        record.content = content;
        record.type = Record.Type.MONITOR;
        record.strategy = Record.Strategy.UPLOAD;
        // 交给存储线程插入数据库
        Message.obtain(storage.handler, 1002, record).sendToTarget();
    }


    public static RecordLogger getInstance() {
        if (instance == null) {
            synchronized (RecordLogger.class) {
                if (instance == null) {
                    instance = new RecordLogger();
                }
            }
        }
        return instance;
    }

    public static void logMap(Map<String, Object> data) {
        getInstance().save(JSON.toJSONString(data));
    }

    public static void logPairs(String... keyValues) {
        if (keyValues == null || keyValues.length == 0) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        // Values are taken in key, value pairs; an odd trailing key is dropped and repeated keys
        // keep the last value, so (a, 1, b) gives {a: 1}.
        for (int i=0; i<keyValues.length-1; i+=2) {
            data.put(keyValues[i], keyValues[i+1]);
        }
        getInstance().save(JSON.toJSONString(data));
    }
}
