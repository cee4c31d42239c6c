/*
 * A settable holder for a camera's clock fields; each setter stores its value unchanged, with no
 * parsing of strTime and no range check on the zone index or offset.
 */
package com.ralnoto.sdk.setting;

/**
 * A camera's clock: time "yyyy-MM-dd HH:mm:ss", time zone as a GMT hour offset, time type.
 */
public class DateTimeInfo {
	private int nResult;
	private int nTimeType;
	/**
	 * Kept apart from nTimeZoneIndex, so an index can be held while this flag is false.
	 */
	private boolean timeZoneEnable;
	private int nTimeZoneIndex;
	private String strTime;
	private int nTimeOffset;

	public int getnResult() {
		return nResult;
	}

	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	public int getnTimeType() {
		return nTimeType;
	}

	public void setnTimeType(int nTimeType) {
		this.nTimeType = nTimeType;
	}

	public boolean isTimeZoneEnable() {
		return timeZoneEnable;
	}

	public void setTimeZoneEnable(boolean timeZoneEnable) {
		this.timeZoneEnable = timeZoneEnable;
	}

	public int getnTimeZoneIndex() {
		return nTimeZoneIndex;
	}

	public void setnTimeZoneIndex(int nTimeZoneIndex) {
		this.nTimeZoneIndex = nTimeZoneIndex;
	}

	public String getStrTime() {
		return strTime;
	}

	public void setStrTime(String strTime) {
		this.strTime = strTime;
	}

	public void setnTimeOffset(int nTimeOffset) {
		this.nTimeOffset = nTimeOffset;
	}
}
