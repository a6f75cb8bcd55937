// Stands for the liveness SDK's action strategy: the stare step, then the actions of K_STRATEGY
// (1 blink, 2 mouth, 3 turn head, 10 nod) up to KEY_ACTION_COUNT; blink when none is given.
package com.alibaba.security.biometrics.face.auth.liveness.strategy;

import android.os.Bundle;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;

import java.util.ArrayList;
import java.util.List;

public class DetectStrategy {
    private final List<DetectType> steps = new ArrayList<DetectType>();

    public DetectStrategy(Bundle params) {
        steps.add(DetectType.AIMLESS);
        int count = params.getInt("KEY_ACTION_COUNT", 1);
        int[] strategy = params.getIntArray("K_STRATEGY");
        for (int i = 0; i < count; i++) {
            int code = strategy != null && i < strategy.length ? strategy[i] : 1;
            steps.add(toType(code));
        }
    }

    public static DetectType toType(int code) {
        switch (code) {
            case 2:
                return DetectType.MOUTH;
            case 3:
                return DetectType.POS_YAW;
            case 10:
                return DetectType.POS_PITCH_DOWN;
            default:
                return DetectType.BLINK;
        }
    }

    public static int toCode(DetectType type) {
        switch (type) {
            case MOUTH:
                return 2;
            case POS_YAW:
                return 3;
            case POS_PITCH_DOWN:
                return 10;
            case AIMLESS:
                return 11;
            default:
                return 1;
        }
    }

    public List<DetectType> getSteps() {
        return steps;
    }
}
