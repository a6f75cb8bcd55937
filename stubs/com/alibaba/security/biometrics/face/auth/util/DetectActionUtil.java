// Stands for the liveness SDK's action texts and guidance images per detect type.
package com.alibaba.security.biometrics.face.auth.util;

import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;

public class DetectActionUtil {

    public static String getActionPrompt(FaceLivenessLayout layout, DetectType type) {
        int id;
        switch (type) {
            case BLINK:
            case BLINK_STILL:
                id = R.string.face_detect_action_blink;
                break;
            case MOUTH:
            case MOUTH_STILL:
                id = R.string.face_detect_action_mounth;
                break;
            case POS_PITCH_UP:
                id = R.string.face_detect_action_raise_head;
                break;
            case POS_PITCH_DOWN:
            case PITCH_STILL:
                id = R.string.face_detect_action_pitch_down_head;
                break;
            case POS_YAW_LEFT:
                id = R.string.face_detect_action_turn_left;
                break;
            case POS_YAW_RIGHT:
                id = R.string.face_detect_action_turn_right;
                break;
            case POS_YAW:
            case YAW_STILL:
                id = R.string.face_detect_action_turn_right_or_left;
                break;
            default:
                id = R.string.face_detect_action_face_in_screen;
                break;
        }
        return layout.getContext().getString(id);
    }

    public static int getActionGuidanceResId(DetectType type) {
        switch (type) {
            case BLINK:
            case BLINK_STILL:
                return R.drawable.face_guide_blink_anim;
            case MOUTH:
            case MOUTH_STILL:
                return R.drawable.face_guide_mouth_anim;
            case POS_PITCH_UP:
            case POS_PITCH_DOWN:
            case PITCH_STILL:
                return R.drawable.face_guide_pitch_anim;
            case POS_YAW:
            case POS_YAW_LEFT:
            case POS_YAW_RIGHT:
            case YAW_STILL:
                return R.drawable.face_guide_yaw_anim;
            default:
                return 0;
        }
    }
}
