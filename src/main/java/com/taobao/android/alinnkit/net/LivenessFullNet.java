/*
 * Loads one liveness model and runs it on YUV420SP frames. Loading is asynchronous and has two
 * paths. In the first, LocalPrepareTask copies the bundled asset into the app's files directory,
 * builds the net on a background thread and reports to the listener from onPostExecute. In the
 * second, a NetPrepareTask is given a factory that picks the model file out of a directory it
 * supplies. The instance holds the net. inference and release are synchronized on it, so a net
 * cannot be released while an inference is using it, and inference returns null once release has
 * run.
 */
package com.taobao.android.alinnkit.net;

import android.content.Context;
import android.os.AsyncTask;

import com.taobao.android.alinnkit.core.AliNNNet;
import com.taobao.android.alinnkit.core.AliNNTensor;
import com.taobao.android.alinnkit.help.AliNNMonitor;
import com.taobao.android.alinnkit.help.KLog;
import com.taobao.android.alinnkit.help.NetPrepareTask;
import com.taobao.android.alinnkit.help.Utility;
import com.taobao.android.alinnkit.intf.AliNNKitNetFactory;
import com.taobao.android.alinnkit.intf.NetPreparedListener;

import java.io.File;
import java.io.IOException;

public class LivenessFullNet extends AliNNKitBaseNet {
    /**
     * Asset-relative model path. The part from the first '/' onward also names the copy made under
     * the files directory.
     */
    private static final String ModelFileName = "lv/lv_00003_1";
    public static final String BIZ_NAME = "Liveness";
    /**
     * Becomes null after release; inference checks it before touching the net.
     */
    private AliNNNet mNet;
    /**
     * Fixed model input size, passed with the caller's frame size when the input tensor is built.
     */
    private final static int TargetWidth = 144;
    private final static int TargetHeight = 144;

    /**
     * 异步加载模型
     *
     * @param context     上下文
     * @param listener    结果回调
     * @param authMessage 授权码
     * @throws IllegalArgumentException context或listener为null时
     */
    public static void prepareNet(Context context, NetPreparedListener<LivenessFullNet> listener,
                                  String authMessage) throws IllegalArgumentException {
        // 参数合法性非空检查
        if (context == null || listener == null) {
            throw new IllegalArgumentException("parameter cannot be null");
        }

        // When this returns true, no task is started; what the listener receives in that case is
        // decided inside the check.
        if (AliNNKitBaseNet.checkIfNativeUnavailable(listener)) {
            return;
        }

        LocalPrepareTask task = new LocalPrepareTask(context, listener);
        // The two strings arrive in doInBackground as params[0], the asset path, and params[1],
        // the auth message.
        task.execute(ModelFileName, authMessage);
    }

    /**
     * 后台线程异步加载模型
     */
    public static class LocalPrepareTask extends AsyncTask<String, Integer, NetPrepareTask.ResultEntry<LivenessFullNet>> {
        private final NetPreparedListener<LivenessFullNet> mListener;
        private final Context mContext;

        public LocalPrepareTask(Context context, NetPreparedListener<LivenessFullNet> listener) {
            mListener = listener;
            mContext = context;
        }

        @Override
        public NetPrepareTask.ResultEntry<LivenessFullNet> doInBackground(String... params) {
            String netTransRelativePath = params[0];
            String authMessage = params[1];
            // The path needs a '/', since indexOf would give -1 and substring(-1) throws. For
            // "lv/lv_00003_1" the index is 2, so the target becomes the files directory plus
            // "/lv_00003_1".
            String netTransFilePath = mContext.getFilesDir() + netTransRelativePath.substring(netTransRelativePath.indexOf('/'));

            NetPrepareTask.ResultEntry<LivenessFullNet> resultEntry = new NetPrepareTask.ResultEntry<>();
            try {
                // Progress steps: 0 before the copy, 10 after it, 100 after the net is created.
                publishProgress(0);

                // 拷贝模型到安装目录的files目录下
                Utility.copyAssetResource2File(mContext, netTransRelativePath, netTransFilePath);
                publishProgress(10);
                AliNNNet net = AliNNNet.createAliNNNet(mContext, netTransFilePath, authMessage);
                publishProgress(100);
                resultEntry.kitNet = new LivenessFullNet(net);
            } catch (IOException e) {
                resultEntry.throwable = e;
            }

            KLog.i("AliNNJava", "init net model result=%s, error=%s", resultEntry.kitNet, resultEntry.throwable);
            return resultEntry;
        }

        @Override
        public void onPostExecute(NetPrepareTask.ResultEntry<LivenessFullNet> result) {
            LivenessFullNet net = result.kitNet;
            // Success is decided only by whether a net object was built, not by the throwable.
            if (net != null) {
                mListener.onSucceeded(net);
            } else {
                mListener.onFailed(result.throwable);
            }
        }
    }

    /**
     * 推理
     *
     * @param input  YUV420SP数据
     * @param width  图像宽
     * @param height 图像高
     * @return 推理结果, 模型未加载时为null
     */
    public synchronized float[] inference(byte[] input, int width, int height) {
        // Released or never loaded, so there is nothing to run.
        if (mNet == null) {
            return null;
        }

        AliNNTensor inputTensor = AliNNTensor.nativeCreateFromYUV420SP(input, width, height, TargetWidth, TargetHeight);

        AliNNTensor resultTensor;
        float[] result = null;
        // On this path the output is read into result only after the branch.
        if (!AliNNMonitor.InferenceRecords.enableThisTime()) {
            resultTensor = mNet.inference(inputTensor, new float[]{127.5f, 127.5f, 127.5f}, new float[]{0.0078125f, 0.0078125f, 0.0078125f});
            result = new float[resultTensor.getD3()];
        } else {
            AliNNMonitor.InferenceRecords records = new AliNNMonitor.InferenceRecords();
            resultTensor = mNet.inferenceWithMonitor(inputTensor, new float[]{127.5f, 127.5f, 127.5f}, new float[]{0.0078125f, 0.0078125f, 0.0078125f}, records);
            result = new float[resultTensor.getD3()];
            resultTensor.getRegionData(new int[]{0, 0, 0}, new int[]{1, 1, -1}, result);
            // The first three outputs are expected to sum to 1, which needs getD3() of at least 3.
            // For example, 0.2 + 0.3 + 0.5 gives a difference of 0, within 0.000001, so the record
            // gets code "0", precision 1 and loss -998.999.
            float difference = result[0] + result[1] + result[2] - 1;
            boolean isSuccess = Math.abs(difference) <= 0.000001;
            records.commit(BIZ_NAME, mModelId, mModelFiles,
                    isSuccess ? "0" : "10001",
                    isSuccess ? 1 : -998.999f,
                    isSuccess ? -998.999f : 1,
                    false);
        }
        // The input tensor is freed right after the net has run, while the result tensor is still
        // read below.
        inputTensor.release();

        // Copies the output region into result on both branches, so the monitored path fills it a
        // second time.
        resultTensor.getRegionData(new int[]{0, 0, 0}, new int[]{1, 1, -1}, result);

        // 释放资源
        resultTensor.release();

        return result;
    }

    /**
     * 释放资源
     */
    @Override
    public synchronized void release() {
        // A repeated call does nothing, because mNet is already null.
        if (mNet != null) {
            mNet.release();
            mNet = null;
        }
    }

    /**
     * Private, so instances come only from the two loading paths.
     */
    private LivenessFullNet(AliNNNet net) {
        this.mNet = net;
    }

    /**
     * 加载模型, netPrepareTask为false时从assets加载
     *
     * @param context        上下文
     * @param listener       结果回调
     * @param netPrepareTask 是否通过NetPrepareTask加载
     * @param authMessage    授权码
     */
    public static void prepareNet(final Context context,
                                  NetPreparedListener<LivenessFullNet> listener,
                                  boolean netPrepareTask,
                                  final String authMessage) throws IllegalArgumentException {
        // With false, this takes the asset-copy path, including its own null checks.
        if (!netPrepareTask) {
            prepareNet(context, listener, authMessage);
        } else {
            //  参数合法性检查
            if (context == null || listener == null) {
                throw new IllegalArgumentException("parameter cannot be null");
            }

            if (AliNNKitBaseNet.checkIfNativeUnavailable(listener)) {
                return;
            }

            // The application context is kept by the task and the factory rather than the caller's
            // context.
            NetPrepareTask<LivenessFullNet> task = new NetPrepareTask<LivenessFullNet>(context.getApplicationContext(),
                    listener, new AliNNKitNetFactory<LivenessFullNet>() {
                @Override
                public LivenessFullNet newAliNNKitNet(File netModelDir) {
                    // list() gives null if netModelDir is not a readable directory, and the loop
                    // below would then throw.
                    String[] subFiles = netModelDir.list();
                    String operatorFileName = null;
                    for (String fileName : subFiles) {
                        String[] split = fileName.split("_");
                        String[] splitDot = fileName.split("\\.");
                        // A file is accepted if its name has exactly three '_' parts and no '.'.
                        // "lv_00003_1" matches, "lv_00003_1.bin" does not, and the last match in
                        // list order wins.
                        if (split.length == 3 && splitDot.length <= 1) {
                            operatorFileName = fileName;
                        }
                    }
                    // With no matching file, the factory returns null instead of a net.
                    if (operatorFileName == null) {
                        return null;
                    }

                    StringBuilder builder = new StringBuilder();
                    builder.append(netModelDir.getAbsolutePath());
                    builder.append(File.separator);
                    builder.append(operatorFileName);
                    operatorFileName = builder.toString();

                    AliNNNet net = AliNNNet.createAliNNNet(context, operatorFileName, authMessage);
                    LivenessFullNet liveNet = new LivenessFullNet(net);
                    return liveNet;
                }
            });
            // The business name is the only argument given to the task.
            task.execute(BIZ_NAME);
        }
    }

}
