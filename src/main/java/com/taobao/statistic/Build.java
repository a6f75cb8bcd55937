package com.taobao.statistic;

import android.taobao.chardet.nsCP1252Verifiern;

/**
 * Returns fixed build strings.
 */
public class Build implements IBuild {
    @Override
    public String getBuildInfo() {
        nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
        return "Usertrack_Android_Version(3.3.0)_Build(e2d1d27301a6e0320f22616aeb0054641944f913)_Release";
    }

    @Override
    public String getBuildNumber() {
        nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
        // Must stay equal to the hash inside getBuildInfo().
        return "e2d1d27301a6e0320f22616aeb0054641944f913";
    }

    @Override
    public String getBuildVersion() {
        nsCP1252Verifiern.b(nsCP1252Verifiern.a() ? 1 : 0);
        return "3.3.0";
    }
}
