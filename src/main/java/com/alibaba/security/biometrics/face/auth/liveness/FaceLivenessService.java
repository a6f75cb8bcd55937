/*
 * Coordinates a face liveness session. It implements the action-timeout listener, the camera
 * preview callback and the detector listener, but most of its methods are native and bound from
 * the library loaded in the static initializer. The Java side holds the session state (params
 * helper, detector, strategy, frame buffers, video paths, handlers and flags) and builds it in the
 * constructor. It also exposes static bridges through which the helper classes in this package
 * read that state and reach private native methods. A dedicated handler thread is created for
 * detection work, and listener success callbacks are posted to the main looper.
 */
package com.alibaba.security.biometrics.face.auth.liveness;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.SensorEvent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.auth.processor.AuthEventListener;
import com.alibaba.security.biometrics.face.FaceDetectorFactory;
import com.alibaba.security.biometrics.face.auth.FaceContext;
import com.alibaba.security.biometrics.face.auth.Setting;
import com.alibaba.security.biometrics.face.auth.callback.listener.FaceLivenessCallback;
import com.alibaba.security.biometrics.face.auth.callback.listener.FaceStateListener;
import com.alibaba.security.biometrics.face.auth.liveness.strategy.DetectStrategy;
import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.ImageResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.face.auth.view.CameraSurfaceView;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.liveness.face.DetectInfo;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.util.LogUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class FaceLivenessService
        implements ActionController.ActionListener, CameraSurfaceView.PreviewCallback, LivenessDetector.DetectListener {

    static {
        // The library must load before any native method can run. If loading fails, the static
        // initializer throws and the class cannot be used.
        System.loadLibrary("FaceLivenessSDK-release_alijtca_plus");
    }

    /**
     * Each action carries the raw resource id passed to its constructor, which getResId returns.
     */
    public enum ActionType {
        // 眨眼
        BLINK(R.raw.face_blink),
        // 张开嘴
        MOUTH(R.raw.face_open_mouth),
        // 低头
        POS_PITCH_DOWN(R.raw.face_pitch_up),
        // 抬头
        POS_PITCH_UP(R.raw.face_pitch_up),
        // 转头
        POS_YAW(R.raw.face_yaw_left_right);

        public int resId;

        ActionType(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }
    }

    @Override
    public native void a(byte[] data, Camera camera);

    @Override
    public native void a();

    @Override
    public native void b();

    @Override
    public native void c();

    @Override
    public native void a(int code);

    @Override
    public native void a(int code, Bundle bundle);

    @Override
    public native void b(int code, Bundle bundle);

    public native boolean d();

    public native boolean e();

    @Override
    public native void c(int code, Bundle bundle);

    public native void f();

    public native void g();

    public native void h();

    public native void i();

    public native void j();

    @Override
    public native void b(int code);

    @Override
    public native void a(int step, int total);

    @Override
    public native LivenessDetector.DetectType a(FaceFrame frame, LivenessDetector.DetectType type);

    @Override
    public native void a(long timestamp, FaceFrame frame);

    private Context context;
    private AuthContext authContext;
    private FileHelper fileHelper;
    private LivenessDetector detector;
    private DetectStrategy detectStrategy;
    private AuthEventListener processor;
    /**
     * Both frame queues are Vectors, so each individual add or read is synchronized across
     * threads, but a sequence of calls is not atomic.
     */
    private Vector<FaceFrame> frameCache;
    private Vector<FaceFrame> pendingFrames;
    /**
     * Unlike the frame queues, these lists have no synchronization of their own.
     */
    private List<YuvImage> yuvImages;
    private List<Rect> rects;
    private int frameCount;
    private String videoPathTemp;
    /**
     * This field is read by the save-video callbacks through getRecordedVideoPath. A null value
     * makes them skip the rename and the file report.
     */
    private String recordedVideoPath;
    /**
     * Built in the constructor with the K_TIMEOUT param, and this service is registered as its
     * listener.
     */
    private ActionController timeoutController;
    private FaceLivenessListener callback;
    private FaceStateListener statusListener;
    private FaceParamsHelper paramsHelper;
    private Handler mainHandler;
    private HandlerThread detectThread;
    private Handler detectHandler;
    private Camera.Size previewSize;
    private boolean isRunning;
    private boolean isPaused;
    /**
     * The action-event callback clears this field through setPendingCallback(null) once it has
     * handled its event.
     */
    private FaceLivenessCallback pendingCallback;
    private boolean isDetectDone;

    /**
     * When run, this task reads the current detect type from FaceContext and passes it to
     * b(DetectType), then calls x(), in that order.
     */
    private Runnable detectTask = new Runnable() {
        @Override
        public void run() {
            LivenessDetector.DetectType firstType = FaceContext.getInstance().getDetectState().getDetectType();
            b(firstType);
            x();
        }
    };

    /**
     * The collections and flags are set before the null checks. If context or authContext is null,
     * the constructor returns early, leaving context, the detector, the handlers and paramsHelper
     * null and starting no thread.
     */
    public FaceLivenessService(Context context, AuthContext authContext, AuthEventListener processor) {
        this.frameCache = new Vector();
        this.pendingFrames = new Vector();
        this.yuvImages = new LinkedList();
        this.rects = new LinkedList();
        this.frameCount = 0;
        this.isRunning = false;
        this.isPaused = false;
        this.pendingCallback = null;
        this.isDetectDone = false;


        LogUtil.debug("FaceLivenessService", "[FaceLivenessService Constructor] start ...");

        if (context == null) {
            LogUtil.e("context is null");
            return;
        }
        if (authContext == null) {
            LogUtil.e("AuthContext is null");
            return;
        }

        this.context = context;
        this.authContext = authContext;
        this.processor = processor;

        // Params are parsed once here. The detector and the first strategy are both built from
        // this helper, and the recap listener later modifies this same helper object when it
        // builds a retry plan.
        paramsHelper = FaceParamsHelper.explain(authContext.getAuthParams());
        detector = FaceDetectorFactory.createDetector(paramsHelper);
        detector.setDetectListener(this);
        detectStrategy = FaceDetectorFactory.createDetectStrategy(paramsHelper);
        fileHelper = new FileHelper(context);

        // 根据参数创建超时控制器
        timeoutController = new ActionController(paramsHelper.getParams().getInt("K_TIMEOUT", Setting.DEFAULT_TIMEOUT));
        timeoutController.setActionListener(this);

        mainHandler = new Handler(Looper.getMainLooper());
        // The thread must be started before its looper is read, because HandlerThread.getLooper
        // returns null for a thread that has not started.
        detectThread = new HandlerThread("face_recognize_thread");
        detectThread.start();

        detectHandler = new Handler(detectThread.getLooper());

        LogUtil.debug("FaceLivenessService", "[FaceLivenessService Constructor] ... end");
    }

    /**
     * The static bridges take the instance explicitly so helper classes can reach private fields
     * and natives. This setter returns the value it stored, as an assignment expression does.
     */
    public static DetectStrategy setDetectStrategy(FaceLivenessService service, DetectStrategy detectStrategy) {
        service.detectStrategy = detectStrategy;
        return detectStrategy;
    }

    public static void onContextReady(FaceLivenessService service) {
        service.v();
    }

    /**
     * Returns null when there is no recording, which the save-video callbacks check before
     * renaming.
     */
    public static String getRecordedVideoPath(FaceLivenessService service) {
        return service.recordedVideoPath;
    }

    public static FaceParamsHelper getParamsHelper(FaceLivenessService service) {
        return service.paramsHelper;
    }

    public static FaceLivenessListener getCallback(FaceLivenessService service) {
        return service.callback;
    }

    public static Handler getMainHandler(FaceLivenessService service) {
        return service.mainHandler;
    }

    /**
     * Passing null clears the pending callback. The value passed in is returned.
     */
    public static FaceLivenessCallback setPendingCallback(FaceLivenessService service, FaceLivenessCallback pendingCallback) {
        service.pendingCallback = pendingCallback;
        return pendingCallback;
    }

    /**
     * Forwards to g(int). Both success finish paths pass 0.
     */
    public static void finishDetect(FaceLivenessService service, int code) {
        service.g(code);
    }

    /**
     * Forwards to the native a(String). The save-video callbacks pass "videoS" or "videoF" and use
     * the returned string as the target path.
     */
    public static String buildPath(FaceLivenessService service, String name) {
        return service.a(name);
    }

    public static void finishWithCallback(FaceLivenessService service, FaceLivenessCallback callback) {
        service.a(callback);
    }

    public static void startAction(FaceLivenessService service, LivenessDetector.DetectType type) {
        service.a(type);
    }

    /**
     * Forwards to c(int). The recap listener passes 1063 here when a recap failure is fatal.
     */
    public static void onDetectError(FaceLivenessService service, int errorCode) {
        service.c(errorCode);
    }

    public static void handleActionEvent(FaceLivenessService service, int code, Bundle bundle) {
        service.d(code, bundle);
    }

    public static void sendCallback(FaceLivenessService service, Bundle bundle) {
        service.a(bundle);
    }

    public static void processFrame(FaceLivenessService service, FaceFrame frame) {
        service.f(frame);
    }

    /**
     * Returns the native result unchanged. The queued-frame task uses it as a gate before
     * processing, while the raw-frame task ignores it.
     */
    public static boolean checkFrame(FaceLivenessService service, byte[] data, int width, int height, int angle) {
        return service.a(data, width, height, angle);
    }

    /**
     * These private natives are reachable from the helper classes only through the static bridges
     * above.
     */
    private native boolean A();

    private native int B();

    private native int a(FaceFrame frame);

    private native String a(String name);

    private native void a(int width, int height, int rotation);

    private native void a(Bundle bundle);

    private native void a(FaceLivenessCallback callback);

    private native void a(LivenessResult result, byte[] data);

    private native void a(FaceFrame frame, ImageResult imageResult);

    private native void a(LivenessDetector.DetectType type);

    private native void a(LivenessDetector.DetectType type, boolean flag);

    private native void a(byte[] data);

    private native boolean a(DetectInfo detectInfo);

    private native boolean a(LivenessDetector livenessDetector);

    private native boolean a(LivenessDetector livenessDetector, ActionResult actionResult);

    private native boolean a(byte[] data, int width, int height, int angle);

    private native boolean a(byte[] data, String name, ImageResult imageResult);

    private native boolean a(byte[] data, String name, ImageResult imageResult, String extra);

    private native LivenessDetector.DetectType b(FaceFrame frame);

    private native void b(FaceLivenessCallback callback);

    private native void b(LivenessResult result, byte[] data);

    private native void b(LivenessDetector.DetectType type);

    private native void b(byte[] data, int width, int height, int angle);

    private native boolean b(LivenessDetector livenessDetector);

    private native int c(LivenessDetector.DetectType type);

    private native LivenessDetector.DetectType c(FaceFrame frame);

    private native void c(int errorCode);

    private native void c(LivenessResult result, byte[] data);

    private native void c(byte[] data, int width, int height, int angle);

    private native boolean c(LivenessDetector livenessDetector);

    private native void d(int code, Bundle bundle);

    private native void d(LivenessResult result, byte[] data);

    private native void d(FaceFrame frame);

    private native boolean d(int code);

    private native LivenessDetector.DetectType e(int code, Bundle bundle);

    private native boolean e(int code);

    private native boolean e(FaceFrame frame);

    private native void f(int code);

    private native void f(int code, Bundle bundle);

    private native void f(FaceFrame frame);

    private native void g(int code);

    private native void h(int code);

    private native void k();

    private native void l();

    private native FaceParamsHelper m();

    private native void n();

    private native void o();

    private native void p();

    private native boolean q();

    private native void r();

    private native boolean s();

    private native void t();

    private native String u();

    private native void v();

    private native void w();

    private native void x();

    private native void y();

    private native void z();

    public native void a(SensorEvent event);

    public native void a(FaceLivenessListener listener);

    public native void a(FaceStateListener listener);

    /**
     * Receives the session's events. In the Java shown here only onSuccess is called, from the
     * success finish paths, after a null check on the stored listener.
     */
    public interface FaceLivenessListener {
        void onStart();

        void onStop();

        void onActionChanged(LivenessDetector.DetectType detectType, int value1, int value2);

        void onResult(int code, Bundle bundle);

        void onFrame(FaceFrame faceFrame);

        void onSuccess();

        void onFailure();

        void onTimeout();

        void onReady();

        void onActionProgress(LivenessDetector.DetectType detectType, int value1, int value2);

        void onStatus(int code, Bundle bundle);
    }
}
