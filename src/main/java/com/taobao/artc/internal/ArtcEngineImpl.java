/*
 * Turns each public engine call into a native call, mostly wrapped in a Runnable and handed to
 * ArtcThreadPool through execute, so the caller does not block on the native layer. initialize2
 * must run first. It stores the config in a static field, builds the camera, audio-record and
 * audio-route handlers, and creates the capturer, audio manager and root EGL context. It then
 * queues the creation of three child EGL contexts and the call to nativeInitialize. The native
 * side reports back through onArtcEvent, whose integer codes and JSON maps are parsed, used to
 * update signalStatus, inCall and inRestart, and forwarded to the event proxy. setChannelProfile
 * sets enableVideo_, which most video methods check first, and unInitialize2 tears down on the
 * pool, waits up to three seconds, then releases renderers and EGL objects on the main thread.
 */
package com.taobao.artc.internal;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.taobao.artc.accs.ArtcAccsHandler;
import com.taobao.artc.api.AConstants;
import com.taobao.artc.api.ArtcAttendeeHandler;
import com.taobao.artc.api.ArtcConfig;
import com.taobao.artc.api.ArtcEngine;
import com.taobao.artc.api.ArtcEngineEventHandler;
import com.taobao.artc.api.ArtcException;
import com.taobao.artc.api.ArtcExternalAudioProcess;
import com.taobao.artc.api.ArtcExternalVideoProcess;
import com.taobao.artc.api.ArtcPeerDeviceInfo;
import com.taobao.artc.api.ArtcSignalChannelHandler;
import com.taobao.artc.api.ArtcSpeakerHandle;
import com.taobao.artc.api.ArtcStaticCapabilityHandler;
import com.taobao.artc.api.ArtcStats;
import com.taobao.artc.api.ArtcVideoLayout;
import com.taobao.artc.api.IArtcCameraHandle;
import com.taobao.artc.api.IArtcEngineEventHandler;
import com.taobao.artc.api.IArtcLogHandle;
import com.taobao.artc.api.LocalVideoStats;
import com.taobao.artc.api.RemoteVideoStats;
import com.taobao.artc.audio.ArtcAudioManager;
import com.taobao.artc.signal.ArtcAccsChannel;
import com.taobao.artc.signal.ArtcSignalChannel;
import com.taobao.artc.stat.AdapterAppMonitor;
import com.taobao.artc.utils.ArtcDeviceInfo;
import com.taobao.artc.utils.ArtcLog;
import com.taobao.artc.utils.ArtcThreadPool;
import com.taobao.artc.utils.ArtcTraceLog;
import com.taobao.artc.utils.ArtcCountdownTimer;
import com.taobao.artc.utils.ArtcPreconditions;
import com.taobao.artc.lwp.ArtcLwpSignalChannel;
import com.taobao.artc.camera.ArtcCameraCapturerFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.artc.webrtc.CameraCapturer;
import org.artc.webrtc.CameraVideoCapturer;
import org.artc.webrtc.EglBase;
import org.artc.webrtc.FileVideoCapturer;
import org.artc.webrtc.MediaCodecVideoDecoder;
import org.artc.webrtc.SurfaceViewRenderer;
import org.artc.webrtc.VideoCapturer;
import org.artc.webrtc.VideoSource;
import org.artc.webrtc.voiceengine.ArtcAudioRecord;
import org.artc.webrtc.voiceengine.WebRtcAudioUtils;

/**
 * Several fields below are static (config, bizId, device info, signal channel, brightness flag),
 * so they are shared by every instance and keep their values after unInitialize2.
 */
@SuppressWarnings("unused")
public class ArtcEngineImpl extends ArtcEngine {
	private static final String TAG = "ArtcEngineImpl";
	private static final String DEFAULT_PEER_USER_ID_KEY = "peer_user_id";
	/**
	 * The what value posted to mainThreadHandler when destroyArtcJavaResource runs off the main
	 * thread, so that releaseResourceOnMainThread runs on the main looper.
	 */
	private static final int MSG_EVT_MAIN_CLOSE = 0x00;

	/**
	 * Application context stored by the constructor; it is used for permission checks, assets,
	 * system services and the static config file.
	 */
	private Context mContext = null;
	private Application mAppInstance = null;

	/**
	 * Root EGL base, created once per init in initArtcJavaResource; every renderer is initialized
	 * with its context, and the local, remote and effect bases are created as its children.
	 */
	private EglBase rootEglBase;
	private EglBase.Context rootEglCtx;

	/**
	 * Static config set by initialize2; joinChannel2, call2, invite2, answer2, leaveChannel2 and
	 * registUser dereference it, so initialize2 must have run before any of them.
	 */
	private static ArtcConfig artcConfig_;
	/**
	 * The bizid from the last createChannel call; onArtcEvent code 5 reuses it to create a fresh
	 * channel when rejoining after a restart, and code 27 adds it to its result.
	 */
	private static String storeBizId = "";
	/**
	 * Channel joined by joinChannel2; leaveChannel2 resets it to an empty string, and
	 * cameraErrorUTCommit and the restart and kick paths read it.
	 */
	private String mChannelId = "";
	/**
	 * Either a file capturer, when the configured raw video file exists, or a camera capturer from
	 * the factory; unInitialize2 disposes it and sets it to null.
	 */
	private VideoCapturer videoCapturer; //视频采集器

	/**
	 * Built in initialize2 before initArtcJavaResource, because it is passed to the camera
	 * capturer factory; unInitialize2 clears it.
	 */
	private CameraVideoCapturer.CameraEventsHandler cameraEvtHandler = null;
	/**
	 * Set by registCameraCallback; onArtcEvent code 2 reports the camera brightness to it when
	 * adjBrightnessFlag is 1.
	 */
	private IArtcCameraHandle artcCameraHandle = null;
	/**
	 * Created and started in initArtcJavaResource and released on the main thread in
	 * releaseResourceOnMainThread; the speakerphone methods test it for null.
	 */
	private ArtcAudioManager audioManager = null;
	/**
	 * Receives every event forwarded from native code and from the camera, audio and timer
	 * callbacks; registerHandler and initialize2 set the application handlers inside it.
	 */
	private ArtcEngineEventProxy mArtcEngineEventProxy = new ArtcEngineEventProxy();
	/**
	 * Static instance that registerSignalChannelHandler only tests for null before calling the
	 * static registration.
	 */
	static private ArtcSignalChannel mSignalChannelHandler = new ArtcSignalChannel();
	/**
	 * Created in initialize2 and passed to audioManager.init; it forwards route and Bluetooth
	 * changes to the proxy. unInitialize2 clears it.
	 */
	private ArtcAudioManager.AudioManagerEventHandler mArtcAudioManagerEventHandler = null;

	// Video
	public EglBase localEglbase = null;
	/**
	 * The local, remote and effect EGL bases are recreated on the pool in initialize2 as children
	 * of rootEglCtx and passed to nativeInitEnv; releaseResourceOnMainThread frees them.
	 */
	public EglBase remoteEglbase = null;
	public EglBase effectEglbase = null;

	/**
	 * Lets unInitialize2 block until the queued teardown signals slot 0, or until 3000 ms pass.
	 */
	private ArtcWaiter  waiter = null;
	/**
	 * The renderer showing local video; setLocalView replaces it, and setPreviewMirror writes its
	 * mirroring.
	 */
	private SurfaceViewRenderer localRender = null;
	/**
	 * Remote renderers keyed by user id; the single-argument setRemoteView stores its renderer
	 * under the key "old".
	 */
	private HashMap<String, SurfaceViewRenderer> renderMap = new HashMap<String, SurfaceViewRenderer>();
	private SurfaceViewRenderer bgRender = null;
	private ArrayList<String> remoteIDs = new ArrayList<String>();
	/**
	 * Wraps the native source handle passed to initializeVideoCapturer; adaptOutputFormat does
	 * nothing while it is null.
	 */
	private VideoSource videoSource;
	/**
	 * videoWidth, videoHeight and cameraFps are set by setVideoProfile, default to 640x368 at 20
	 * fps in initialize2, and are read by startPreview2, adaptOutputFormat, setBroadcast and the
	 * one-argument setVideoLayout.
	 */
	private int videoWidth;
	private int videoHeight;
	private int cameraFps;
	private boolean enableFaceBeauty = false;
	/**
	 * Guards initialize2 and unInitialize2 with compareAndSet, so a second init without an uninit
	 * is ignored, and an uninit without an init only logs.
	 */
	private AtomicBoolean isInitedEngine = new AtomicBoolean(false);
	/**
	 * True from initArtcJavaResource until destroyArtcJavaResource; startPreview2,
	 * setBackgroundView and setRemoteSurfaceViewRenderer fail checkState without it, while
	 * setLocalView only logs and returns.
	 */
	private AtomicBoolean isInitedResource = new AtomicBoolean(false);
	/**
	 * Starts true; startPreview2 starts capture only while it is true, and stopPreview2 and
	 * unInitialize2 stop capture only while it is false, so repeated start or stop calls do
	 * nothing.
	 */
	private AtomicBoolean videoCapturerStopped = new AtomicBoolean(true);
	/**
	 * Set by the camera event handler when the camera reports that brightness can be adjusted.
	 */
	private AtomicBoolean supportAdjBrightnesss = new AtomicBoolean(false);
	/**
	 * Static switch set by setAdjBrightnessFlag; only the value 1 enables the brightness report on
	 * join and setCameraBrightness.
	 */
	private static int adjBrightnessFlag = 0;
	/**
	 * Static, created once on the pool by initialize2 and uninitialized by the unInitialize2
	 * teardown; its static fields feed the mem, cpu, bat and tem statistics.
	 */
	private static ArtcDeviceInfo mDeviceInfo = null;
	/**
	 * False until writeFaceModeltoSdcard has copied all three asset files; enableFaceBeauty and
	 * setFaceBeautyParam do nothing while it is false.
	 */
	private boolean isBeautyAvailable = false;
	private int network_good = -1;
	/**
	 * Assigned only by setChannelProfile and false by default, so video methods that test it do
	 * nothing until a channel profile enables video.
	 */
	private boolean enableVideo_ = false;
	/**
	 * Last landscape flag passed to setVideoProfile.
	 */
	private boolean landscape_mode = false;

	private final int SIGNAL_STATUS_IN_NO_CHANNEL = 0;
	private final int SIGNAL_STATUS_JOINING_CHANNEL = 5;
	private final int SIGNAL_STATUS_JOIN_CHANNEL_SUCCESS = 6;
	private final int SIGNAL_STATUS_LEAVING_CHANNEL = 10;
	/**
	 * Moves from IN_NO_CHANNEL (initialize2, event 5) to JOINING (joinChannel2), to
	 * JOIN_CHANNEL_SUCCESS (event 2) and to LEAVING (leaveChannel2). joinChannel2 refuses to join
	 * while JOINING or SUCCESS, and event 14 is dropped while IN_NO_CHANNEL or LEAVING.
	 */
	private int signalStatus = SIGNAL_STATUS_IN_NO_CHANNEL;
	/**
	 * Counts consecutive statistics reports in which the camera delivered zero frames;
	 * startPreview2, initialize2 and the reporting branch of event 11 reset it.
	 */
	private int camFpsZeroCount = 0;
	/**
	 * Taken from the config in initialize2; the video process receives camera frames and the
	 * capture observer, and the audio process is registered with native code.
	 */
	private ArtcExternalVideoProcess externalVideoProcess = null;
	private ArtcExternalAudioProcess externalAudioProcess = null;
	/**
	 * Selects the kick handling for event 32 and whether event 29 restarts the channel or reports
	 * a server error.
	 */
	private AConstants.ArtcChannelProfile chProfile = AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_COMMUNICATION;
	/**
	 * Set when a call is answered with 1, either locally in answer2 or remotely in event 22; kick2
	 * sends a kick only while it is true, and clears it.
	 */
	private boolean inCall = false;
	/**
	 * Set by event 29 in the broadcast profile. Event 5 then rejoins instead of reporting the
	 * leave, and the next event 2 clears it without reporting join success.
	 */
	private boolean inRestart = false;
	private ArtcStaticCapabilityHandler videoStaticCapabilityHandler = null;
	private ArtcSpeakerHandle speakerHandler = null;
	/**
	 * Set by registerAttendeeCallback; nativeJoinChannel is told whether it is non-null, and
	 * onUserInChannel forwards to it.
	 */
	private ArtcAttendeeHandler attendeeHandler = null;
	/**
	 * Snapshots of the record-audio and camera permissions taken in initialize2 and reported in
	 * statistics as mica and cama.
	 */
	private boolean permission_audio_record_granted = false;
	private boolean permission_camera_granted = false;

	/**
	 * Countdown started after uninit; if it fires while the engine is still not initialized, the
	 * thread pool is shut down. mUnInitializeTimeOutDuration is in seconds, so 10 gives a 10000 ms
	 * timer.
	 */
	private ArtcCountdownTimer mUnInitializeTimer = null;
	private int mUnInitializeTimeOutDuration = 10;

	public ArtcCountdownTimer.CountdownTimerHandler mUnInitializeTimerHandle = new ArtcCountdownTimer.CountdownTimerHandler() {
		@Override
		public void onTimeOut() {
			// initialize2 stops this timer first, but the check also covers a timeout racing with
			// a new init, which keeps the pool running.
			if (!isInitedEngine.get()) {
				ArtcLog.e(TAG, "mUnInitializeTimer timeout, AThreadPool shutdown");
				ArtcThreadPool.shutdown();
			}
		}
	};

	/**
	 * Rejects a null context and any thread other than the main thread by throwing from the
	 * precondition checks.
	 */
	public ArtcEngineImpl(Context context) {
		ArtcLog.e(TAG, "Create ArtcEngineImpl");
		ArtcTraceLog.d("ArtcEngineImpl");

		ArtcPreconditions.checkNotNull("init params should not be null", context);
		ArtcPreconditions.checkState("init should invoke in main thread", Looper.myLooper() == Looper.getMainLooper());

		// The application context, which lives as long as the process, is kept both here and in
		// ArtcGlobal for code outside this class.
		ArtcGlobal.context = mContext = context.getApplicationContext();

		waiter = new ArtcWaiter();
	}

	/**
	 * Runs once per init because of the compareAndSet; it needs artcConfig_, cameraEvtHandler,
	 * mAudioRecordHandler and mArtcAudioManagerEventHandler already set, which is why initialize2
	 * calls it last.
	 */
	private void initArtcJavaResource() {
		if (!isInitedResource.compareAndSet(false, true)) { return; }

		ArtcLog.i(TAG, "initArtcJavaResource");
		rootEglBase = EglBase.create();
		rootEglCtx = rootEglBase.getEglBaseContext();

		// When the configured raw video file exists, frames come from that file instead of a
		// camera; an IOException leaves videoCapturer null, and the camera methods then skip their
		// work.
		if (new File(artcConfig_.videoRawFilePath()).exists()) {
			try {
				videoCapturer = new FileVideoCapturer(artcConfig_.videoRawFilePath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			int cameraOutFormat = artcConfig_.cameraOutFormat();
			videoCapturer = ArtcCameraCapturerFactory.createCapturer(mContext, cameraEvtHandler, cameraOutFormat,artcConfig_.isPreferFrontCamera());
		}

		// BT check
		audioManager = ArtcAudioManager.createInstance(mContext, new Runnable() {
			@Override
			public void run() {
			}
		});
		audioManager.init(artcConfig_.isPreferBlueTooth(), mArtcAudioManagerEventHandler);
		audioManager.start();
		// Turns on the echo canceller and registers the record-error handler, so audio record
		// failures reach the handler set by setAudioEventHandler.
		WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(true);
		ArtcAudioRecord.setAudioEventHandler(mAudioRecordHandler);

		// A decode mode of 1 disables hardware H.264 decoding.
		if (artcConfig_.videoDecodeMode() == 1) {
			MediaCodecVideoDecoder.disableH264HwCodec();
		}

		ArtcLog.i(TAG, "initArtcJavaResource done, videoCapturer: " + videoCapturer);
	}

	/**
	 * Fills the device fields of the static config. initialize2 runs this on the pool just before
	 * nativeInitialize, so the native side sees them.
	 */
	private void updateArtcConfig() {
		String deviceId;
		// Under ACCS the device id comes from the monitor adapter, otherwise from the config
		// itself; either way it is also given to the trace log.
		if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS)) {
			deviceId = AdapterAppMonitor.getDeviceId(mContext);
		} else {
			deviceId = artcConfig_.getDeviceID();
		}
		ArtcTraceLog.setDeviceId(deviceId);
		artcConfig_.deviceId = deviceId;
		artcConfig_.model = Build.MODEL;
		artcConfig_.board = ArtcDeviceInfo.getBuildProp(mContext, "ro.board.platform");
		artcConfig_.osVersion = Build.VERSION.RELEASE;
		artcConfig_.networkType = ArtcDeviceInfo.getNetworkState(mContext);
		TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// The carrier field is overwritten only when the telephony service exists and reports a
		// non-empty operator name.
		if (tm != null && !TextUtils.isEmpty(tm.getNetworkOperatorName())) {
			artcConfig_.carriers = tm.getNetworkOperatorName();
		}
		artcConfig_.ip = ArtcNetworkInfo.getIpAddress(mContext);
		ArtcLog.i(TAG, "updateArtcConfig", "artcConfig", artcConfig_);
	}

	/**
	 * The compareAndSet lets only the first call after an init release anything. On the main
	 * thread the release runs directly and exceptions are logged; elsewhere it is posted to
	 * mainThreadHandler.
	 */
	private void destroyArtcJavaResource() {
		ArtcLog.i(TAG, "destroyArtcJavaResource");

		if (isInitedResource.compareAndSet(true, false)) {
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				try {
					releaseResourceOnMainThread();
				} catch (Exception e) {
					ArtcTraceLog.d("releaseResourceOnMainThread, error: " + e.getMessage());
					ArtcLog.e(TAG, "releaseResourceOnMainThread, error: " + e.getMessage());
				}
			} else {
				if (mainThreadHandler != null) {
					mainThreadHandler.sendEmptyMessage(MSG_EVT_MAIN_CLOSE);
				}
			}
		}
	}

	/**
	 * Renderers are released before the EGL bases, and the three child bases before rootEglBase,
	 * from which they were created.
	 */
	private void releaseResourceOnMainThread() {
		if (audioManager != null) {
			audioManager.release();
			audioManager = null;
			ArtcLog.e(TAG, "audio manager released");
		}

		if (localRender != null) {
			localRender.release();
			localRender = null;
		}

		// Every remote renderer is released before the map is cleared, so no entry is left
		// pointing at a released renderer.
		if (!renderMap.isEmpty()) {
			for (Map.Entry<String, SurfaceViewRenderer> entry : renderMap.entrySet()) {
				entry.getValue().release();
			}
			renderMap.clear();
		}
		ArtcLog.e(TAG, "egl render released");

		if (localEglbase != null) {
			localEglbase.release();
			localEglbase = null;
		}
		if (remoteEglbase != null) {
			remoteEglbase.release();
			remoteEglbase = null;
		}
		if (effectEglbase != null) {
			effectEglbase.release();
			effectEglbase = null;
		}
		if (rootEglBase != null) {
			rootEglCtx = null;
			rootEglBase.release();
			rootEglBase = null;
		}
		ArtcLog.e(TAG, "egl base released");
	}

	/**
	 * Bound to the main looper when the instance is built; its only message is MSG_EVT_MAIN_CLOSE.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_EVT_MAIN_CLOSE) {
				releaseResourceOnMainThread();
			}
		}
	};

	/**
	 * Every engine task goes through ArtcThreadPool; the one-argument form uses a delay of 0.
	 */
	private void execute(Runnable runnable) {
		execute(runnable, 0);
	}

	private void execute(Runnable runnable, long delayMs) {
		ArtcThreadPool.execute(runnable, delayMs);
	}

	/**
	 * Used for attendee and speaker callbacks; it calls the pool overload without a delay
	 * argument.
	 */
	private void executeEvent(Runnable runnable) {
		ArtcThreadPool.execute(runnable);
	}

	/**
	 * Built in initialize2 and installed on ArtcAudioRecord; it forwards errors to
	 * artcAudioEventHandler, which setAudioEventHandler sets.
	 */
	private ArtcAudioRecord.IAudioRecordEventHandler mAudioRecordHandler = null;
	/**
	 * force_mirror inverts the default preview mirroring in setPreviewMirror; local_audio_muted is
	 * reported in statistics as lamt.
	 */
	private boolean force_mirror = false;
	private boolean local_audio_muted = false;
	private ArtcAudioRecord.IAudioRecordEventHandler artcAudioEventHandler = null;

	/**
	 * The background size is taken from the current profile with width and height swapped, so a
	 * 640x368 profile gives bg_width 368 and bg_height 640; the layout is then sent in permillage
	 * units.
	 */
	@Override
	public void setVideoLayout(ArtcVideoLayout layout) {
		ArtcLog.e(TAG, "setVideoLayout, size:" + layout.desc.size());
		ArtcTraceLog.d("setVideoLayout, size:" + layout.desc.size());
		layout.bg_width = videoHeight;
		layout.bg_height = videoWidth;
		setVideoLayout(layout, true);
	}

	/**
	 * Does nothing when video is off. The layout object is read when the pooled task runs, so
	 * changes made to it after this call may be sent.
	 */
	@Override
	public void setVideoLayout(final ArtcVideoLayout layout, final boolean permillage) {
		ArtcLog.e(TAG, "setVideoLayout, size:" + layout.desc.size() + ", permillage: " + permillage);
		ArtcTraceLog.d("setVideoLayout, size:" + layout.desc.size() + ", permillage: " + permillage);
		if (!enableVideo_) {
			return;
		}
		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetVideoLayout(layout.desc, layout.bg_color, layout.bg_width, layout.bg_height, permillage);
			}
		});
	}

	/**
	 * Unlike the layout methods, this is not gated by enableVideo_.
	 */
	@Override
	public void setDisplayPixel(final int pxl_width, final int pxl_height, final boolean permillage) {
		ArtcLog.d(TAG, "setDisplayPixel, pxl_width: " + pxl_width + ", pxl_height: " + pxl_height + ", permillage: " + permillage);
		ArtcTraceLog.d("setDisplayPixel, pxl_width: " + pxl_width + ", pxl_height: " + pxl_height + ", permillage: " + permillage);
		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetDisplayPixel(pxl_width, pxl_height, permillage);
			}
		});
	}

	/**
	 * Maps a resolution to one fixed-rate profile, for example 270P to 270P_12FPS (480x272 at 12
	 * fps), and then applies it through setVideoProfile.
	 */
	@Override
	public void setVideoResolution(AConstants.ArtcVideoResolutionType resolutionType, boolean landscape) {
		if (!enableVideo_) {
			return;
		}
		// Any resolution outside the listed six fails checkState and throws before the mapping.
		ArtcPreconditions.checkState("artc video profile's value is not valid.",
				resolutionType == AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_180P ||
						resolutionType == AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_270P ||
						resolutionType == AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_288P ||
						resolutionType == AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_360P ||
						resolutionType == AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_368P ||
						resolutionType == AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_720P);
		AConstants.ArtcVideoProfile vp = AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_180P_10FPS;
		if (resolutionType == AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_180P) {
			vp = AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_180P_10FPS;
		} else if (resolutionType == AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_270P) {
			vp = AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_270P_12FPS;
		} else if (resolutionType == AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_360P) {
			vp = AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P_20FPS;
		} else if (resolutionType == AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_368P) {
			vp = AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_368P_20FPS;
		} else if (resolutionType == AConstants.ArtcVideoResolutionType.ARTC_VIDEO_RESOLUTION_720P) {
			vp = AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_720P_20FPS;
		} else {
			ArtcLog.w(TAG, "setVideoResolution, currently unsupported resolution: ", resolutionType.ordinal());
			return;
		}
		ArtcLog.e(TAG, "setVideoResolution: " + resolutionType + ", landscape:" + landscape);
		ArtcTraceLog.d("setVideoResolution: " + resolutionType);
		setVideoProfile(vp, landscape);
	}

	/**
	 * Sets the capture size and frame rate used by startPreview2 and adaptOutputFormat, then
	 * queues the profile ordinal and landscape flag for native code. For example, 360P2_20FPS
	 * gives 288x288 at 20 fps.
	 */
	@Override
	public void setVideoProfile(final AConstants.ArtcVideoProfile profile, final boolean landscape) {
		if (!enableVideo_) {
			return;
		}
		// Profiles outside the nine listed fail checkState and throw before any field changes.
		ArtcPreconditions.checkState("artc video profile's value is not valid.",
				profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P_15FPS ||
						profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_180P_10FPS ||
						profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_270P_12FPS ||
						profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P_20FPS ||
						profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P2_20FPS ||
						profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P_25FPS ||
						profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_368P_20FPS ||
						profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_720P_20FPS ||
						profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_720P_25FPS);
		if (profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_180P_10FPS) {
			videoWidth = 320;
			videoHeight = 176;
			cameraFps = 10;
		} else if (profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_270P_12FPS) {
			videoWidth = 480;
			videoHeight = 272;
			cameraFps = 12;
		} else if (profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P_15FPS) {
			videoWidth = 640;
			videoHeight = 368;
			cameraFps = 15;
		} else if (profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P_20FPS ||
				profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_368P_20FPS) {
			videoWidth = 640;
			videoHeight = 368;
			cameraFps = 20;
		} else if (profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P2_20FPS) {
			videoWidth = 288;
			videoHeight = 288;
			cameraFps = 20;
		} else if (profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_720P_20FPS) {
			videoWidth = 1280;
			videoHeight = 720;
			cameraFps = 20;
		} else if (profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_360P_25FPS) {
			videoWidth = 640;
			videoHeight = 368;
			cameraFps = 25;
		} else if (profile == AConstants.ArtcVideoProfile.ARTC_VIDEO_PROFILE_720P_25FPS) {
			videoWidth = 1280;
			videoHeight = 720;
			cameraFps = 25;
		} else {
			ArtcLog.w(TAG, "setVideoProfile, currently unsupported profile: ", profile.ordinal());
		}
		// The landscape flag is stored and sent even when the profile reaches the final else
		// branch.
		landscape_mode = landscape;
		ArtcLog.e(TAG, "setVideoProfile: ", profile.ordinal(), " landscape:", landscape);
		ArtcTraceLog.d("setVideoProfile, profile:" + profile.ordinal());
		execute(new Runnable() {
			@Override
			public void run() {
				ArtcLog.d(TAG, "setVideoProfile: ", profile.ordinal());
				nativeSetVideoProfile(profile.ordinal(), landscape);
			}
		});
	}

	/**
	 * A handle of 0 means there is no native source, and the method returns. Otherwise it wraps
	 * the handle, builds an observer that feeds frames into that source, passes both with the
	 * capturer to native code, gives the observer to the external video process so it can push
	 * frames, and then applies the current capture format.
	 */
	public void initializeVideoCapturer(long nativeVideoSource) {
		if (nativeVideoSource == 0) {
			ArtcLog.e(TAG, "initializeVideoCapturer error");
			return;
		}
		ArtcLog.i(TAG, "initializeVideoCapturer", "nativeVideoSource", nativeVideoSource);
		videoSource = new VideoSource(nativeVideoSource);
		VideoCapturer.AndroidVideoTrackSourceObserver videoTrackSourceObserver = new VideoCapturer.AndroidVideoTrackSourceObserver(
				videoSource.nativeSource);
		if (videoCapturer != null) {
			nativeInitializeVideoCapturer(mContext, videoCapturer, videoSource.nativeSource, videoTrackSourceObserver);
		}
		if (externalVideoProcess != null) {
			// The external video process gets the same observer as the capturer, so its frames
			// enter the same native source.
			externalVideoProcess._setCaptureObserver(videoTrackSourceObserver);
		}
		adaptOutputFormat();
	}

	/**
	 * Does nothing until initializeVideoCapturer has created videoSource.
	 */
	private void adaptOutputFormat() {
		if (videoSource != null) {
			videoSource.adaptOutputFormat(videoWidth, videoHeight, cameraFps);
		}
	}

	/**
	 * Default switch handler. On success it reapplies mirroring for the new facing, but only when
	 * video is on, a local renderer exists and the capturer is a camera; on error it logs the
	 * description and raises ARTC_EVENT_CAMERA_SWITCH with -1.
	 */
	public CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler = new CameraVideoCapturer.CameraSwitchHandler() {
		@Override
		public void onCameraSwitchDone(boolean isFrontCamera) {
			ArtcLog.i(TAG, "onCameraSwitchDone isFrontCamera: " + isFrontCamera);
			if (enableVideo_ && localRender != null && (videoCapturer != null && videoCapturer instanceof CameraVideoCapturer)) {
				setPreviewMirror(isFrontCamera);
			}
			if (mArtcEngineEventProxy != null) {
				mArtcEngineEventProxy.onCameraSwitchDone(isFrontCamera);
			}
		}

		@Override
		public void onCameraSwitchError(String errorDescription) {
			ArtcLog.e(TAG, "onCameraSwitchError: " + errorDescription);
			ArtcTraceLog.d("onCameraSwitchError: " + errorDescription);
			cameraErrorUTCommit(errorDescription);
			if (mArtcEngineEventProxy != null) {
				mArtcEngineEventProxy.onError(AConstants.ArtcErrorEvent.ARTC_EVENT_CAMERA_SWITCH, -1);
			}
		}
	};
	/**
	 * Passes a null name, which makes the capturer use its switch call that takes no camera name.
	 */
	@Override
	public void switchCamera() {
		ArtcTraceLog.d("switchCamera");
		ArtcLog.e(TAG, "switchCamera");
		switchCamera(null);
	}

	@Override
	public void switchCamera(String cameraName) {
		ArtcTraceLog.d("switchCamera, name: " + cameraName);
		ArtcLog.e(TAG, "switchCamera, name: " + cameraName);
		switchCamera(cameraName, cameraSwitchHandler);
	}

	/**
	 * The capturer is checked inside the pooled task, because unInitialize2 may dispose it and set
	 * it to null before the task runs.
	 */
	public void switchCamera(final String cameraName, final CameraVideoCapturer.CameraSwitchHandler cameraSwitchHandler) {
		ArtcLog.e(TAG, "switchCamera ...");
		if (!enableVideo_) {
			return;
		}

		execute(new Runnable() {
			@Override
			public void run() {
				if (videoCapturer != null && (videoCapturer instanceof CameraVideoCapturer)) {
					ArtcLog.i(TAG, "switchCamera start");
					CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer)videoCapturer;
					if(cameraName == null){
						cameraVideoCapturer.switchCamera(cameraSwitchHandler);
					}
					else {
						cameraVideoCapturer.switchCamera(cameraName, cameraSwitchHandler);
					}
				} else {
					ArtcLog.e(TAG, "switchCamera fail as video caputurer is not a camera");
				}
			}
		});
	}

	/**
	 * Returns null when video is off or the capturer is missing or not a camera.
	 */
	@Override
	public String[] getCameraNames(){
		if (!enableVideo_) {
			return null;
		}

		String[] names = null;

		if (videoCapturer != null && (videoCapturer instanceof CameraVideoCapturer)) {
			ArtcLog.i(TAG, "switchCamera start");
			CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer)videoCapturer;
			names = cameraVideoCapturer.getCameraNames();
		} else {
			ArtcLog.e(TAG, "switchCamera fail as video caputurer is not a camera");
		}
		ArtcLog.e(TAG, "getCameraNames, names: " + String.valueOf(names));
		return names;
	}

	/**
	 * Returns null when video is off or the capturer is missing or not a camera.
	 */
	@Override
	public String getCurrentCameraName(){
		if (!enableVideo_) {
			return null;
		}

		String name = null;
		if (videoCapturer != null && (videoCapturer instanceof CameraVideoCapturer)) {
			ArtcLog.i(TAG, "switchCamera start");
			CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer)videoCapturer;
			name = cameraVideoCapturer.getCurrentCameraName();
		} else {
			ArtcLog.e(TAG, "getCurrentCameraName fail as video caputurer is not a camera");
		}
		ArtcLog.e(TAG, "getCurrentCameraName, name: " + name);
		return name;
	}

	/**
	 * False when there is no capturer or it is not a camera; unlike the camera-name methods, it
	 * does not check enableVideo_.
	 */
	@Override
	public boolean isFrontFacingCamera() {
		boolean isFront = false;
		if (videoCapturer != null && videoCapturer instanceof CameraVideoCapturer) {
			isFront = ((CameraVideoCapturer)videoCapturer).isFrontFacingCamera();
		}

		return isFront;
	}

	/**
	 * Same as createChannel2 with an empty reserved value.
	 */
	@Override
	public void createChannel(String bizid) {
		ArtcLog.e(TAG, "createChannel, bizId: " + bizid);
		createChannel2(bizid, "");
	}

	/**
	 * Records the bizid for later rejoins, then on the pool creates the channel natively, reports
	 * the new id through onCreateChannelSuccess and stores it for ACCS.
	 */
	@Override
	public void createChannel2(final String bizid, String reserved) {
		ArtcLog.e(TAG, "createChannel2, bizId: " + bizid);
		ArtcTraceLog.d("createChannel");
		storeBizId = bizid;
		execute(new Runnable() {
			@Override
			public void run() {
				String channelid = nativeCreateChannel(bizid);
				if (null!=mArtcEngineEventProxy) {
					mArtcEngineEventProxy.onCreateChannelSuccess(channelid);
				}
				ArtcAccsHandler.setChannelId(channelid);
			}
		});
	}

	/**
	 * Static and synchronous: it creates the channel on the caller's thread and returns the id
	 * directly, but still updates the shared storeBizId.
	 */
	public static String createChannel(String bizid, String reserved1, String reserved2) {
		ArtcLog.e(TAG, "static createChannel, bizId: " + bizid);
		ArtcTraceLog.d("static createChannel");
		storeBizId = bizid;
		return nativeCreateChannel2(bizid, reserved1, reserved2);
	}

	/**
	 * 获取当前版本信息
	 */
	@Override
	public String getVersion() {
		return nativeSdkVersion();
	}

	/**
	 * Static form of getVersion, usable without an engine instance.
	 */
	public static String getSdkVersion() {
		return nativeSdkVersion();
	}

	/**
	 * Same as joinChannel2 with empty option and extension.
	 */
	@Override
	public void joinChannel(String channelid) {
		ArtcLog.e(TAG, "joinChannel, channelId: " + channelid);
		joinChannel2(channelid, "", "");
	}

	/**
	 * Checks ACCS connectivity, a null id and the join state, in that order. With signal version 2
	 * and no static config file, it saves option and extension, asks native code for the config
	 * and returns; event 34 stores the config and calls this method again. When the file exists, a
	 * preset task is queued ahead of the join task.
	 */
	@Override
	public void joinChannel2(final String channelid, final String option, final String extention) {
		ArtcLog.e(TAG, "joinChannel2, channelId: " + channelid);

		ArtcTraceLog.d("joinChannel: " + channelid);
		ArtcAccsHandler.setChannelId(channelid);
		// Throws ArtcException when ACCS is the protocol, connectivity checking is on and ACCS is
		// not connected; this check comes before the null check on channelid.
		if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS) && artcConfig_.isCheckAccsConnection() && !ArtcGlobal.isAccsConnectd) {
			throw new ArtcException("accs is NOT available");
		}

		if(channelid == null){
			return;
		}
		// A second join while joining or already joined is logged and ignored.
		if (signalStatus == SIGNAL_STATUS_JOIN_CHANNEL_SUCCESS || signalStatus == SIGNAL_STATUS_JOINING_CHANNEL) {
			ArtcLog.e(TAG, "joinChannel2, invalid state: " + signalStatus);
			return;
		}

		// Set before the version-2 branch, so the re-entry from event 34 can pass mChannelId back
		// in.
		mChannelId = channelid;
		boolean static_file = ArtcStaticConfig.exist(mContext);

		ArtcLog.e(TAG, "joinChannel2, signal version:", signal_version_, ", static file exist:", static_file);
		if (signal_version_ == 2) {
			// This branch returns before signalStatus becomes JOINING, which is why the later
			// re-entry passes the state check above.
			if (!static_file) {
				execute(new Runnable() {
					@Override
					public void run() {
						// 第一次拉取static_config，保存joinChannel参数
						mJoinChannelOption = option;
						mJoinChannelExtention = extention;
						ArtcLog.e(TAG, "joinChannel2, nativeGetConfig");
						nativeGetConfig();
					}
				});
				return;
			} else {
				execute(new Runnable() {
					@Override
					public void run() {
						// Missing keys default to "0"; stored text that is not a number makes
						// Integer.parseInt throw inside the pooled task.
						int enable_audio_nack = Integer.parseInt(ArtcStaticConfig.read(mContext, "enable_audio_nack", "0"));
						int enable_audio_flexfec = Integer.parseInt(ArtcStaticConfig.read(mContext, "enable_audio_flexfec", "0"));
						int audio_flexfec_rate = Integer.parseInt(ArtcStaticConfig.read(mContext, "audio_flexfec_rate", "0"));
						int encrypt_type = Integer.parseInt(ArtcStaticConfig.read(mContext, "encrypt_type", "0"));
						nativePresetConfig(enable_audio_nack, enable_audio_flexfec, audio_flexfec_rate, encrypt_type);
					}
				});
			}
		}

		// Set before the task is queued, so a second joinChannel2 on the caller's thread is
		// refused even before native code starts joining.
		signalStatus = SIGNAL_STATUS_JOINING_CHANNEL;
		execute(new Runnable() {
			@Override
			public void run() {
				// Network type and local IP are read when the task runs, not when joinChannel2 was
				// called.
				String type = ArtcDeviceInfo.getNetworkState(mContext);
				String ip = ArtcNetworkInfo.getIpAddress(mContext);
				ArtcTraceLog.setChannelId(channelid);
				ArtcLog.e(TAG, "joinChannel2, networkType: " + type + ", intranetIp: " + ip);
				nativeJoinChannel(channelid, type, ip, attendeeHandler != null);
			}
		});
	}

	/**
	 * Stores the user id in the config and trace log; under ACCS it also binds the user.
	 */
	@Override
	public void registUser(final String useridInput) {
		ArtcLog.e(TAG, "registUseruserId： " + useridInput);
		ArtcTraceLog.d("registUser: " + useridInput);
		artcConfig_.setLocalUserId(useridInput);
		ArtcTraceLog.setUserId(useridInput);
		if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS)) {
			ArtcAccsHandler.bindUser(artcConfig_.getLocalUserId());
		}
	}

	/**
	 * Only the ACCS protocol has an unbind step; other protocols just log.
	 */
	@Override
	public void unregistUser() {
		ArtcLog.e(TAG, "unregistUser");
		ArtcTraceLog.d("unregistUser");
		if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS)) {
			ArtcAccsHandler.unbindUser();
		}
	}

	/**
	 * Registration is static, so the handler is shared by every engine instance.
	 */
	@Override
	public void registerSignalChannelHandler(ArtcSignalChannelHandler handle) {
		ArtcLog.e(TAG, "registerSignalChannelHandler,  handler: " + handle);
		ArtcTraceLog.d("registerSignalChannelHandler,  handler: " + handle);
		if (mSignalChannelHandler != null) {
			ArtcSignalChannel.registerSignalChannelHandler(handle);
		}
	}

	/**
	 * 注册日志输出通道
	 *
	 * @param handle
	 */
	@Override
	public void registLogCallback(IArtcLogHandle handle) {
		ArtcLog.setArtcLogCallbackHandle(handle);
	}

	/**
	 * The proxy holds one handler of each interface type; this sets the ArtcEngineEventHandler
	 * one.
	 */
	@Override
	public void registerHandler(ArtcEngineEventHandler handle) {
		ArtcLog.e(TAG, "registerHandler,  ArtcEngineEventHandler handler: " + handle + ", mArtcEngineEventProxy: " + mArtcEngineEventProxy);
		ArtcTraceLog.d("registerHandler,  ArtcEngineEventHandler handler: " + handle + ", mArtcEngineEventProxy: " + mArtcEngineEventProxy);
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.setArtcEngineEventHandler(handle);
		}
	}

	/**
	 * Sets the IArtcEngineEventHandler slot of the proxy.
	 */
	@Override
	public void registerHandler(IArtcEngineEventHandler handle) {
		ArtcLog.e(TAG, "registerHandler,  IArtcEngineEventHandler handler: " + handle + ", mArtcEngineEventProxy: " + mArtcEngineEventProxy);
		ArtcTraceLog.d("registerHandler,  IArtcEngineEventHandler handler: " + handle + ", mArtcEngineEventProxy: " + mArtcEngineEventProxy);
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.setIArtcEngineEventHandler(handle);
		}
	}

	/**
	 * Clears both handler slots, so later events go nowhere until a new handler is registered.
	 */
	@Override
	public void unRegisterHandler() {
		ArtcLog.e(TAG, "unRegisterHandler, mArtcEngineEventProxy: " + mArtcEngineEventProxy);
		ArtcTraceLog.d("unRegisterHandler, mArtcEngineEventProxy: " + mArtcEngineEventProxy);
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.setIArtcEngineEventHandler(null);
			mArtcEngineEventProxy.setArtcEngineEventHandler(null);
		}
	}

	/**
	 * Same as call2 with empty reserved and extension values.
	 */
	@Override
	public void call(String channelId, String peerId, int role) {
		ArtcLog.e(TAG, "call, channelId： " + channelId + ", remoteUserId： " + peerId + ", role： " + role);
		call2(channelId, peerId, role, "", "");
	}

	/**
	 * Throws before anything is queued if either id is null, the engine is not initialized, or
	 * ACCS is required but disconnected; otherwise nativeCall runs on the pool.
	 */
	@Override
	public void call2(final String channelId, final String peerId, final int role, String reserved, final String extension) {
		ArtcLog.e(TAG, "call2, channelId： " + channelId + ", remoteUserId： " + peerId + ", role： " + role);
		ArtcTraceLog.d("call, remoteUserId: " + peerId + ",role" + role);
		ArtcPreconditions.checkNotNull("param null", channelId, peerId);
		ArtcPreconditions.checkState("artc not init or create", isInitedEngine.get());

		if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS) && artcConfig_.isCheckAccsConnection() && !ArtcGlobal.isAccsConnectd) {
			throw new ArtcException("accs is NOT available");
		}

		if (channelId == null || peerId == null) {
			return;
		}
		execute(new Runnable() {
			@Override
			public void run() {
				nativeCall(channelId, peerId, role, extension);
			}
		});
	}

	/**
	 * The peer list is passed to native code as is; the engine must be initialized and, under ACCS
	 * with checking on, connected, or this throws.
	 */
	@Override
	public void callDevices(final String channelId, final ArrayList<ArtcPeerDeviceInfo> peerList, final int role, String reserved, final String extension) {
		ArtcLog.e(TAG, "callDevices, channelId: " + channelId + ", list size:" + peerList.size() +", role:" + role);
		ArtcTraceLog.d("callDevices, list size:" + peerList.size());
		ArtcPreconditions.checkNotNull("param null", channelId, peerList);
		ArtcPreconditions.checkState("artc not init or create", isInitedEngine.get());

		if (artcConfig_ != null && artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS) && artcConfig_.isCheckAccsConnection() && !ArtcGlobal.isAccsConnectd) {
			throw new ArtcException("accs is NOT available");
		}

		execute(new Runnable() {
			@Override
			public void run() {
				ArtcLog.e(TAG, "before nativeCallList");
				nativeCallList(channelId, peerList, role,extension);
				ArtcLog.e(TAG, "after nativeCallList");
			}
		});
	}

	/**
	 * Only the init state and ACCS connectivity are checked; the phone numbers and user id go to
	 * native code unchecked.
	 */
	@Override
	public void callPstn(final String channelId, final String phone, final String mcuPhone, final String remoteUserId, final int role, String reserved, final String extension) {
		ArtcLog.e(TAG, "callPstn, channelId： " + channelId + ", number： " + phone + ", role： " + role);
		ArtcTraceLog.d("callPstn, number:" + phone);
		ArtcPreconditions.checkState("artc not init or create", isInitedEngine.get());

		if (artcConfig_ != null && artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS) && artcConfig_.isCheckAccsConnection() && !ArtcGlobal.isAccsConnectd) {
			throw new ArtcException("accs is NOT available");
		}

		execute(new Runnable() {
			@Override
			public void run() {
				nativeCallPstn(channelId, phone, mcuPhone, remoteUserId, role, extension);
			}
		});
	}

	/**
	 * Same as invite2 with empty reserved and extension values.
	 */
	@Override
	public void invite(String channelId, String peerId) {
		ArtcLog.e(TAG, "invite", "userId", channelId);
		invite2(channelId, peerId, "", "");
	}

	/**
	 * Throws for null ids, an uninitialized engine or a missing ACCS connection; otherwise
	 * nativeInvite runs on the pool.
	 */
	@Override
	public void invite2(final String channelId, final String peerId, String reserved, final String extension) {
		ArtcLog.e(TAG, "invite2", "userId:", channelId, ", ext:", extension);
		ArtcTraceLog.d("invite, channelId: " + channelId + ", remoteUserId: " + peerId);
		ArtcPreconditions.checkNotNull("param null", channelId, peerId);
		ArtcPreconditions.checkState("artc not init or create", isInitedEngine.get());
		if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS) && artcConfig_.isCheckAccsConnection() && !ArtcGlobal.isAccsConnectd) {
			throw new ArtcException("accs is NOT available");
		}

		if (channelId == null || peerId == null) {
			return;
		}

		execute(new Runnable() {
			@Override
			public void run() {
				nativeInvite(channelId, peerId, extension);
			}
		});
	}

	/**
	 * Same as answer2 with empty reserved and extension values.
	 */
	@Override
	public void answer(String channelId, String callId, String peerId, int role, int answer) {
		ArtcLog.e(TAG, "answer", "channelId", channelId, "callId", callId, "answer", answer, "role", role);
		answer2(channelId, callId, peerId, role, answer, "", "");
	}

	/**
	 * Throws for a null channel or call id, or a missing ACCS connection. An answer of 1 sets
	 * inCall before the remaining null checks, which later lets kick2 proceed.
	 */
	@Override
	public void answer2(final String channelId, final String callId, final String peerId, final int role, final int answer, String reserved, final String extension) {
		ArtcLog.e(TAG, "answer2", "channelId:", channelId, ", callId:", callId, ", answer:", answer, ", role:", role);
		ArtcTraceLog.d("answer, role: " + role + ", answer: " + answer);
		ArtcPreconditions.checkNotNull("param null", channelId, callId);
		if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS) && artcConfig_.isCheckAccsConnection() && !ArtcGlobal.isAccsConnectd) {
			throw new ArtcException("accs is NOT available");
		}

		if (answer == 1) {
			inCall = true;
		}
		if (channelId == null || callId == null || peerId == null) {
			return;
		}

		execute(new Runnable() {
			@Override
			public void run() {
				nativeAnswer(channelId, callId, peerId, role, answer, extension);
			}
		});
	}

	/**
	 * Same as kick2 with empty reserved and extension values.
	 */
	@Override
	public void kick(String channelId, String remoteUserId) {
		ArtcLog.e(TAG, "kick, channelId: " + channelId + ", remoteUserId: " + remoteUserId);
		kick2(channelId, remoteUserId, "", "");
	}

	/**
	 * A kick is sent only while inCall is set, and sending one clears it. For example, after
	 * answer2 with answer 1 the first kick2 queues nativeKick, and a second kick2 returns without
	 * sending.
	 */
	@Override
	public void kick2(final String channelId, final String remoteUserId, String reserved, final String extension) {
		ArtcLog.e(TAG, "kick2, channelId: " + channelId + ", remoteUserId: " + remoteUserId);
		ArtcTraceLog.d("kick, remoteUserId: " + remoteUserId);
		if (inCall) {
			inCall = false;
		} else {
			return;
		}
		if (channelId == null || remoteUserId == null) {
			return;
		}

		execute(new Runnable() {
			@Override
			public void run() {
				nativeKick(channelId, remoteUserId, extension);
			}
		});
	}

	/**
	 * Same as cancelCall2 with empty reserved and extension values.
	 */
	@Override
	public void cancelCall(String channelId, String remoteUserId) {
		ArtcLog.e(TAG, "cancelCall, channelId: " + channelId + ", remoteUserId: " + remoteUserId);
		cancelCall2(channelId, remoteUserId, "", "");
	}

	/**
	 * No init or ACCS check here; null ids just return.
	 */
	@Override
	public void cancelCall2(final String channelId, final String remoteUserId, String reserved, final String extension) {
		ArtcLog.e(TAG, "cancelCall2, channelId: " + channelId + ", remoteUserId: " + remoteUserId);
		ArtcTraceLog.d("cancelCall, remoteUserId: " + remoteUserId);
		if (channelId == null || remoteUserId == null) {
			return;
		}

		execute(new Runnable() {
			@Override
			public void run() {
				nativeCancelCall(channelId, remoteUserId, extension);
			}
		});
	}

	/**
	 * Returns without effect when the channel id or peer list is null.
	 */
	@Override
	public void cancelCallDevices(final String channelId, final ArrayList<ArtcPeerDeviceInfo> peerList, String reserved, final String extension) {
		ArtcLog.e(TAG, "cancelCallList, channelId: " + channelId);
		ArtcTraceLog.d("cancelCallList");
		if (channelId == null || peerList == null) {
			return;
		}

		execute(new Runnable() {
			@Override
			public void run() {
				ArtcLog.e(TAG, "before nativeCancelCallList");
				nativeCancelCallDevices(channelId, peerList, extension);
				ArtcLog.e(TAG, "after nativeCancelCallList");
			}
		});
	}

	/**
	 * Only the channel id and remote number must be non-null; remoteUserId and mcuPhone may be
	 * null and are passed through.
	 */
	@Override
	public void cancelCallPstn(final String channelId, final String remoteUserId, final String mcuPhone, final String remoteNumber, String reserved, final String extension) {
		ArtcLog.e(TAG, "cancelCallPstn, channelId: " + channelId + ", remoteNumber: " + remoteNumber + ", mcuPhone: " + mcuPhone);
		ArtcTraceLog.d("cancelCallPstn, channelId: " + channelId + ", remoteNumber: " + remoteNumber + ", mcuPhone: " + mcuPhone);

		if (channelId == null || remoteNumber == null) {
			return;
		}

		execute(new Runnable() {
			@Override
			public void run() {
				ArtcLog.e(TAG, "before nativeCancelCallPstn");
				nativeCancelCallPstn(channelId, remoteUserId, mcuPhone, remoteNumber, extension);
				ArtcLog.e(TAG, "after nativeCancelCallPstn");
			}
		});
	}

	/**
	 * Same as leaveChannel2 with empty reserved and extension values.
	 */
	@Override
	public void leaveChannel() {
		ArtcLog.e(TAG, "leaveChannel, channelId: " + mChannelId);
		leaveChannel2("", "");
	}

	/**
	 * Captures the channel id and clears mChannelId at once, so the queued task leaves the right
	 * channel even if a new join sets mChannelId first. The time spent in nativeLeaveChannel is
	 * reported through onLeaveChannelSuccess; event 5 later reports onLeaveChannel2 separately.
	 */
	@Override
	public void leaveChannel2(String reserved, final String extension) {
		ArtcLog.e(TAG, "leaveChannel2, channelId: " + mChannelId);
		ArtcTraceLog.d("leaveChannel2");
		if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS) && artcConfig_.isCheckAccsConnection() && !ArtcGlobal.isAccsConnectd) {
			throw new ArtcException("accs is NOT available");
		}

		signalStatus = SIGNAL_STATUS_LEAVING_CHANNEL;
		final String channelId = mChannelId;
		mChannelId = "";
		execute(new Runnable() {
			@Override
			public void run() {
				long leaveChannelStartTs = System.currentTimeMillis();
				nativeLeaveChannel(channelId, extension);

				if (mArtcEngineEventProxy != null) {
					long cost = System.currentTimeMillis() - leaveChannelStartTs;
					mArtcEngineEventProxy.onLeaveChannelSuccess((int)(cost));
				}
			}
		});
	}

	/**
	 * Same as unInitialize2 with an empty reserved value.
	 */
	@Override
	public void unInitialize() {
		ArtcLog.e(TAG, "unInitialize");
		unInitialize2("");
	}

	/**
	 * Clears the callback fields at once, so late callbacks find nothing to call. The heavy
	 * teardown runs on the pool while this thread waits up to 3000 ms; then the shutdown timer
	 * starts, face beauty is turned off and Java resources are released. The signal channel
	 * handler is unregistered even when the engine was not initialized.
	 */
	@Override
	public void unInitialize2(String reserved) {
		ArtcLog.e(TAG, "unInitialize2");
		ArtcTraceLog.d("unInitialize begin");
		if (isInitedEngine.compareAndSet(true, false)) {
			cameraEvtHandler = null;
			mAudioRecordHandler = null;
			artcAudioEventHandler = null;
			speakerHandler = null;
			mArtcAudioManagerEventHandler = null;
			attendeeHandler = null;
			if (externalAudioProcess != null) {
				externalAudioProcess.setProcessCallback(null);
				externalAudioProcess = null;
			}

			execute(new Runnable() {
				@Override
				public void run() {
					try {
						if (null != mDeviceInfo) {
							mDeviceInfo.uninit();
							mDeviceInfo = null;
						}

						// Stops capture only if it is running, as in stopPreview2, before the
						// capturer is disposed.
						if (videoCapturer != null && !videoCapturerStopped.get()) {
							videoCapturerStopped.set(true);
							ArtcLog.i(TAG, "stopPreview", "stop video source.");
							try {
								videoCapturer.stopCapture();
							} catch (InterruptedException e) {
								ArtcLog.e(TAG, "stopPreview", e, new Object[0]);
							}
						}

						if (videoCapturer != null) {
							videoCapturer.dispose();
							videoCapturer = null;
						}

						long start_nativeUnInitialize = System.currentTimeMillis();
						ArtcLog.e(TAG, "nativeUnInitialize start");
						nativeUnInitialize();
						ArtcLog.e(TAG, "nativeUnInitialize end", "cost(ms)", (System.currentTimeMillis()-start_nativeUnInitialize));
						if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS)) {
							ArtcAccsHandler.unInitAccs(artcConfig_);
						}

						if (mArtcEngineEventProxy != null) {
							// The cost is measured from the start of nativeUnInitialize, so it
							// includes the ACCS uninit.
							long cost_unInitialize = System.currentTimeMillis() - start_nativeUnInitialize;
							mArtcEngineEventProxy.onUnInitializeSuccess((int)(cost_unInitialize));
						}
						stopUnInitializeTimer();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// In finally, so the waiting caller is released even when a teardown step
						// throws.
						waiter.signal(0);
					}
				}
			});
			// A bounded wait: after 3000 ms the caller continues even if the teardown task is
			// still running.
			waiter.waitfor(0, 3000);
			// If the teardown finished within the wait, its stopUnInitializeTimer call came
			// earlier, so this new timer stays armed and shuts the pool down ten seconds later
			// unless initialize2 runs first; a slower teardown stops it when it completes.
			startUnInitializeTimer();

			enableFaceBeauty(false);
			destroyArtcJavaResource();
			ArtcLog.e(TAG, "unInitialize2, shutdown threadpool");
		} else {
			ArtcLog.w(TAG, "deInit error", "as artc not init");
		}
		ArtcSignalChannel.unregisterSignalChannelHandler();
		ArtcLog.e(TAG, "unInitialize2 done");
		ArtcTraceLog.d("unInitialize done");
	}

	/**
	 * Replaces any running timer; the duration is mUnInitializeTimeOutDuration seconds times 1000,
	 * so 10 gives 10000 ms.
	 */
	public void startUnInitializeTimer() {
		ArtcLog.d(TAG, "startUnInitializeTimer");
		if (mUnInitializeTimer != null) {
			mUnInitializeTimer.stop();
			mUnInitializeTimer = null;
		}
		mUnInitializeTimer = new ArtcCountdownTimer(false,mUnInitializeTimeOutDuration*1000,mUnInitializeTimerHandle);
		mUnInitializeTimer.start();
	}

	/**
	 * Cancels the pending pool shutdown; initialize2 and the teardown task both call it.
	 */
	public void stopUnInitializeTimer() {
		ArtcLog.d(TAG, "stopPermissionTimer");
		if (mUnInitializeTimer != null) {
			mUnInitializeTimer.stop();
			mUnInitializeTimer = null;
		}
	}

	/**
	 * Native entry points; the static ones, nativeSdkVersion and nativeCreateChannel2, can be
	 * called without an engine instance.
	 */
	private native String nativeCreateChannel(String bizid);
	private native boolean nativeIsBeautyRuning();
	private native boolean nativeIsVideoHardwareEncoderRuning();
	private native int nativeStartAudioRecordToFile(String filePath);
	private native int nativeStopAudioRecordToFile();
	private native int nativePresetConfig(int enable_audio_nack, int enable_audio_flexfec, int audio_flexfec_rate, int encrypt_type);
	private native int nativeJoinChannel(String channelId, String type, String localIp, boolean hasAttendeeHandler);
	private static native String nativeSdkVersion();
	private native int nativeCall(String channelId, String remoteUserId, int role, String extension);
	private static native String nativeCreateChannel2(String bizid, String unused1, String unused2);
	private native void nativePreferHardwareEncoder(int hardwaredEncoder);
	private native int nativeStartAudioRecordFromFile(String filePath);
	private native int nativeStopAudioRecordFromFile();
	private native int nativeGetConfig();
	private native void nativeEnableFaceBeauty(boolean enable);
	private native void nativeSetFaceBeautyParam(float beauty_level, float light_level, float blush_level, float skin_softness, float eye_thinness, float eye_size, float eye_enlarge, float eye_brightness, float lip_thickness);
	private native int nativeInvite(String channelId, String remoteUserId, String extension);
	private native int nativeCallList(String channelId, ArrayList<ArtcPeerDeviceInfo> peerList, int role, String extension);
	private native int nativeCallPstn(final String channelId, final String callee, final String caller, final String remoteUserId, int role, String extension);
	private native int nativeCancelCall(String channelId, String peerId, String extension);
	private native int nativeCancelCallDevices(String channelId, ArrayList<ArtcPeerDeviceInfo> peerList, String extension);
	private native int nativeCancelCallPstn(final String channelId, final String remoteUserId, final String mcuPhone, final String remoteNumber, String extension);
	private native int nativeAnswer(String channelId, String callId, String peerId, int role, int answer, String extension);
	private native int nativeKick(String channelId, String peerId, String extension);
	private native int nativeLeaveChannel(String channelId, String extension);
	private native int nativeMuteLocalAudioStream(boolean mute);
	private native int nativeMuteLocalVideoStream(boolean mute);
	private native int nativeMuteRemoteAudioStream2(boolean mute, String userId);
	private native int nativeMuteRemoteAudioStream(boolean mute);
	private native int nativeMuteRemoteVideoStream(boolean mute);
	private native void nativeInitEnv(Context applicationCtx, EglBase.Context localCtx, EglBase.Context remoteCtx, EglBase.Context effectCtx);
	private native int nativeInitialize(int signalVersion, ArtcConfig artcConfig);
	private native void nativeInitializeVideoCapturer(Context applicationCtx, VideoCapturer videoCapturer, long nativeSource, VideoCapturer.CapturerObserver capturerObserver);
	private native int nativeStartPreview();
	private native int nativeSwapScreen();
	private native int nativeSwitchMedia(String channelId, String userId, int type, int enable);
	private native int nativeUnInitialize();
	private native String nativeGetMANAppKey();
	private native String nativeGetMANAppSecret();
	private native int nativeEncodeVideoCustomFrame(String encodeInfo, int encodeFlag);
	private native int nativeSetLocalView(SurfaceViewRenderer render);
	private native int nativeSetBackgroundView(SurfaceViewRenderer render);
	private native int nativeSetRemoteView(SurfaceViewRenderer render, final String streamId);
	private native void nativeRegisterExternalAudioProcess(ArtcExternalAudioProcess AExternalAudioProcess);
	private native int nativeSetTransportProfile(int media_type, int profile);
	private native int nativeSetUserId(String userid);
	private native int nativeSetVideoLayout(ArrayList<ArtcVideoLayout.ArtcVideoRect> desc, int bg_color, int bg_width, int bg_height, boolean permillage);
	private native int nativeSetDisplayPixel(int pxl_width, int pxl_height, boolean permillage);
	private native int nativeSetVideoMinMaxBitrate(int minBitrate, int maxBitrate);
	private native int nativeSetVideoProfile(int profile, boolean landscape);
	private native int nativeSetChannelProfile(int profile, boolean enableVideoCall, boolean enableAudioCall);
	private native int nativeSetCallTimeout(int timeout);
	private native int nativeSetBroadcast(String rtmpUrl, int videoBitrate);
	private native int nativeSetVideoMirror(boolean enableMirror);
	private native int nativeSetAudioOutputVolume(float volume);

	/**
	 * Reads the user id from the static config, so initialize2 must have run.
	 */
	@Override
	public String getUserId() {
		return artcConfig_.getLocalUserId();
	}

	/**
	 * Clears the beauty flag, then on the pool copies three asset files to the root of external
	 * storage, skipping any that already exist. Any IOException logs and returns, leaving the flag
	 * false; only after all three copies succeed does it become true.
	 */
	private void writeFaceModeltoSdcard() {
		isBeautyAvailable = false;
		execute(new Runnable() {
			// Fields of the task shared by all three copy blocks; each finally closes the streams
			// and sets them to null, so the next block starts clean.
			public BufferedInputStream fileInputStream = null;
			public FileOutputStream fileOutputStream = null;
			public File outputFile = null;
			public String targetPathString = null;

			@Override
			public void run() {
				targetPathString = Environment.getExternalStorageDirectory().getAbsolutePath();
				try {
					fileInputStream = new BufferedInputStream(mContext.getResources().getAssets().open("fa68_37v2_0308_5.jpg"));
					outputFile = new File(targetPathString + "/fa68_37v2_0308_5.jpg");
					if (!outputFile.exists()) {
						fileOutputStream = new FileOutputStream(outputFile);
						int i = 0;
						// Copies in chunks of 2096 bytes until read returns -1 at the end of the
						// asset.
						byte[] buffer = new byte[2096];
						while ((i = fileInputStream.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, i);
						}
						fileOutputStream.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
					return;
				} finally {
					if (null != fileOutputStream) {
						try {
							fileOutputStream.close();
							fileOutputStream = null;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (null != fileInputStream) {
						try {
							fileInputStream.close();
							fileInputStream = null;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Second asset, copied the same way; an existing target file is left untouched.
				try {
					fileInputStream = new BufferedInputStream(mContext.getResources().getAssets().open("fdmodel.jpg"));
					outputFile = new File(targetPathString + "/fdmodel.jpg");
					if (!outputFile.exists()) {
						fileOutputStream = new FileOutputStream(outputFile);
						int i = 0;
						byte[] buffer = new byte[2096];
						while ((i = fileInputStream.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, i);
						}
						fileOutputStream.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
					return;
				} finally {
					if (null != fileOutputStream) {
						try {
							fileOutputStream.close();
							fileOutputStream = null;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (null != fileInputStream) {
						try {
							fileInputStream.close();
							fileInputStream = null;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				// Third asset; reaching the end of this block means all three files are present.
				try {
					fileInputStream = new BufferedInputStream(mContext.getResources().getAssets().open("ldClassifier.jpg"));
					outputFile = new File(targetPathString + "/ldClassifier.jpg");
					if (!outputFile.exists()) {
						fileOutputStream = new FileOutputStream(outputFile);
						int i = 0;
						byte[] buffer = new byte[2096];
						while ((i = fileInputStream.read(buffer)) != -1) {
							fileOutputStream.write(buffer, 0, i);
						}
						fileOutputStream.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
					return;
				} finally {
					if (null != fileOutputStream) {
						try {
							fileOutputStream.close();
							fileOutputStream = null;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (null != fileInputStream) {
						try {
							fileInputStream.close();
							fileInputStream = null;
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				ArtcLog.i(TAG, "face model file is available now");
				isBeautyAvailable = true;
			}
		});
	}

	/**
	 * 开始预览, 否则本地无视频画面
	 */
	@Override
	public void startPreview(){
		ArtcLog.e(TAG, "startPreview");
		startPreview2("");
	}

	/**
	 * Resets the zero-fps counter and does nothing when video is off. A missing mandatory
	 * permission raises ARTC_EVENT_LCAK_PERMISSION with 0 instead of throwing. Capture starts on
	 * the pool only if it is stopped, at the current profile's size and rate.
	 */
	@Override
	public void startPreview2(String reserved) {
		ArtcLog.e(TAG, "startPreview2");
		ArtcTraceLog.d("startPreview");
		camFpsZeroCount = 0;
		if (!enableVideo_) {
			return;
		}
		if (!verifyArtcPermission()) {
			mArtcEngineEventProxy.onError(AConstants.ArtcErrorEvent.ARTC_EVENT_LCAK_PERMISSION, 0);
			return;
		}
		ArtcPreconditions.checkNotNull("context is null", mContext);
		ArtcPreconditions.checkState("artc not init resource", isInitedResource.get());

		execute(new Runnable() {
			@Override
			public void run() {
				if (videoCapturer != null && videoCapturerStopped.get()) {
					ArtcLog.i(TAG, "startPreview", "start video source.");
					// The native preview is started and the flag set before the capturer starts,
					// so a concurrent start sees the capture as running.
					nativeStartPreview();
					videoCapturerStopped.set(false);
					videoCapturer.startCapture(videoWidth, videoHeight, cameraFps);
					ArtcLog.i(TAG, "startPreview", "java start camera preview: " + videoWidth + "x" + videoHeight);
				}
			}
		});
	}

	/**
	 * 停止预览，预览关闭后本地无视频画面
	 */
	@Override
	public void stopPreview() {
		ArtcLog.e(TAG, "stopPreview");
		stopPreview2("");
	}

	/**
	 * Does nothing when video is off; stopping happens on the pool only while capture is running.
	 */
	@Override
	public void stopPreview2(String reserved) {
		ArtcLog.e(TAG, "stopPreview2, enableVideo_: " + enableVideo_);
		ArtcTraceLog.d("stopPreview");
		if (!enableVideo_) {
			return;
		}
		execute(new Runnable() {
			@Override
			public void run() {
				if (videoCapturer != null && !videoCapturerStopped.get()) {
					videoCapturerStopped.set(true);
					ArtcLog.i(TAG, "stopPreview", "stop video source.");
					try {
						videoCapturer.stopCapture();
					} catch (InterruptedException e) {
						ArtcLog.e(TAG, "stopPreview", e, new Object[0]);
					}
				}
			}
		});
	}

	/**
	 * Not gated by enableVideo_; the flag is kept locally so statistics can report it as lamt.
	 */
	@Override
	public void muteLocalAudioStream(final boolean mute) {
		ArtcLog.e(TAG, "muteLocalAudio", "mute", mute);
		ArtcTraceLog.d("muteLocalAudioStream: " + mute);
		local_audio_muted = mute;
		execute(new Runnable() {
			@Override
			public void run() {
				nativeMuteLocalAudioStream(mute);
			}
		});
	}

	/**
	 * Ignored when video is off.
	 */
	@Override
	public void muteLocalVideoStream(final boolean mute) {
		if (!enableVideo_) {
			return;
		}
		ArtcLog.e(TAG, "muteLocalVideo", "mute", mute);
		ArtcTraceLog.d("muteLocalVideoStream: " + mute);

		execute(new Runnable() {
			@Override
			public void run() {
				nativeMuteLocalVideoStream(mute);
			}
		});
	}

	/**
	 * Mutes or unmutes every remote audio stream; the overload below targets one user.
	 */
	@Override
	public void muteRemoteAudioStream(final boolean mute) {
		ArtcLog.e(TAG, "muteRemoteAudio", "mute", mute);
		ArtcTraceLog.d("muteRemoteAudioStream: " + mute);
		execute(new Runnable() {
			@Override
			public void run() {
				nativeMuteRemoteAudioStream(mute);
			}
		});
	}

	/**
	 * Passes the user id to native code without checking it.
	 */
	@Override
	public void muteRemoteAudioStream(final boolean mute, final String userid) {
		ArtcLog.e(TAG, "muteRemoteAudio", "mute", mute, "userid", userid);
		execute(new Runnable() {
			@Override
			public void run() {
				nativeMuteRemoteAudioStream2(mute, userid);
			}
		});
	}

	/**
	 * Ignored when video is off.
	 */
	@Override
	public void muteRemoteVideoStream(final boolean mute) {
		if (!enableVideo_) {
			return;
		}
		ArtcLog.e(TAG, "muteRemoteVideo", "mute", mute);
		ArtcTraceLog.d("muteRemoteVideoStream: " + mute);

		execute(new Runnable() {
			@Override
			public void run() {
				nativeMuteRemoteVideoStream(mute);
			}
		});
	}

	/**
	 * Passes channel, user, media type and enable value to native code unchecked.
	 */
	@Override
	public void switchMedia(final String channel, final String user, final int mediatype, final int enable) {
		ArtcLog.e(TAG, "setMediaSwitch", "channelId", channel, "userid", user, "type", mediatype, "enbale", enable);

		execute(new Runnable() {
			@Override
			public void run() {
				nativeSwitchMedia(channel, user, mediatype, enable);
			}
		});
	}

	/**
	 * Returns false at the first mandatory permission that is not granted; with an empty list it
	 * returns true.
	 */
	private boolean verifyArtcPermission() {
		for (String p : AConstants.Permission.MANDATORY) {
			if (mContext.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Passing null releases the current renderer. The same renderer returns without telling native
	 * code again, while a different one releases the old renderer and takes its place. The new
	 * renderer is initialized with the root EGL context and mirrored for the current camera
	 * facing, and native code is told of the change, including null.
	 */
	@Override
	public void setLocalView(final SurfaceViewRenderer localRender) {
		ArtcLog.e(TAG, "setLocalView, " + localRender);
		ArtcTraceLog.d("setLocalView");
		if (!enableVideo_) {
			return;
		}

		if (!isInitedResource.get()) {
			ArtcLog.e(TAG, "artc not init resource");
			return;
		}

		if (this.localRender != null) {
			if (localRender == null) {
				ArtcLog.i(TAG, "setLocalView, release formal render");
				this.localRender.release();
				this.localRender = null;
			} else if (this.localRender.equals(localRender)) {
				ArtcLog.i(TAG, "setLocalView, same render");
				return;
			} else {
				this.localRender.release();
			}
		}
		this.localRender = localRender;
		// Initialization and mirroring need the root EGL base, which exists only between
		// initArtcJavaResource and the main-thread release.
		if (this.localRender != null && rootEglBase != null) {
			this.localRender.init(rootEglBase.getEglBaseContext(), null);
			setPreviewMirror(isFrontFacingCamera());
		}

		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetLocalView(localRender);
			}
		});
	}

	/**
	 * The front camera is mirrored unless force_mirror is set, and the back camera is mirrored
	 * only when it is set. The caller must have checked that localRender is non-null.
	 */
	private void setPreviewMirror(boolean cameraFacing) {
		if (cameraFacing) {
			if (force_mirror) {
				localRender.setMirror(false);
			} else {
				localRender.setMirror(true);
			}
		} else {
			if (force_mirror) {
				localRender.setMirror(true);
			} else {
				localRender.setMirror(false);
			}
		}
	}

	/**
	 * Passing the same renderer again still sends it to native code. Passing null releases the old
	 * renderer and, while capture is running, returns without telling native code.
	 */
	@Override
	public void setBackgroundView(final SurfaceViewRenderer render) {
		ArtcLog.e(TAG, "setBackgroundView, " + render);
		if (!enableVideo_) {
			return;
		}

		ArtcPreconditions.checkState("artc not init resource", isInitedResource.get());

		if (bgRender != null) {
			if (render == null) {
				ArtcLog.i(TAG, "setBackgroundView, release formal render");
				bgRender.release();
				bgRender = null;
			} else if (bgRender.equals(render)) {
				ArtcLog.i(TAG, "setBackgroundView, same render");
				execute(new Runnable() {
					@Override
					public void run() {
						nativeSetBackgroundView(render);
					}
				});
				return;
			}
		}
		bgRender = render;
		if (render != null && rootEglBase != null) {
			render.init(rootEglBase.getEglBaseContext(), null);
		} else if (render == null && !videoCapturerStopped.get()) {
			return;
		}

		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetBackgroundView(render);
			}
		});
	}

	/**
	 * Uses the fixed key "old" as the uid, so repeated calls replace one remote renderer.
	 */
	@Override
	public void setRemoteView(SurfaceViewRenderer renderer) {
		ArtcLog.e(TAG, "setRemoteView, " + renderer);
		ArtcTraceLog.d("setRemoteView, " + renderer);
		if (!enableVideo_) {
			return;
		}

		setRemoteSurfaceViewRenderer(renderer, "old");
	}

	/**
	 * A null or empty uid is ignored.
	 */
	@Override
	public void setRemoteView(SurfaceViewRenderer renderer, String uid) {
		ArtcLog.e(TAG, "setRemoteView, " + renderer + ", uid: " + uid);
		ArtcTraceLog.d("setRemoteView, " + renderer + ", uid: " + uid);
		if (!enableVideo_) {
			return;
		}

		if (uid == null || uid.isEmpty()) {
			return;
		}

		setRemoteSurfaceViewRenderer(renderer, uid);
	}

	/**
	 * Per uid, the same renderer returns early; otherwise the old renderer is released and
	 * removed. A non-null renderer is stored, initialized with the root EGL context and left
	 * unmirrored, and native code is told of the change, including null.
	 */
	private void setRemoteSurfaceViewRenderer(final SurfaceViewRenderer remoteRender, final String uid) {
		ArtcLog.i(TAG, "setRemoteSurfaceViewRenderer, " + remoteRender);
		if (!enableVideo_) {
			return;
		}

		ArtcPreconditions.checkState("artc not init resource", isInitedResource.get());

		SurfaceViewRenderer oldRender = renderMap.get(uid);

		if (oldRender != null) {
			if (remoteRender != null && oldRender.equals(remoteRender)) {
				ArtcLog.i(TAG, "setRemoteView, same render");
				return;
			} else {
				oldRender.release();
				renderMap.remove(uid);
			}
		}

		if (remoteRender != null) {
			renderMap.put(uid, remoteRender);
			if (rootEglBase != null) {
				remoteRender.init(rootEglBase.getEglBaseContext(), null);
				remoteRender.setMirror(false);
			}
		}

		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetRemoteView(remoteRender, uid);
			}
		});
	}

	/**
	 * Runs synchronously on the caller's thread, with the flag fixed at 99.
	 */
	@Override
	public void encodeVideoCustomFrame(String encodeInfo) {
		nativeEncodeVideoCustomFrame(encodeInfo, 99);
	}

	/**
	 * Static hook that passes native log lines to the log callback.
	 */
	public static void onArtcLog(int lv, String log){
		ArtcLog.onArtcLog(lv, log);
	}

	/**
	 * The info text is a JSON object parsed into a string map, and each code reads its keys and
	 * forwards them to the proxy. Integer.parseInt throws NumberFormatException on a missing key;
	 * only codes 10, 16 and 17 catch it.
	 */
	public void onArtcEvent(int code, String info) {
		if (mArtcEngineEventProxy == null) {
			ArtcLog.d(TAG, "has not regist IArtcEngineEventHandler");
			return;
		}

		Map<String, String> m = JSON.parseObject(info, new TypeReference<Map<String, String>>() {});
		switch(code) {
			// Result of an outgoing call.
			case 18: {
				final String channelId = m.get("channelId");
				final String callId = m.get("callId");
				final String to = m.get("userId");
				final String extension = m.get("extension");
				int result = Integer.parseInt(m.get("result"));
				mArtcEngineEventProxy.onCall2(channelId, callId, to, result, "", extension);
				break;
			}
			// Incoming call; the channel id is also stored for ACCS.
			case 19: {
				final String chid = m.get("channelId");
				final String callId = m.get("callId");
				final String from = m.get("userId");
				final int role = Integer.parseInt(m.get("role"));
				final int videoCall = Integer.parseInt(m.get("isVideoCall"));
				final String extension = m.get("extension");
				mArtcEngineEventProxy.onCalled2(chid, callId, from, role, videoCall, "", extension);
				ArtcAccsHandler.setChannelId(chid);
				break;
			}
			// Invitation from a remote user.
			case 28: {
				final String channelId = m.get("channelId");
				final String from = m.get("userId");
				final int videoCall = Integer.parseInt(m.get("isVideoCall"));
				final String extension = m.get("extension");
				mArtcEngineEventProxy.onInvited2(channelId, from, videoCall, "", extension);
				break;
			}
			// The remote side cancelled its call.
			case 33: {
				final String channelId = m.get("channelId");
				final String from = m.get("remoteUserId");
				final int reason = Integer.parseInt(m.get("reason"));
				final String extension = m.get("extension");
				mArtcEngineEventProxy.onCanceledCall2(channelId, from, reason, "", extension);
				break;
			}
			// The remote side answered; an answer of 1 sets inCall, which kick2 requires.
			case 22: {
				final String channelId = m.get("channelId");
				final String callId = m.get("callId");
				final String from = m.get("userId");
				final int role = Integer.parseInt(m.get("role"));
				final int reason = Integer.parseInt(m.get("answer"));
				if (reason == 1) {
					inCall = true;
				}
				final String extension = m.get("extension");
				mArtcEngineEventProxy.onAnswered2(channelId, callId, from, role, reason, "", extension);
				break;
			}
			// Result of the local answer.
			case 21: {
				final String channelId = m.get("channelId");
				final String callId = m.get("callId");
				final int reason = Integer.parseInt(m.get("answer"));
				final String extension = m.get("extension");
				mArtcEngineEventProxy.onAnswer2(channelId, callId, reason, "", extension);
				break;
			}
			// Reported only while inCall is set or the profile is conference; otherwise the event
			// is dropped. In the broadcast profile, with inCall set, a kick is also sent back for
			// the kicked user through kick2, and either way inCall is cleared.
			case 32: {
				final String channelId = m.get("channelId");
				final String kicked = m.get("remoteUserId");
				final String extension = m.get("extension");
				if (inCall || (chProfile == AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_CONFERENCE)) {
					if (chProfile == AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_BROADCAST) {
						kick2(mChannelId, kicked, "", "");
					}
					inCall = false;
				} else {
					return;
				}
				mArtcEngineEventProxy.onKicked2(channelId, kicked, "", extension);
				break;
			}
			// The errorEvent value indexes the error enum, so a value outside its range throws.
			case 7: {
				final AConstants.ArtcErrorEvent event = AConstants.ArtcErrorEvent.values()[Integer.parseInt(m.get("errorEvent"))];
				final int error = Integer.parseInt(m.get("errorCode"));
				mArtcEngineEventProxy.onError(event, error);
				break;
			}
			// The value under the key reason is passed as the second argument.
			case 26: {
				final String id = m.get("channelId");
				final String bizId = m.get("reason");
				final int closeReason = Integer.parseInt(m.get("closeReason"));
				final String extension = m.get("extension");
				mArtcEngineEventProxy.onChannelClosed2(id, bizId, closeReason, "", extension);
				break;
			}
			case 35: {
				final String id = m.get("channelId");
				final String userId = m.get("remoteUserId");
				final String extension = m.get("extension");
				mArtcEngineEventProxy.onUserDisconnected(id, userId, "", extension);
				break;
			}
			case 25: {
				final int quality = Integer.parseInt(m.get("quality"));
				mArtcEngineEventProxy.onLastmileQuality(quality);
				break;
			}
			// Interruptions while outside a channel or leaving are dropped, since leaving itself
			// interrupts the connection.
			case 14: {
				if (signalStatus == SIGNAL_STATUS_IN_NO_CHANNEL || signalStatus == SIGNAL_STATUS_LEAVING_CHANNEL) {
					ArtcLog.e(TAG, "leave channel make connection interrupted");
					break;
				}
				mArtcEngineEventProxy.onConnectionInterrupted();
				break;
			}
			case 15: {
				mArtcEngineEventProxy.onConnectionLost();
				break;
			}
			// delay and lost are parsed as shorts and passed in the order quality, lost, delay.
			case 9: {
				final int quality = Integer.parseInt(m.get("quality"));
				final short delay = Short.parseShort(m.get("delay"));
				final short lost = Short.parseShort(m.get("lost"));
				mArtcEngineEventProxy.onAudioQuality(quality, lost, delay);
				break;
			}
			// If one field fails to parse, the fields parsed before it keep their values, the rest
			// stay at their defaults, and the stats are still sent.
			case 10: {
				ArtcStats stats = new ArtcStats();
				try {
					stats.duration = Integer.parseInt(m.get("duration"));
					stats.txBytes = Long.parseLong(m.get("txBytes"));
					stats.rxBytes = Long.parseLong(m.get("rxBytes"));
					stats.txKBitRate = Integer.parseInt(m.get("txKBitRate"));
					stats.rxKBitRate = Integer.parseInt(m.get("rxKBitRate"));
					stats.localVideoStats.sentBitrate = Integer.parseInt(m.get("sentBitrate"));
					stats.localVideoStats.sentFrameRate = Integer.parseInt(m.get("sentFrameRate"));
					stats.localVideoStats.width = Integer.parseInt(m.get("localWidth"));
					stats.localVideoStats.height = Integer.parseInt(m.get("localHeight"));
					stats.remoteVideoStats.delay = Integer.parseInt(m.get("delay"));
					stats.remoteVideoStats.width = Integer.parseInt(m.get("remoteWidth"));
					stats.remoteVideoStats.height = Integer.parseInt(m.get("remoteHeight"));
					stats.remoteVideoStats.receivedBitrate = Integer.parseInt(m.get("receivedBitrate"));
					stats.remoteVideoStats.receivedFrameRate = Integer.parseInt(m.get("receivedFrameRate"));
					stats.networkStats.audioRtt = Integer.parseInt(m.get("audioRtt"));
					stats.networkStats.audioRecvLostRate = Integer.parseInt(m.get("audioRecvLostRate"));
					stats.networkStats.audioSentLostRate = Integer.parseInt(m.get("audioSentLostRate"));
					stats.networkStats.videoRtt = Integer.parseInt(m.get("videoRtt"));
					stats.networkStats.videoRecvLostRate = Integer.parseInt(m.get("videoRecvLostRate"));
					stats.networkStats.videoSentLostRate = Integer.parseInt(m.get("videoSentLostRate"));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				mArtcEngineEventProxy.onRtcStats(stats);
				break;
			}
			// Statistics map. Entries with mtp equal to ts are committed as they are and the
			// method returns. Other entries have their cpu, mem, caFps and preFps values replaced
			// by local figures, with preFps copied from vfri, and gain flags: shenc is 2 for a
			// hardware encoder and 1 otherwise, and the rest are 1 or 0.
			case 11: {
				ArtcStats.formatExtInfoMap(m, artcConfig_.getLocalUserId());
				String mtp = m.get("mtp");
				if (mtp != null && mtp.equals("ts")) {
					AdapterAppMonitor.commitSuccess("ArtcInfo", JSON.toJSONString(m));
					ArtcLog.i(TAG, "ON_ARTC_RTC_STATISTICS: " + JSON.toJSONString(m));
					return;
				}
				if (m.containsKey("cpu")) {
					m.remove("cpu");
				}
				if (m.containsKey("mem")) {
					m.remove("mem");
				}
				if (m.containsKey("caFps")) {
					m.remove("caFps");
				}
				if (m.containsKey("preFps")) {
					m.remove("preFps");
				}
				m.put("mem", String.valueOf(ArtcDeviceInfo.memory_in_mb));
				m.put("cpu", String.valueOf(ArtcDeviceInfo.cpu_usage));
				m.put("bat", String.valueOf(ArtcDeviceInfo.battery_perc));
				m.put("tem", String.valueOf(ArtcDeviceInfo.temperature));
				m.put("caFps", String.valueOf(CameraVideoCapturer.CameraStatistics.cameraFps));
				m.put("preFps", m.get("vfri"));
				m.put("facebt", String.valueOf(nativeIsBeautyRuning() ? 1 : 0));
				m.put("shenc", String.valueOf(isVideoHardwareEncoderRuning() ? 2 : 1));
				m.put("fcam", String.valueOf(isFrontFacingCamera() ? 1 : 0));
				m.put("net", String.valueOf(ArtcDeviceInfo.NetworkToInt(ArtcDeviceInfo.getNetworkState(mContext))));
				m.put("cama", String.valueOf(permission_camera_granted ? 1 : 0));
				m.put("mica", String.valueOf(permission_audio_record_granted ? 1 : 0));
				m.put("lamt", String.valueOf(local_audio_muted ? 1 : 0));
				ArtcLog.i(TAG, "ON_ARTC_RTC_STATISTICS: " + JSON.toJSONString(m));
				AdapterAppMonitor.commitSuccess("ArtcInfo", JSON.toJSONString(m));
				// The zero-fps check applies only to a real camera, not to a file or screencast
				// capturer.
				if (videoCapturer != null && !videoCapturer.isFile() && !videoCapturer.isScreencast()) {
					// camera delivers no frames: report unavailable after several consecutive zero-fps reports
					if (enableVideo_ && CameraVideoCapturer.CameraStatistics.cameraFps == 0) {
						// Each zero report adds one; the return below keeps the count while it is
						// 5 or less, so the sixth consecutive zero report with capture running
						// raises CAMERA_UNAVAILABLE and resets it. A non-zero report resets it to
						// 0.
						camFpsZeroCount++;
						ArtcLog.i(TAG, "enableVideo_: " + enableVideo_ + ", videoCapturer: " + videoCapturer + ", videoCapturerStopped: " + videoCapturerStopped.get());
						if (!enableVideo_ || videoCapturer == null || videoCapturerStopped.get() || camFpsZeroCount <= 5) {
							return;
						}
						mArtcEngineEventProxy.onError(AConstants.ArtcErrorEvent.ARTC_EVENT_CAMERA_UNAVAILABLE, 0);
						ArtcLog.e(TAG, "ARTC_EVENT_CAMERA_UNAVAILABLE ...");
						ArtcTraceLog.d("ARTC_EVENT_CAMERA_UNAVAILABLE ...");
					}
					camFpsZeroCount = 0;
				}
				break;
			}
			// Sends an empty LocalVideoStats; no values from the map are used.
			case 12: {
				LocalVideoStats localstats = new LocalVideoStats();
				mArtcEngineEventProxy.onLocalVideoStats(localstats);
				break;
			}
			// Sends an empty RemoteVideoStats; no values from the map are used.
			case 13: {
				RemoteVideoStats remoteStats = new RemoteVideoStats();
				mArtcEngineEventProxy.onRemoteVideoStats(remoteStats);
				break;
			}
			// First local frame with its size and elapsed time.
			case 16: {
				try {
					int videowidth = Integer.parseInt(m.get("width"));
					int videoheight = Integer.parseInt(m.get("height"));
					int elapsed = Integer.parseInt(m.get("elapsed"));
					mArtcEngineEventProxy.onFirstLocalVideoFrame(videowidth, videoheight, elapsed);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			}
			// First remote frame; userId names the sender.
			case 17: {
				try {
					int videowidth = Integer.parseInt(m.get("width"));
					int videoheight = Integer.parseInt(m.get("height"));
					int elapsed = Integer.parseInt(m.get("elapsed"));
					String addr = m.get("userId");
					mArtcEngineEventProxy.onFirstRemoteVideoFrame(videowidth, videoheight, addr, elapsed);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			}
			// Joined. With brightness enabled (flag 1) and a camera handle registered, a
			// non-negative brightness is reported and then set again. During a restart, join
			// success and the encoder preference are skipped, and the restart flag is cleared.
			case 2: {
				signalStatus = SIGNAL_STATUS_JOIN_CHANNEL_SUCCESS;
				if (enableVideo_ && artcCameraHandle != null && adjBrightnessFlag == 1) {
					int mCameraBrightness = getCameraBrightness();
					if (mCameraBrightness >= 0) {
						artcCameraHandle.onAdjustBrightnessSupport(mCameraBrightness);
						ArtcLog.d(TAG, "Do report onAdjustBrightnessSupport event ...");
						setCameraBrightness(mCameraBrightness);
					}
				} else {
					ArtcLog.d(TAG, "Don't report onAdjustBrightnessSupport event ...");
				}
				if (inRestart) {
					inRestart = false;
				} else {
					// A non-zero encode mode is passed to native code as the encoder preference
					// after each normal join.
					if (artcConfig_.videoEncodeMode() != 0) {
						nativePreferHardwareEncoder(artcConfig_.videoEncodeMode());
					}
					int elapsed = Integer.parseInt(m.get("elapsed"));
					mArtcEngineEventProxy.onJoinChannelSuccess(elapsed);
				}
				break;
			}
			// Left. During a restart, a new channel is created synchronously from storeBizId and
			// joined again; otherwise the leave is reported with an empty stats object.
			case 5: {
				signalStatus = SIGNAL_STATUS_IN_NO_CHANNEL;
				if (inRestart) {
					ArtcLog.i(TAG, "onArtcEvent, leave channel done for restart, will join again");
					String channelid = nativeCreateChannel(storeBizId);
					joinChannel(channelid);
				} else {
					ArtcStats stats = new ArtcStats();
					final String extension = m.get("extension");
					mArtcEngineEventProxy.onLeaveChannel2(stats, "", extension);
				}
				break;
			}
			// A remote user joined.
			case 3: {
				final String user = m.get("remoteUserId");
				final String extension = m.get("extension");
				mArtcEngineEventProxy.onUserJoinedChannel2(user, "", extension);
				break;
			}
			// A remote user left, with a reason code.
			case 4: {
				final String user = m.get("remoteUserId");
				final int reason = Integer.parseInt(m.get("reason"));
				final String extension = m.get("extension");
				mArtcEngineEventProxy.onUserLeftChannel2(user, reason, "", extension);
				break;
			}
			// A call timed out.
			case 20: {
				mArtcEngineEventProxy.onCallTimeout();
				break;
			}
			// Writes the four preset values; flexfec_rate is stored under audio_flexfec_rate. If
			// the file did not exist before this event, the join that joinChannel2 deferred is run
			// now with the saved option and extension, which are then cleared.
			case 34: {
				ArtcLog.w(TAG, "onArtcEvent, update static config");
				boolean static_file = ArtcStaticConfig.exist(mContext);

				String enable_audio_nack = m.get("enable_audio_nack");
				ArtcStaticConfig.write(mContext, "enable_audio_nack", enable_audio_nack);

				String enable_audio_flexfec = m.get("enable_audio_flexfec");
				ArtcStaticConfig.write(mContext, "enable_audio_flexfec", enable_audio_flexfec);

				String audio_flexfec_rate = m.get("flexfec_rate");
				ArtcStaticConfig.write(mContext, "audio_flexfec_rate", audio_flexfec_rate);

				String encrypt_type = m.get("encrypt_type");
				ArtcStaticConfig.write(mContext, "encrypt_type", encrypt_type);
				ArtcStaticConfig.commit(mContext);

				if (!static_file) { // first call, do joinchannel
					joinChannel2(mChannelId, mJoinChannelOption, mJoinChannelExtention);
					mJoinChannelOption = null;
					mJoinChannelExtention = null;
				}
				break;
			}
			// The broadcast profile marks a restart, so events 5 and 2 rejoin silently; other
			// profiles report ARTC_EVENT_SERVER_ERROR with -1. Both then leave the channel.
			case 29: {
				ArtcLog.w(TAG, "onArtcEvent, will restart");
				if (chProfile == AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_BROADCAST) {
					inRestart = true;
				} else {
					mArtcEngineEventProxy.onError(AConstants.ArtcErrorEvent.ARTC_EVENT_SERVER_ERROR, -1);
				}
				leaveChannel2("", "");
				break;
			}
			case 31: {
				ArtcLog.e(TAG, "ice connection established");
				ArtcTraceLog.d("ice connection established");
				break;
			}
			// Nests a copy of the map, minus currentTime, under turnSpeed, adds the channel, bizId
			// and user ids, and only logs the result.
			case 27: {
				JSONObject rawInfo = (JSONObject)JSON.parse(JSON.toJSONString(m));
				JSONObject result = new JSONObject();
				String currentTime = m.get("currentTime");
				rawInfo.remove("currentTime");
				result.put("turnSpeed", rawInfo);
				result.put("currentTime", currentTime);
				result.put("channelId", mChannelId);
				result.put("bizId", storeBizId);
				result.put("userId", artcConfig_.getLocalUserId());
				ArtcTraceLog.d("turnSpeedTest, result: " + result.toJSONString());
				ArtcLog.e(TAG, "turnSpeedTest, result: " + result.toJSONString());
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Receives the audio record errors that mAudioRecordHandler forwards.
	 */
	@Override
	public void setAudioEventHandler(ArtcAudioRecord.IAudioRecordEventHandler handler) {
		artcAudioEventHandler = handler;
	}

	/**
	 * Runs on the caller's thread: 0 turns the speakerphone off, 1 turns it on, 2 calls start on
	 * the audio manager again, and any other value is ignored.
	 */
	public void setEnableSpeakerphone(final int mode) {
		if (audioManager == null) { return; }
		switch (mode) {
			case 0:    audioManager.setSpeakerphoneOn(false);  break;
			case 1:    audioManager.setSpeakerphoneOn(true);  break;
			case 2:    audioManager.start();   break;
		}
	}

	/**
	 * Queued on the pool; the audio manager is checked there because it may have been released by
	 * then.
	 */
	@Override
	public void setEnableSpeakerphone(final boolean enabled) {
		ArtcLog.e(TAG, "setEnableSpeakerphone, enable: " + enabled);
		ArtcTraceLog.d("setEnableSpeakerphone: " + enabled);
		execute(new Runnable() {
			@Override
			public void run() {
				if (audioManager != null) {
					audioManager.setSpeakerphoneOn(enabled);
				}
			}
		});
	}

	/**
	 * Must be set before the join task runs for native code to be told that an attendee handler
	 * exists.
	 */
	@Override
	public void registerAttendeeCallback(final ArtcAttendeeHandler handler) {
		ArtcLog.e(TAG, "registerAttendeeCallback, attendeeHandler: " + handler);
		ArtcTraceLog.d("registerAttendeeCallback, attendeeHandler: " + handler);
		attendeeHandler = handler;
	}

	/**
	 * Stored for the brightness report in event 2.
	 */
	@Override
	public void registCameraCallback(IArtcCameraHandle handler) {
		artcCameraHandle = handler;
	}

	/**
	 * Receives active speaker lists through onActiveSpeakers.
	 */
	@Override
	public void registerSpeakerCallback(final  ArtcSpeakerHandle handler) {
		speakerHandler = handler;
	}

	/**
	 * Timeout in seconds; initialize2 also sets it from the config's callTimeoutSec.
	 */
	@Override
	public void setCallTimeout(final int timeoutSec) {
		ArtcLog.d(TAG, "setCallTimeout: " + timeoutSec);
		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetCallTimeout(timeoutSec);
			}
		});
	}

	/**
	 * The bitrate depends on the current capture width: 640 gives 700000, 1280 gives 1500000, and
	 * any other width, such as 480 or 288, gives 999000.
	 */
	@Override
	public void setBroadcast(final String rtmp_url) {
		ArtcLog.e(TAG, "setBroadcast, rtmp: ", rtmp_url);
		ArtcTraceLog.d("setBroadcast");
		execute(new Runnable() {
			@Override
			public void run() {
				int bitrate;
				if (videoWidth == 640) {
					bitrate = 700000;
				} else if (videoWidth == 1280) {
					bitrate = 1500000;
				} else {
					bitrate = 999000;
				}
				nativeSetBroadcast(rtmp_url, bitrate);
			}
		});
	}

	/**
	 * Clamps orig to [min, max]; NaN fails both comparisons and is returned unchanged.
	 */
	private float checkFloatRange(float min, float max, float orig) {
		float ret = orig;
		if (ret < min) {
			ret = min;
		}

		if (ret > max) {
			ret = max;
		}
		return ret;
	}

	/**
	 * Option and extension saved by joinChannel2 while the static config is fetched; event 34 uses
	 * and clears them.
	 */
	private String mJoinChannelOption = null;
	private String mJoinChannelExtention = null;
	/**
	 * Set from the config in initialize2; only version 2 uses the static config file in
	 * joinChannel2.
	 */
	private int signal_version_ = 1;

	/**
	 * Formats the current time in GMT as year-month-day hours:minutes:seconds.
	 */
	public static String Local2UTC () {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
		String gmt = simpleDateFormat.format(new Date());
		return gmt;
	}

	/**
	 * Thread-ready callbacks only log.
	 */
	public static void onWorkerThreadReady() {
		ArtcLog.i(TAG, "onWorkerThreadReady");
	}
	public static void onNetworkThreadReady() {
		ArtcLog.i(TAG, "onNetworkThreadReady");
	}
	public static void onSignalingThreadReady() {
		ArtcLog.i(TAG, "onSignalingThreadReady");
	}

	/**
	 * Forwards end-of-file of the recording source to the proxy.
	 */
	private void onRecordFromFileEos() {
		ArtcLog.e(TAG, "onRecordFromFileEos");
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.onRecordFromFileEos();
		}
	}

	/**
	 * Background view visibility and creation events are forwarded to the proxy unchanged.
	 */
	private void onShowBackgroundView() {
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.onShowBackgroundView();
		}
	}

	private void onHideBackgroundView() {
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.onHideBackgroundView();
		}
	}

	private void onCreateBackgroundView() {
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.onCreateBackgroundView();
		}
	}

	/**
	 * Builds a map with the channel id, SDK version, description and time in milliseconds, and
	 * only logs it.
	 */
	private void cameraErrorUTCommit(String info) {
		HashMap<String, String> error = new HashMap<String, String>();
		long ts = new Date().getTime();

		error.put("mtp", "cameraError");
		error.put("channelId", mChannelId);
		error.put("sdkVersion", getVersion());
		error.put("info", info);
		error.put("currentTime", String.valueOf(ts));
		ArtcLog.e(TAG, "cameraErrorUTCommit: " + JSON.toJSONString(error));
		ArtcTraceLog.d("cameraErrorUTCommit, error" + JSON.toJSONString(error));
	}

	/**
	 * Posted to the pool, and the handler is read when the task runs, so a handler cleared by
	 * unInitialize2 is skipped.
	 */
	private void onActiveSpeakers(final String[] active_speakers) {
		executeEvent(new Runnable() {
			@Override
			public void run() {
				if (speakerHandler != null) {
					speakerHandler.onActiveSpeakers(active_speakers);
				}
			}
		});
	}

	/**
	 * Posted to the pool; the handler is read when the task runs, so a cleared handler is skipped.
	 */
	private void onUserInChannel(final String[] attendees) {
		executeEvent(new Runnable() {
			@Override
			public void run() {
				if (attendeeHandler != null) {
					attendeeHandler.onUserInChannel(attendees);
				}
			}
		});
	}

	/**
	 * Forwards to the proxy unchanged.
	 */
	private void onUserSwitchedMedia(final String channelId, final String userId, final int type, final boolean enable, final String extension) {
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.onUserSwitchedMedia(channelId, userId, type, enable, extension);
		}
	}

	/**
	 * Forwards to the proxy unchanged.
	 */
	private void onUserMutedLocal(final String channelId, final String userId, final int type, final boolean enable, final String extension) {
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.onUserMutedLocal(channelId, userId, type, enable, extension);
		}
	}

	/**
	 * Forwards the publisher's video parameters to the proxy unchanged.
	 */
	private void onUserPublishVideo(final String user, final int width, final int height, final int videotype, final int fps, final int maxbps,
			final int bps, final int minbps, final boolean bhardwareencoder) {
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.onUserPublishVideo(user, width, height, videotype, fps, maxbps, bps, minbps, bhardwareencoder);
		}
	}

	private void onUserUnpublishVideo(final String user) {
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.onUserUnpublishVideo(user);
		}
	}

	/**
	 * Forwards to the proxy unchanged.
	 */
	private void onSwitchMedia(final String channelId, final String userId, final int type, final boolean enable, final String extension) {
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.onSwitchMedia(channelId, userId, type, enable, extension);
		}
	}

	/**
	 * Forwards to the proxy unchanged.
	 */
	private void onRinging(final String channelId, final String userId, final String group, final String from, final String extension) {
		if (mArtcEngineEventProxy != null) {
			mArtcEngineEventProxy.onRinging(channelId, userId, group, from, extension);
		}
	}

	/**
	 * recordType and reserved are not used; option goes to native code as the source file path.
	 */
	@Override
	public void startMediaRecordFromFile(final String option, AConstants.ArtcMediaRecordType recordType, String reserved) {
		ArtcLog.e(TAG, "startMediaRecordFromFile, pathName: " + option);
		ArtcTraceLog.d("startMediaRecordFromFile, pathName: " + option);
		execute(new Runnable() {
			@Override
			public void run() {
				nativeStartAudioRecordFromFile(option);
			}
		});
	}

	/**
	 * recordType and reserved are not used; option goes to native code as the target file path.
	 */
	@Override
	public void startMediaRecordToFile(final String option, AConstants.ArtcMediaRecordType recordType, String reserved) {
		ArtcLog.e(TAG, "startMediaRecord, pathName:" + option);
		ArtcTraceLog.d("startMediaRecord, pathName: " + option);
		execute(new Runnable() {
			@Override
			public void run() {
				nativeStartAudioRecordToFile(option);
			}
		});
	}

	/**
	 * Queued on the pool, so it runs after any start call queued before it.
	 */
	@Override
	public void stopMediaRecordFromFile(String reserved) {
		ArtcLog.e(TAG, "stopMediaRecordFromFile");
		ArtcTraceLog.d("stopMediaRecordFromFile");
		execute(new Runnable() {
			@Override
			public void run() {
				nativeStopAudioRecordFromFile();
			}
		});
	}

	/**
	 * Queued on the pool, so it runs after any start call queued before it.
	 */
	@Override
	public void stopMediaRecordToFile(String reserved) {
		ArtcLog.e(TAG, "stopMediaRecord");
		ArtcTraceLog.d("stopMediaRecord");
		execute(new Runnable() {
			@Override
			public void run() {
				nativeStopAudioRecordToFile();
			}
		});
	}

	/**
	 * 美颜功能启用后是否有效
	 * @return
	 */
	@Override
	public boolean isFaceBeautyAvailable() {
		return isBeautyAvailable;
	}

	/**
	 * Asks native code synchronously on the caller's thread.
	 */
	@Override
	public boolean isVideoHardwareEncoderRuning() {
		return nativeIsVideoHardwareEncoderRuning();
	}

	/**
	 * The flag is stored at once, but the native call is made only if the model files are
	 * available when the task runs.
	 */
	@Override
	public void enableFaceBeauty(final boolean enable) {
		ArtcTraceLog.d("enableFaceBeauty, enable: " + enable);
		enableFaceBeauty = enable;
		execute(new Runnable() {
			@Override
			public void run() {
				if (isBeautyAvailable) {
					ArtcLog.e(TAG, "enableBeauty, " + enable);
					nativeEnableFaceBeauty(enable);
				}
			}
		});
	}

	/**
	 * Ignored unless the model files are available at call time. Each value is clamped to [0, 1],
	 * so 1.4 becomes 1 and -0.2 becomes 0, and the last two native parameters are always 0.
	 */
	@Override
	public void setFaceBeautyParam(final float beauty_level, final float light_level, final float blush_level, final float skin_softness,
								   final float eye_thinness, final float eye_size, final float eye_enlarge) {
		if (isBeautyAvailable) {
			ArtcLog.d(TAG, "setBeautyParam, 0:" + beauty_level + ",1:" + light_level + ",2:" + blush_level + ",3:" + skin_softness + ",4:" + eye_thinness + ",5:" + eye_size + ",6:" + eye_enlarge);
			execute(new Runnable() {
				@Override
				public void run() {
					float beauty_phase1 = checkFloatRange(0, 1, beauty_level);
					float light_phase1 = checkFloatRange(0, 1, light_level);
					float blush_phase1 = checkFloatRange(0, 1, blush_level);
					float skin_softness_phase1 = checkFloatRange(0, 1, skin_softness);
					float eye_thinness_phase1 = checkFloatRange(0, 1, eye_thinness);
					float eye_size_phase1 = checkFloatRange(0, 1, eye_size);
					float eye_enlarge_phase1 = checkFloatRange(0, 1, eye_enlarge);
					nativeSetFaceBeautyParam(beauty_phase1, light_phase1, blush_phase1, skin_softness_phase1, eye_thinness_phase1, eye_size_phase1, eye_enlarge_phase1, 0, 0);
				}
			});
		}
	}

	/**
	 * 初始化
	 */
	@Override
	public void initialize(ArtcConfig artcConfig) {
		// Same as initialize2 with an empty reserved value.
		ArtcLog.e(TAG, "initialize");
		initialize2(artcConfig, "");
	}

	/**
	 * A second call without unInitialize2 only logs. Otherwise it stores the config and its
	 * handlers, records permissions, sets up the signal channel and monitoring, resets the capture
	 * profile, builds the callbacks and Java resources, and queues the native init.
	 */
	@Override
	public void initialize2(final ArtcConfig artcConfig, String reserved) {
		final String bundleVersion = "1.9.31.01-SNAPSHOT";
		ArtcLog.e(TAG, "initialize2, bundle version: " + bundleVersion);
		ArtcTraceLog.d("initialize begin, bundle version: " + bundleVersion);

		camFpsZeroCount = 0;
		// Cancels a pending shutdown from an earlier uninit, so the pool survives a quick re-init.
		stopUnInitializeTimer();
		if (!isInitedEngine.compareAndSet(false, true)) {
			ArtcLog.e(TAG, "init error", "as artc not deInit");
			ArtcLog.e(TAG, "initialize over");
			ArtcTraceLog.d("initialize end");
			return;
		}

		inRestart = false;
		// Stored in a static field, so every instance sees the latest config.
		artcConfig_ = artcConfig;

		signal_version_ = artcConfig.signalVersion();

		mArtcEngineEventProxy.setArtcEngineEventHandler(artcConfig_.eventHandler());

		externalVideoProcess = artcConfig_.externalVideoProcess();
		externalAudioProcess = artcConfig_.externalAudioProcess();

		ArtcTraceLog.setUserId(artcConfig_.getLocalUserId());

		// These snapshots are taken once per init and are not refreshed later.
		if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			permission_audio_record_granted = false;
		} else {
			permission_audio_record_granted = true;
		}

		if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			permission_camera_granted = false;
		} else {
			permission_camera_granted = true;
		}

		// The protocol field is rewritten to its short name. ACCS is initialized only while the
		// global flag is 0, and each protocol branch except the last registers its own signal
		// channel.
		if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_ACCS)) {
			artcConfig_.protocal = "accs";
			int isAccsInit = ArtcGlobal.isAccsInit;
			ADefines.AccsStatus status = ADefines.AccsStatus.ARTC_ACCS_UNINIT;
			if (isAccsInit == 0) {
				ArtcLog.i(TAG, "will init accs just once");
				ArtcAccsHandler.initAccs(artcConfig_, mContext, mArtcEngineEventProxy);
			}
			ArtcSignalChannel.registerSignalChannelHandler(new ArtcAccsChannel());
		} else if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_LWP)) {
			artcConfig_.protocal = "lwp";
			ArtcLwpSignalChannel lwpSignalChannel = new ArtcLwpSignalChannel();
			ArtcLwpSignalChannel.setLwpSender(artcConfig.getLWPSender());
			ArtcSignalChannel.registerSignalChannelHandler(lwpSignalChannel);
		} else if (artcConfig_.protocal().equals(ArtcSignalChannel.signal_DORSARIX)) {
			artcConfig_.protocal = "mqtt";
		}

		// The model copy runs on the pool, so face beauty stays unavailable until it finishes.
		if(artcConfig_.isLoadBeautyResource()) {
			writeFaceModeltoSdcard();
		}

		if (artcConfig_.getApplicationInstance() != null) {
			ArtcGlobal.appInstance = artcConfig.getApplicationInstance();
			ArtcLog.e(TAG, "appInstance is: " + ArtcGlobal.appInstance);
			ArtcTraceLog.d("appInstance is: " + ArtcGlobal.appInstance);
		}

		if (artcConfig_.getUtType() != AConstants.ArtcUtType.ARTC_UT_UNKNOWN){
			ArtcGlobal.utType = artcConfig.getUtType();
			ArtcLog.e(TAG, "utType is: " + ArtcGlobal.utType);
			ArtcTraceLog.d("utType is: " + ArtcGlobal.utType);
		}

		// With an app instance, a context and the matching UT type, monitoring is initialized with
		// a key and secret read from native code; the none type initializes it with null values.
		if (null != ArtcGlobal.appInstance && null != ArtcGlobal.context && AConstants.ArtcUtType.ARTC_UT_ALIYUN == ArtcGlobal.utType) {
			ArtcLog.e(TAG, "initAppMonitor, ArtcUtType: ARTC_UT_ALIYUN");
			ArtcTraceLog.d("initAppMonitor, ArtcUtType: ARTC_UT_ALIYUN");
			String key = nativeGetMANAppKey();
			String secret = nativeGetMANAppSecret();
			AdapterAppMonitor.initAppMonitor(ArtcGlobal.appInstance, ArtcGlobal.context, key, secret);
		} else if (AConstants.ArtcUtType.ARTC_UT_NONE == ArtcGlobal.utType) {
			ArtcLog.e(TAG, "initAppMonitor, ArtcUtType: ARTC_UT_NONE");
			ArtcTraceLog.d("initAppMonitor, ArtcUtType: ARTC_UT_NONE");
			AdapterAppMonitor.initAppMonitor(ArtcGlobal.appInstance, ArtcGlobal.context, null, null);
		}

		// Resets any earlier profile to 640x368 at 20 fps, the 360P_20FPS values.
		videoWidth = 640;
		videoHeight = 368;
		cameraFps = 20;

		// Camera callbacks. Errors with code 2 or 100 are reported as
		// ARTC_EVENT_CAMERA_UNAVAILABLE and the rest as ARTC_EVENT_OPEN_CAMERA; preview frames go
		// to the external video process unless bypassed.
		cameraEvtHandler = new CameraVideoCapturer.CameraEventsHandler() {
			@Override
			public void onFirstFrameAvailable() {
				ArtcLog.d(TAG, "onFirstFrameAvailable");
				ArtcTraceLog.d("onFirstFrameAvailable");
			}

			@Override
			public void onCameraError(String errorDescription, int errorCode) {
				ArtcLog.e(TAG, "onCameraError", "errorDescription", errorDescription);
				ArtcTraceLog.d("onCameraError, errorDescription: " + errorDescription + ", errorCode" + errorCode);
				AConstants.ArtcErrorEvent errorEvent = AConstants.ArtcErrorEvent.ARTC_EVENT_OPEN_CAMERA;
				cameraErrorUTCommit(errorDescription);
				if(errorCode==2|| errorCode == 100){
					errorEvent = AConstants.ArtcErrorEvent.ARTC_EVENT_CAMERA_UNAVAILABLE;
				}
				if (mArtcEngineEventProxy != null) {
					mArtcEngineEventProxy.onError(errorEvent, 0);
				}
			}

			@Override
			public void onCameraFreezed(String errorDescription) {
				ArtcLog.e(TAG, "onCameraError", "errorDescription", errorDescription);
				ArtcTraceLog.d("onCameraFreezed");
			}

			@Override
			public void onCameraDisconnected() {
				ArtcLog.e(TAG, "onCameraDisconnected");
				ArtcTraceLog.d("onCameraDisconnected");
			}

			@Override
			public void onCameraClosed() {
				ArtcLog.e(TAG, "onCameraClosed");
				ArtcTraceLog.d("onCameraClosed");
			}

			@Override
			public void onCameraOpening(String cameraName) {
				ArtcLog.e(TAG, "onCameraOpening", "cameraName", cameraName);
			}

			// Byte-buffer preview in NV21 that wraps the camera array without copying; returns the
			// processor's result, or -1 when there is no processor or bypass is on.
			@Override
			public int onCameraPreview(byte[] data, int width, int height, int rotationDegree, long timestamp_ns) {
				if (!ArtcGlobal.bypassVideoPreprocess && externalVideoProcess != null) {
					ArtcExternalVideoProcess.VideoFrame frame = new ArtcExternalVideoProcess.VideoFrame();
					frame.colorspace = AConstants.ColorSpace.C_NV21;
					frame.width = width;
					frame.height = height;
					frame.rotationDegree = rotationDegree;
					frame.timestamp_ns = timestamp_ns;
					frame.buffer = ByteBuffer.wrap(data);
					frame.transformMatrix = null;
					frame.textureId = -1;
					frame.front = isFrontFacingCamera();

					return externalVideoProcess.onOutputVideoFrame(frame);
				} else {
					return -1;
				}
			}

			// Texture preview, with the texture id and transform matrix and no buffer; returns -1
			// on the same conditions as the byte version.
			@Override
			public int onCameraPreview(int width, int height, int textureId, float[] transformMatrix, int rotatedDegree, long timestampNs) {
				if (!ArtcGlobal.bypassVideoPreprocess && externalVideoProcess != null) {
					ArtcExternalVideoProcess.VideoFrame frame = new ArtcExternalVideoProcess.VideoFrame();
					frame.colorspace = AConstants.ColorSpace.C_OES;
					frame.width = width;
					frame.height = height;
					frame.rotationDegree = rotatedDegree;
					frame.timestamp_ns = timestampNs;
					frame.buffer = null;
					frame.transformMatrix = transformMatrix;
					frame.textureId = textureId;
					frame.front = isFrontFacingCamera();
					return externalVideoProcess.onOutputVideoFrame(frame);
				} else {
					return -1;
				}
			}

			@Override
			public void onAdjustBrightnessSupport(int brightness) {
				supportAdjBrightnesss.set(true);
				ArtcLog.e(TAG, "onAdjustBrightnessSupport ....., brightness: " + brightness);
				ArtcTraceLog.d("onAdjustBrightnessSupport: " + brightness);
			}
		};

		// Each record error is logged, then passed on to artcAudioEventHandler if one is set.
		mAudioRecordHandler = new ArtcAudioRecord.IAudioRecordEventHandler() {
			@Override
			public void onInitError(String errorMessage) {
				ArtcTraceLog.d("ArtcAudioRecord.onInitError: " + errorMessage);
				if (artcAudioEventHandler != null) {
					ArtcTraceLog.d("onStartError: " + errorMessage);
					artcAudioEventHandler.onInitError(errorMessage);
				}
			}

			@Override
			public void onStartError(String errorMessage) {
				ArtcTraceLog.d("ArtcAudioRecord.onStartError: " + errorMessage);
				if (artcAudioEventHandler != null) {
					artcAudioEventHandler.onStartError(errorMessage);
				}
			}

			@Override
			public void onReadError(String errorMessage) {
				ArtcTraceLog.d("ArtcAudioRecord.onReadError: " + errorMessage);
				if (artcAudioEventHandler != null) {
					artcAudioEventHandler.onReadError(errorMessage);
				}
			}
		};

		// Forwards audio route and Bluetooth changes to the proxy.
		mArtcAudioManagerEventHandler = new ArtcAudioManager.AudioManagerEventHandler() {
			@Override
			public void onAudioRouteChanged(int newAudioRoute) {
				if (mArtcEngineEventProxy != null) {
					mArtcEngineEventProxy.onAudioRouteChanged(newAudioRoute);
				}
			}

			@Override
			public void onBlueToothDeviceconnected() {
				if (mArtcEngineEventProxy != null) {
					mArtcEngineEventProxy.onBlueToothDeviceconnected();
				}
			}

			@Override
			public void onBlueToothDeviceDisconnected() {
				if (mArtcEngineEventProxy != null) {
					mArtcEngineEventProxy.onBlueToothDeviceDisconnected();
				}
			}
		};
		// Called after all the handlers above exist, since the capturer factory and the audio
		// setup take them as arguments.
		initArtcJavaResource();
		signalStatus = SIGNAL_STATUS_IN_NO_CHANNEL;
		// The device info is created once, since the field is static. The child EGL bases are
		// rebuilt from rootEglCtx, and the native environment is set up before nativeInitialize,
		// which reads the config just refreshed by updateArtcConfig.
		execute(new Runnable() {
			@Override
			public void run() {
				if (null == mDeviceInfo) {
					mDeviceInfo = new ArtcDeviceInfo(mContext);
					mDeviceInfo.init();
				}
				if (localEglbase != null) { localEglbase.release(); }
				if (remoteEglbase != null) { remoteEglbase.release(); }
				if (effectEglbase != null) { effectEglbase.release(); }

				localEglbase = EglBase.create(rootEglCtx);
				remoteEglbase = EglBase.create(rootEglCtx);
				effectEglbase = EglBase.create(rootEglCtx);

				// init native environment
				nativeInitEnv(mContext, localEglbase.getEglBaseContext(), remoteEglbase.getEglBaseContext(), effectEglbase.getEglBaseContext());
				// Must precede nativeInitialize, which receives the config object with these
				// device fields.
				updateArtcConfig();
				nativeInitialize(signal_version_, artcConfig_);
				nativeSetCallTimeout(artcConfig_.callTimeoutSec());

				if (externalAudioProcess != null) {
					nativeRegisterExternalAudioProcess(externalAudioProcess);
				}

				ArtcLog.e(TAG, "native init done, sdk version:", getVersion());
				ArtcTraceLog.d("initialize done");
			}
		});
		ArtcLog.e(TAG, "initialize over");
		ArtcTraceLog.d("initialize end");
	}

	/**
	 * Same as the three-argument form with audio calls enabled.
	 */
	@Override
	public void setChannelProfile(AConstants.ArtcChannelProfile profile, boolean enableVideoCall) {
		ArtcPreconditions.checkState("channel profile is not invalid.", (AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_BROADCAST == profile ||
				AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_COMMUNICATION == profile ||
				AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_CONFERENCE == profile));

		setChannelProfile(profile, enableVideoCall, true);
	}

	/**
	 * enableVideo_ changes at once on the caller's thread, so video methods called right after
	 * proceed, while the native profile change is queued.
	 */
	@Override
	public void setChannelProfile(final AConstants.ArtcChannelProfile profile, final boolean enableVideoCall, final boolean enableAudioCall) {
		ArtcPreconditions.checkState("channel profile is not invalid.", (AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_BROADCAST == profile ||
				AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_COMMUNICATION == profile ||
				AConstants.ArtcChannelProfile.ARTC_CHANNEL_PROFILE_CONFERENCE == profile));

		chProfile = profile;
		enableVideo_ = enableVideoCall;
		ArtcLog.e(TAG, "setChannelProfile: ", profile.ordinal());
		ArtcTraceLog.d("setChannelProfile: " + profile.ordinal());
		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetChannelProfile(profile.ordinal(), enableVideoCall, enableAudioCall);
			}
		});
	}

	/**
	 * ATP_NO_SEND_RECV throws ArtcException; other profiles are queued as ordinals.
	 */
	@Override
	public void setTransportProfile(final AConstants.ArtcMediaType type, final AConstants.ArtcTransportProfile profile) {
		if (profile == AConstants.ArtcTransportProfile.ATP_NO_SEND_RECV) {
			throw new ArtcException("[damn]transport profile not support");
		}

		ArtcLog.e(TAG, "setTransportProfile: ", (profile.ordinal()));
		ArtcTraceLog.d("setTransportProfile: " + profile.ordinal());
		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetTransportProfile(type.ordinal(), profile.ordinal());
			}
		});
	}

	/**
	 * The config changes at once; native code is updated on the pool.
	 */
	@Override
	public void setUserId(final String userid) {
		ArtcLog.e(TAG, "setUserId: ", userid);
		ArtcTraceLog.d("setUserId: " + userid);
		artcConfig_.setLocalUserId(userid);
		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetUserId(userid);
			}
		});
	}

	/**
	 * Passes both bitrates in bits per second to native code without checking them.
	 */
	@Override
	public void setVideoMinMaxBitrate(final int minBitrateBps, final int maxBitrateBps) {
		ArtcLog.e(TAG, "setVideoMinMaxBitrate, minBitrateBps:  " + minBitrateBps + ", maxBitrateBps: " + maxBitrateBps);
		ArtcTraceLog.d("setVideoMinMaxBitrate, minBitrateBps:  " + minBitrateBps + ", maxBitrateBps: " + maxBitrateBps);
		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetVideoMinMaxBitrate(minBitrateBps, maxBitrateBps);
			}
		});
	}

	/**
	 * Stores force_mirror at once; the pooled task sets native mirroring and reapplies preview
	 * mirroring if a local renderer exists.
	 */
	@Override
	public void setVideoMirror(final boolean enable) {
		ArtcLog.e(TAG, "setVideoMirror, " + enable);
		ArtcTraceLog.d("setVideoMirror, enable: " + enable);
		force_mirror = enable;
		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetVideoMirror(enable);
				if (localRender != null) {
					setPreviewMirror(isFrontFacingCamera());
				}
			}
		});
	}

	/**
	 * Runs synchronously and applies only to a CameraCapturer; other capturers just log.
	 */
	@Override
	public void setVideoRotation(boolean enable, int rotation) {
		if (videoCapturer instanceof CameraCapturer) {
			((CameraCapturer) videoCapturer).setVideoRotation(enable, rotation);
		} else {
			ArtcLog.e(TAG, "[sorry]video capturer is not available");
			ArtcTraceLog.d("[sorry]video capturer is not available");
		}
	}

	/**
	 * Ignored when video is off.
	 */
	@Override
	public void swapScreen() {
		ArtcLog.i(TAG, "swapScreen");
		ArtcTraceLog.d("swapScreen");
		if (!enableVideo_) {
			return;
		}
		execute(new Runnable() {
			@Override
			public void run() {
				nativeSwapScreen();
			}
		});
	}

	/**
	 * Passes the key and value arrays to a camera capturer; does nothing when video is off or the
	 * capturer is not a camera.
	 */
	private void setCameraXParam(String[] key, String[] value){
		if(!enableVideo_){return;}
		if (videoCapturer != null && (videoCapturer instanceof CameraVideoCapturer)){
			CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer)videoCapturer;
			cameraVideoCapturer.setCameraXParam(key, value);
		}
	}

	/**
	 * The capturer is checked inside the pooled task, since it may be disposed before the task
	 * runs.
	 */
	@Override
	public void enableCameraLight(final boolean enable){
		// Open/close device camera light
		ArtcLog.e(TAG, "enableCameraLight: " + enable);
		ArtcTraceLog.d("enableCameraLight: " + enable);
		execute(new Runnable() {
			@Override
			public void run() {
				ArtcLog.i(TAG, "enableCameraLight", "checkCameraLight", checkCameraLight(), "enable", enable);
				if (videoCapturer != null && (videoCapturer instanceof CameraVideoCapturer)) {
					CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) videoCapturer;
					cameraVideoCapturer.enableCameraLight(enable);
				} else {
					ArtcLog.e(TAG, "enableCameraLight fail as video capturer is not a camera");
				}
			}
		});
	}

	/**
	 * False when there is no camera capturer.
	 */
	@Override
	public boolean checkCameraLight(){
		boolean isLight = false;
		if (videoCapturer != null && (videoCapturer instanceof CameraVideoCapturer)) {
			CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) videoCapturer;
			isLight = cameraVideoCapturer.checkLightEnable();
		}
		return isLight;
	}

	/**
	 * Passes the volume to native code without range checks.
	 */
	@Override
	public void setAudioOutputVolume(final float volume) {
		ArtcLog.e(TAG, "setAudioOutputVolume");

		execute(new Runnable() {
			@Override
			public void run() {
				nativeSetAudioOutputVolume(volume);
			}
		});
	}

	/**
	 * Returns -1 when video is off or there is no camera capturer; event 2 treats a negative value
	 * as unsupported.
	 */
	@Override
	public int getCameraBrightness(){
		int brightness = -1;
		if(enableVideo_ && (videoCapturer != null && (videoCapturer instanceof CameraVideoCapturer))){
			CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) videoCapturer;
			brightness = cameraVideoCapturer.getBrightness();
		}
		return brightness;
	}

	/**
	 * Silent unless video is on, the capturer is a camera and adjBrightnessFlag is 1.
	 */
	@Override
	public void setCameraBrightness(int brightness){
		if(enableVideo_ && (videoCapturer != null && (videoCapturer instanceof CameraVideoCapturer))){
			if(adjBrightnessFlag == 1){
				ArtcLog.e(TAG, "setCameraBrightness: " + brightness);
				ArtcTraceLog.d("setCameraBrightness: " + brightness);
				CameraVideoCapturer cameraVideoCapturer = (CameraVideoCapturer) videoCapturer;
				cameraVideoCapturer.setBrightness(brightness);
			}
		}
	}

	/**
	 * Static, so the flag applies to every engine instance and to later joins.
	 */
	public static void setAdjBrightnessFlag(int flag){
		adjBrightnessFlag = flag;
		ArtcTraceLog.d("setAdjBrightnessFlag: " + flag);
		ArtcLog.e(TAG, "setAdjBrightnessSwitch: " + flag);
	}

	/**
	 * False while the audio manager does not exist.
	 */
	@Override
	public boolean isSpeakerphoneEnabled(){
		return audioManager != null && audioManager.isSpeakerphoneOn();
	}
}
