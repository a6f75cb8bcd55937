// Stands for the RP SDK's liveness launcher: runs the liveness steps of a started verification on
// the main thread (the liveness UI starts from there).
package com.alibaba.security.rp.scanface.liveness;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.beans.GlobalParams;

import java.util.List;

public class LivenessLauncher {

    public static void run(Context context, GlobalParams params, List steps, RpCallback callback) {
        new Handler(Looper.getMainLooper()).post(new StartLivenessTask(params, steps, context, callback));
    }
}
