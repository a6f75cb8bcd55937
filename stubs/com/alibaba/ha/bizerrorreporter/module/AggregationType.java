// Stand-in for the HA business-error reporter's aggregation kinds (by stack or by content).
package com.alibaba.ha.bizerrorreporter.module;

public enum AggregationType {
    STACK, CONTENT
}
