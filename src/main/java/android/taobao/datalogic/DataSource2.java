/*
 * Adds to DataSource an asynchronous fetch that delivers its result to an AsyncDataListener.
 */
package android.taobao.datalogic;

import android.taobao.apirequest.AsyncDataListener;
import android.taobao.util.Parameter;

public interface DataSource2 extends DataSource
{
    public void aysncGetData(Parameter p, AsyncDataListener listener);
}
