/*
 * Runnable that reports a successful image load to an analyzer inspector as an "image" response.
 * It takes the bitmap from the event's drawable and measures its size by re-encoding it. It then
 * builds a response record with the URL, a Content-Length header text and a status code. Any
 * exception is logged instead of thrown.
 */
package app.image.tracker;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.aliweex.interceptor.IWeexAnalyzerInspector;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.weex.utils.WXLogUtils;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

public class ImageSuccessTask implements Runnable {

    public final ImageTrace trace;
    public final SuccPhenixEvent event;

    public ImageSuccessTask(ImageTrace trace, SuccPhenixEvent event) {
        this.trace = trace;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // Stays 0 when the drawable has no bitmap, so the header text is then
            // {Content-Length=0}.
            int contentLength = 0;
            Bitmap bitmap = event.getDrawable().getBitmap();
            if (bitmap != null) {
                // The size is estimated by re-encoding the decoded bitmap.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // At quality 100, the count reflects this encoding in the format chosen for the
                // URL, not the downloaded bytes.
                bitmap.compress(ImageTrace.formatFor(trace, event.getUrl()), 100, out);
                contentLength = out.toByteArray().length;
            }
            // Loads from disk are reported as 304 and the rest as 200. An empty or null URL
            // becomes "unknown".
            IWeexAnalyzerInspector.b_2 response = new IWeexAnalyzerInspector.b_2(
                    TextUtils.isEmpty(event.getUrl()) ? "unknown" : event.getUrl(),
                    Collections.singletonMap("Content-Length", contentLength + "").toString(),
                    event.isFromDisk() ? 304 : 200,
                    null
            );
            trace.inspector.onResponse("image", response);
        } catch (Exception error) {
            WXLogUtils.e("PhenixTracker", error.getMessage());
        }
    }
}
