/*
 * Process-wide logger reached through a lazily built singleton. Static setters tune its threshold,
 * logcat echo, real-time flag and storage. The static d, v, i, w and e helpers, in plain, format
 * and Throwable forms, all funnel into write. write stamps the line with time, level, tag and
 * current thread, and can echo it to the device log. If storage is set and the level passes the
 * threshold, it wraps the line in a LOG Record and posts it to the storage handler. uploadLogAsync
 * posts an upload request to that same handler.
 */
package com.dorsarix.tools;

import android.os.Message;

import com.dorsarix.tools.Record.Strategy;
import com.dorsarix.tools.Record.Type;

import util.string.StringHelper;
import app.util.device.DeviceLogUtil;
import app.util.device.RecordStorage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger{
    /**
     * Declaration order is the severity order, because write compares ordinals. A threshold of ALL
     * lets every level through, and NONE stops everything sent by d, v, i, w and e.
     */
    public enum LogLevel {
        ALL,
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        NONE
    }

    /**
     * The threshold applies to storage only and defaults to INFO, so d and v lines are dropped
     * until it is lowered.
     */
    public LogLevel logLevel = LogLevel.INFO;
    /**
     * When true, every line is echoed to the device log before the threshold is checked, so
     * filtered levels still appear there.
     */
    public boolean logToLogcat = false;
    public boolean realTimeLog = false;
    /**
     * While this is null, write drops every line once the optional echo has run.
     */
    public RecordStorage storage;

    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a partly
     * built Logger.
     */
    public static volatile Logger instance;

    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating a Logger.
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }

        return instance;
    }

    public static LogLevel getLogLevel() {
        return getInstance().logLevel;
    }

    public static void setLogLevel(LogLevel level) {
        getInstance().logLevel = level;
    }

    public static void logToLogcat(boolean b) {
        getInstance().logToLogcat = b;
    }

    public static void realTimeLog(boolean b) {
        getInstance().realTimeLog = b;
    }

    public static RecordStorage getStorage() {
        return getInstance().storage;
    }

    public static void setStorage(RecordStorage storage) {
        Logger logger = getInstance();
        if (logger.storage != storage) {
            logger.storage = storage;
        }
    }

    public static void d(String tag, String message) {
        getInstance().write(LogLevel.DEBUG, tag, message);
    }

    /**
     * Formatting runs eagerly, even for lines the threshold will drop, and a pattern that does not
     * match its arguments throws on the caller's thread.
     */
    public static void d(String tag, String format, Object... objects) {
        d(tag, String.format(format, objects));
    }

    /**
     * Only the Throwable's message is appended, never its stack trace, and a null message shows as
     * the text null.
     */
    public static void d(String tag, String message, Throwable e) {
        StringBuilder builder = StringHelper.newBuilderConcat(message, "    Exception:");
        d(tag, builder.append(e.getMessage()).toString());
    }

    public static void v(String tag, String message) {
        getInstance().write(LogLevel.VERBOSE, tag, message);
    }

    public static void v(String tag, String format, Object... objects) {
        v(tag, String.format(format, objects));
    }

    public static void v(String tag, String message, Throwable e) {
        StringBuilder builder = StringHelper.newBuilderConcat(message, "    Exception:");
        v(tag, builder.append(e.getMessage()).toString());
    }

    public static void i(String tag, String message) {
        getInstance().write(LogLevel.INFO, tag, message);
    }

    public static void i(String tag, String format, Object... objects) {
        i(tag, String.format(format, objects));
    }

    public static void i(String tag, String message, Throwable e) {
        StringBuilder builder = StringHelper.newBuilderConcat(message, "    Exception:");
        i(tag, builder.append(e.getMessage()).toString());
    }

    public static void w(String tag, String message) {
        getInstance().write(LogLevel.WARN, tag, message);
    }

    public static void w(String tag, String format, Object... objects) {
        w(tag, String.format(format, objects));
    }

    public static void w(String tag, String message, Throwable e) {
        StringBuilder builder = StringHelper.newBuilderConcat(message, "    Exception:");
        w(tag, builder.append(e.getMessage()).toString());
    }

    public static void e(String tag, String message) {
        getInstance().write(LogLevel.ERROR, tag, message);
    }

    public static void e(String tag, String format, Object... objects) {
        e(tag, String.format(format, objects));
    }

    public static void e(String tag, String message, Throwable e) {
        StringBuilder builder = StringHelper.newBuilderConcat(message, "    Exception:");
        e(tag, builder.append(e.getMessage()).toString());
    }

    /**
     * Example line for i("Net", "up"): the time, then INFO, then Net:, then up, separated by the
     * fixed spacing, and ending with the thread's toString in brackets.
     */
    public final void write(LogLevel level, String tag, String message) {
        StringBuilder builder = new StringBuilder();
        // A new formatter per call means no SimpleDateFormat, which holds mutable state, is shared
        // between logging threads.
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String time = f.format(new Date());
        builder.append(time).append("  ");

        String levelStr = null;
        if (level == LogLevel.VERBOSE) {
            levelStr = "VERBOSE";
        } else if (level == LogLevel.DEBUG) {
            levelStr = "DEBUG";
        } else if (level == LogLevel.INFO) {
            levelStr = "INFO";
        } else if (level == LogLevel.WARN) {
            levelStr = "WARN";
        } else if (level == LogLevel.ERROR) {
            levelStr = "ERROR";
        } else {
            levelStr = level.name();
        }
        StringHelper.appendFourStrings(builder, levelStr, "  ", tag, ":  ");
        builder.append(message).append("    [").append(Thread.currentThread().toString()).append("]");
        String logContent = builder.toString();

        if (logToLogcat) {
            est(level, logContent);
        }

        // Storage is checked before the threshold, so with no storage even filtered levels trigger
        // this reminder.
        if (storage == null) {
            DeviceLogUtil.logVerbose("DORSARIX_LOGGER", "please set Storage before log !");
            return;
        }
        // Example: with threshold INFO (ordinal 3), DEBUG (2) returns here while WARN (4)
        // continues.
        if (level.ordinal() < logLevel.ordinal()) {
            return;
        }

        Record record = new Record();
        record.content = logContent;
        record.type = Type.LOG;
        if (realTimeLog) {
            record.strategy = Strategy.UPLOAD;
        } else {
            record.strategy = Strategy.SAVE;
        }
        // hand the record to the storage thread
        Message.obtain(storage.handler, 1002, record).sendToTarget();
    }

    /**
     * The upload runs on the storage handler under message code 1008. This method returns whatever
     * requestId the new request holds when it is posted, and storage must already be set.
     */
    public static String uploadLogAsync() {

        RecordStorage storage = getInstance().storage;

        RecordStorage.UpdateRequest request = new RecordStorage.UpdateRequest();
        request.type = Type.LOG;
        request.strategy = Strategy.UPLOAD;
        String requestId;
        if (request.strategy == null) {
            requestId = "failed";
        } else {
            Message.obtain(storage.handler, 1008, request).sendToTarget();
            requestId = request.requestId;
        }
        return requestId;
    }

    /**
     * ALL and NONE fall through to the verbose call.
     */
    private void est(LogLevel level, String message) {
        switch (level) {
            case VERBOSE: {
                DeviceLogUtil.logVerbose("Dorsarix", message);
                return;
            }
            case DEBUG:
                DeviceLogUtil.logDebug("Dorsarix", message);
                return;
            case INFO:
                DeviceLogUtil.logInfo("Dorsarix", message);
                return;
            case WARN:
                DeviceLogUtil.logWarn("Dorsarix", message);
                return;
            case ERROR:
                DeviceLogUtil.logError("Dorsarix", message);
                return;
            default:
                DeviceLogUtil.logVerbose("Dorsarix", message);
                return;
        }
    }
}
