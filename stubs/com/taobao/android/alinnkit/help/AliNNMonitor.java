// Stands for AliNN kit's inference monitor (its statistics service can't be had): never sampled;
// a committed record goes to the Android log.
package com.taobao.android.alinnkit.help;

import android.util.Log;

public class AliNNMonitor {
    public static class InferenceRecords {
        public long inferenceCostTime;

        public static boolean enableThisTime() {
            return false;
        }

        public void commit(String biz, String modelId, String modelFiles, String errorCode, float precision,
                           float loss, boolean gpu) {
            Log.i("AliNNMonitor", biz + " " + modelId + " " + errorCode + " " + inferenceCostTime + "ms");
        }
    }
}
