/*
 * Runs one face liveness session and turns its outcome into a business result for the RpCallback.
 * start builds the session parameters from the global params and the caller's JSON, then launches
 * the session with a LivenessAuthCallback, which re-enters this class through the public static
 * forwarders. A passed result is split into five image slots. The slots are uploaded on a
 * background thread, waited for up to 15 seconds, summarized in a JSON result and posted on
 * another thread. attemptCount is shared between retry handling and result handling, and
 * reportEvent sets the verifyLimited and networkError flags that both the retry and error paths
 * read.
 */
package com.alibaba.security.rp.scanface.liveness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.AuthContext;
import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.face.auth.result.ActionResult;
import com.alibaba.security.biometrics.face.auth.result.ImageResult;
import com.alibaba.security.biometrics.face.auth.result.LivenessResult;
import com.alibaba.security.biometrics.facerecognition.IFaceRecognizer;
import com.alibaba.security.rp.scanface.RpCallback;
import com.alibaba.security.rp.scanface.ScanFaceConstants;
import com.alibaba.security.rp.scanface.util.JsonHelper;
import com.alibaba.security.rp.scanface.beans.GlobalParams;
import com.alibaba.security.rp.scanface.manager.FaceRecognizerHolder;
import com.alibaba.security.rp.service.UploadVideoService;
import com.alibaba.security.rp.trace.TraceLogger;
import com.alibaba.security.rp.utils.MtopHelper;
import com.alibaba.security.rp.utils.ProcessUtils;
import com.uploader.export.ITaskListener;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;

import uploader.core.UploaderManagerHolder;
import util.string.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LivenessController {
    private Context     context;
    private RpCallback  callback;
    private GlobalParams params;
    /**
     * Incremented both by the retry callback and by handleLivenessResult, so both draw on one
     * attempt budget.
     */
    private int         attemptCount       = 0;
    /**
     * Taken from the caller's retryCount, and 0 when it is absent or no caller JSON is given.
     */
    private int         retryCount         = 0;
    private boolean     needUserConfirm    = false;
    /**
     * Stays false without caller JSON; with it, needActionImage defaults to true.
     */
    private boolean     needActionImage    = false;
    private boolean     onlyGaze           = false;
    private boolean     defaultEnabled     = true;
    /**
     * Written by reportEvent and read on the session callbacks, hence volatile; once true, retries
     * answer 1 and errors report errorCode 5.
     */
    private volatile boolean verifyLimited = false;
    /**
     * Set by reportEvent when the event call or its reply fails; checked only after verifyLimited.
     */
    private volatile boolean networkError  = false;
    /**
     * When false the result is reported with local file paths instead of uploaded names.
     */
    private boolean          enableUpload  = true;

    public void start(Context context,
                      JSONObject originalParams,
                      GlobalParams params,
                      RpCallback callback) {
        this.context = context;
        this.callback = callback;
        FaceParamsHelper paramsHelper = new FaceParamsHelper();
        paramsHelper.initDefault();
        Bundle item = paramsHelper.getParams();
        //设置业务是否超过重试次数标识
        if ("FAIL_BIZ_VERIFY_FAIL_OVER_LIMIT".equals(params.statusCode)) {
            item.putBoolean("KEY_REACH_BUSINESS_RETRY_LIMITED", true);
        }
        item.putString("verifyToken", params.verifyToken);

        if (!JsonHelper.isEmptyString(params.userName)) {
            paramsHelper.getParams().putString("KEY_USERNAME", params.userName);
        }
        // A livenessConfig from the global params is written first, so one in the caller's JSON,
        // written below, replaces it.
        String livenessConfig = params.livenessConfig;
        if (null != livenessConfig) {
            item.putString("livenessConfig", livenessConfig);
        }

        AuthContext authContext = new AuthContext(context);
        boolean showNav = false, needGaze = false;
        IFaceRecognizer faceRecognizer = null;

        // Without caller JSON none of the session options below are set, so retryCount stays 0 and
        // needActionImage false.
        if (null != originalParams) {
            // Upload stays enabled unless the caller's JSON sets bioEnableUpload to false.
            enableUpload = originalParams.optBoolean("bioEnableUpload", true);
            String last_livenessConfig =
                    originalParams.optString("livenessConfig", null);
            if (null != last_livenessConfig) {
                item.putString("livenessConfig", last_livenessConfig);
            }
            //是否是具有过程指导的交互模式
            showNav = originalParams.optBoolean("showNav");
            //是否具有活体动作调节
            needGaze = originalParams.optBoolean("needGaze");
            //是否需要用户确认
            needUserConfirm = originalParams.optBoolean("needUserConfirm");
            needActionImage = originalParams.optBoolean("needActionImage", true);
            retryCount = originalParams.optInt("retryCount");

            onlyGaze = originalParams.optBoolean("onlyGaze");

            item.putBoolean("STEP_NAV", showNav);
            item.putBoolean("K_LESS_IMAGE_MODE", true);
            item.putBoolean("KEY_STEP_ADJUST", needGaze);
            item.putBoolean("SHOW_CHECK_DIALOG", true);
            item.putBoolean("needSuccessVideo",
                    originalParams.optBoolean("needSuccessVideo", false));
            item.putBoolean("needFailVideo",
                    originalParams.optBoolean("needFailVideo", false));

            // bioStepsEx wins over bioSteps when both exist; the array's length becomes the action
            // count and its values the strategy.
            JSONArray strategyEx = originalParams.optJSONArray("bioStepsEx");
            JSONArray strategy = null != strategyEx ? strategyEx :
                    originalParams.optJSONArray("bioSteps");
            if (null != strategy) {
                item.putInt("KEY_ACTION_COUNT", strategy.length());
                if (strategy.length() == 1) {
                    item.putBoolean("K_DETECT_WRONG_ACTION", false);
                }
                if (strategy.length() > 0) {
                    int[] strat = new int[strategy.length()];
                    for (int i = 0; i < strategy.length(); i++) {
                        try {
                            // An element that is not an int leaves 0 in its slot; e.g. [1, "x", 3]
                            // yields {1, 0, 3}.
                            strat[i] = strategy.getInt(i);
                        } catch (JSONException e) {
                            continue;
                        }
                    }
                    item.putIntArray("K_STRATEGY", strat);
                }
            }

            //只有具有无动作调节的模式才需要调整动作数
            if (onlyGaze) {
                // Runs after the strategy block, so it overrides any action count from the steps
                // array with 0.
                item.putInt("KEY_ACTION_COUNT", 0);
                item.putBoolean("KEY_STEP_ADJUST", true);
            }

            // 检查人脸比对组件是否可用
            boolean faceRProvided = false;

            // Class.forName throws when the interface cannot be loaded, which leaves the flag
            // false and skips all recognizer setup.
            try {
                Class.forName("com.alibaba.security.biometrics.facerecognition"
                                      + ".IFaceRecognizer");
                faceRProvided = true;
            } catch (ClassNotFoundException e) {
                faceRProvided = false;
            }

            if (faceRProvided) {
                // Local comparison needs the caller's localAccelerateOpen flag and a first
                // referpic entry, whose piccontent and picsign feed the template.
                if (originalParams.optBoolean("localAccelerateOpen")) {
                    try {
                        //模板
                        JSONArray refPic = originalParams.optJSONArray("referpic");
                        if (null != refPic && refPic.length() > 0) {
                            String picPath =
                                    ((JSONObject) refPic.get(0)).optString("piccontent");
                            if (null != picPath) {
                                FaceRecognizerHolder faceModelManage =
                                        new FaceRecognizerHolder(params.localModelPath);
                                // The model path, template data and K_FACE_R_ENABLE are only set
                                // when a recognizer is obtained from the local model path.
                                faceRecognizer = faceModelManage.getFaceRecognizer(context);
                                if (null != faceRecognizer) {
                                    faceModelManage.updateFeatureSign(((JSONObject) refPic.get(0))
                                                                              .getString(
                                                                                      "picsign"),
                                                                      picPath);
                                    item.putString("KEY_FACEMODEL_PATH",
                                                   params.localModelPath);
                                    item.putByteArray("K_FACE_RECOGNIZE_TEMLATE_DATA",
                                                      faceModelManage.getTemplateFeature().getFeature());

                                    item.putBoolean("K_FACE_R_ENABLE", true);
                                }
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
                if (null != faceRecognizer) {
                    authContext.setFaceRecognizer(faceRecognizer);
                }
            }

            boolean startNoAffinityAct =
                    originalParams.optBoolean("startNoAffinity", false);
            boolean showOtherButton =
                    originalParams.optBoolean("showOtherButton", false);
            item.putBoolean("startNoAffinityAct", startNoAffinityAct);
            item.putBoolean("showOtherButton", showOtherButton);
        }

        if (params.needDisplayWaitingView) {
            item.putBoolean("K_NEED_DISPLAY_WAITING_VIEW", true);
        }

        // Forced on, so handleLivenessResult always reads the reference and local image paths and
        // buildResultJson always reports them.
        params.bSmallImageMode = true;
        params.needActionImage = needActionImage;
        // Stored before process is called because the callbacks, the upload service and the event
        // report all read params.
        this.params = params;
        String theme = params.skinColor;
        if (theme != null && theme != null && !theme.isEmpty()) {
            // Only the value orange is passed on; any other skin color leaves the default theme.
            if (theme.equals("orange")) {
                item.putString("theme", "orange");
            }
        }
        authContext.process(AuthContext.AuthType.BIO_FACE, paramsHelper.buildParams(),
                            new LivenessAuthCallback(this));
    }

    /**
     * Starts UploadVideoService with the session token, the sessionless flag, and the video paths
     * and types as parallel string arrays; params must already be set by start.
     */
    private void startUploadService(Context context,
                                    ArrayList<String> videoPaths,
                                    ArrayList<String> videoTypes) {
        Intent intent = new Intent();
        Class<UploadVideoService> c = UploadVideoService.class;
        intent.setClass(context, c);
        intent.putExtra("verifyToken", params.verifyToken);
        intent.putExtra("sessionless", params.sessionless);

        int videoPathsLen = videoPaths.size();
        int videoTypesLen = videoTypes.size();
        intent.putExtra("videoPaths", videoPaths.toArray(new String[videoPathsLen]));
        intent.putExtra("videoTypes", videoTypes.toArray(new String[videoTypesLen]));

        context.startService(intent);
    }

    // 将活体结果转换为业务方使用的 errorCode 并回调
    private void dispatchLivenessError(AuthContext context, LivenessResult livenessResult) {
        JSONObject resultJson = new JSONObject();
        try {
            // The flags take priority over the session's code: verifyLimited is reported through
            // onSuccess with errorCode 5, and a network error through onError with errorCode 3.
            if (verifyLimited) {
                resultJson.put("errorCode", 5);
                callback.onSuccess(context, resultJson);
                return;
            }
            if (networkError) {
                resultJson.put("errorCode", 3);
                callback.onError(context, resultJson);
                return;
            }

            // Code mapping: 159 goes to onUserCancel with 4, 162 to onSuccess with 5, 157 to
            // onSuccess with 157, 101 or 102 to onError with 6. Any other code, or a null result,
            // goes to onError with 2.
            if (null != livenessResult) {
                if (livenessResult.getR() == 159) {
                    resultJson.put("errorCode", 4);
                    callback.onUserCancel(context, resultJson);
                } else if (livenessResult.getR() == 162) {
                    resultJson.put("errorCode", 5);
                    callback.onSuccess(context, resultJson);
                } else if (livenessResult.getR() == 157) {
                    resultJson.put("errorCode", 157);
                    callback.onSuccess(context, resultJson);
                } else if (livenessResult.getR() == 101
                        || livenessResult.getR() == 102) {
                    resultJson.put("errorCode", 6);
                    callback.onError(context, resultJson);
                } else {
                    resultJson.put("errorCode", 2);
                    callback.onError(context, resultJson);
                }
            } else {
                resultJson.put("errorCode", 2);
                callback.onError(context, resultJson);
            }

        } catch (JSONException ex) {
            //pass
        }
    }

    /**
     * Requires a non-null result. With recognize result 0 it may send the session back for another
     * try. Otherwise, or once the budget is spent, it collects five image paths and either reports
     * them at once or hands them to a background upload.
     */
    private void handleLivenessResult(AuthContext context,
                                      LivenessResult livenessResult) {
        if (livenessResult.getRecognizeResult() == 0) {
            // Compares before incrementing: with retryCount 3 and attemptCount 0 the session
            // restarts and the count becomes 1; at attemptCount 2 the test 2 < 2 fails and the
            // result is kept.
            if (attemptCount++ < retryCount - 1) {
                //在sdk设置的重试限制次数内，就退回到sdk
                Bundle extraInfo = new Bundle();
                extraInfo.putInt("FACE_ERROR_KEY", 0);
                context.restartLivenessDetect(extraInfo);
                return;
            }
        } else if (livenessResult.getRecognizeResult() != 1201) {
            livenessResult.getRecognizeResult();
        }

        ImageResult bestImage = livenessResult.getQi();
        // 如果没有最佳图片，则不进入图片上传流程
        if (bestImage == null) {
            JSONObject resultJson = new JSONObject();
            try {
                resultJson.put("errorCode", 2);
                callback.onError(context, resultJson);
            } catch (JSONException ex) {
                //pass
            }
            return;
        }

        String bestImagePath = bestImage.getP();

        String[] actionImagePaths = null;
        if (needActionImage) {
            // Takes the last image of each action, in action order.
            actionImagePaths = new String[livenessResult.getAs().size()];
            for (int i = 0; i < livenessResult.getAs().size(); i++) {
                ActionResult actionResult = (ActionResult) livenessResult.getAs().get(i);
                ImageResult ir = (ImageResult) actionResult.getIs()
                        .get(actionResult.getIs().size() - 1);
                actionImagePaths[i] = ir.getP();
            }
        }

        String refImagePath = null;
        String localImagePath = null;
        if (params.bSmallImageMode) {
            refImagePath = livenessResult.getGi().getP();
            localImagePath = livenessResult.getLi().getP();
        }

        // Slot layout used by uploads and buildResultJson: 0 is the best image, 1 and 2 the first
        // two action images, 3 the reference and 4 the local image; unfilled slots stay null and
        // are skipped at upload.
        String[] imagePathsArray = {
                bestImagePath, null, null, refImagePath, localImagePath
        };
        if (null != actionImagePaths) {
            if (actionImagePaths.length > 0) {
                imagePathsArray[1] = actionImagePaths[0];
            }
            if (actionImagePaths.length > 1) {
                imagePathsArray[2] = actionImagePaths[1];
            }
        }
        if (null != refImagePath) {
            imagePathsArray[3] = refImagePath;
        }
        if (null != localImagePath) {
            imagePathsArray[4] = localImagePath;
        }

        // Without upload the same layout goes straight into the result, so its image fields hold
        // local file paths, and success is reported with errorCode 0.
        if (!enableUpload) {
            try {
                JSONObject finalResultJson1 = new JSONObject();
                JSONObject processDetail = buildResultJson(imagePathsArray, livenessResult);
                finalResultJson1.put("errorCode", 0);
                finalResultJson1.put("result", processDetail);
                callback.onSuccess(context, finalResultJson1);
            } catch (JSONException e) {
                //pass
            }
            return;
        }

        // The upload blocks for up to 15 seconds, so it runs on its own thread.
        new Thread(new UploadRunnable(this, context,
                                      imagePathsArray, livenessResult)).start();
    }

    /**
     * 上传图片，等待上传结束后汇总结果并异步告知
     */
    private void uploadAndReport(final AuthContext context,
                                 final String[] imagePaths,
                                 LivenessResult livenessResult) {
        ProcessUtils.getCurProcessName(context.getContext());
        // An empty or null array returns without any report; handleLivenessResult passes five
        // slots.
        if (null == imagePaths || imagePaths.length == 0) {
            return;
        }

        long startTimeStamp = System.currentTimeMillis();

        // Each listener writes its own index of this array, so the names keep the slot layout; a
        // slot whose upload fails, is cancelled or does not finish in time stays null.
        final String[] remoteNames = new String[imagePaths.length];
        IUploaderManager uploaderManager = UploaderManagerHolder.get();

        // Counted down once per slot: at once for a null path, otherwise by the listener on
        // success, failure or cancel.
        final CountDownLatch countDownLatch = new CountDownLatch(imagePaths.length);
        if (imagePaths.length > 0) {
            for (int i = 0; i < imagePaths.length; ++i) {
                final String imagePath = imagePaths[i];
                if (imagePath == null) {
                    countDownLatch.countDown();
                    continue;
                }
                IUploaderTask task = new AssetUploadTask(this, imagePath);
                ITaskListener listener = new UploadListener(this, imagePath, remoteNames, i,
                                                            countDownLatch);
                boolean result = uploaderManager.uploadAsync(task, listener, null);
                Map<String, String> properties = new HashMap<>();
                String arupInfo =
                        "isUploadSuc：" + result + " uploaderManager isInit:" + uploaderManager.isInitialized();
                properties.put("arup_upload", arupInfo);
                TraceLogger.sdkTrace("arup_upload", null, null, null, null, properties);
                Log.e("RPSDKLOG", "invoke uploadAsync return" + result);
            }
        }

        try {
            // Waits at most 15 seconds; on timeout or interruption the result is built from
            // whatever names have arrived.
            countDownLatch.await(15L, TimeUnit.SECONDS);
        } catch (InterruptedException ex) {
            //pass
        }

        JSONObject finalResultJson = buildResultJson(remoteNames, livenessResult);

        long endTimeStamp = System.currentTimeMillis();
        Map<String, String> properties = new HashMap<>();
        // Traces the total upload time in milliseconds.
        String arupInfo = String.valueOf(endTimeStamp - startTimeStamp);
        properties.put("arup_upload", arupInfo);
        TraceLogger.sdkTrace("arup_upload", null, null, null, null, properties);

        // The summary is sent on yet another thread, so this method returns without waiting for
        // it.
        notifyResultAsync(context, finalResultJson, params.serviceType, params.sessionless);
    }

    /**
     * Builds the summary from the five-slot array, which holds uploaded names or, without upload,
     * local paths. A JSONException is logged, and the fields written so far are still returned.
     */
    private JSONObject buildResultJson(String[] remoteNames, LivenessResult livenessResult) {
        JSONObject finalResultJson = new JSONObject();
        try {
            // Recognition fields are only written for results 0 and 1, with the result itself
            // stored under K_FACE_R_ENABLE and the score under its own key.
            if (livenessResult.getRecognizeResult() == 1 ||
                    livenessResult.getRecognizeResult() == 0) {
                int recognizeResult = livenessResult.getRecognizeResult();
                float recognizeResultScore = livenessResult.getRecognizeResultScore();
                finalResultJson.put("K_FACE_R_ENABLE", recognizeResult);
                finalResultJson.put("recognizeResultScore", recognizeResultScore);
            }

            finalResultJson.put("bigImage", remoteNames[0]);
            finalResultJson.put("smallImageMode", 1);
            // isGaze reports the onlyGaze setting from start, not anything measured in the
            // session.
            finalResultJson.put("isGaze", onlyGaze);
            finalResultJson.put("v", "1");

            if (needActionImage) {
                for (int i = 0; i < livenessResult.getAs().size(); i++) {
                    ActionResult actionResult = (ActionResult) livenessResult.getAs().get(i);
                    String actionType = actionToString(actionResult.getAt());

                    JSONObject movement = new JSONObject();
                    movement.put("type", actionType);
                    // Action i reads slot i + 1. For two actions, movement_1.image_1 is slot 1 and
                    // movement_2.image_1 is slot 2. Later actions have no image slot.
                    movement.put(String.format("%s_%d", "image", 1), i < 2 ? remoteNames[i + 1] : null);
                    // Keys are numbered from 1, e.g. two actions give movement_1 and movement_2.
                    finalResultJson.put(String.format("%s_%d", "movement", 1 + i), movement);
                }
            }

            if (params.bSmallImageMode) {
                finalResultJson.put("refImage", remoteNames[3]);
                finalResultJson.put("localImage", remoteNames[4]);

                // getQi is non-null here because handleLivenessResult returns early without a best
                // image; faceRect is written only for exactly four values, e.g. {10, 20, 30, 40}
                // becomes "10,20,30,40".
                int[] rect = livenessResult.getQi().getFr();
                if (rect != null && rect.length == 4) {
                    finalResultJson.put("faceRect",
                                        String.format("%d,%d,%d,%d", rect[0], rect[1], rect[2], rect[3]));
                }
            }

            String backgroundDetectResult = livenessResult.getEdgeDetectResult();
            if (null != backgroundDetectResult) {
                JSONObject backgroundDetectResultJSON = new JSONObject();
                // Segments map by position: the first to stare, later ones to "action" plus the
                // constant string at that index, and blank segments are dropped; e.g. "a;;b" gives
                // stare=a and the index-2 action key b.
                String[] splitResult = backgroundDetectResult.split(";");
                for (int i = 0; i < splitResult.length; i++) {
                    String resultKey = i == 0 ? "stare" : ("action" + ScanFaceConstants.NUMERIC_STR_ARRAY[i]);
                    String resultValue = splitResult[i];
                    if (null == resultValue || "".equals(resultValue.trim())) {
                        continue;
                    }
                    backgroundDetectResultJSON.put(resultKey, resultValue);
                }
                finalResultJson.put("backgroundDetectResult",
                                    backgroundDetectResultJSON.toString());
            } else {
                // A missing edge result is reported as an empty string rather than left out.
                finalResultJson.put("backgroundDetectResult", "");
            }

            finalResultJson.put("processDetail", livenessResult.toJson());
        } catch (JSONException e) {
            Log.e("LivenessComponent",
                  StringHelper.newBuilderFrom("[getUploadResult] -> ")
                          .append(e.getMessage())
                          .toString());
            e.printStackTrace();
        }

        return finalResultJson;
    }

    /**
     * 告知结果(异步操作,无需等待)
     */
    private void notifyResultAsync(AuthContext context,
                                   JSONObject resultJson,
                                   int serviceType,
                                   boolean sessionless) {
        // UploadTask receives the summary, service type and sessionless flag on a new thread.
        new Thread(new UploadTask(this, resultJson, serviceType, sessionless,
                                  context)).start();
    }

    /**
     * Maps the session's action codes to names; an unknown code becomes its decimal text, e.g. 7
     * gives "7".
     */
    private String actionToString(int actionType) {
        String typeName;

        switch (actionType) {
            case 1:
                typeName = "Blink";
                break;
            case 3:     // 摇头
                typeName = "ShakeHead";
                break;
            case 2:    // 张嘴
                typeName = "OpenMouth";
                break;
            case 10:    // 点头
                typeName = "RaiseHeadDown";
                break;
            case 11:    // 维持静默
                typeName = "KeepStill";
                break;
            default:
                typeName = String.valueOf(actionType);
                break;
        }

        return typeName;
    }

    /**
     * Runs EventReportTask on a new thread; the retry callback starts it each time it answers 0.
     */
    private void startWorker() {
        new Thread(new EventReportTask(this)).start();
    }

    /**
     * 判断上传结果
     */
    private static boolean parseUploadStatus(JSONObject responseContent) {
        if (null == responseContent) {
            return false;
        }

        // True only when result.uploadStatus.name equals UPLOAD_STATUS_SUCCESS; a missing key
        // makes getJSONObject or getString throw, which yields false.
        try {
            JSONObject responseDataJson = responseContent.getJSONObject("result");
            if (null == responseDataJson) {
                return false;
            }

            JSONObject uploadStatusJson = responseDataJson.getJSONObject("uploadStatus");
            if (null == uploadStatusJson) {
                return false;
            }

            String statusCode = uploadStatusJson.getString("name");

            return "UPLOAD_STATUS_SUCCESS".equals(statusCode);
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Calls the event API synchronously, choosing the sessionless name when params say so, and
     * turns the reply into the two flags; the parameter shadows the field, hence this.params.
     */
    private void reportEvent(Map<String, String> params) {
        String apiName = (this.params.sessionless) ? "mtop.verifycenter.rp.event.sessionless" : "mtop.verifycenter.rp.event";
        MtopResponse response = MtopHelper.callMtopSync(context, apiName, "1.0",
                                                        true, params);

        // A failed call sets networkError if the transport failed, and verifyLimited for any other
        // failure.
        if (!response.isApiSuccess()) {
            if (response.isNetworkError()) {
                networkError = true;
            } else {
                verifyLimited = true;
            }
            return;
        }

        JSONObject responseJson = response.getDataJsonObject();
        // A reply without data or without a result object is treated as a network error.
        if (null == responseJson) {
            networkError = true;
            return;
        }

        try {
            JSONObject resultJson = responseJson.getJSONObject("result");
            if (null == resultJson) {
                networkError = true;
                return;
            }
            // A result without verifyLimitedFlag counts as limited, since the default here is
            // true.
            verifyLimited = resultJson.optBoolean("verifyLimitedFlag", true);
        } catch (JSONException e) {
            networkError = true;
        }
    }

    /**
     * These static accessors and forwarders let the callback, listener and runnable classes reach
     * private state and methods; this one pre-increments, so the value returned already includes
     * the current attempt.
     */
    public static int incrementAttemptCount(LivenessController controller) {
        return ++controller.attemptCount;
    }

    public static int getRetryCount(LivenessController controller) {
        return controller.retryCount;
    }

    public static boolean isVerifyLimited(LivenessController controller) {
        return controller.verifyLimited;
    }

    public static boolean isNetworkError(LivenessController controller) {
        return controller.networkError;
    }

    public static void triggerWorker(LivenessController controller) {
        controller.startWorker();
    }

    public static GlobalParams getParams(LivenessController controller) {
        return controller.params;
    }

    public static Context getContext(LivenessController controller) {
        return controller.context;
    }

    public static RpCallback getCallback(LivenessController controller) {
        return controller.callback;
    }

    /**
     * Entry used by onRecordVideo with one path and its matching type.
     */
    public static void forwardStartUploadService(LivenessController controller,
                                                 Context context,
                                                 ArrayList<String> videoPaths,
                                                 ArrayList<String> videoTypes) {
        controller.startUploadService(context, videoPaths, videoTypes);
    }

    /**
     * Entry used by onError; the result may be null.
     */
    public static void forwardLivenessError(LivenessController controller,
                                            AuthContext context,
                                            LivenessResult livenessResult) {
        controller.dispatchLivenessError(context, livenessResult);
    }

    /**
     * Entry used by onSuccess; the result must be non-null.
     */
    public static void forwardLivenessSuccess(LivenessController controller,
                                              AuthContext context,
                                              LivenessResult livenessResult) {
        controller.handleLivenessResult(context, livenessResult);
    }

    /**
     * Called by UploadRunnable on the upload thread.
     */
    public static void forwardUploadAndReport(LivenessController controller,
                                              AuthContext context,
                                              String[] imagePaths,
                                              LivenessResult livenessResult) {
        controller.uploadAndReport(context, imagePaths, livenessResult);
    }

    public static void forwardReportEvent(LivenessController controller, Map<String, String> params) {
        controller.reportEvent(params);
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setVerifyLimited(LivenessController controller, boolean value) {
        return controller.verifyLimited = value;
    }

    public static boolean isUploadSuccess(JSONObject responseContent) {
        return parseUploadStatus(responseContent);
    }
}
