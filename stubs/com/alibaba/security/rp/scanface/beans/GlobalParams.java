// Stands for the RP SDK's parameters of one verification run.
package com.alibaba.security.rp.scanface.beans;

public class GlobalParams {
    public String verifyToken;
    public String localModelPath;
    public boolean localAccelerateOpen;
    public String livenessConfig;
    public String statusCode;
    public boolean needDisplayWaitingView;
    public String skinColor;
    public String userName;
    public int serviceType;
    public boolean sessionless;
    public boolean bSmallImageMode;
    public boolean needActionImage;
}
