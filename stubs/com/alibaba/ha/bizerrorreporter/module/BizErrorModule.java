// Stand-in for the HA business-error reporter's report record.
package com.alibaba.ha.bizerrorreporter.module;

import java.util.Map;

public class BizErrorModule {
    public AggregationType aggregationType;
    public String businessType;
    public String exceptionCode;
    public String exceptionId;
    public String exceptionDetail;
    public String exceptionVersion;
    public Thread thread;
    public Throwable throwable;
    public Object exceptionArg1;
    public Object exceptionArg2;
    public Object exceptionArg3;
    public Map<String, Object> exceptionArgs;
}
