// Stands for the ACCS SDK's logger switch (logs go to logcat here).
package com.taobao.accs.utl;

public class ALog {
    public static void setUseTlog(boolean useTlog) {
    }
}
