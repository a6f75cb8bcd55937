// Stand-in for the UT SDK's build-information interface.
package com.taobao.statistic;

public interface IBuild {
    String getBuildInfo();

    String getBuildNumber();

    String getBuildVersion();
}
