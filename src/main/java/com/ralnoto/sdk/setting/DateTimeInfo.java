package com.ralnoto.sdk.setting;

/**
 * A camera's clock: time "yyyy-MM-dd HH:mm:ss", time zone as a GMT hour offset, time type.
 */
public class DateTimeInfo {
	private int nResult;
	private int nTimeType;
	private boolean timeZoneEnable;
	private int nTimeZoneIndex;
	private String strTime;
	private int nTimeOffset;

	public int getnResult() { return nResult; }
	public void setnResult(int v) { nResult = v; }
	public int getnTimeType() { return nTimeType; }
	public void setnTimeType(int v) { nTimeType = v; }
	public boolean isTimeZoneEnable() { return timeZoneEnable; }
	public void setTimeZoneEnable(boolean v) { timeZoneEnable = v; }
	public int getnTimeZoneIndex() { return nTimeZoneIndex; }
	public void setnTimeZoneIndex(int v) { nTimeZoneIndex = v; }
	public String getStrTime() { return strTime; }
	public void setStrTime(String v) { strTime = v; }
	public int getnTimeOffset() { return nTimeOffset; }
	public void setnTimeOffset(int v) { nTimeOffset = v; }
}
