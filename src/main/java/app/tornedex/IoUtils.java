package app.tornedex;

import java.io.Closeable;

public class IoUtils {

    /** Closes when not null; a failure to close is ignored. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
