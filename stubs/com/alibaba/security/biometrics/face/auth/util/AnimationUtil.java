// Stands for the liveness SDK's animation helpers.
package com.alibaba.security.biometrics.face.auth.util;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class AnimationUtil {

    public static void alphaAnimation(View view, float from, float to, long duration,
                                      Animation.AnimationListener listener) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /** Fades a view in unless it is already visible. */
    public static void fadeIn(View view, long duration) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        alphaAnimation(view, 0f, 1f, duration, null);
    }

    /** Starts the view's frame animation; its total duration in ms (0 if it has none). */
    public static int startFrameAnimation(ImageView view) {
        if (!(view.getDrawable() instanceof AnimationDrawable)) {
            return 0;
        }
        AnimationDrawable animation = (AnimationDrawable) view.getDrawable();
        int duration = 0;
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            duration += animation.getDuration(i);
        }
        animation.start();
        return duration;
    }

    public static void stopFrameAnimation(ImageView view) {
        if (view.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) view.getDrawable()).stop();
        }
    }
}
