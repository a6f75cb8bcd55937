/*
 * Builds the default IWXConnection for a Context, and returns null instead when no context is
 * given.
 */
package app.weex.net.connection;

import android.content.Context;

import com.alibaba.aliweex.adapter.module.net.DefaultWXConnection;
import com.alibaba.aliweex.adapter.module.net.IWXConnection;

public class ConnectionFactory {
    public static IWXConnection createDefault(Context context) {
        if (context == null) {
            return null;
        }
        return new DefaultWXConnection(context);
    }
}
