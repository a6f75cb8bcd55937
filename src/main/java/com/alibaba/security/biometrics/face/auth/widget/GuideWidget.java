/*
 * Runs the guide screen that appears before face capture. It finds its views in the shared
 * liveness layout and adjusts them to the display. When shown with a user name, it fills in the
 * subtitle and steps an animated icon and caption through each configured detect action. It also
 * counts down on the start button, and at zero it clicks that button itself, so the listener's
 * onStartClick runs after either a tap or a timeout. The step cycle and the countdown both run on
 * Handler posts. hideWidget and destroyWidget cancel the countdown and put back the static icon,
 * which ends the step cycle.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.face.auth.ThemeManager;
import com.alibaba.security.biometrics.face.auth.util.DetectActionUtil;
import com.alibaba.security.biometrics.face.auth.util.ViewFinder;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.util.LogUtil;
import com.alibaba.security.biometrics.face.auth.liveness.EventReporter;

import java.util.List;

/**
 * 引导页部件类
 */
public class GuideWidget extends BaseWidget {

    /**
     * Once resetNavIcon has run, the step cycle stays stopped until showWidgetWithUsername sets
     * animationEnabled back to true.
     */
    private static final String TAG = "GuideWidget";

    /**
     * 主布局
     */
    private RelativeLayout layout2;
    /**
     * 引导图标
     */
    private ImageView icon;
    /**
     * 动作提示文字
     */
    private TextView iconText;
    /**
     * 主标题
     */
    private TextView text;
    /**
     * 副标题
     */
    private TextView subText;
    /**
     * 开始认证按钮
     */
    private Button startButton;
    /**
     * 回退按钮
     */
    private Button backButton;
    /**
     * 版权文字
     */
    private TextView copyrightText;
    /**
     * 动作提示文字列表
     */
    private String[] texts;
    /**
     * 动作提示图标列表
     */
    private int[] icons;
    /**
     * 目前动作提示文字的索引
     */
    private int index;
    /**
     * 目前最大动作提示索引
     */
    private int maxIndex;
    /**
     * 控制动画标志
     */
    private boolean animationEnabled = true;
    /**
     * 手动实现一个定时器
     */
    private final Handler handler = new Handler();
    /**
     * 业务自定义倒计时
     */
    private int countdown;
    /**
     * 倒计时任务
     */
    private Runnable countdownTask;
    /**
     * 开始采集回调接口
     */
    private GuideListener listener;

    /**
     * Only stores the listener and the starting number of seconds; no view is touched until
     * initWidget runs.
     */
    public GuideWidget(FaceLivenessLayout layout, WindowManager windowManager, GuideListener listener, int countdown) {
        super(layout, windowManager);
        this.listener = listener;
        this.countdown = countdown;
    }

    /**
     * Must run before any other method, since every view field stays null until these lookups. A
     * tap and the countdown's timeout both reach the same listener call through this click
     * handler.
     */
    public void initWidget() {
        LogUtil.debug(TAG, "[initWidget] start ...");
        layout2 = ViewFinder.findView(layout, R.id.abfl_widget_guide, RelativeLayout.class);
        icon = ViewFinder.findView(layout, R.id.abfl_widget_guide_icon, ImageView.class);
        iconText = ViewFinder.findView(layout, R.id.abfl_widget_guide_icon_text, TextView.class);
        iconText.getPaint().setFakeBoldText(true);
        text = ViewFinder.findView(layout, R.id.abfl_widget_guide_text, TextView.class);
        text.getPaint().setFakeBoldText(true);
        subText = ViewFinder.findView(layout, R.id.abfl_widget_guide_subtext, TextView.class);
        startButton = ViewFinder.findView(layout, R.id.abfl_widget_guide_btn, Button.class);
        // The label shows the starting number at once, so the first tick one second later can show
        // it one lower, for example 5 and then 4.
        startButton.setText("点击验证 (" + countdown + ")");
        backButton = ViewFinder.findView(layout, R.id.abfl_widget_guide_back_btn, Button.class);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onStartClick();
            }
        });
        copyrightText = ViewFinder.findView(layout, R.id.abfl_widget_guide_copyright, TextView.class);
        LogUtil.debug(TAG, "[initWidget] ... end");
    }

    public void showWidget() {
        LogUtil.debug(TAG, "[showWidget] start ...");
        layout2.setVisibility(View.VISIBLE);
        LogUtil.debug(TAG, "[showWidget] ... end");
    }

    /**
     * Cleanup runs before the layout is hidden, so no pending tick can later click the start
     * button and fire onStartClick.
     */
    public void hideWidget() {
        LogUtil.debug(TAG, "[hideWidget] start ...");
        destroyWidget();
        layout2.setVisibility(View.GONE);
        LogUtil.debug(TAG, "[hideWidget] ... end");
    }

    public void destroyWidget() {
        LogUtil.debug(TAG, "[destroyWidget] start ...");
        // Errors are logged instead of thrown, so hideWidget still sets the layout to GONE when
        // cleanup fails, for example when initWidget never ran and icon is null.
        try {
            cancelCountdown();
            resetNavIcon();
        } catch (Throwable caught) {
            LogUtil.error(TAG, caught);
        }
        LogUtil.debug(TAG, "[destroyWidget] ... end");
    }

    public void applyTheme() {
        LogUtil.debug(TAG, "[applyTheme] start ...");
        ThemeManager.getInstance().applyDrawable(backButton, ThemeManager.GUIDE_BACK_BUTTON);
        ThemeManager.getInstance().applyButtonTheme(startButton, ThemeManager.GUIDE_START_BUTTON);
        LogUtil.debug(TAG, "[applyTheme] ... end");
    }

    public void fitInActualScreen(Point circleCenter, int circleRadius) {
        LogUtil.debug(TAG, "[fitInActualScreen] start ...");
        // The layout was sized for a screen 1334 px tall. The title's text size uses this ratio
        // directly: a 40 px title on a 1920 px-tall display becomes 40 × 1920 / 1334 ≈ 57.6 px.
        int softwareHeightResolution = 1334;
        Display display = windowManager.getDefaultDisplay();
        int actualWidthResolution = display.getWidth();
        int actualHeightResolution = display.getHeight();
        // 主标题位置
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) text.getLayoutParams();
        // Every value passed in is the one currently set on the view, so a second call works from
        // already adjusted values rather than the layout's originals.
        textParams.topMargin = scaleHeight(textParams.topMargin, actualHeightResolution);
        textParams.width = scaleWidth(textParams.width, actualWidthResolution);
        textParams.height = scaleHeight(textParams.height, actualHeightResolution);
        text.setLayoutParams(textParams);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            text.getTextSize() * actualHeightResolution / softwareHeightResolution);
        // 引导文案位置
        RelativeLayout.LayoutParams subTextParams = (RelativeLayout.LayoutParams) subText.getLayoutParams();
        subTextParams.topMargin = scaleHeight(subTextParams.topMargin, actualHeightResolution);
        subTextParams.width = scaleWidth(subTextParams.width, actualWidthResolution);
        subTextParams.height = scaleHeight(subTextParams.height, actualHeightResolution);
        subText.setLayoutParams(subTextParams);
        subText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(subText.getTextSize(), actualHeightResolution));
        // 引导图标位置
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        iconParams.height = scaleHeight(iconParams.height, actualHeightResolution);
        iconParams.width = scaleWidth(iconParams.width, actualWidthResolution);
        icon.setLayoutParams(iconParams);
        RelativeLayout.LayoutParams iconTextParams = (RelativeLayout.LayoutParams) iconText.getLayoutParams();
        iconTextParams.topMargin = scaleHeight(iconTextParams.topMargin, actualHeightResolution);
        iconTextParams.width = scaleWidth(iconTextParams.width, actualWidthResolution);
        iconTextParams.height = scaleHeight(iconTextParams.height, actualHeightResolution);
        iconText.setLayoutParams(iconTextParams);
        iconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(iconText.getTextSize(), actualHeightResolution));
        // Only the heights of the two buttons change; their widths keep the values from the
        // layout.
        RelativeLayout.LayoutParams gp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        gp.height = scaleHeight(gp.height, actualHeightResolution);
        backButton.setLayoutParams(gp);
        RelativeLayout.LayoutParams btn1 = (RelativeLayout.LayoutParams) startButton.getLayoutParams();
        btn1.height = scaleHeight(btn1.height, actualHeightResolution);
        startButton.setLayoutParams(btn1);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            scaleHeight(startButton.getTextSize(), actualHeightResolution));
        RelativeLayout.LayoutParams btn3 = (RelativeLayout.LayoutParams) copyrightText.getLayoutParams();
        btn3.bottomMargin = scaleHeight(btn3.bottomMargin, actualHeightResolution);
        btn3.topMargin = scaleHeight(btn3.topMargin, actualHeightResolution);
        btn3.width = scaleWidth(btn3.width, actualWidthResolution);
        btn3.height = scaleHeight(btn3.height, actualHeightResolution);
        copyrightText.setLayoutParams(btn3);
        copyrightText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            scaleHeight(copyrightText.getTextSize(), actualHeightResolution));
        LogUtil.debug(TAG, "[fitInActualScreen] ... end");
    }

    /**
     * Reflects only the main layout's visibility: true after showWidget, false once hideWidget
     * sets it to GONE.
     */
    public boolean isShowing() {
        return layout2.getVisibility() == View.VISIBLE;
    }

    /**
     * Also true when the widget was constructed with zero or a negative count, even before any
     * tick has run.
     */
    public boolean isCountdownFinished() {
        return countdown <= 0;
    }

    /**
     * With countdown 3 the label reads 2, 1 and 0 at one-second steps, and the click fires on the
     * third tick. If countdown starts at 0, the first tick makes it -1, leaves the label alone and
     * clicks after one second.
     */
    private void startCountdown() {
        countdownTask = new Runnable() {
            @Override
            public void run() {
                try {
                    countdown--;
                    if (countdown >= 0) {
                        startButton.setText("点击验证" + " (" + countdown + ")");
                    }
                    // At zero or below the task is not posted again, so the click happens exactly
                    // once per run of the countdown.
                    if (countdown <= 0) {
                        LogUtil.debug(TAG, "[initGuideButtonTimer] ... currentStartButtonTimer: " + countdown);
                        // 点击开始按钮
                        startButton.performClick();
                    } else {
                        // 设置延迟1s回调
                        handler.postDelayed(this, 1000);
                    }
                } catch (Throwable caught) {
                    LogUtil.error(TAG, caught);
                }
            }
        };
        // Each call builds a new task and overwrites countdownTask, so cancelCountdown can only
        // remove the newest one; hide or destroy the widget before showing it again.
        handler.postDelayed(countdownTask, 1000);
    }

    /**
     * Removes pending ticks but leaves countdown unchanged, so a later show resumes from the
     * remaining seconds rather than the constructor's value.
     */
    private void cancelCountdown() {
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
    }

    /**
     * Loads the icon for the current index as the background, fades in its caption, starts the
     * frame animation and passes it to scheduleFrameCheck, which later advances index and calls
     * back here.
     */
    private void showCurrentStep() {
        try {
            icon.setBackgroundResource(icons[index]);
            iconText.setText(texts[index]);
            Animation alphaAnim = AnimationUtils.loadAnimation(layout.getContext(), R.anim.anim_face_step_alpha);
            iconText.startAnimation(alphaAnim);
            // The cast needs the step icon to be a frame-animation drawable; any other drawable
            // throws and ends in the fallback below.
            final AnimationDrawable animDrawable = (AnimationDrawable)icon.getBackground();
            animDrawable.start();
            scheduleFrameCheck(animDrawable);
        } catch (Throwable caught) {
            // The fallback also covers an empty detect-type list, where maxIndex is -1 and
            // icons[0] is out of range. It also covers arrays left null by a failed
            // initNavAnimation. The static icon schedules no frame check, so the cycle stops
            // there.
            icon.setBackgroundResource(R.drawable.face_nav_icon);
            iconText.setText("");
            LogUtil.error(TAG, caught);
        }
    }

    /**
     * Polls every 300 ms for the last frame and keeps polling until it is seen, or until the icon's
     * background no longer is this drawable. It then moves to
     * the next step if animation is still enabled, wrapping after maxIndex. With three detect
     * types the order is 0, 1, 2, 0, 1, and so on.
     */
    private void scheduleFrameCheck(final AnimationDrawable animDrawable) {
        // A fresh Handler is tied to the calling thread's Looper and is separate from the
        // countdown handler, so cancelCountdown never removes these posts. The background check
        // and animationEnabled are what end this loop.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // resetNavIcon replaces the background, so a check still pending for an older
                // drawable exits here instead of advancing the step.
                if (icon.getBackground() != animDrawable) {
                    return;
                }
                Drawable drawable = animDrawable.getCurrent();
                // 获取当前动画状态
                boolean endReached =
                    drawable == animDrawable.getFrame(animDrawable.getNumberOfFrames() - 1);// 到达最后一桢
                // getCurrent is compared by reference with the last frame, which tells whether the
                // animation has reached its end.
                if (!endReached) {
                    scheduleFrameCheck(animDrawable); // Not finished, keep checking
                } else {
                    // When animation is disabled the loop simply stops here, without stopping the
                    // drawable or moving index.
                    if (animationEnabled) {
                        animDrawable.stop();
                        index++;
                        if (index <= maxIndex) {
                            showCurrentStep();
                        } else {
                            index = 0;
                            showCurrentStep();
                        }
                    }
                }
            }
        }, 300);
    }

    /**
     * 恢复默认动画
     */
    private void resetNavIcon() {
        // Swapping the background also makes any pending frame check return early.
        icon.setBackgroundResource(R.drawable.face_nav_icon);
        animationEnabled = false;
    }

    /**
     * 初始化动画
     */
    private void initNavAnimation() {
        LogUtil.debug(TAG, "[initNavImageViewAnimationFromFaceState] start ...");
        try {
            // Reads the configured detect types from the FaceContext singleton. Each type becomes
            // one step, in list order, with a caption and an icon from DetectActionUtil.
            List<LivenessDetector.DetectType> detectStates = //
                FaceContext.getInstance().getConfig().getDetectTypes();
            texts = new String[detectStates.size()];
            icons = new int[detectStates.size()];
            index = 0;
            // Three types give maxIndex 2; an empty list gives -1, which showCurrentStep handles
            // through its fallback.
            maxIndex = detectStates.size() - 1;
            for (int i = 0; i < detectStates.size(); i++) {
                LivenessDetector.DetectType state = detectStates.get(i);
                LogUtil.debug(TAG, "... detectType: " + state.name());
                texts[i] = DetectActionUtil.getActionText(layout, state);
                icons[i] = DetectActionUtil.getActionIcon(state);
            }
        } catch (Throwable caught) {
            // A failure is only logged: texts and icons keep their earlier contents or stay null,
            // and showCurrentStep then falls back to the static icon.
            LogUtil.error(TAG, caught);
        }
        LogUtil.debug(TAG, "[initNavImageViewAnimationFromFaceState] ... end");
    }

    public void showWidgetWithUsername(String currentUserName) {
        LogUtil.debug(TAG, "[showWidgetWithUsername] start ...");
        EventReporter.getInstance().reportEvent("10001", null);
        String userNameHtml = currentUserName != null ? "需 <font color=\"#4E6AF0\">"
            + TextUtils.htmlEncode(currentUserName) + "</font> 本人完成如下动作" : "需您本人完成如下动作";
        if (subText != null) {
            // htmlEncode escapes the name before it goes inside the font tag, so characters such
            // as < or & in a name show as text and add no markup when Html.fromHtml parses the
            // string. A null name gives the generic wording instead.
            subText.setText(Html.fromHtml(userNameHtml));
        }
        showWidget();
        // initNavAnimation must come before showCurrentStep, which reads the arrays and index it
        // fills. animationEnabled is set back to true because an earlier hide or destroy cleared
        // it.
        initNavAnimation();
        animationEnabled = true;
        showCurrentStep();
        // The countdown starts last, after the first step is on screen, and its first tick comes
        // one second later.
        startCountdown();
        LogUtil.debug(TAG, "[showWidgetWithUsername] ... end");
    }

    public interface GuideListener {
        /**
         * 开始采集回调
         */
        void onStartClick();
    }

}
