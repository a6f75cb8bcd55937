// Stands for the real-person verification SDK (RPSDK). The verification service can't be had:
// every verification ends, on the main thread, as not verified (AUDIT_NOT).
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {

    public enum AUDIT {
        AUDIT_NOT(-1), AUDIT_IN_AUDIT(0), AUDIT_PASS(1), AUDIT_FAIL(2), AUDIT_EXCEPTION(3);

        private final int audit;

        AUDIT(int audit) {
            this.audit = audit;
        }

        public int getAudit() {
            return audit;
        }
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit);
    }

    public static void start(String token, Context context, final RPCompletedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAuditResult(AUDIT.AUDIT_NOT);
            }
        });
    }
}
