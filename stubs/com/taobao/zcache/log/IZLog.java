// Stand-in for ZCache's logger interface.
package com.taobao.zcache.log;

public interface IZLog {
    boolean isValid();

    boolean isLogLevelEnabled(int logLevel);

    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void v(String tag, String msg);

    void w(String tag, String msg);
}
