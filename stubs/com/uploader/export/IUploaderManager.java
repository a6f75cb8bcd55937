// Stands for the uploader SDK's (ARUP) manager: queues upload tasks.
package com.uploader.export;

import android.os.Handler;

public interface IUploaderManager {
    boolean uploadAsync(IUploaderTask task, ITaskListener listener, Handler handler);

    boolean isInitialized();
}
