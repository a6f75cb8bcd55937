// Stands for the uploader SDK's (ARUP) listener of one upload task.
package com.uploader.export;

import uploader.core.UploadError;

public interface ITaskListener {
    void onWait(IUploaderTask task);

    void onStart(IUploaderTask task);

    void onResume(IUploaderTask task);

    void onProgress(IUploaderTask task, int progress);

    void onPause(IUploaderTask task);

    void onCancel(IUploaderTask task);

    void onFailure(IUploaderTask task, UploadError error);

    void onSuccess(IUploaderTask task, ITaskResult result);
}
