// Stand-in for the Motu crash-report adapter's marker type of report payloads.
package com.alibaba.motu.crashreportadapter.module;

public interface AdapterBase {
}
