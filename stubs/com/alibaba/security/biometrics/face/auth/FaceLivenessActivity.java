// Stands for the liveness SDK's liveness activity (its own code is not in the tree): shows the
// camera and the action widget, feeds the preview frames to the native liveness detector and runs
// the strategy's steps (stare, then the actions), prompting as the detector answers. On success it
// hands the images (best, global, local, one per action) to the caller as the session result
// (notifyCode 0) and stays open for the caller's end/restart; on a failure it asks the caller
// whether to retry (onBeforeRetry: 0 retry, 1 limit reached -> 162, 2 network -> the failure).
package com.alibaba.security.biometrics.face.auth;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.auth.processor.AuthActivity;
import com.alibaba.security.biometrics.face.FaceDetectorFactory;
import com.alibaba.security.biometrics.face.auth.liveness.FileHelper;
import com.alibaba.security.biometrics.face.auth.liveness.strategy.DetectStrategy;
import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.ImageResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.face.auth.view.CameraSurfaceView;
import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;
import com.alibaba.security.biometrics.face.auth.widget.CameraWidget;
import com.alibaba.security.biometrics.face.auth.widget.DetectActionWidget;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;

import java.util.List;

public class FaceLivenessActivity extends AuthActivity
        implements CameraSurfaceView.SurfaceViewListener, LivenessDetector.DetectListener {

    private Bundle params;
    private FaceLivenessLayout layout;
    private CameraWidget cameraWidget;
    private DetectActionWidget actionWidget;
    private LivenessDetector detector;
    private FileHelper files;
    private List<DetectType> steps;
    private int step;
    private boolean detecting;
    private LivenessResult result;
    private int previewWidth;
    private int previewHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = getIntent().getBundleExtra("KEY_FACE_PARAMS");
        if (params == null) {
            params = getAuthParams() != null ? getAuthParams() : new Bundle();
        }
        setContentView(R.layout.face_liveness_activity);
        layout = (FaceLivenessLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        cameraWidget = new CameraWidget(layout, getWindowManager());
        cameraWidget.initWidget();
        cameraWidget.setCameraSurfaceViewListener(this);
        actionWidget = new DetectActionWidget(layout, getWindowManager(),
                FaceContext.getInstance().getScreenHeight(), FaceContext.getInstance().getScreenWidth());
        actionWidget.initWidget();
        actionWidget.applyTheme();
        files = new FileHelper(this);
        FaceParamsHelper helper = FaceParamsHelper.explain(params);
        detector = FaceDetectorFactory.createDetector(helper);
        detector.setDetectListener(this);
        if (!detector.init(this, params)) {
            notifyCode(1009);
            return;
        }
        steps = FaceDetectorFactory.createDetectStrategy(helper).getSteps();
        FaceContext.getInstance().setRetryTimes(0);
        if (authContext != null) {
            authContext.attach(this);
        }
        startDetect();
    }

    public boolean isPositionHintEnabled() {
        return params.getBoolean("K_POSITION_HINT", true);
    }

    private void startDetect() {
        result = new LivenessResult();
        result.setBt(System.currentTimeMillis());
        FaceContext.getInstance().setLivenessResult(result);
        FaceContext.getInstance().setActionResult(null);
        step = 0;
        detector.reset();
        enterStep(steps.get(0));
        detecting = true;
        cameraWidget.showWidget();
        cameraWidget.startCamera(true);
    }

    private void enterStep(DetectType type) {
        FaceContext.getInstance().getDetectState().setDetectType(type);
        detector.changeDetectType(type);
        if (type == DetectType.AIMLESS) {
            actionWidget.showMainPrompt(getString(R.string.face_detect_action_face_in_screen));
        } else {
            ActionResult action = new ActionResult();
            action.setAt(DetectStrategy.toCode(type));
            action.setBt(System.currentTimeMillis());
            FaceContext.getInstance().setActionResult(action);
            actionWidget.startDetectAction(type);
        }
    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        if (detecting) {
            detector.doDetect(bytes, 270, previewWidth, previewHeight, new Bundle());
        }
    }

    @Override
    public void onMessage(int code, Bundle bundle) {
        if (code == 2002) {
            actionWidget.showAmplitudeGuidance(steps.get(step), bundle.getInt("range"), bundle.getInt("position"));
        } else {
            actionWidget.showImmediateGuidance(code);
        }
    }

    @Override
    public DetectType onDetectSuccess(FaceFrame frame, DetectType type) {
        actionWidget.hideImmediateText();
        ActionResult action = FaceContext.getInstance().getActionResult();
        if (action != null && steps.get(step) != DetectType.AIMLESS) {
            ImageResult image = new ImageResult();
            image.setP(files.save("action_" + step + ".jpg", detector.getQualityImage()));
            action.addImage(image);
            action.setEt(System.currentTimeMillis());
            result.addAction(action);
        }
        if (++step < steps.size()) {
            DetectType next = steps.get(step);
            enterStep(next);
            return next;
        }
        detecting = false;
        cameraWidget.startCamera(false);
        result.setQi(image("best.jpg", detector.getQualityImage(), detector.getImageFaceSize()));
        result.setGi(image("global.jpg", detector.getGlobalImage(), null));
        result.setLi(image("local.jpg", detector.getLocalImage(), null));
        actionWidget.hideMainPrompt();
        if (params.getBoolean("K_NEED_DISPLAY_WAITING_VIEW", false)) {
            actionWidget.showWaitingView(false);
        }
        notifyCode(0);
        return DetectType.DONE;
    }

    private ImageResult image(String name, byte[] data, Rect face) {
        ImageResult image = new ImageResult();
        image.setP(files.save(name, data));
        if (face != null) {
            image.setFr(new int[]{face.left, face.top, face.width(), face.height()});
        }
        return image;
    }

    @Override
    public void onFailed(int reason, Bundle bundle) {
        detecting = false;
        cameraWidget.startCamera(false);
        actionWidget.showImmediateGuidance(reason);
        int decision = 2;
        if (authContext != null && authContext.getAuthCallback() != null) {
            decision = authContext.getAuthCallback().onBeforeRetry(authContext, bundle);
        }
        if (decision == 0) {
            FaceContext.getInstance().setRetryTimes(FaceContext.getInstance().getRetryTimes() + 1);
            startDetect();
        } else {
            notifyCode(decision == 1 ? 162 : reason);
        }
    }

    /** The caller's restart (AuthContext.restartLivenessDetect): a new round of the steps. */
    public void restartDetect(final Bundle extra) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                FaceContext.getInstance().setRetryTimes(FaceContext.getInstance().getRetryTimes() + 1);
                startDetect();
            }
        });
    }

    /** The caller's end of the session (AuthContext.endLivenessDetect). */
    public void endDetect(int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                detecting = false;
                finish();
            }
        });
    }

    @Override
    public void onStartPreviewed() {
        previewWidth = com.alibaba.security.biometrics.face.auth.camera.CameraMgr.getInstance().getPreviewWidth();
        previewHeight = com.alibaba.security.biometrics.face.auth.camera.CameraMgr.getInstance().getPreviewHeight();
    }

    @Override
    public void onPreviewFrameError(int errorCode) {
        onFailed(1009, new Bundle());
    }

    @Override
    public void surfaceCreated() {
    }

    @Override
    public void surfaceDestroyed() {
    }

    @Override
    public void surfaceChanged(int width, int height) {
    }

    @Override
    public void onBackPressed() {
        notifyCode(159);
    }

    @Override
    protected void onDestroy() {
        detecting = false;
        if (cameraWidget != null) {
            cameraWidget.startCamera(false);
            cameraWidget.destroyWidget();
        }
        if (actionWidget != null) {
            actionWidget.destroyWidget();
        }
        if (detector != null) {
            detector.release();
        }
        if (authContext != null) {
            authContext.detach(this);
        }
        super.onDestroy();
    }
}
