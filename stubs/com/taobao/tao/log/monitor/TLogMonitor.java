package com.taobao.tao.log.monitor;

/**
 * Stand-in for TLog's monitor; the logcat stand-in has nothing to monitor.
 */
public class TLogMonitor {
}
