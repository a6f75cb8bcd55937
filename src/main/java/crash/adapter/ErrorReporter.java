/*
 * Filters business errors through sampling and sends the survivors to BizErrorReporter. report
 * stores the first context it sees in the shared AdapterConfig, reads the sampling config, and
 * picks the per-business rate or the default rate. It then copies the error's code, throwable and
 * arguments into a new BizErrorModule.
 */
package crash.adapter;

import android.content.Context;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.alibaba.motu.crashreportadapter.module.BusinessType;

import crash.adapter.util.BusinessTypeHelper;

import java.util.Map;

public class ErrorReporter {
	public void report (Context context,ExceptionInfo exceptionInfo) {

		BusinessType businessType = exceptionInfo.businessType;
		String business = businessType!=null? businessType.toString():null;
		// Errors without a business type are dropped before any sampling.
		if (business ==null)
			return;

        AdapterConfig adapterConfig = AdapterConfig.getInstance();
        // Only the first context is kept, so it fixes the config file location for later calls.
        if (adapterConfig.context == null) {
            adapterConfig.context = context;
        }
        boolean sample = true;
        String value = adapterConfig.readConfig();
        if (value != null && value.length() > 0) {
            Map<String, Integer> sampleMap = adapterConfig.parser.parseSampleMap(value);
            // An empty or unparseable config falls back to the default sampling rate.
            if (sampleMap != null && sampleMap.size() > 0) {
                sample = adapterConfig.shouldReport(sampleMap, business);
            } else {
                sample = adapterConfig.shouldSample();
            }
        } else {
            sample = adapterConfig.shouldSample();
        }
        if (!sample) {
            return;
        }



		BizErrorModule module = new BizErrorModule();
		// Maps between the two libraries' enums by constant name. A null aggregationType, or a
		// name missing from the target enum, throws here.
		module.aggregationType =  AggregationType.valueOf(exceptionInfo.aggregationType.name());
		module.businessType = BusinessTypeHelper.getBusinessType(exceptionInfo);
		module.exceptionCode = exceptionInfo.exceptionCode;
		module.exceptionId = null;
		module.exceptionDetail = null;
		module.exceptionVersion = null;
		module.thread = null;
		module.throwable =exceptionInfo.throwable;

		module.exceptionArg1 = null;
		module.exceptionArg2 = null;
		module.exceptionArg3 = null;

		module.exceptionArgs = exceptionInfo.exceptionArgs;

		BizErrorReporter.getInstance().send(context, module);
	}
}
