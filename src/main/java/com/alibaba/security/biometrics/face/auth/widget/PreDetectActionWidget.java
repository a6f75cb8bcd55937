/*
 * Places the image shown before detection around the detection circle. The square image is sized
 * to the circle's diameter plus padding and raised above the circle's centre, and the bottom image
 * is given the height left over. initWidget must run first; show and hide only toggle the main
 * layout, and there is no theme or teardown work.
 */
package com.alibaba.security.biometrics.face.auth.widget;

import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.security.biometrics.face.auth.util.ViewFinder;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.util.LogUtil;

/**
 * 检测前置动作提示部件
 */
public class PreDetectActionWidget extends BaseWidget {

    private static final String TAG = "PreDetectActionWidget";

    /**
     * 主布局
     */
    private RelativeLayout layout3;
    /**
     * 图片布局
     */
    private ImageView image;
    /**
     * 图片上方布局
     */
    private ImageView topImage;
    /**
     * 图片下方布局
     */
    private ImageView bottomImage;

    public PreDetectActionWidget(FaceLivenessLayout layout, WindowManager windowManager) {
        super(layout, windowManager);
    }

    /**
     * Looks the views up by id in the shared layout; every other method depends on these fields
     * being set.
     */
    public void initWidget() {
        LogUtil.debug(TAG, "[initWidget] start ...");
        layout3 = ViewFinder.findView(layout, R.id.abfl_widget_predetectaction, RelativeLayout.class);
        image = ViewFinder.findView(layout, R.id.abfl_widget_pda_image, ImageView.class);
        bottomImage = ViewFinder.findView(layout, R.id.abfl_widget_pda_bottom_image, ImageView.class);
        topImage = ViewFinder.findView(layout, R.id.abfl_widget_pda_top_image, ImageView.class);
        LogUtil.debug(TAG, "[initWidget] ... end");
    }

    public void hideWidget() {
        LogUtil.debug(TAG, "[hideWidget] start ...");
        layout3.setVisibility(View.GONE);
        LogUtil.debug(TAG, "[hideWidget] ... end");
    }

    public void showWidget() {
        LogUtil.debug(TAG, "[showWidget] start ...");
        layout3.setVisibility(View.VISIBLE);
        LogUtil.debug(TAG, "[showWidget] ... end");
    }

    /**
     * Nothing to release: this widget starts no timers and holds no listeners.
     */
    public void destroyWidget() {
    }

    public void applyTheme() {
    }

    /**
     * With diameter 600, centre y 700 and a 1920 px-tall window, imageSize is 640. The integer
     * offset 100 × 1920 / 1334 is 143, so topMargin is 700 − 320 − 143 = 237.
     */
    public void fitInActualScreen(Point circleCenter, int circleDiameter) {
        LogUtil.debug(TAG, "[fitInActualScreen] start ... " + "--" + "circleCenter.y: " + circleCenter.y
            + " circleDiameter: " + circleDiameter);
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        int padding = 20;
        // Twenty pixels of padding on each side make the image 40 px wider and taller than the
        // circle.
        int imageSize = circleDiameter + padding * 2;
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        // The upward shift scales with window height through integer division, so it is exactly
        // 100 px only on a 1334 px-tall window.
        imageParams.topMargin = circleCenter.y - imageSize / 2 - 100 * windowHeight / 1334;
        // 图像布局是正方形
        imageParams.width = imageSize;
        imageParams.height = imageSize;
        image.setLayoutParams(imageParams);
        // 上半部分图片在局部容器中的布局参数
        RelativeLayout.LayoutParams topImageParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
        // 下半部分图片在局部容器中的布局参数
        RelativeLayout.LayoutParams bottomImageParams = (RelativeLayout.LayoutParams) bottomImage.getLayoutParams();
        // 下半部分是窗口高度-上半部分高度-图片高度
        int height = windowHeight // 窗口高度
            - imageParams.height // 整体图片宽高是正方形
            - topImageParams.height // 上部分图片高度
            - imageParams.topMargin * 2;
        // 最后设置图片高度
        bottomImageParams.height = height;
        // The bottom image gets the window height minus the square image, the top image's existing
        // height and twice the top margin. The top image's height is read but never changed.
        // Continuing the example with a 300 px top image: 1920 − 640 − 300 − 474 = 506.
        bottomImage.setLayoutParams(bottomImageParams);
        LogUtil.debug(TAG, "[fitInActualScreen] ... end");
    }

}
