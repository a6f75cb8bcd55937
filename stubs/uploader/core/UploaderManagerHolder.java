// Stands for the uploader SDK (ARUP), an outside file service: each task's file is POSTed on a
// worker thread to the upload endpoint, a setting (system property uploader.endpoint, e.g. the
// local gateway's http://localhost:<port>/arup/upload); the answer's headers (lower-cased) are the
// task result, e.g. x-arup-biz-ret with the stored object's bucket and key.
package uploader.core;

import android.os.Handler;

import com.uploader.export.ITaskListener;
import com.uploader.export.ITaskResult;
import com.uploader.export.IUploaderManager;
import com.uploader.export.IUploaderTask;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * POSTs each task's file bytes on a cached pool thread to the endpoint named by the system
 * property uploader.endpoint, with bizType and fileType in the query. onWait runs on the caller's
 * thread, and the handler argument is never used. Any status other than 200 fails with the status
 * as the code. On success, the result maps each lower-cased header name to its first value.
 */
public class UploaderManagerHolder implements IUploaderManager {

    private static final UploaderManagerHolder INSTANCE = new UploaderManagerHolder();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static IUploaderManager get() {
        return INSTANCE;
    }

    @Override
    public boolean isInitialized() {
        return System.getProperty("uploader.endpoint") != null;
    }

    @Override
    public boolean uploadAsync(final IUploaderTask task, final ITaskListener listener, final Handler handler) {
        if (task == null || task.getFilePath() == null) {
            return false;
        }
        listener.onWait(task);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onStart(task);
                String endpoint = System.getProperty("uploader.endpoint");
                if (endpoint == null) {
                    listener.onFailure(task, new UploadError("NO_ENDPOINT", "uploader not configured"));
                    return;
                }
                try {
                    byte[] body = Files.readAllBytes(new File(task.getFilePath()).toPath());
                    URL url = new URL(endpoint + "?bizType=" + URLEncoder.encode(task.getBizType(), "UTF-8")
                            + "&fileType=" + URLEncoder.encode(task.getFileType(), "UTF-8"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    int status = conn.getResponseCode();
                    final Map<String, String> headers = new HashMap<String, String>();
                    for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                        if (e.getKey() != null && !e.getValue().isEmpty()) {
                            headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
                        }
                    }
                    conn.disconnect();
                    if (status != 200) {
                        listener.onFailure(task, new UploadError(String.valueOf(status), "upload refused"));
                        return;
                    }
                    listener.onProgress(task, 100);
                    listener.onSuccess(task, new ITaskResult() {
                        @Override
                        public Map<String, String> getResult() {
                            return headers;
                        }
                    });
                } catch (Exception e) {
                    listener.onFailure(task, new UploadError("NETWORK", String.valueOf(e.getMessage())));
                }
            }
        });
        return true;
    }
}
