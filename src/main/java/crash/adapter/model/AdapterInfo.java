/*
 * Base report data: the business type picks the sampling rate, and the aggregation type is mapped
 * onto the reporter's enum.
 */
package crash.adapter.model;

import com.alibaba.motu.crashreportadapter.module.AdapterBase;
import com.alibaba.motu.crashreportadapter.module.AggregationType;
import com.alibaba.motu.crashreportadapter.module.BusinessType;

public class AdapterInfo implements AdapterBase{
    public BusinessType businessType = null;
    public AggregationType aggregationType = null;
}
