/*
 * Reports fixed build metadata for the statistics library through IBuild: a combined info string,
 * the build number and the version.
 */
package com.taobao.statistic;

public class Build implements IBuild {
    @Override
    public String getBuildInfo() {
        return "Usertrack_Android_Version(3.3.0)_Build(e2d1d27301a6e0320f22616aeb0054641944f913)_Release";
    }

    @Override
    public String getBuildNumber() {
        return "e2d1d27301a6e0320f22616aeb0054641944f913";
    }

    @Override
    public String getBuildVersion() {
        return "3.3.0";
    }
}
