/*
 * Converts a record's business type to its string form. It returns null when no type is set, so
 * the report then carries a null business type.
 */
package crash.adapter.util;

import com.alibaba.motu.crashreportadapter.module.BusinessType;

import crash.adapter.model.AdapterInfo;

public class BusinessTypeHelper {
    public static String getBusinessType(AdapterInfo exceptionInfo){
        String businessType = null;
        BusinessType type = exceptionInfo.businessType;
        if (type != null) {
            businessType = String.valueOf(type);
        }
        return businessType;
    }
}
