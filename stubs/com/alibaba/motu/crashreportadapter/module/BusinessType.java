// Stand-in for the Motu crash-report adapter's business kinds; the project names none.
package com.alibaba.motu.crashreportadapter.module;

public enum BusinessType {
}
