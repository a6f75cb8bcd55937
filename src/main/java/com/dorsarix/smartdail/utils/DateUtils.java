/*
 * Small date helpers: the current time as a Date, moving a yyyy-MM-dd string back one day, and
 * turning a Date's time of day into an int. Each call builds its own SimpleDateFormat in the
 * default locale.
 */
package com.dorsarix.smartdail.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * @return 获取当前系统时间（java.util.Date）
	 */
	public static Date getSystemDate() {
		return new Date(System.currentTimeMillis());
	}

	/**
	 * 将yyyy-MM-dd格式的日期减去一天，解析失败时返回空字符串
	 *
	 * @param date
	 * @return
	 */
	public static String formatDate(String date) {
		String time = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date mDate;
		try {
			// A null string throws NullPointerException, which the ParseException catch does not
			// handle.
			mDate = sdf.parse(date);
			Calendar cal = Calendar.getInstance();
			cal.setTime(mDate);
			// The Calendar carries into month and year, so the first day of a month becomes the
			// last day of the one before.
			cal.add(Calendar.DAY_OF_YEAR, -1);
			mDate = cal.getTime();
			time = sdf.format(mDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 把时间转换为HHmm格式的int
	 *
	 * @param mDate
	 * @return
	 */
	public static int convertDateStringToInt(Date mDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("HHmm", Locale.getDefault());
		String time = sdf.format(mDate);
		// Leading zeros are dropped: 09:05 gives "0905" and then 905, and midnight gives 0.
		return Integer.parseInt(time);
	}

}
