// Stand-in for the MTOP SDK's stack-trace formatter.
package mtopsdk.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtil {

    public static String getCustomStackTrace(Throwable e, String message) {
        StringWriter out = new StringWriter();
        out.append(message).append('\n');
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
