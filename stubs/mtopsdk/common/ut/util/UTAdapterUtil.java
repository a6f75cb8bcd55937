// Stand-in for the MTOP SDK's UT statistics bridge: commits the event through TBS.Ext.
package mtopsdk.common.ut.util;

import com.taobao.statistic.TBS;

import java.util.Map;

public class UTAdapterUtil {
    public static void commit(String page, int eventId, Object arg1, Object arg2, Object arg3, Map<String, String> args) {
        TBS.Ext.commitEvent(page, eventId, arg1, arg2, arg3, args);
    }

    /** The event as one line, for the debug log. */
    public static String getCommitInfo(int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        return "eventId=" + eventId + ",arg1=" + arg1 + ",arg2=" + arg2 + ",arg3=" + arg3 + ",args=" + args;
    }
}
