/*
 * Loads a model synchronously and runs it on YUV frames, returning the outputs of named layers.
 * prepareNet builds the net from the first model path and stores that path's file name in
 * mModelFiles for monitoring records. Both public inference methods hand every argument to
 * inferenceMultiOutputs. That method validates sizes and rotation, then builds an input tensor
 * natively from the frame, the target size, the configured input size and the rotation. It runs
 * the net and returns either output buffers or tensors. After freeing the input tensor, it may
 * commit a monitoring record. Inference and release share the instance lock.
 */
package com.taobao.android.alinnkit.net;

import android.content.Context;

import com.taobao.android.alinnkit.core.AliNNBufferType;
import com.taobao.android.alinnkit.core.AliNNForwardType;
import com.taobao.android.alinnkit.core.AliNNNet;
import com.taobao.android.alinnkit.core.AliNNTensor;
import com.taobao.android.alinnkit.core.AliNNYuvFormat;
import com.taobao.android.alinnkit.entity.AliNNOutBuffer;
import com.taobao.android.alinnkit.help.AliNNMonitor;
import com.taobao.android.alinnkit.help.KLog;

public class PailitaoImageNet extends AliNNKitBaseNet {
    /**
     * Becomes null after release; inferenceMultiOutputs then returns null.
     */
    private AliNNNet mAliNNNet;
    private final int mInputWidth;
    private final int mInputHeight;
    /**
     * Per-channel arrays given to the net on every inference, unchanged from the constructor.
     */
    private final float[] mMeans;
    private final float[] mNormals;
    private final int mRuntimeForwardType;

    public PailitaoImageNet(AliNNNet net, int inputWidth, int inputHeight, float[] means, float[] normals) {
        mAliNNNet = net;
        // Set to the OpenCL type in every instance, so the final flag in each monitoring record is
        // always true.
        mRuntimeForwardType = AliNNForwardType.FORWARD_OPENCL.type;
        mInputWidth = inputWidth;
        mInputHeight = inputHeight;
        mMeans = means;
        mNormals = normals;
    }

    /**
     * @param yuvFormat             YUV数据颜色格式顺序
     * @param srcYuv                YUV数据
     * @param srcWidth              原始图像宽
     * @param srcHeight             原始图像高
     * @param targetWidth           ROI目标图像宽
     * @param targetHeight          ROI目标图像高
     * @param rotatingClockwiseDegree 顺时针旋转的角度, 只支持0/90/180/270
     * @param layerNames            需要提取的中间结果所在图层的name数组
     * @param isOutputOut2Tensors   是否返回AliNNTensor类型
     * @return 各图层的输出结果
     */
    private synchronized Object[] inferenceMultiOutputs(AliNNYuvFormat yuvFormat,
                                                        byte[] srcYuv,
                                                        int srcWidth, int srcHeight,
                                                        int targetWidth, int targetHeight,
                                                        int rotatingClockwiseDegree,
                                                        String[] layerNames,
                                                        boolean isOutputOut2Tensors
    ) {
        // A released net gives null, before any argument check, so invalid input raises no
        // exception here.
        if (mAliNNNet == null) {
            return null;
        }

        //  参数合法性检查
        if (srcYuv == null || srcYuv.length <= 0 || srcWidth <= 0 || srcHeight <= 0 || srcYuv.length < srcWidth * srcHeight * 3 / 2) {
            throw new RuntimeException("yuv420sp buffer or image width/height parameters invalid!");
        }

        // The target region cannot be empty or larger than the source in either dimension.
        if (targetWidth <= 0 || targetHeight <= 0 || targetWidth > srcWidth || targetHeight > srcHeight) {
            throw new RuntimeException("target width/height parameters invalid!");
        }

        if (rotatingClockwiseDegree != 0 && rotatingClockwiseDegree != 90 && rotatingClockwiseDegree != 180 && rotatingClockwiseDegree != 270) {
            throw new RuntimeException("rotating clockwise degree parameter invalid!");
        }

        // Only null is rejected, so an empty array passes this check.
        if (layerNames == null) {
            throw new RuntimeException("output layerNames size must equals output bufferTypes size, and cannot be null or empty!");
        }

        // 转换数据格式
        long elapsed = System.currentTimeMillis();
        // Elapsed time is measured around the native conversion only and is logged, not reported.
        AliNNTensor inputTensor = AliNNTensor.nativeCreateFromYUV420SPWithClipScaleAngle(yuvFormat.ordinal(), srcYuv, srcWidth, srcHeight,
                targetWidth, targetHeight, mInputWidth, mInputHeight, rotatingClockwiseDegree);

        KLog.i("AliNNJava", "AliNNTensor CreateFromYUV420SP elapsed=%dms", System.currentTimeMillis() - elapsed);

        // If no tensor could be built, the method returns null without running the net or
        // committing a record.
        if (inputTensor == null) {
            return null;
        }

        elapsed = System.currentTimeMillis();
        Object[] resultOutputs;
        // The flag picks the return element type: tensors for inference2OutTensors, buffers for
        // inference.
        if (isOutputOut2Tensors) {
            resultOutputs = mAliNNNet.inference2OutTensors(inputTensor, mMeans, mNormals, layerNames);
        } else {
            resultOutputs = mAliNNNet.inference(inputTensor, mMeans, mNormals, layerNames);
        }

        // Measured from after tensor creation to the end of the net call; this is the cost put in
        // the monitoring record.
        long inferenceElapsed = System.currentTimeMillis() - elapsed;
        KLog.i("AliNNJava", "AliNNNet Inference elapsed=%dms", inferenceElapsed);

        // 释放资源
        inputTensor.release();

        // 监控上报
        if (AliNNMonitor.InferenceRecords.enableThisTime()) {
            // A record is committed only when monitoring is enabled for this call.
            AliNNMonitor.InferenceRecords records = new AliNNMonitor.InferenceRecords();
            records.inferenceCostTime = inferenceElapsed;

            String errorCode;
            float precision;
            float loss;
            // Null or empty output gives "10001". Output whose length differs from layerNames
            // gives "10002"; for example, two names and one output. Any other output gives "0".
            if (resultOutputs != null && resultOutputs.length > 0) {
                if (resultOutputs.length != layerNames.length) {
                    errorCode = "10002";
                    precision = 0;
                    loss = 1;
                } else {
                    errorCode = "0";
                    precision = 1;
                    loss = 0;
                }
            } else {
                errorCode = "10001";
                precision = 0;
                loss = 1;
            }

            // The business name and model id are fixed strings here, not the bizName given to
            // prepareNet.
            records.commit("pltImageSearch", "0", mModelFiles, errorCode, precision, loss, mRuntimeForwardType == AliNNForwardType.FORWARD_OPENCL.type);
        }

        return resultOutputs;
    }

    /**
     * 同步加载模型
     *
     * @param context     上下文
     * @param modelPaths  模型路径数组
     * @param bizName     业务场景名
     * @param inputWidth  输入宽, 和模型定义一致
     * @param inputHeight 输入高, 和模型定义一致
     * @param means       训练均值
     * @param normals     训练方差
     * @throws IllegalArgumentException 参数非法时
     */
    public static PailitaoImageNet prepareNet(Context context,
                                              AliNNForwardType forwardType,
                                              String bizName,
                                              int inputWidth, int inputHeight,
                                              float[] means, float[] normals,
                                              String... modelPaths
    ) throws IllegalArgumentException {
        // 参数合法性非空检查
        if (context == null || forwardType == null || modelPaths == null) {
            // forwardType is only checked for null and is not passed on to the instance.
            throw new IllegalArgumentException("parameters cannot be null!");
        }

        // Only positivity is checked, so width and height may differ.
        if (inputWidth <= 0 || inputHeight <= 0) {
            throw new IllegalArgumentException("input width must equals height, and must be greater than 0!");
        }

        if (modelPaths.length < 1) {
            throw new IllegalArgumentException("the length of parameter modelPaths less than 1!");
        }

        // 加载模型
        AliNNNet net = AliNNNet.createAliNNNet(context, modelPaths[0], bizName);
        // Only modelPaths[0] is loaded; bizName goes to the net as its third argument.
        PailitaoImageNet imageNet = new PailitaoImageNet(net, inputWidth, inputHeight, means, normals);

        // Keeps the text after the last '/': "a/b/model" gives "model". With no '/', pos is -1 and
        // the whole path is kept. A path ending in '/' is also kept whole.
        int pos = modelPaths[0].lastIndexOf("/");
        imageNet.mModelFiles = pos + 1 >= modelPaths[0].length() ? modelPaths[0] : modelPaths[0].substring(pos + 1);
        return imageNet;
    }

    /**
     * 模型推理
     *
     * @param yuvFormat            YUV数据颜色格式顺序
     * @param srcYuv               YUV数据
     * @param srcWidth             原始图像宽
     * @param srcHeight            原始图像高
     * @param targetWidth          ROI目标图像宽
     * @param targetHeight         ROI目标图像高
     * @param rotatingClockwiseDegree 顺时针旋转的角度, 只支持0/90/180/270
     * @param layerNames           需要提取的中间结果所在图层的name数组
     * @param bufferTypes          与layerNames对应的中间结果的类型数组
     * @return 各图层的输出结果
     */
    public synchronized AliNNOutBuffer[] inference(AliNNYuvFormat yuvFormat,
                                                   byte[] srcYuv,
                                                   int srcWidth, int srcHeight,
                                                   int targetWidth, int targetHeight,
                                                   int rotatingClockwiseDegree,
                                                   String[] layerNames,
                                                   AliNNBufferType[] bufferTypes) {
        // A null result passes through the cast as null.
        return (AliNNOutBuffer[]) inferenceMultiOutputs(yuvFormat, srcYuv, srcWidth, srcHeight,
                targetWidth, targetHeight, rotatingClockwiseDegree, layerNames,
                false);
    }

    /**
     * 模型推理, 以AliNNTensor返回结果
     *
     * @param yuvFormat            YUV数据颜色格式顺序
     * @param srcYuv               YUV数据
     * @param srcWidth             原始图像宽
     * @param srcHeight            原始图像高
     * @param targetWidth          ROI目标图像宽
     * @param targetHeight         ROI目标图像高
     * @param rotatingClockwiseDegree 顺时针旋转的角度, 只支持0/90/180/270
     * @param layerNames           需要提取的中间结果所在图层的name数组
     * @param bufferTypes          与layerNames对应的中间结果的类型数组
     * @return 各图层的输出结果
     */
    public synchronized AliNNTensor[] inference2OutTensors(AliNNYuvFormat yuvFormat,
                                                           byte[] srcYuv,
                                                           int srcWidth, int srcHeight,
                                                           int targetWidth, int targetHeight,
                                                           int rotatingClockwiseDegree,
                                                           String[] layerNames,
                                                           AliNNBufferType[] bufferTypes) {
        // Same checks as inference, but the caller receives the net's output tensors instead of
        // buffers.
        return (AliNNTensor[]) inferenceMultiOutputs(yuvFormat, srcYuv, srcWidth, srcHeight,
                targetWidth, targetHeight, rotatingClockwiseDegree, layerNames,
                true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized void release() {
        // Safe to call twice: the second call finds the net already null and does nothing.
        if (mAliNNNet != null) {
            mAliNNNet.release();
            mAliNNNet = null;
        }
    }
}
