// Stands for the RP SDK's parsed answer of mtop.verifycenter.rp.start.
package com.alibaba.security.rp.scanface.beans;

import java.util.List;

public class StartResponse {
    public String retCode;
    public List<StepItem> mStepItems;
    public String extraInfo;
    public boolean localAccelerateOpen;
    public String livenessConfig;
}
