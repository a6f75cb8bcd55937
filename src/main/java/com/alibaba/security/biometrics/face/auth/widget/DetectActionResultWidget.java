/*
 * Shows the result panel of a face liveness check inside a FaceLivenessLayout, either a success
 * state or a failure state chosen from an error code, using an icon, a title, a message and up to
 * three buttons. initWidget must run first, because every other method works on the views it looks
 * up; fitInActualScreen then rescales them once against a 750 by 1334 design, and applyTheme tints
 * them. showErrorDetectActionResult turns an error code into texts and a result type, possibly
 * after asking the auth callback about retries and checking the retry threshold, and passes them
 * to showErrorView, which wires the buttons. A button tap hands the result type to the layout's
 * ResultCallback, and the shared handler then hides the panel 200 ms later. Showing either result
 * and hiding the panel each send an event through EventReporter.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.face.auth.FaceLivenessActivity;
import com.alibaba.security.biometrics.face.auth.ThemeManager;
import com.alibaba.security.biometrics.face.auth.liveness.EventReporter;
import com.alibaba.security.biometrics.face.auth.util.AnimationUtil;
import com.alibaba.security.biometrics.face.auth.util.StringUtil;
import com.alibaba.security.biometrics.face.auth.util.ViewFinder;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * Holds references into the layout passed to BaseWidget rather than views of its own, so its view
 * fields stay null until initWidget runs; destroyWidget is the only method that checks for that.
 */
public class DetectActionResultWidget extends BaseWidget {

    private final String TAG = "DetectActionResultWidget";
    /**
     * Hex colour put into the HTML message for code 1057 so the user's name stands out from the
     * rest of the text.
     */
    private final String errorColor = "#E76057";
    /**
     * Starts as an empty string, so code 1057 falls back to the plain message until setUserName
     * supplies a non-empty name; setting it to null has the same effect.
     */
    private String userName = "";

    private RelativeLayout rootLayout;
    private ImageView icon;
    private TextView title;
    private TextView content;
    private ImageView backButton;
    private Button primaryButton;
    private Button otherButton;

    public DetectActionResultWidget(FaceLivenessLayout layout, WindowManager windowManager) {
        super(layout, windowManager);
    }

    /**
     * Only stops whatever animation is running on the panel, such as the one showErrorView starts;
     * it neither hides the panel nor drops the view references.
     */
    public void destroyWidget() {
        LogUtil.debug(TAG, "[destroyWidget] start ...");
        if (rootLayout != null) {
            rootLayout.clearAnimation();
        }
        LogUtil.debug(TAG, "[destroyWidget] ... end");
    }

    /**
     * Tints the back icon, title, message and primary button with colours from ThemeManager; it
     * needs initWidget first because it passes the cached views.
     */
    public void applyTheme() {
        LogUtil.debug(TAG, "[applyTheme] start ...");
        ThemeManager.getInstance().applyIconTheme(backButton, ThemeManager.backIconColor);
        ThemeManager.getInstance().applyTextTheme(title, ThemeManager.textColor);
        ThemeManager.getInstance().applyTextTheme(content, ThemeManager.textColor);
        ThemeManager.getInstance().applyTextTheme(primaryButton, ThemeManager.buttonColor);
        LogUtil.debug(TAG, "[applyTheme] ... end");
    }

    /**
     * Hides the message and every button so only the icon and title remain, makes the panel
     * visible at full opacity, then reports event 10041 with res_type 1, the counterpart of the
     * res_type 0 that the error path sends.
     */
    public void showSuccessResult() {
        LogUtil.debug(TAG, "[showSuccessDetectActionResult] start ...");
        // 刷新成功样式。
        icon.setImageResource(R.drawable.face_result_icon_ok);
        title.setText(R.string.face_liveness_success);
        content.setVisibility(View.INVISIBLE);
        primaryButton.setVisibility(View.INVISIBLE);
        backButton.setVisibility(View.INVISIBLE);
        otherButton.setVisibility(View.INVISIBLE);

        showWidget();

        rootLayout.setAlpha(1);
        Bundle reportData = new Bundle();
        reportData.putInt("res_type", 1);
        EventReporter.getInstance().report("10041", reportData);
        LogUtil.debug(TAG, "[showSuccessDetectActionResult] ... end");
    }

    /**
     * Looks up each view by id inside the layout given to the constructor; this must run before
     * any method that touches the panel.
     */
    public void initWidget() {
        LogUtil.debug(TAG, "[initWidget] start ...");
        rootLayout = ViewFinder.find(layout, R.id.abfl_widget_detectactionresult, RelativeLayout.class);
        icon = ViewFinder.find(layout, R.id.abfl_widget_dar_icon, ImageView.class);
        title = ViewFinder.find(layout, R.id.abfl_widget_dar_title, TextView.class);
        content = ViewFinder.find(layout, R.id.abfl_widget_dar_content, TextView.class);
        backButton = ViewFinder.find(layout, R.id.abfl_widget_dar_back_btn, ImageView.class);
        primaryButton = ViewFinder.find(layout, R.id.abfl_widget_dar_btn, Button.class);
        otherButton = ViewFinder.find(layout, R.id.abfl_widget_dar_other_btn, Button.class);
        LogUtil.debug(TAG, "[initWidget] ... end");
    }

    public void showWidget() {
        LogUtil.debug(TAG, "[showWidget] start ...");
        rootLayout.setVisibility(View.VISIBLE);
        LogUtil.debug(TAG, "[showWidget] ... end");
    }

    /**
     * Uses GONE rather than INVISIBLE so the panel stops taking layout space, and reports event
     * 10042 on every call, including the delayed calls from the button taps.
     */
    public void hideWidget() {
        LogUtil.debug(TAG, "[hideWidget] start ...");
        rootLayout.setVisibility(View.GONE);
        EventReporter.getInstance().report("10042", null);
        LogUtil.debug(TAG, "[hideWidget] ... end");
    }

    /**
     * Rescales each panel view from sizes authored for a 750 by 1334 design to the display size
     * taken from the window manager. Vertical sizes and margins scale by height, while the two
     * text widths and the back button's side margin scale by width. Every value is read from the
     * current layout params, so a second call scales them again. Integer arithmetic truncates: on
     * a 1080 by 1920 display a 100 px top margin becomes 100*1920/1334 = 143.
     */
    public void fitInActualScreen(Point actualSize, int circleDiameter) {
        LogUtil.debug(TAG, "[fitInActualScreen] start ... " +
                "--circleDiameter: " + circleDiameter);

        Display display = windowManager.getDefaultDisplay();
        int actualWidth = display.getWidth();
        int actualHeight = display.getHeight();

        // layout中的所有控件均以baseHeight为基准进行偏移和缩放，保证控件间相对位置不变
        int baseHeight =  1334;
        int baseWidth = 750;
        RelativeLayout.LayoutParams selfParam = (RelativeLayout.LayoutParams)icon.getLayoutParams();
        selfParam.topMargin = (selfParam.topMargin * actualHeight) / baseHeight;
        selfParam.height = (selfParam.height * actualHeight) / baseHeight;
        // Width scales by the height ratio, just like the height, so the icon keeps its aspect
        // ratio; for example, a 200 by 200 icon on a 1920-high screen becomes 287 by 287.
        selfParam.width = (selfParam.width * actualHeight) / baseHeight;
        icon.setLayoutParams(selfParam);

        RelativeLayout.LayoutParams currentGuideParam = (RelativeLayout.LayoutParams) title.getLayoutParams();
        currentGuideParam.topMargin = (currentGuideParam.topMargin * actualHeight) / baseHeight;
        // Height is one and a half times the text size, read before the text size is rescaled
        // below, then scaled by the height ratio.
        currentGuideParam.height = (int)(title.getTextSize() * 1.5 * actualHeight / baseHeight);
        // Width takes 610 of the 750 design units, so on a 1080-wide screen it is 1080*610/750 =
        // 878 px.
        currentGuideParam.width = actualWidth * 610 / baseWidth;
        title.setLayoutParams(currentGuideParam);
        // getTextSize returns pixels, so the new size is set with COMPLEX_UNIT_PX to keep the unit
        // unchanged; a DP or SP unit here would apply density a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * actualHeight / baseHeight);

        RelativeLayout.LayoutParams noteParam = (RelativeLayout.LayoutParams)content.getLayoutParams();
        noteParam.topMargin = (noteParam.topMargin * actualHeight) / baseHeight;
        // Takes 650 of the 750 design units, which is 936 px on a 1080-wide screen; the message's
        // height is not changed.
        noteParam.width = actualWidth * 650 / baseWidth;
        content.setLayoutParams(noteParam);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, content.getTextSize() * actualHeight / baseHeight);

        RelativeLayout.LayoutParams endButtonParam = (RelativeLayout.LayoutParams)backButton.getLayoutParams();
        endButtonParam.height = (endButtonParam.height * actualHeight) / baseHeight;
        endButtonParam.leftMargin = endButtonParam.leftMargin * actualWidth / baseWidth;
        // Right margin copies the already scaled left margin, so both sides end up equal whatever
        // right margin the layout gave.
        endButtonParam.rightMargin = endButtonParam.leftMargin;
        endButtonParam.topMargin = endButtonParam.topMargin * actualHeight / baseHeight - 0;
        backButton.setLayoutParams(endButtonParam);

        RelativeLayout.LayoutParams restartButtonParam = (RelativeLayout.LayoutParams)primaryButton.getLayoutParams();
        // Only the primary button's height and text scale; its width and margins stay as the
        // layout set them.
        restartButtonParam.height = (restartButtonParam.height * actualHeight) / baseHeight;
        primaryButton.setLayoutParams(restartButtonParam);
        primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryButton.getTextSize() * actualHeight / baseHeight);

        RelativeLayout.LayoutParams recordButtonParam = (RelativeLayout.LayoutParams)otherButton.getLayoutParams();
        recordButtonParam.topMargin = (recordButtonParam.topMargin * actualHeight) / baseHeight;
        otherButton.setLayoutParams(recordButtonParam);
        otherButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, otherButton.getTextSize() * actualHeight / baseHeight);

        LogUtil.debug(TAG, "[fitInActualScreen] ... end");
    }

    /**
     * Fills the panel for a failure. It sets the failure icon, the given title and button text,
     * and a message shown only when contentText is non-null. It makes the primary and back buttons
     * visible, and the other button only when showOtherButton is true. Any exception during setup
     * is logged and reported rather than thrown, so the caller never sees it, but the panel may be
     * left partly filled.
     */
    private void showErrorView(final int errorType, String titleText, CharSequence contentText,
                               String primaryButtonText, final FaceLivenessLayout.ResultCallback callback, boolean showOtherButton) {
        try {
            title.setText(titleText);
            primaryButton.setText(primaryButtonText);

            icon.setImageResource(R.drawable.face_result_icon_fail);
            primaryButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);

            // Starts a 500 ms animation on the whole panel; the listener does nothing, so no step
            // waits for the animation to finish.
            AnimationUtil.startAnimation(rootLayout, 500, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            if (contentText != null) {
                content.setText(contentText);
            } else {
                content.setText("");
            }
            // showErrorDetectActionResult always passes a non-null text, so along that path the
            // message is visible, and blank when the chosen case set no text.
            content.setVisibility(contentText == null ? View.INVISIBLE : View.VISIBLE);
            // 重试
            primaryButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // Clears the listener first so a second tap during the 200 ms delay cannot
                        // report the result twice; only the next showErrorView call installs a
                        // listener again.
                        primaryButton.setOnClickListener(null);
                        // Passes the result type chosen by showErrorDetectActionResult with 0,
                        // while the other button passes 157 with 1, so the callback can tell the
                        // two buttons apart by the second argument.
                        callback.onResult(errorType, 0);
                        // 延时200毫秒
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hideWidget();
                            }
                        }, 200);
                    } catch (Throwable t) {
                        LogUtil.error(TAG, t);
                        EventReporter.getInstance().report(t);
                    }
                }
            });

            if (showOtherButton) {
                otherButton.setVisibility(View.VISIBLE);
                otherButton.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            otherButton.setOnClickListener(null);
                            callback.onResult(157, 1);
                            // 延时200毫秒
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    hideWidget();
                                }
                            }, 200);
                        } catch (Throwable t) {
                            LogUtil.error(TAG, t);
                            EventReporter.getInstance().report(t);
                        }
                    }
                });
            } else {
                // INVISIBLE keeps the button's space in the layout, so the other views sit in the
                // same place whether or not it is shown.
                otherButton.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable t) {
            LogUtil.error(TAG, t);
            EventReporter.getInstance().report(t);
        }
    }

    /**
     * Maps a detection error code to a title, message, button text and result type, and shows the
     * failure panel if a title was found. Codes in the retryable set first go through the auth
     * callback's onBeforeRetry, after which the retry-count threshold may replace them with 1024.
     * Unknown codes leave the title empty, so nothing is shown, yet event 10041 with res_type 0 is
     * still reported.
     */
    public void showErrorDetectActionResult(int detectError, final FaceLivenessLayout.ResultCallback callback) {
        LogUtil.debug(TAG, "[showErrorDetectActionResult] start ... " +
                "--detectError: " + detectError);
        String titleText = "";
        String primaryButtonText = "";
        // Starts empty, not null, so every case that sets no message still shows an empty but
        // visible message view.
        CharSequence contentText = "";
        int resultType = 0;
        FaceLivenessActivity activity = layout.getActivity();
        AuthContext authContext = activity.getAuthContext();
        Resources resources = activity.getResources();

        // Retry text is the default; cases that want a different button text overwrite it, and the
        // others keep this one.
        primaryButtonText = resources.getString(R.string.face_detect_dialog_btn_retry);
        if (detectError == 1059
                || detectError == 1058
                || detectError == 1057
                || detectError == 1061
                || detectError == 1063
                || detectError == 1062
                || detectError == 1012) {
            try {
                Bundle bundle = new Bundle();
                // onBeforeRetry decides whether this failure becomes a retry notice: 0 keeps the
                // code, 1 turns it into 1071, and any other non-zero value turns it into 1072. An
                // exception, including one from a missing callback, is logged and reported and
                // leaves the code unchanged.
                int ret = authContext.getAuthCallback().onBeforeRetry(authContext, bundle);
                if (ret != 0) {
                    if (ret == 1) {
                        detectError = 1071;//第一次重试
                    } else {
                        detectError = 1072;//第二次重试
                    }
                }
            } catch (Throwable t) {
                LogUtil.error(TAG, t);
                EventReporter.getInstance().report(t);
            }
        }
        // 重试次数达到阈值时，直接达到失败上限
        if(FaceContext.getInstance().getRetryCount() >= activity.getConfig().getParams().getInt("K_RT_THRESHOLD")
                && (detectError == 1059
                    || detectError == 1058
                    || detectError == 1012)) {
            // Only 1059, 1058 and 1012 are capped, and only if onBeforeRetry left them unchanged.
            // For example, with K_RT_THRESHOLD 3 and a retry count of 3, a 1012 becomes 1024 and
            // shows the 1024 texts instead, while 1057, or a code turned into 1071, is never
            // capped.
            detectError = 1024;
        }
        // Each case sets the title and, where needed, the message, the button text and the result
        // type handed to the callback; several codes share one result type, such as 1058 and 1059
        // both giving 10002, and 1070, 1071 and 1072 all giving 162.
        switch (detectError) {
            case 102:
            case 1014:
            case 1015:
                titleText = resources.getString(R.string.face_detect_camera_no_permission_title);
                contentText = resources.getString(R.string.face_detect_camera_open_permission_text);
                primaryButtonText = resources.getString(R.string.face_detect_alert_dialog_msg_ok_text);
                resultType = 10012;
                break;
            case 103:
            case 1016:
                // 无前置相机
                titleText = resources.getString(R.string.face_detect_camera_configuration_nofront_title);
                primaryButtonText = resources.getString(R.string.face_detect_dialog_btn_ok);
                resultType = 10013;
                break;
            case 154:
            case 1017:
                // cpu 频率较低
                titleText = resources.getString(R.string.face_detect_camera_configuration_cpu_low_title);
                primaryButtonText = resources.getString(R.string.face_detect_dialog_btn_ok);
                resultType = 10014;
                break;
            case 170:
                titleText = resources.getString(R.string.face_detect_camera_configuration_cpu_low_title);
                primaryButtonText = resources.getString(R.string.face_detect_dialog_btn_ok);
                resultType = 170;
                break;
            case 1005:
                titleText = resources.getString(R.string.face_detect_dialog_quality_not_enough_error);
                primaryButtonText = resources.getString(R.string.face_detect_dialog_btn_retry);
                resultType = 10009;
                break;
            case 1056:
                titleText = resources.getString(R.string.face_liveness_upload_fail);
                contentText = resources.getString(R.string.face_liveness_upload_fail_msg);
                resultType = 1056;
                break;
            case 1059:
                // 超时
                titleText = resources.getString(R.string.face_liveness_action_fail);
                contentText = resources.getString(R.string.face_liveness_action_fail_msg_timeout);
                resultType = 10002;
                break;
            // Without a user name this uses the plain message. Otherwise the name is wrapped in a
            // font tag with errorColor and rendered through Html.fromHtml, which yields a styled
            // CharSequence rather than a String; this is why contentText is typed as CharSequence.
            case 1057:
                // 人脸对比失败
                titleText = resources.getString(R.string.face_liveness_recognize_fail);
                // 带有价值引导语的提示
                if (userName == null || userName.isEmpty()) {
                    contentText = resources.getString(R.string.face_liveness_recognize_fail_msg);
                } else {
                    String middleText = resources.getString(R.string.face_liveness_recognize_fail_hint);
                    StringBuilder builder = new StringBuilder("请确保是 <font color=\"").append(errorColor).append("\">")
                            .append(userName).append("</font> 本人操作，").append(middleText);
                    String result = builder.toString();
                    contentText = Html.fromHtml(result);
                }
                resultType = 1057;
                break;
            case 1070:
                titleText = resources.getString(R.string.face_liveness_business_reach_retry_threshold_first);
                primaryButtonText = resources.getString(R.string.face_liveness_ok);
                resultType = 162;
                break;
            case 1071:
                //点击刷新失败，第一次重试
                titleText = resources.getString(R.string.face_liveness_business_reach_retry_threshold_1);
                primaryButtonText = resources.getString(R.string.face_liveness_ok);
                resultType = 162;
                break;
            case 1072:
                //点击刷新失败,第二次重试
                titleText = resources.getString(R.string.face_liveness_business_reach_retry_threshold_2);
                primaryButtonText = resources.getString(R.string.face_liveness_ok);
                resultType = 162;
                break;
            case 1073:
                //get preview frame失败，camera异常
                titleText = resources.getString(R.string.face_detect_dialog_preview_frame_error);
                primaryButtonText = resources.getString(R.string.face_detect_dialog_btn_ok);
                resultType = 10010;
                break;
            // The failure type recorded in FaceContext picks a more specific message, overwriting
            // the generic one set first; any type other than the three checked gets the common
            // tip.
            case 1012:
                // 动作检测失败
                titleText = resources.getString(R.string.face_liveness_action_fail);
                contentText = resources.getString(R.string.face_liveness_action_fail_msg);
                // 具体提示语
                if (FaceContext.getInstance().getFailedType() == LivenessDetector.DetectFailedType.ACTIONBLEND.getValue()) {
                    contentText = resources.getString(R.string.face_liveness_action_fail_tip_action_wrong);
                } else if (FaceContext.getInstance().getFailedType() == LivenessDetector.DetectFailedType.NOTVIDEO.getValue()){
                    contentText = resources.getString(R.string.face_liveness_action_fail_tip_face_error);
                } else if (FaceContext.getInstance().getFailedType() == LivenessDetector.DetectFailedType.OCCLUSION.getValue()) {
                    contentText = resources.getString(R.string.face_liveness_action_fail_tip_occlusion);
                } else {
                    contentText = resources.getString(R.string.face_liveness_action_fail_tip_common);
                }
                resultType = 1012;
                break;
            case 1058:
                titleText = resources.getString(R.string.face_liveness_action_fail);
                contentText = resources.getString(R.string.face_liveness_adjust_fail_msg);
                resultType = 10002;
                break;
            case 1061:
            case 1062:
                titleText = resources.getString(R.string.face_detect_reflect_fail);
                primaryButtonText = resources.getString(R.string.face_detect_dialog_btn_retry);
                resultType = 1061;
                break;
            case 1063:
                // 屏幕翻拍检测失败
                titleText = resources.getString(R.string.face_detect_recap_fail);
                primaryButtonText = resources.getString(R.string.face_detect_dialog_btn_retry);
                resultType = 1063;
                break;
            case 1024:
                // 重试次数超过阈值
                titleText = resources.getString(R.string.face_liveness_reach_retry_threshold);
                primaryButtonText = resources.getString(R.string.face_liveness_ok);
                resultType = 1024;
                break;
            case 1009:
                // 算法初始化失败
                titleText = resources.getString(R.string.face_detect_dialog_algorithm_init_error);
                primaryButtonText = resources.getString(R.string.face_detect_dialog_btn_ok);
                resultType = 10010;
                break;
            case 10007:
                // 网络问题
                titleText = resources.getString(R.string.face_detect_dialog_network_error);
                primaryButtonText = resources.getString(R.string.face_detect_dialog_btn_reupload);
                resultType = 10007;
                break;
            case 1051:
            case 10004:
                //用户中断
                titleText = resources.getString(R.string.face_detect_dialog_interrupt_error);
                contentText = "";
                resultType = 10004;
                break;
            case 10020:
                //监控窗被关闭
                titleText = resources.getString(R.string.face_detect_windows_close);
                primaryButtonText = resources.getString(R.string.face_detect_dialog_btn_sure);
                resultType = 10020;
                break;
            // An empty title here is what keeps showErrorView from being called below.
            default:
                titleText = "";
                contentText = "";
                resultType = 0;
                break;
        }

        // The other button's visibility comes from the config's showOtherButton flag, which is
        // false when the key is absent.
        if (!StringUtil.isEmpty(titleText)) {
            showErrorView(resultType, titleText, contentText, primaryButtonText, callback,
                    activity.getConfig().getParams().getBoolean("showOtherButton", false));
        }
        // Reported whether or not the panel was shown, so an unknown code still produces a
        // res_type 0 event.
        Bundle reportData = new Bundle();
        reportData.putInt("res_type", 0);
        EventReporter.getInstance().report("10041", reportData);
        LogUtil.debug(TAG, "[showErrorDetectActionResult] ... end");
    }

    /**
     * Only affects later calls of showErrorDetectActionResult with code 1057; a panel already on
     * screen is not refreshed.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Created with the widget, so it posts to the looper of the thread that constructed the
     * widget; the delayed hideWidget calls from the button taps run there.
     */
    private Handler handler = new Handler();
}
