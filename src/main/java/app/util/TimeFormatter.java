/*
 * Formats a duration in milliseconds as clock text by adding it to a fixed base date at local
 * midnight and printing the time of day.
 */
package app.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

    /**
     * The deprecated Date(year, month, day) constructor gives local midnight, so base plus
     * duration prints as the duration itself. 125000 ms gives "02:05", 3725000 ms gives
     * "01:02:05", and 25 hours wraps to "01:00:00".
     */
    public static long epoch = (new Date(1970, 1, 1)).getTime();

    public static SimpleDateFormat fullFormat = new SimpleDateFormat("HH:mm:ss");
    public static SimpleDateFormat shortFormat = new SimpleDateFormat("mm:ss");
    public static long hourMillis = 60 * 60 * 1000;

    /**
     * 将毫秒时长格式化为 mm:ss，满一小时为 HH:mm:ss
     */
    public static final String formatTime(long timeInMillis) {
        try {
            Date dataOut = new Date(epoch + timeInMillis);
            if (timeInMillis >= hourMillis) {
                return fullFormat.format(dataOut);
            } else {
                return shortFormat.format(dataOut);
            }
        } catch (Exception e) {
            Log.e("TraveCallSdk_TAG", "formatTime exception:" + timeInMillis,  e);

        }
        return "";
    }
}
