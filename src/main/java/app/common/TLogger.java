/*
 * Sends app logging to TLog at five levels and prefixes every message with a space. The
 * three-argument methods take an explicit module, while the two-argument overloads use module
 * "mytel". info, debug, warning and error are aliases for i, d, w and e. In debuggable builds, e
 * also writes to the Android log, tagged with the method name, whenever the TLog init state is
 * anything other than 2.
 */
package app.common;

import android.util.Log;

import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogInitializer;

public class TLogger {

    public static void v(String module, String method, String message)
    {
        if(AppHelper.isDebug()){
            TLogInitializer.getInstance().getInitState();
        }
        TLog.logv(module, method, " " + message);
    }

    public static void d(String module, String method, String message)
    {
        if(AppHelper.isDebug()){
            TLogInitializer.getInstance().getInitState();
        }
        TLog.logd(module, method, " " + message);
    }

    public static void i(String module, String method, String message)
    {
        if(AppHelper.isDebug()){
            TLogInitializer.getInstance().getInitState();
        }
        TLog.logi(module, method, " " + message);
    }

    public static void w(String module, String method, String message)
    {
        if(AppHelper.isDebug()){
            TLogInitializer.getInstance().getInitState();
        }
        TLog.logw(module, method, " " + message);
    }

    public static void e(String module, String method, String message)
    {
        // isDebug is checked first, so release builds never query the TLog initializer here. In
        // debug builds the Android log copy appears only while the init state is not 2.
        if (AppHelper.isDebug() && TLogInitializer.getInstance().getInitState() != 2) {
            Log.e(method, message);
        }
        TLog.loge(module, method, " " + message);
    }


    public static void v(String method, String message)
    {
        v("mytel", method, message);
    }

    public static void d(String method, String message)
    {
        d("mytel", method, message);
    }

    public static void i(String method, String message)
    {
        i("mytel", method, message);
    }

    public static void w(String method, String message)
    {
        w("mytel", method, message);
    }

    public static void e(String method, String message)
    {
        e("mytel", method, message);
    }

    public static void info(String method, String message) {
        i(method, message);
    }

    public static void debug(String method, String message) {
        d(method, message);
    }

    public static void warning(String method, String message) {
        w(method, message);
    }

    public static void error(String method, String message) {
        e(method, message);
    }

}
