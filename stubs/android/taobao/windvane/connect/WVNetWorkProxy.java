// Stands for WindVane's hook for another network stack; none is installed unless set.
package android.taobao.windvane.connect;

import android.content.Context;

import java.util.Map;

public class WVNetWorkProxy {
    private static final WVNetWorkProxy instance = new WVNetWorkProxy();
    private INetWorkProxy proxy;

    public static WVNetWorkProxy getInstance() {
        return instance;
    }

    public INetWorkProxy getNetWorkProxy() {
        return proxy;
    }

    public void setNetWorkProxy(INetWorkProxy proxy) {
        this.proxy = proxy;
    }

    public interface INetWorkProxy {
        boolean isSupportSpdy(Context context, String url);

        IResponse getWebResourceResponse(Context context, String url, Map<String, String> headers, boolean a, boolean b, int c);

        void resetStat(String url);
    }
}
