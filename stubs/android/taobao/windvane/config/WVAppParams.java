// Stands for WindVane's application parameters given at init.
package android.taobao.windvane.config;

public class WVAppParams {
    public String ttid;
    public String appKey;
}
