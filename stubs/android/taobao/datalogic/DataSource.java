// Stands for the TaoSDK list data source interface: what ListDataLogic asks of a source.
package android.taobao.datalogic;

import android.taobao.util.Parameter;

public interface DataSource {
    Object getData(Parameter param);

    boolean putCacheData(Parameter param, Object obj);

    void clearCache();

    int getCacheType();

    int getCachePolicyFlag();
}
