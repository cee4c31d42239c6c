/*
 * Carries the inputs of an alarm request: a device ID with a user name and password. It also holds
 * one of three sets of values: a single alarm's save ID, position flag and time; a refresh time
 * with a maximum count; or a start and end time with a maximum count. Each of the three
 * constructors fills one of these sets and leaves the rest at 0, false or null. Every field also
 * has a setter.
 */
package com.ralnoto.sdk.push;

public class AlarmMessage {
	/**
	 * No constructor sets this, so only setStrImageIP gives it a value.
	 */
	private String strImageIP = null;
	private int deviceID;
	private int saveID;
	private String strUserName;
	private String strPassword;
	private int maxCount;
	private boolean HasPosition;
	private long AlarmTime;

	private long startTime;
	private long endTime;
	private long lLastFreshTime;

	/**
	 * Single-alarm set: maxCount and the start, end and refresh times stay 0.
	 */
	public AlarmMessage(int deviceID, int saveID, String strUserName,
						String strPassword, boolean HasPosition, long AlarmTime) {
		super();
		this.deviceID = deviceID;
		this.saveID = saveID;
		this.strUserName = strUserName;
		this.strPassword = strPassword;
		this.HasPosition = HasPosition;
		this.AlarmTime = AlarmTime;
	}

	/**
	 * Refresh set: saveID, AlarmTime and the start and end times stay 0, and HasPosition stays
	 * false.
	 */
	public AlarmMessage(long lLastFreshTime, int deviceID, int maxCount,
						int ecryptType, String strUserName, String strPassword) {
		super();
		this.lLastFreshTime = lLastFreshTime;
		this.deviceID = deviceID;
		this.maxCount = maxCount;
		this.strUserName = strUserName;
		this.strPassword = strPassword;
	}

	/**
	 * Time-range set: lLastFreshTime, saveID and AlarmTime stay 0, and HasPosition stays false.
	 */
	public AlarmMessage(long startTime, long endTime, int deviceID,
						int maxCount, int ecryptType, String strUserName,
						String strPassword) {
		super();
		this.startTime = startTime;
		this.endTime = endTime;
		this.deviceID = deviceID;
		this.maxCount = maxCount;
		this.strUserName = strUserName;
		this.strPassword = strPassword;
	}

	// -------------------------SET/GET-------------------------//
	public String getStrImageIP() {
		return strImageIP;
	}

	public void setStrImageIP(String strImageIP) {
		this.strImageIP = strImageIP;
	}

	public int getSaveID() {
		return saveID;
	}

	public void setSaveID(int saveID) {
		this.saveID = saveID;
	}

	public boolean isHasPosition() {
		return HasPosition;
	}

	public void setHasPosition(boolean hasPosition) {
		HasPosition = hasPosition;
	}

	public long getAlarmTime() {
		return AlarmTime;
	}

	public void setAlarmTime(long alarmTime) {
		AlarmTime = alarmTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public String getStrUserName() {
		return strUserName;
	}

	public void setStrUserName(String strUserName) {
		this.strUserName = strUserName;
	}

	public String getStrPassword() {
		return strPassword;
	}

	public void setStrPassword(String strPassword) {
		this.strPassword = strPassword;
	}

	/**
	 * Returns 0 unless the second constructor or setlLastFreshTime set it.
	 */
	public long getlLastFreshTime() {
		return lLastFreshTime;
	}

	public void setlLastFreshTime(long lLastFreshTime) {
		this.lLastFreshTime = lLastFreshTime;
	}

}
