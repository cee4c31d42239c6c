/*
 * Holds the result of one alarm picture query: a code in descCode and, when filled, the details of
 * one alarm. These details are its IDs, type, level, text, time, refresh time, image server
 * address, position flag, and the ossId, cType, cX, cY and cR values. The one-argument constructor
 * records only the code and leaves every detail at 0, false or null. The long constructor copies
 * the details in. Every field has a getter and a setter.
 */
package com.ralnoto.sdk.push;

public class AlarmPictureResult {

	/**
	 * Used when there is only a code to report, so lastFreshTime stays null here.
	 */
	public AlarmPictureResult(int descCode) {
		super();
		this.descCode = descCode;
	}

	/**
	 * Copies each detail into its field, and the long lTempLastFreshTime is autoboxed into the
	 * Long field.
	 */
	public AlarmPictureResult(int resultCode, int descCode, String strValue,
							  int tempSaveID, int tempAlarmID, int tempDevID,
							  int tempAlarmType, int tempAlarmLevel,
							  String strTempAlarmContent, String strTempAlarmTime,
							  long lTempLastFreshTime, String strImageIp,
							  boolean HasPosition, int ossId, int ctype, int cx, int cy, int cr) {
		this.descCode = descCode;
		this.saveID = tempSaveID;
		this.alarmID = tempAlarmID;
		this.deviceID = tempDevID;
		this.alarmType = tempAlarmType;
		this.alarmLevel = tempAlarmLevel;
		this.alarmContent = strTempAlarmContent;
		this.alarmTime = strTempAlarmTime;
		this.lastFreshTime = lTempLastFreshTime;
		this.imageIp = strImageIp;
		this.hasPosition = HasPosition;
		this.ossId = ossId;
		this.cType = ctype;
		this.cX = cx;
		this.cY = cy;
		this.cR = cr;
	}

	/**
	 * Field initializers run before the constructor body even though they are declared after the
	 * constructors. Both constructors then overwrite this -1 with the code passed in.
	 */
	private int descCode = -1;
	private int saveID;
	private int alarmID;
	private int deviceID;

	private int alarmType;
	private int alarmLevel;
	private String alarmContent;
	private String alarmTime;
	/**
	 * This is a boxed Long, so it can be null; objects from the one-argument constructor hold null
	 * here.
	 */
	private Long lastFreshTime;
	private String imageIp;
	private boolean hasPosition;

	private int ossId;
	private int cType;
	private int cX;
	private int cY;
	private int cR;

	// -------------------------SET/GET-------------------------//
	public int getDescCode() {
		return descCode;
	}

	public void setDescCode(int descCode) {
		this.descCode = descCode;
	}

	public int getSaveID() {
		return saveID;
	}

	public void setSaveID(int saveID) {
		this.saveID = saveID;
	}

	public int getAlarmID() {
		return alarmID;
	}

	public void setAlarmID(int alarmID) {
		this.alarmID = alarmID;
	}

	public int getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(int deviceID) {
		this.deviceID = deviceID;
	}

	public int getAlarmType() {
		return alarmType;
	}

	public void setAlarmType(int alarmType) {
		this.alarmType = alarmType;
	}

	public int getAlarmLevel() {
		return alarmLevel;
	}

	public void setAlarmLevel(int alarmLevel) {
		this.alarmLevel = alarmLevel;
	}

	public String getAlarmContent() {
		return alarmContent;
	}

	public void setAlarmContent(String alarmContent) {
		this.alarmContent = alarmContent;
	}

	public String getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(String alarmTime) {
		this.alarmTime = alarmTime;
	}

	/**
	 * May return null, and unboxing that into a long throws NullPointerException for objects built
	 * with only a code.
	 */
	public Long getLastFreshTime() {
		return lastFreshTime;
	}

	public void setLastFreshTime(Long lastFreshTime) {
		this.lastFreshTime = lastFreshTime;
	}

	public String getImageIp() {
		return imageIp;
	}

	public void setImageIp(String imageIp) {
		this.imageIp = imageIp;
	}

	public boolean isHasPosition() {
		return hasPosition;
	}

	public void setHasPosition(boolean hasPosition) {
		this.hasPosition = hasPosition;
	}

	public int getOssId() {
		return ossId;
	}

	public void setOssId(int ossId) {
		this.ossId = ossId;
	}

	public int getcType() {
		return cType;
	}

	public void setcType(int cType) {
		this.cType = cType;
	}

	public int getcX() {
		return cX;
	}

	public void setcX(int cX) {
		this.cX = cX;
	}

	public int getcY() {
		return cY;
	}

	public void setcY(int cY) {
		this.cY = cY;
	}

	public int getcR() {
		return cR;
	}

	public void setcR(int cR) {
		this.cR = cR;
	}
}
