/*
 * Adds each key/value pair to the crash reporter's native header info, and also stores the value,
 * without the key, in WeexSdkEngine.crashInfo when that exists.
 */
package app.weex;

import app.weex.crash.CrashInfo;

import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.taobao.weex.adapter.ICrashInfoReporter;

public final class CrashInfoReporter implements ICrashInfoReporter {

    @Override
    public void addCrashInfo(String k, String v) {
        MotuCrashReporter.getInstance().addNativeHeaderInfo(k, v);
        CrashInfo crashInfo = WeexSdkEngine.crashInfo;
        if(crashInfo != null){
            crashInfo.value = v;
        }
    }
}
