// Stands for WindVane's user-track helper: sends a custom event to the UT tracker.
package android.taobao.windvane.monitor;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class UserTrackUtil {

    public static void commitEvent(int eventId, String arg1, String arg2, String arg3, String[] args) {
        Map<String, String> event = new HashMap<String, String>();
        event.put("eventId", String.valueOf(eventId));
        event.put("arg1", arg1);
        event.put("arg2", arg2);
        event.put("arg3", arg3);
        if (args != null) {
            StringBuilder sb = new StringBuilder();
            for (String a : args) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(a);
            }
            event.put("args", sb.toString());
        }
        UTAnalytics.getInstance().getDefaultTracker().send(event);
    }
}
