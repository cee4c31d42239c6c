package com.ralnoto.sdk.objects;

import java.util.Calendar;

/**
 * A point in a recording's time: a millisecond timestamp and its calendar fields.
 */
public class NVTime {
	private long lTime;
	private short uYear, uMonth, uDay, uHour, uMin, uSec;

	/**
	 * @param lTime milliseconds since 1970
	 * @param bLocal true: the fields are in the phone's time zone, false: in UTC
	 */
	public NVTime(long lTime, boolean bLocal) {
		this.lTime = lTime;
		Calendar c = bLocal ? Calendar.getInstance() : Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(lTime);
		uYear = (short) c.get(Calendar.YEAR);
		uMonth = (short) (c.get(Calendar.MONTH) + 1);
		uDay = (short) c.get(Calendar.DAY_OF_MONTH);
		uHour = (short) c.get(Calendar.HOUR_OF_DAY);
		uMin = (short) c.get(Calendar.MINUTE);
		uSec = (short) c.get(Calendar.SECOND);
	}

	public long getlTime() {
		return lTime;
	}

	public short getuYear() {
		return uYear;
	}

	public short getuMonth() {
		return uMonth;
	}

	public short getuDay() {
		return uDay;
	}

	public short getuHour() {
		return uHour;
	}

	public short getuMin() {
		return uMin;
	}

	public short getuSec() {
		return uSec;
	}
}
