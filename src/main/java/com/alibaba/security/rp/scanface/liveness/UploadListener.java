/*
 * Receives the uploader's events for one image slot. On success it reads the bucket and object key
 * from the x-arup-biz-ret reply entry, stores the combined remote name in its own index of the
 * shared array and counts the latch down. Failure and cancel also count down and leave the slot
 * null. The local file is deleted after success or failure.
 */
package com.alibaba.security.rp.scanface.liveness;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.rp.trace.TraceLogger;
import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;

import uploader.core.UploadError;
import util.string.StringHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class UploadListener implements ITaskListener {
    public final LivenessController controller;
    public final String      filePath;
    public final String[]     remoteNames;
    public final int                index;
    public final CountDownLatch     latch;

    public UploadListener(LivenessController controller, String filePath, String[] remoteNames, int index, CountDownLatch latch) {
        this.controller = controller;
        this.filePath = filePath;
        this.remoteNames = remoteNames;
        this.index = index;
        this.latch = latch;
    }

    @Override
    public void onWait(IUploaderTask task) {}

    @Override
    public void onStart(IUploaderTask task) {}

    @Override
    public void onResume(IUploaderTask task) {}

    @Override
    public void onProgress(IUploaderTask task, int progress) {}

    @Override
    public void onPause(IUploaderTask task) {}

    @Override
    public void onCancel(IUploaderTask task) {
        // Cancel leaves the slot null and keeps the local file.
        latch.countDown();
    }

    @Override
    public void onFailure(IUploaderTask task, UploadError error) {
        Map<String, String> properties = new HashMap<>();
        String arupInfo = String.format("arup upload fail, %s %s", error.code, error.info);
        properties.put("arup_upload", arupInfo);
        TraceLogger.sdkTrace("arup_upload", null, null, null, null, properties);
        Log.e("LivenessComponent", String.format("arup upload fail, %s %s", error.code, error.info));
        File dirEntry = new File(filePath);
        // The local image is removed even when its upload failed.
        dirEntry.delete();
        latch.countDown();
    }

    @Override
    public void onSuccess(IUploaderTask task, ITaskResult result) {
        File dirEntry = new File(filePath);
        dirEntry.delete();
        Map<String, String> resultMap = result.getResult();
        StringHelper.newBuilderFrom("arup ITaskResult:").append(result.getResult()).toString();
        String remoteName = null;
        if (null != resultMap && resultMap.containsKey("x-arup-biz-ret")) {
            JSONObject jsonObject = JSON.parseObject(resultMap.get("x-arup-biz-ret"));
            String bucketName = (null != jsonObject && jsonObject.containsKey("ossBucketName")) ?
                    jsonObject.getString("ossBucketName") : null;
            String objectKey = (null != jsonObject && jsonObject.containsKey("ossObjectKey")) ?
                    jsonObject.getString("ossObjectKey") : null;
            remoteName = (null != bucketName && null != objectKey) ?
                    StringHelper.concatFourString("oss://", bucketName, ":", objectKey) : null;
            String log = "arup ITaskResult remoteName:" + remoteName;
            Log.e("LivenessComponent", log);
        }
        // Listeners for different slots do not share an element, so concurrent callbacks do not
        // collide; counting down after the write lets the thread returning from await see the
        // value.
        remoteNames[index] = remoteName;
        latch.countDown();
    }
}
