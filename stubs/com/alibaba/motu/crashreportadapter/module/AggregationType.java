// Stand-in for the Motu crash-report adapter's aggregation kinds (by stack or by content).
package com.alibaba.motu.crashreportadapter.module;

public enum AggregationType {
    STACK, CONTENT
}
