/*
 * Routes engine log lines to Logger, tagged with the level's name: debug goes to v, info to d, and
 * warn, error, fatal and silent to w.
 */
package app.audio.room;

import com.dorsarix.tools.Logger;
import com.taobao.artc.api.AConstants;
import com.taobao.artc.api.IArtcLogHandle;

public class LogForwarder implements IArtcLogHandle {
    @Override // com.taobao.artc.api.IArtcLogHandle
    public void onLogPrint(AConstants.ArtcLogLevel artcLogLevel, String str) {
        // A null level throws NullPointerException at this switch.
        switch (artcLogLevel) {
            case ARTC_LOG_DEBUG:
                Logger.v(artcLogLevel.name(), str);
                return;
            case ARTC_LOG_INFO:
                Logger.d(artcLogLevel.name(), str);
                return;
            case ARTC_LOG_WARN:
            case ARTC_LOG_ERROR:
            case ARTC_LOG_FATAL:
            case ARTC_LOG_SILENT:
                Logger.w(artcLogLevel.name(), str);
                return;
            // Any other level is not logged.
            default:
                return;
        }
    }
}
