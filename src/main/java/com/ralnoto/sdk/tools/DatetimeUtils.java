package com.ralnoto.sdk.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Millisecond timestamps to text and back.
 */
public class DatetimeUtils {
	public static String timestampToDate(long lTime) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(lTime));
	}

	/** 0 when the text does not match the pattern. */
	public static long date2Timestamp(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(date).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
