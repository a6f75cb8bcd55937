/*
 * Runs the title bar above the liveness screen. Tapping the close area opens a confirmation dialog
 * and reports a confirmed exit to the listener. Tapping the sound area flips the sound flag,
 * reports the new value to the listener and swaps the icon. soundEnabled starts false until
 * setSoundEnabled is called, and initWidget must run before any show, hide or theme call.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.app.Dialog;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.security.biometrics.face.auth.ThemeManager;
import com.alibaba.security.biometrics.face.auth.util.ViewFinder;
import com.alibaba.security.biometrics.face.auth.view.ConfirmDialog;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.util.LogUtil;
import com.alibaba.security.biometrics.face.auth.liveness.EventReporter;

/**
 * 标题栏部件类
 */
public class TitleBarWidget extends BaseWidget {

    private static final String TAG = "TitleBarWidget";

    /**
     * 主布局
     */
    private RelativeLayout layout4;
    /**
     * 关闭图标
     */
    private ImageView closeIcon;
    /**
     * 关闭区域
     */
    private View closeArea;
    /**
     * 声音切换图标
     */
    private ImageView soundSwitchIcon;
    /**
     * 声音切换区域
     */
    private View soundSwitchArea;
    /**
     * 声音切换标识
     */
    private boolean soundEnabled;

    private TitleBarListener listener;

    public TitleBarWidget(FaceLivenessLayout layout, WindowManager windowManager, TitleBarListener listener) {
        super(layout, windowManager);
        this.listener = listener;
    }

    /**
     * The title bar keeps its layout sizes; nothing here is rescaled to the circle or the display.
     */
    public void fitInActualScreen(Point circleCenter, int circleRadius) {
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, so views placed relative to it do not move.
     */
    public void hideWidget() {
        LogUtil.debug(TAG, "[hideWidget] start ...");
        layout4.setVisibility(View.INVISIBLE);
        LogUtil.debug(TAG, "[hideWidget] ... end");
    }

    public void destroyWidget() {
    }

    public void applyTheme() {
        LogUtil.debug(TAG, "[applyTheme] start ...");
        ThemeManager.getInstance()
            .applyDrawable(closeIcon, ThemeManager.TITLE_BAR_CLOSE);
        LogUtil.debug(TAG, "[applyTheme] ... end");
    }

    /**
     * Both the icon and its tap area are hidden, and an invisible view receives no touches, so the
     * switch cannot be toggled while hidden.
     */
    public void hideSoundSwitch() {
        LogUtil.debug(TAG, "[hideSoundSwitch] start ...");
        soundSwitchIcon.setVisibility(View.INVISIBLE);
        soundSwitchArea.setVisibility(View.INVISIBLE);
        LogUtil.debug(TAG, "[hideSoundSwitch] ... end");
    }

    public void showSoundSwitch() {
        LogUtil.debug(TAG, "[showSoundSwitch] start ...");
        soundSwitchIcon.setVisibility(View.VISIBLE);
        soundSwitchArea.setVisibility(View.VISIBLE);
        LogUtil.debug(TAG, "[showSoundSwitch] ... end");
    }

    public void showWidget() {
        LogUtil.debug(TAG, "[showWidget] start ...");
        layout4.setVisibility(View.VISIBLE);
        LogUtil.debug(TAG, "[showWidget] ... end");
    }

    public void initWidget() {
        LogUtil.debug(TAG, "[initWidget] start ...");
        // Must run before the other methods, because the view fields and both click handlers are
        // set only here.
        layout4 = ViewFinder.findView(layout, R.id.abfl_widget_titlebar, RelativeLayout.class);
        closeIcon = ViewFinder.findView(layout, R.id.abfl_widget_tb_close, ImageView.class);
        closeArea = ViewFinder.findView(layout, R.id.abfl_widget_tb_close_area, View.class);
        soundSwitchIcon = ViewFinder.findView(layout, R.id.abfl_widget_tb_sound_switch, ImageView.class);
        soundSwitchArea = ViewFinder.findView(layout, R.id.abfl_widget_tb_sound_switch_area, View.class);
        // 退出确认
        closeArea.setOnClickListener(new View.OnClickListener() {
            // Each tap on the close area builds and shows a new confirmation dialog; leaving only
            // happens through its positive button.
            @Override
            public void onClick(View view) {
                // 退出确认回调
                new ConfirmDialog.Builder(layout.getContext()).setMessage("人脸验证即将完成，确认退出？")
                    .setCancelable(true, false)
                    .setPositiveButton("退出", new ConfirmDialog.PositiveButtonListener() {
                        @Override
                        public void onClick(Dialog productDialog) {
                            // The dialog is dismissed before the listener runs. Any error in the
                            // exit callback is logged and sent to EventReporter instead of
                            // escaping the click handler.
                            try {
                                if (productDialog != null) {
                                    productDialog.dismiss();
                                }
                                if (listener != null) {
                                    listener.onExitConfirmed();
                                }
                            } catch (Throwable caught) {
                                LogUtil.error(TAG, caught);
                                EventReporter.getInstance()
                                    .reportError(caught);
                            }
                        }
                    })
                    .setNegativeButton("取消", new ConfirmDialog.NegativeButtonListener() {
                        @Override
                        public void onClick(Dialog productDialog) {
                            // Cancel only closes the dialog and leaves the flow running.
                            productDialog.dismiss();
                        }
                    })
                    .show();
            }
        });
        // 声音开关
        soundSwitchArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 设置标识
                soundEnabled = !soundEnabled;
                // The flag is flipped first, so the listener gets the new value; setSoundEnabled
                // then swaps the icon. Starting from false, the first tap sends true and shows the
                // drawable named face_top_sound_on.
                listener.onSoundSwitchChanged(soundEnabled);
                setSoundEnabled(soundEnabled);
            }
        });
        LogUtil.debug(TAG, "[initWidget] ... end");
    }

    /**
     * 设置是否启用引导语音
     */
    public void setSoundEnabled(boolean enabled) {
        // Sets the flag and the icon without calling the listener, so the owner can sync the
        // initial state. The next tap flips from the value set here.
        LogUtil.debug(TAG, "[setSoundEnable] start ... --enable: " + enabled);
        soundEnabled = enabled;
        if (enabled) {
            ThemeManager.getInstance()
                .applyDrawable(soundSwitchIcon, "face_top_sound_on");
        } else {
            ThemeManager.getInstance()
                .applyDrawable(soundSwitchIcon, "face_top_sound_off");
        }
        LogUtil.debug(TAG, "[setSoundEnable] ... end");
    }

    /**
     * Implemented by the owner of the title bar; both methods are called from the click handlers
     * set up in initWidget.
     */
    public interface TitleBarListener {
        /**
         * 退出确认的时候回调
         */
        void onExitConfirmed();

        /**
         * 声音开关切换的时候回调
         */
        void onSoundSwitchChanged(boolean enable);
    }

}
