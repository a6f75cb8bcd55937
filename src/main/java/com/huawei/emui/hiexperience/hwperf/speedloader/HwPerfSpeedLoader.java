/*
 * Adds a no-argument subclass of a and a callback interface for velocity threshold crossings.
 */
package com.huawei.emui.hiexperience.hwperf.speedloader;

import com.huawei.emui.hiexperience.hwperf.a;

public class HwPerfSpeedLoader extends a {
    public HwPerfSpeedLoader() {
    }

    public interface HwPerfVelocityCallback {
        void HwPerfonVelocityDownToThreshold();

        void HwPerfonVelocityUpToThreshold();
    }
}
