package com.dorsarix.smartdail.app;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Test-environment crash recorder: writes each uncaught exception's stack trace to
 * crash/crash-&lt;time&gt;.log in the app's external files directory, then hands it on to the handler
 * that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            File dir = new File(context.getExternalFilesDir(null), "crash");
            dir.mkdirs();
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
                out.println("thread: " + thread.getName());
                ex.printStackTrace(out);
            }
        } catch (Exception e) {
            // the crash still goes to the previous handler
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
