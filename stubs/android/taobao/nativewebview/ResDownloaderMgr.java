// Stands for the native web view's resource download manager: each resource on its own task.
package android.taobao.nativewebview;

import android.app.Application;
import android.taobao.threadpool2.SingleTask;
import android.taobao.windvane.connect.WebListener;

public class ResDownloaderMgr {
    public static void downloadRes(Application context, String url, WebListener listener) {
        new SingleTask(new ResDownloader(context, url, null, listener), 1).start();
    }
}
