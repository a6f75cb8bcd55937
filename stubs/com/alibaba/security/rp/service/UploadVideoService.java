// Stands for the RP SDK's video upload service: uploads the recorded liveness videos through the
// uploader, then stops.
package com.alibaba.security.rp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderTask;

import java.util.Map;

import uploader.core.UploadError;
import uploader.core.UploaderManagerHolder;

public class UploadVideoService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String[] paths = intent == null ? null : intent.getStringArrayExtra("videoPaths");
        if (paths == null || paths.length == 0) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final int[] left = {paths.length};
        for (final String path : paths) {
            UploaderManagerHolder.get().uploadAsync(new IUploaderTask() {
                public String getFilePath() {
                    return path;
                }

                public String getBizType() {
                    return "rp_video";
                }

                public String getFileType() {
                    return "mp4";
                }

                public Map<String, String> getMetaInfo() {
                    return null;
                }
            }, new ITaskListener() {
                private void done() {
                    synchronized (left) {
                        if (--left[0] == 0) {
                            stopSelf(startId);
                        }
                    }
                }

                public void onWait(IUploaderTask task) {
                }

                public void onStart(IUploaderTask task) {
                }

                public void onResume(IUploaderTask task) {
                }

                public void onProgress(IUploaderTask task, int progress) {
                }

                public void onPause(IUploaderTask task) {
                }

                public void onCancel(IUploaderTask task) {
                    done();
                }

                public void onFailure(IUploaderTask task, UploadError error) {
                    done();
                }

                public void onSuccess(IUploaderTask task, ITaskResult result) {
                    done();
                }
            }, null);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
