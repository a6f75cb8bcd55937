/*
 * Drives the on-screen guidance for a face liveness action check: a main prompt, an animated
 * action demonstration, short hints for detection errors, amplitude marks drawn on a circular
 * mask, and a waiting screen with a scan-line animation. initWidget must run first to look up the
 * views, then fitInActualScreen sizes them to the display and the detection circle.
 * startDetectAction sets the prompt and mask marks for one action and schedules a demonstration
 * through a shared Handler. showAmplitudeGuidance and showImmediateGuidance feed live detection
 * feedback into the mask and hint views. destroyWidget cancels the pending Handler callbacks and
 * the scan animation.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.face.auth.ThemeManager;
import com.alibaba.security.biometrics.face.auth.liveness.EventReporter;
import com.alibaba.security.biometrics.face.auth.util.AnimationUtil;
import com.alibaba.security.biometrics.face.auth.util.DetectActionUtil;
import com.alibaba.security.biometrics.face.auth.util.StringUtil;
import com.alibaba.security.biometrics.face.auth.util.ViewFinder;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.alibaba.security.biometrics.face.auth.view.MaskView;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * View fields hold references only after initWidget has run. The two Runnable fields track the
 * callbacks posted on handler so that later calls can cancel them.
 */
public class DetectActionWidget extends BaseWidget {

    private static final String     TAG                = "DetectActionWidget";

    private RelativeLayout          widgetLayout;

    /**
     * the views for action guidance
     */
    private RelativeLayout          actionGuidanceLayout;
    private ImageView               actionGuidanceImage;
    private TextView                actionGuidanceDesc;

    /**
     * the view to show main prompt text
     */
    private TextView                mainPrompt;

    /**
     * the views for image immediate guidance
     */
    private ImageView               immediateGuidanceImage;

    /**
     * the views for text immediate guidance
     */
    private RelativeLayout          immediateTextLayout;
    private TextView                immediateText;

    /**
     * the views for mask
     */
    private View                    blurView;
    private MaskView                maskView;

    /**
     * the views for waiting
     */
    private RelativeLayout          waitingLayout;
    private ImageView               waitingImage;
    private RelativeLayout          waitingScanLayout;
    private View                    waitingScanMask;
    private ImageView               waitingScanLine;
    private TextView                waitingText;

    /**
     * Start time of the current run of zero amplitudes seen by showAmplitudeGuidance. A value of
     * -1 means no run is being timed; both a positive amplitude and showAmplitudeGuidanceWithType
     * set it back to -1.
     */
    private long                    amplitudeStartTime = -1;

    /**
     * Loaded in initWidget and started on both the scan line and its mask, so the two move in
     * step; clearScanAnimations sets it to null.
     */
    private Animation               scanLineAnimation;

    /**
     * Time the last action demonstration ended and was hidden. The guidance runnable waits until
     * at least 1000 ms have passed since then; the starting value of 0 lets the first check pass
     * at once.
     */
    private long                    guidanceShownTime  = 0;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * the widget; both guidance runnables run on it.
     */
    private Handler                 handler            = new Handler();
    /**
     * Pending delayed task from startDetectAction that shows the demonstration, kept so it can be
     * removed before a new action starts or on destroy.
     */
    private Runnable                actionGuidanceRunnable;

    /**
     * Sizes from the constructor, passed only to maskView in initWidget; fitInActualScreen reads
     * the display size instead.
     */
    private int                     screenHeight;
    private int                     screenWidth;
    /**
     * Pending task that hides the demonstration when its frame animation ends; null when nothing
     * is scheduled.
     */
    private Runnable                actionGuidanceImageEndRunnable;

    public DetectActionWidget(FaceLivenessLayout layout, WindowManager windowManager,
                              int screenHeight, int screenWidth) {
        super(layout, windowManager);

        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    /**
     * Must run before the other methods here, since the view fields stay null until this lookup.
     */
    public void initWidget() {
        LogUtil.debug(TAG, "[initWidget] start ...");
        widgetLayout = ViewFinder.findView(layout, R.id.abfl_widget_detectaction,
                RelativeLayout.class);

        /**
         * action guidance
         */
        actionGuidanceLayout = ViewFinder.findView(layout,
                R.id.abfl_widget_da_actionGuidance, RelativeLayout.class);
        actionGuidanceImage = ViewFinder.findView(layout,
                R.id.abfl_widget_da_actionGuidance_image, ImageView.class);
        actionGuidanceDesc = ViewFinder.findView(layout,
                R.id.abfl_widget_da_actionGuidance_desc, TextView.class);

        /**
         * main prompt
         */
        mainPrompt = ViewFinder.findView(layout, R.id.abfl_widget_da_mainPrompt,
                TextView.class);

        /**
         * immediate guidance
         */
        immediateGuidanceImage = ViewFinder.findView(layout,
                R.id.abfl_widget_da_imageImmediateGuidance, ImageView.class);
        immediateTextLayout = ViewFinder.findView(layout,
                R.id.abfl_widget_da_textImmediateGuidance, RelativeLayout.class);
        immediateText = ViewFinder.findView(layout,
                R.id.abfl_widget_da_textImmediateGuidance_text, TextView.class);

        /**
         * mask
         */
        blurView = ViewFinder.findView(layout,
                R.id.abfl_widget_da_maskview_blurview, ImageView.class);
        maskView = ViewFinder.findView(layout,
                R.id.abfl_widget_da_maskview, MaskView.class);
        // The mask sizing is posted with runOnUiThread so the mask view is changed on the UI
        // thread whichever thread calls initWidget.
        layout.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                maskView.setScreenHeight(screenHeight);
                maskView.setScreenWidth(screenWidth);
                maskView.invalidate();
            }
        });

        /**
         * waiting
         */
        waitingLayout = ViewFinder.findView(layout, R.id.abfl_widget_da_waiting,
                RelativeLayout.class);
        waitingImage = ViewFinder.findView(layout, R.id.abfl_widget_da_waiting_image,
                ImageView.class);
        waitingScanLayout = ViewFinder.findView(layout,
                R.id.abfl_widget_da_waiting_scan, RelativeLayout.class);
        waitingScanMask = ViewFinder.findView(layout,
                R.id.abfl_widget_da_waiting_scan_mask, View.class);
        waitingScanLine = ViewFinder.findView(layout,
                R.id.abfl_widget_da_waiting_scan_line, ImageView.class);
        waitingText = ViewFinder.findView(layout, R.id.abfl_widget_da_waiting_text,
                TextView.class);

        scanLineAnimation = AnimationUtils.loadAnimation(layout.getContext(),
                R.anim.anim_face_scan_line_trans);

        LogUtil.debug(TAG, "[initWidget] ... end");
    }

    public boolean isWidgetVisible() {
        return widgetLayout.getVisibility() == View.VISIBLE;
    }

    public void showWidget() {
        LogUtil.debug(TAG, "[showWidget] start ...");
        widgetLayout.setVisibility(View.VISIBLE);
        LogUtil.debug(TAG, "[showWidget] ... end");
    }

    /**
     * hideActionGuidance fades out a visible demonstration and already cancels the end runnable.
     * The pending show task is then removed so it cannot bring the guidance back, and the scan
     * animation is cancelled and dropped.
     */
    public void destroyWidget() {
        LogUtil.debug(TAG, "[destroyWidget] start ...");

        /**
         * hide action guidance
         */
        hideActionGuidance();

        /**
         * destroy action guidance runnable
         */
        destroyActionGuidanceRunnable();
        destroyActionGuidanceImageEndRunnable();

        /**
         * clear animations
         */
        clearScanAnimations();

        LogUtil.debug(TAG, "[destroyWidget] ... end");
    }

    /**
     * Only the main prompt and the immediate hint text get theme styles; the other views keep
     * their layout values.
     */
    public void applyTheme() {
        LogUtil.debug(TAG, "[applyTheme] start ...");
        /**
         * main prompt
         */
        ThemeManager.getInstance().applyTextStyle(mainPrompt, ThemeManager.STYLE_MAIN_PROMPT);

        /**
         * immediate text guidance
         */
        ThemeManager.getInstance().applyTextStyle(immediateText, ThemeManager.STYLE_IMMEDIATE_GUIDANCE);
        LogUtil.debug(TAG, "[applyTheme] ... end");
    }

    /**
     * Each adjust step multiplies the view's current layout params. This expects unscaled params,
     * and a second call scales them again. Width and height come from the default display, not
     * from the sizes given to the constructor.
     */
    public void fitInActualScreen(Point circleCenter, int circleDiameter) {
        LogUtil.debug(TAG,
                "[fitInActualScreen] start ... " + "--circleCenter.y: "
                        + circleCenter.y + " circleDiameter: "
                        + circleDiameter);

        // The Display getters return the display size in pixels.
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        adjustMaskView(circleCenter, circleDiameter);
        adjustMainPromptLayout(height);
        adjustActionGuidanceLayout(circleCenter, height);
        adjustImmediateGuidanceImage(circleCenter, circleDiameter);
        adjustImmediateTextLayout(circleCenter, circleDiameter, width, height);
        adjustWaitingLayout(height);

        LogUtil.debug(TAG, "[fitInActualScreen] ... end");
    }

    private void adjustMaskView(Point circleCenter, int circleDiameter) {
        maskView.setCircleCenterY(circleCenter.y);
        maskView.setCircleDiameter(circleDiameter);
    }

    /**
     * Text size is read before setTextSize, so margin and height use the unscaled size. Example:
     * text size 40 px on a 2001 px screen gives topMargin (120 - 10) * 2001 / 1334 = 165, height
     * 60 * 2001 / 1334 = 90, and a new text size of 60 px.
     */
    private void adjustMainPromptLayout(int screenHeight) {
        RelativeLayout.LayoutParams lp = (LayoutParams) mainPrompt
                .getLayoutParams();
        lp.topMargin = (int) ((120 - mainPrompt.getTextSize() / 4) * screenHeight / 1334);
        lp.height = (int) ((mainPrompt.getTextSize() * 1.5) * screenHeight / 1334);
        mainPrompt.setLayoutParams(lp);
        mainPrompt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                mainPrompt.getTextSize() * screenHeight / 1334);
    }

    /**
     * The image keeps its aspect ratio because width and height use the same height-based factor,
     * and its top sits 131 scaled px above the circle centre. Example: screenHeight 2668 and
     * centre y 900 give topMargin 900 - 262 = 638 and double the width and height. The description
     * margin moves up by half the text size before scaling, then the text itself is scaled.
     */
    private void adjustActionGuidanceLayout(Point circleCenter,
                                            int screenHeight) {
        LayoutParams lp = (LayoutParams) actionGuidanceImage
                .getLayoutParams();
        lp.height = lp.height * screenHeight / 1334;
        lp.width = lp.width * screenHeight / 1334;
        lp.topMargin = circleCenter.y - 131 * screenHeight / 1334;
        actionGuidanceImage.setLayoutParams(lp);

        LayoutParams lp2 = (LayoutParams) actionGuidanceDesc
                .getLayoutParams();
        lp2.topMargin = (int) ((lp2.topMargin - actionGuidanceDesc
                .getTextSize() / 2) * screenHeight / 1334);
        lp2.height = (int) ((actionGuidanceDesc.getTextSize() * 1.5) * screenHeight / 1334);
        actionGuidanceDesc.setLayoutParams(lp2);
        actionGuidanceDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                actionGuidanceDesc.getTextSize() * screenHeight / 1334);
    }

    /**
     * Square image 40 px larger than the circle, centred vertically on it; the 40 is not scaled.
     * Example: diameter 600 and centre y 700 give size 640 and topMargin 700 - 320 = 380.
     */
    private void adjustImmediateGuidanceImage(Point circleCenter,
                                              int circleDiameter) {
        LayoutParams lp = (LayoutParams) immediateGuidanceImage
                .getLayoutParams();
        int size = circleDiameter + 40;
        lp.topMargin = circleCenter.y - size / 2;
        lp.width = size;
        lp.height = size;
        immediateGuidanceImage.setLayoutParams(lp);
    }

    /**
     * The hint strip spans the full display width and starts at the top edge of the circle, so
     * centre y 700 with diameter 600 puts it at 400. Its height is scaled by height / 1334 in
     * integer math.
     */
    private void adjustImmediateTextLayout(Point circleCenter,
                                           int circleDiameter, int width, int height) {
        LayoutParams lp = (LayoutParams) immediateTextLayout
                .getLayoutParams();
        lp.height = lp.height * height / 1334;
        lp.width = width;
        lp.topMargin = circleCenter.y - circleDiameter / 2;
        immediateTextLayout.setLayoutParams(lp);

        // the text height is derived from the already scaled layout height
        LayoutParams lp2 = (LayoutParams) immediateText.getLayoutParams();
        lp2.height = lp.height;
        // The inner text's own margin is scaled separately, relative to the strip.
        lp2.topMargin = lp2.topMargin * height / 1334;
        immediateText.setLayoutParams(lp2);
    }

    /**
     * Scales the waiting image and scan area by screenHeight / 1334 in integer math; for example,
     * a 300 px image becomes 450 px at 2001 px. The scan line and its mask change only their
     * height. The text gets fixed values of 50 and 40, each scaled, instead of its own params.
     */
    private void adjustWaitingLayout(int screenHeight) {
        LayoutParams lp = (LayoutParams) waitingImage.getLayoutParams();
        lp.topMargin = lp.topMargin * screenHeight / 1334;
        lp.height = lp.height * screenHeight / 1334;
        lp.width = lp.width * screenHeight / 1334;
        waitingImage.setLayoutParams(lp);

        lp = (LayoutParams) waitingScanLayout.getLayoutParams();
        lp.topMargin = lp.topMargin * screenHeight / 1334;
        lp.height = lp.height * screenHeight / 1334;
        lp.width = lp.width * screenHeight / 1334;
        waitingScanLayout.setLayoutParams(lp);

        lp = (LayoutParams) waitingScanLine.getLayoutParams();
        lp.height = lp.height * screenHeight / 1334;
        waitingScanLine.setLayoutParams(lp);

        lp = (LayoutParams) waitingScanMask.getLayoutParams();
        lp.height = lp.height * screenHeight / 1334;
        waitingScanMask.setLayoutParams(lp);

        lp = (LayoutParams) waitingText.getLayoutParams();
        lp.height = 50 * screenHeight / 1334;
        waitingText.setLayoutParams(lp);
        waitingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                40 * screenHeight / 1334);
    }

    /**
     * start detect action
     */
    public void startDetectAction(DetectType type) {
        LogUtil.debug(TAG, "[startDetectAction] start ... --type: " + type);

        // The prompt text and the mask marks are set for the new action before any demonstration
        // is scheduled.
        showMainPrompt(DetectActionUtil.getActionPrompt(layout, type));
        showAmplitudeGuidanceWithType(type);

        // A resId of 0 or below means the action has no demonstration, so nothing is scheduled.
        final int resId = DetectActionUtil.getActionGuidanceResId(type);
        // Calling again replaces any pending demonstration for the previous action, because the
        // old task is removed before a new one is posted.
        destroyActionGuidanceRunnable();

        /**
         * show guidance image after 5 seconds
         */
        if (resId > 0) {
            actionGuidanceRunnable = new Runnable() {

                @Override
                public void run() {
                    // Keeps at least 1000 ms between the end of the last demonstration and a new
                    // one by re-posting itself every 500 ms. Example: if the guidance ended 700 ms
                    // ago, the task retries 500 ms later, when 1200 ms have passed, and shows
                    // then.
                    if (System.currentTimeMillis() - guidanceShownTime < 1000) {
                        handler.postDelayed(actionGuidanceRunnable,
                                500);
                        return;
                    }
                    // Immediate hints are cleared so they do not overlap the demonstration.
                    hideImmediateText();
                    hideImmediateGuidanceImage();
                    showActionGuidanceWithResId(resId);
                }
            };
            handler.postDelayed(actionGuidanceRunnable, 5000);
        }
        LogUtil.debug(TAG, "[startDetectAction] ... end");
    }

    /**
     * Runs on the UI thread and resets the mask and the zero-amplitude timer. Pitch, blink and
     * mouth types then set the lower mark to 0, yaw types set the left and right marks to 0, and
     * any other type keeps only the reset.
     */
    private void showAmplitudeGuidanceWithType(final DetectType type) {
        LogUtil.debug(TAG,
                "[showAmplitudeGuidanceWithType] start ... --type: " + type);
        layout.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                maskView.reset();
                amplitudeStartTime = -1;
                if (type == DetectType.POS_PITCH_UP
                        || type == DetectType.POS_PITCH_DOWN
                        || type == DetectType.PITCH_STILL
                        || type == DetectType.BLINK
                        || type == DetectType.BLINK_STILL
                        || type == DetectType.MOUTH
                        || type == DetectType.MOUTH_STILL) {
                    maskView.setDownAmplitudeGuidance(0);
                } else if (type == DetectType.POS_YAW
                        || type == DetectType.POS_YAW_LEFT
                        || type == DetectType.POS_YAW_RIGHT
                        || type == DetectType.YAW_STILL) {
                    maskView.setLeftAmplitudeGuidance(0);
                    maskView.setRightAmplitudeGuidance(0);
                }
                maskView.invalidate();
            }
        });
    }

    /**
     * Reports event 10007 with the text under the key hint_c before showing it;
     * showImmediateGuidance sends the same event for hints.
     */
    public void showMainPrompt(String prompt) {
        LogUtil.debug(TAG, "[showMainPrompt] start ... --prompt: " + prompt);
        Bundle bundle = new Bundle();
        bundle.putString("hint_c", prompt);
        EventReporter.getInstance().report("10007", bundle);

        mainPrompt.setText(prompt);
        mainPrompt.setVisibility(View.VISIBLE);
        LogUtil.debug(TAG, "[showMainPrompt] ... end");
    }

    /**
     * INVISIBLE rather than GONE keeps the prompt's space in the layout.
     */
    public void hideMainPrompt() {
        LogUtil.debug(TAG, "[hideMainPrompt] start ...");
        mainPrompt.setText("");
        mainPrompt.setVisibility(View.INVISIBLE);
        LogUtil.debug(TAG, "[hideMainPrompt] ... end");
    }

    private boolean isActionGuidanceVisible() {
        return actionGuidanceLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * hide action guidance
     */
    public void hideActionGuidance() {
        LogUtil.debug(TAG, "[hideActionGuidance] start ...");

        // Frame and view animations are stopped first. The fade-out and the switch to GONE happen
        // only when the layout is visible, so a hidden layout is left as it is. The end runnable
        // is cancelled in every case.
        if (actionGuidanceImage != null) {
            AnimationUtil.stopFrameAnimation(actionGuidanceImage);
            actionGuidanceImage.clearAnimation();
            actionGuidanceDesc.clearAnimation();
            if (isActionGuidanceVisible()) {
                AnimationUtil.alphaAnimation(actionGuidanceImage, 1f, 0f, 100,
                        new AnimationListener() {
                            @Override
                            public void onAnimationStart(
                                    Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(
                                    Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The layout is hidden only after the 100 ms fade has ended.
                                actionGuidanceLayout.setVisibility(
                                        View.GONE);
                            }
                        });
            }
        }

        destroyActionGuidanceImageEndRunnable();
        LogUtil.debug(TAG, "[hideActionGuidance] ... end");
    }

    /**
     * Shows the layout, fades image and description in over 100 ms, then swaps in the drawable.
     * The frame animation starts 100 ms later on the handler. If it reports a positive duration, a
     * task hides the guidance after that duration and records the time used for the 1000 ms gap in
     * startDetectAction. A duration of 0 or less leaves the guidance shown until something else
     * hides it.
     */
    private void showActionGuidanceWithResId(final int resId) {
        LogUtil.debug(TAG,
                "[showActionGuidanceWithResouceId] start ... --resouceId: "
                        + resId);
        // Loading a frame drawable can run out of memory; the error is only logged and the method
        // returns normally.
        try {
            if (actionGuidanceImage != null) {
                actionGuidanceLayout.setVisibility(View.VISIBLE);
                AnimationUtil.fadeIn(actionGuidanceImage, 100);
                AnimationUtil.fadeIn(actionGuidanceDesc, 100);
                // Any running frame animation is stopped before the new drawable replaces it.
                AnimationUtil.stopFrameAnimation(actionGuidanceImage);
                actionGuidanceImage.setImageResource(resId);

                // Delayed by the same 100 ms as the fade-in.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            final int duration = AnimationUtil
                                    .startFrameAnimation(actionGuidanceImage);

                            if (duration > 0) {
                                actionGuidanceImageEndRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        hideActionGuidance();
                                        // Stamped after hiding, so the gap counts from the moment
                                        // the demonstration ended.
                                        guidanceShownTime = System
                                                .currentTimeMillis();
                                    }
                                };
                                handler.postDelayed(actionGuidanceImageEndRunnable, duration);
                            }
                        } catch (OutOfMemoryError e) {
                            LogUtil.error(TAG, e);
                        }
                    }
                }, 100);
            }
        } catch (OutOfMemoryError e) {
            LogUtil.error(TAG, e);
        }
        LogUtil.debug(TAG, "[showActionGuidanceWithResouceId] ... end");
    }
    
    /**
     * Removes the pending hide task and clears the field, so a repeated call does nothing; any
     * error is logged rather than thrown.
     */
    private void destroyActionGuidanceImageEndRunnable() {
        LogUtil.debug(TAG,
                "[destroyActionGuidanceImageEndRunable] start ...");
        try {
            if (actionGuidanceImageEndRunnable != null) {
                handler.removeCallbacks(actionGuidanceImageEndRunnable);
                actionGuidanceImageEndRunnable = null;
            }
        } catch (Throwable t) {
            LogUtil.error(TAG, t);
        }
        LogUtil.debug(TAG,
                "[destroyActionGuidanceImageEndRunable] ... end");
    }
    
    /**
     * Same pattern as the end runnable: remove the pending show task, clear the field, log any
     * error.
     */
    private void destroyActionGuidanceRunnable() {
        LogUtil.debug(TAG, "[destroyActionGuidanceRunable] start ...");
        try {
            if (actionGuidanceRunnable != null) {
                handler.removeCallbacks(actionGuidanceRunnable);
                actionGuidanceRunnable = null;
            }
        } catch (Throwable t) {
            LogUtil.error(TAG, t);
        }
        LogUtil.debug(TAG, "[destroyActionGuidanceRunable] ... end");
    }

    /**
     * Shows the widget and the blur layer, then runs the mask's scale animation. The caller's
     * callback may be null, and the blur layer is hidden after the caller's end callback has run.
     */
    public void startScaleMaskView(float startScale, float endScale,
                                   long duration, final MaskView.MaskAnimationCallback callback) {
        LogUtil.debug(TAG, "[startScaleMaskView] start ... --startScale: "
                + startScale + " endScale: " + endScale + " duration: "
                + duration);
        showWidget();
        blurView.setVisibility(View.VISIBLE);
        maskView.startScale(startScale, endScale, duration,
                new MaskView.MaskAnimationCallback() {

                    @Override
                    public void onAnimationStart() {
                        if (callback != null) {
                            callback.onAnimationStart();
                        }
                    }

                    @Override
                    public void onAnimationEnd() {
                        if (callback != null) {
                            callback.onAnimationEnd();
                        }
                        blurView.setVisibility(View.GONE);
                    }
                });
        LogUtil.debug(TAG, "[startScaleMaskView] ... end");
    }

    /**
     * Maps a detection error code to a hint string. Codes not listed leave the hint empty; then
     * nothing is reported and no view changes, so any previous hint stays on screen. Codes 1002
     * and 1054 produce text only when the activity enables position hints.
     */
    public void showImmediateGuidance(int errorCode) {
        LogUtil.debug(TAG, "[showImmediateGuidance] start ... --detectError: "
                + errorCode);
        String toast = "";
        FaceLivenessActivity activity = layout.getActivity();
        Resources res = activity.getResources();
        // 动作过小
        if (errorCode == 1053) {
            toast = res
                    .getString(R.string.face_detect_toast_action_too_small);
        }
        // 人脸过暗
        else if (errorCode == 1001) {
            toast = res.getString(R.string.face_detect_toast_too_dark);
        }
        // 环境过亮
        else if (errorCode == 1060) {
            toast = res.getString(R.string.face_liveness_env_too_bright);
        }
        // 未检测到动作
        else if (errorCode == 1006) {
            toast = res.getString(R.string.face_detect_toast_no_dectect_action);
        }
        // 人脸过近
        else if (errorCode == 1007) {
            toast = res.getString(R.string.face_detect_toast_too_close);
        }
        // 人脸过远
        else if (errorCode == 1008) {
            toast = res.getString(R.string.face_detect_toast_too_far);
        }
        // 俯仰角不合适
        else if (errorCode == 1013) {
            toast = res.getString(R.string.face_detect_toast_pitch_angle_not_suitable);
        }
        // 人脸抖动
        else if (errorCode == 1004) {
            toast = res.getString(R.string.face_detect_toast_too_shake);
        }
        // 面部光线较差
        else if (errorCode == 1055) {
            toast = res.getString(R.string.face_detect_toast_face_light);
        }
        // 不在识别区域
        else if (errorCode == 1002) {
            if (activity.isPositionHintEnabled()) {
                toast = res.getString(R.string.face_detect_toast_not_in_region);
            }
        }
        // 抬起手机
        else if (errorCode == 1054) {
            if (activity.isPositionHintEnabled()) {
                toast = res.getString(R.string.face_detect_toast_raise_phone);
            }
        }
        if (!StringUtil.isEmpty(toast)) {
            Bundle bundle = new Bundle();
            bundle.putString("hint_c", toast);
            EventReporter.getInstance().report("10007", bundle);

            // Code 1002 shows the immediate guidance image instead of text, though its text is
            // still reported; any other code shows the text and hides the image.
            if (errorCode == 1002) {
                hideImmediateText();
                showImmediateGuidanceImage();
            } else {
                hideImmediateGuidanceImage();
                showImmediateText(toast);
            }
        }
        LogUtil.debug(TAG, "[showImmediateGuidance] ... end --toast: " + toast);
    }

    /**
     * show immediate guidance image
     */
    private void showImmediateGuidanceImage() {
        immediateGuidanceImage.setVisibility(View.VISIBLE);
    }

    /**
     * hide immediate guidance image
     */
    public void hideImmediateGuidanceImage() {
        immediateGuidanceImage.setVisibility(View.GONE);
    }

    /**
     * show immediate guidance text
     */
    private void showImmediateText(String toast) {
        LogUtil.debug(TAG, "[showTextImmediateGuidance] start ... --toast: "
                + toast);
        immediateText.setText(toast);
        immediateTextLayout.setVisibility(View.VISIBLE);
        LogUtil.debug(TAG, "[showTextImmediateGuidance] ... end");
    }

    /**
     * hide immediate guidance text
     */
    public void hideImmediateText() {
        LogUtil.debug(TAG, "[hideTextImmediateGuidance] start ...");
        immediateTextLayout.setVisibility(View.GONE);
        immediateText.setText("");
        LogUtil.debug(TAG, "[hideTextImmediateGuidance] ... end");
    }

    /**
     * Null checks let this run even before initWidget. Because the animation field is set to null
     * here, only initWidget loads it again; its listener is removed as well.
     */
    private void clearScanAnimations() {
        if (waitingScanLine != null) {
            waitingScanLine.clearAnimation();
        }
        if (waitingScanMask != null) {
            waitingScanMask.clearAnimation();
        }
        if (scanLineAnimation != null) {
            scanLineAnimation.cancel();
            scanLineAnimation.setAnimationListener(null);
            scanLineAnimation = null;
        }
    }

    /**
     * Clears running scan animations, then picks a dark or light set of colors: background, image,
     * text, scan line, and a mask in the background color at alpha 0xBB. The fade-in and scan
     * animation start only if the waiting layout is not yet visible.
     */
    public void showWaitingView(boolean isDarkUI) {
        LogUtil.debug(TAG,
                "[showDetectActionWaitingView] start ... --isDarkTheme: " + isDarkUI);
        waitingScanLine.clearAnimation();
        waitingScanMask.clearAnimation();

        int backgroundColor = 0;
        if (isDarkUI) {
            backgroundColor = Color.argb(255, 0x2C, 0x2C, 0x2C);

            waitingLayout.setBackgroundColor(backgroundColor);
            waitingImage.setImageResource(R.drawable.face_waiting);

            // 分析中文字
            waitingText.setTextColor(Color.argb(255, 0xCF, 0xCF, 0xCF));
            // 扫描线
            waitingScanLine.setBackgroundColor(Color.argb(255, 0xFF, 0xFF,
                    0xFF));
            waitingScanMask.setBackgroundColor(Color.argb(0xBB, 0x2C, 0x2C,
                    0x2C));
        } else {
            backgroundColor = Color.argb(255, 0xDF, 0xDF, 0xDF);

            waitingLayout.setBackgroundColor(backgroundColor);
            waitingImage.setImageResource(R.drawable.face_waiting_gray);

            // 分析中文字
            waitingText.setTextColor(Color.argb(255, 0x5F, 0x5F, 0x5F));
            // 扫描线
            waitingScanLine.setBackgroundColor(Color.argb(255, 0xB5, 0xB5,
                    0xB5));
            waitingScanMask.setBackgroundColor(Color.argb(0xBB, 0xDF, 0xDF,
                    0xDF));
        }
        waitingScanMask.setVisibility(View.VISIBLE);
        showWaitingWithAnimation();
        LogUtil.debug(TAG, "[showDetectActionWaitingView] ... end");
    }

    /**
     * INVISIBLE keeps the layout's space. The scan animations are not cleared here;
     * clearScanAnimations and showWaitingView do that.
     */
    public void hideWaitingView() {
        LogUtil.debug(TAG, "[hideDetectActionWaitingView] start ...");
        waitingLayout.setVisibility(View.INVISIBLE);
        LogUtil.debug(TAG, "[hideDetectActionWaitingView] ... end");
    }

    private boolean isWaitingVisible() {
        return waitingLayout.getVisibility() == View.VISIBLE;
    }

    private void showWaitingWithAnimation() {
        LogUtil.debug(TAG,
                "[showDetectActionWaitingViewWithAnimation] start ...");
        // Returns early when already visible, so repeated calls do not restart the fade.
        if (isWaitingVisible()) {
            LogUtil.debug(TAG, "... waitingLayout already visible");
            return;
        }
        AnimationUtil.fadeIn(waitingLayout, 50);
        // Animations are cleared before starting so each begins from its first frame.
        waitingScanLine.clearAnimation();
        waitingScanMask.clearAnimation();
        waitingScanLine.startAnimation(scanLineAnimation);
        waitingScanMask.startAnimation(scanLineAnimation);
        LogUtil.debug(TAG, "[showDetectActionWaitingViewWithAnimation] ... end");
    }

    public void showAmplitudeGuidance(DetectType type, final int amplitude,
                                      int direction) {
        // directions 0 and 2 are shown on both sides
        if (direction == 0 || direction == 2) {
            direction = 4;
        }

        LogUtil.debug(TAG, "[showAmplitudeGuidance] start ... "
                + "--type: " + type + " range: " + amplitude
                + " position: " + direction);
        // The first zero of a run starts the timer. Example: zeros at 0 ms, 1000 ms and 3200 ms
        // with no positive value between them are dropped, dropped, then drawn.
        if (amplitude == 0 && amplitudeStartTime < 0) {
            amplitudeStartTime = System.currentTimeMillis();
        }
        // a zero amplitude is only shown after it lasted 3 seconds
        if (amplitude == 0 && System.currentTimeMillis()
                - amplitudeStartTime < 3000) {
            return;
        }
        // A positive amplitude ends the zero run, so the next zero starts a fresh 3000 ms wait.
        if (amplitude > 0) {
            amplitudeStartTime = -1;
        }
        // Pitch, blink and mouth types update only the lower mark, posted to the UI thread.
        if (type == DetectType.POS_PITCH_UP
                || type == DetectType.POS_PITCH_DOWN
                || type == DetectType.PITCH_STILL
                || type == DetectType.BLINK || type == DetectType.BLINK_STILL
                || type == DetectType.MOUTH || type == DetectType.MOUTH_STILL) {
            layout.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    maskView.setDownAmplitudeGuidance(amplitude);
                    maskView.invalidate();
                }
            });
        } else if (type == DetectType.POS_YAW
                || type == DetectType.POS_YAW_LEFT
                || type == DetectType.POS_YAW_RIGHT
                || type == DetectType.YAW_STILL) {
            if (direction == 2) {
                layout.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        maskView.setLeftAmplitudeGuidance(amplitude);
                        maskView.invalidate();
                    }
                });
            } else if (direction == 0) {
                layout.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        maskView.setRightAmplitudeGuidance(amplitude);
                        maskView.invalidate();
                    }
                });
            } else if (direction == 4) {
                // Direction 4, which 0 and 2 were mapped to above, sets the left and right marks
                // to the same amplitude. Other direction values leave the yaw marks unchanged.
                layout.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        maskView.setLeftAmplitudeGuidance(amplitude);
                        maskView.setRightAmplitudeGuidance(amplitude);
                        maskView.invalidate();
                    }
                });
            }
        }
        LogUtil.debug(TAG, "[showAmplitudeGuidance] ... end");
    }
}
