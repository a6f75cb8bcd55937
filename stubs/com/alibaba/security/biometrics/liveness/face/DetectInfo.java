// Stands for the liveness SDK's per-frame detection info: action amplitude and position.
package com.alibaba.security.biometrics.liveness.face;

public class DetectInfo {
    private final int actionRange;
    private final int actionPosition;

    public DetectInfo(int actionRange, int actionPosition) {
        this.actionRange = actionRange;
        this.actionPosition = actionPosition;
    }

    public int getActionRange() {
        return actionRange;
    }

    public int getActionPosition() {
        return actionPosition;
    }
}
