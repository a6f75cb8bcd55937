// Stands for the TaoSDK's handle of an asynchronous request: its helper, options and task.
package android.taobao.apirequest;

import java.util.concurrent.Future;

public class ApiID {
    public MTOPConnectorHelper m_mtopConnectorHelper;
    public ApiProperty m_apiProperty;
    Future<?> task;
}
