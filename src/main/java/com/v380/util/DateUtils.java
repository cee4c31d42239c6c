package com.v380.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the time settings show and send them: yyyy-MM-dd HH:mm:ss.
 */
public class DateUtils {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	/** The phone's current time. */
	public static String getSysDate() {
		return new SimpleDateFormat(PATTERN, Locale.US).format(new Date());
	}

	/** Writes a date given with or without seconds in the full form; other text is returned as it is. */
	public static String format(String date) {
		String[] patterns = {PATTERN, "yyyy-MM-dd HH:mm"};
		for (String p : patterns) {
			SimpleDateFormat in = new SimpleDateFormat(p, Locale.US);
			in.setLenient(false);
			try {
				Date d = in.parse(date.trim());
				return new SimpleDateFormat(PATTERN, Locale.US).format(d);
			} catch (ParseException e) {
			}
		}
		return date;
	}
}
