package com.taobao.tao.log;

import com.taobao.tao.log.monitor.TLogMonitor;

/**
 * Stand-in for the TLog SDK's initializer. Logcat needs no set-up, so the state is always 2
 * (initialised).
 */
public class TLogInitializer {

    private static final TLogInitializer INSTANCE = new TLogInitializer();

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    private final TLogMonitor monitor = new TLogMonitor();

    public TLogMonitor gettLogMonitor() {
        return monitor;
    }

    public int getInitState() {
        return 2;
    }
}
