/*
 * Small static display helpers that keep no state. They convert dp and points to pixels, read the
 * screen width, group long phone numbers with spaces, label recent timestamps as today or
 * yesterday, and build a location label from an area code and a city. The conversions read the
 * display metrics of the context passed in. The date formatter compares against the device clock
 * in the default time zone.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import util.string.StringHelper;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.5 gives 15.0 →
     * 15, and 1dp gives 1.5 + 0.5 = 2.0 → 2.
     */
    public static int dp2px(Context context, float dp) {
        float scale =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return (int) (scale + 0.5f);
    }

    public static int pt2px(Context context, float pt) {
        float scale =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, pt, context.getResources().getDisplayMetrics());
        return (int) (scale + 0.5f);
    }


    /**
     * Type 0 splits as 3-4-rest and any other type as 4-4-rest. Empty input gives null, and
     * strings of 10 characters or fewer come back unchanged. For "13812345678", type 0 gives "138
     * 1234 5678" and type 1 gives "1381 2345 678".
     */
    public static String changeNumberShowType(int type, String number){
        if(TextUtils.isEmpty(number)){
            return null;
        }

        if(number.length() <= 10){
            return number;
        }

        if(type == 0){
            return number.substring(0, 3) + " " + number.substring(3, 7)
                    + " " + number.substring(7, number.length());
        }else{
            return number.substring(0, 4) + " " + number.substring(4, 8)
                    + " " + number.substring(8, number.length());
        }
    }

    /**
     * Times after the start of today, including future ones, show as 今天 HH:mm. Times between the
     * start of yesterday and the start of today show as 昨天 HH:mm. Anything else shows as MM-dd
     * HH:mm, without the year.
     */
    public static String formatDateTime(long timeInMillis) {
        Date inputDate = new Date(timeInMillis);
        SimpleDateFormat dateInputFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat dateTodayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        Calendar calendarToday = Calendar.getInstance();
        Calendar calendarTodayStart = Calendar.getInstance();
        calendarTodayStart.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        calendarTodayStart.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        calendarTodayStart.set(Calendar.DATE, calendarToday.get(Calendar.DATE));
        calendarTodayStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarTodayStart.set(Calendar.MINUTE, 0);
        calendarTodayStart.set(Calendar.SECOND, 0);

        Calendar calendarYesterdayStart = Calendar.getInstance();
        calendarYesterdayStart.set(Calendar.YEAR, calendarToday.get(Calendar.YEAR));
        calendarYesterdayStart.set(Calendar.MONTH, calendarToday.get(Calendar.MONTH));
        // Subtracting one from DATE on the first of a month still works, because Calendar is
        // lenient and rolls back into the previous month.
        calendarYesterdayStart.set(Calendar.DATE, calendarToday.get(Calendar.DATE) - 1);
        calendarYesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        calendarYesterdayStart.set(Calendar.MINUTE, 0);
        calendarYesterdayStart.set(Calendar.SECOND, 0);

        Calendar calendarInput = Calendar.getInstance();
        calendarInput.setTime(inputDate);

        if (calendarInput.after(calendarTodayStart)) {
           return StringHelper.newBuilderFrom("今天 ")
                   .append(dateTodayFormat.format(inputDate)).toString();
        } else if (calendarInput.before(calendarTodayStart) && calendarInput.after(calendarYesterdayStart)) {
            return StringHelper.newBuilderFrom("昨天 ")
                    .append(dateTodayFormat.format(inputDate)).toString();
        } else {
            return dateInputFormat.format(inputDate);
        }
    }

    /**
     * 连接区域号码和描述，两者相同时只返回其一
     */
    public static String getLocation(String areaCode, String city) {
        if (TextUtils.equals(areaCode, city)) {
            return city;
        } else {
            return StringHelper.concatTwoString(areaCode, city);
        }
    }
}
