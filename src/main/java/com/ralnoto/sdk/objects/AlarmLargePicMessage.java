/*
 * Carries one alarm record: its IDs, alarm type and level, message and time text, a save
 * timestamp, an image name and server address, flags, and an optional decoded Bitmap. Three
 * constructors each fill a different subset of fields. Whatever a constructor skips keeps its Java
 * default of 0, false or null. The IDs, type, level, message, times, image address and position
 * flag have no setters, so they are fixed once built. The image, image name, version, upload flag,
 * isIntelligence_dev, nOssId, nCamType, nCx, nCy and nCr can be changed later through setters.
 */
package com.ralnoto.sdk.objects;

import android.graphics.Bitmap;

public class AlarmLargePicMessage {
	private int nID = 0;
	/**
	 * Stays null unless the first constructor or setImage supplies a Bitmap, so callers of
	 * getImage must handle null.
	 */
	private Bitmap image = null;
	private int nSaveID;
	private int nAlarmID;
	private int nDevID;

	private int nAlarmType;
	private int nAlarmLevel;
	private String strAlarmMsg;
	private String strAlarmTime;
	private long lSaveTime;

	private String strAlarmImage;
	private String strImageIp;
	private boolean bHasPosition;
	private boolean isUpload;
	private int nVersion;

	private int nOssId;
	private int nCamType;
	private int nCx;
	private int nCy;
	private int nCr;
	private int isIntelligence_dev = 0;

	/**
	 * This is the only constructor that takes a Bitmap, and it leaves nVersion at 0.
	 */
	public AlarmLargePicMessage(int nID, int nSaveID, int nAlarmID, int nDevID,
								int nAlarmType, int nAlarmLevel, String strAlarmMsg,
								String strAlarmTime, long lSaveTime, Bitmap image,
								String strAlarmImagae, String strImageIp, boolean bHasPosition, boolean isUpload, int isIntelligence_dev, int ossId, int ctype, int cx, int cy, int cr) {
		this.nID = nID;
		this.nSaveID = nSaveID;
		this.nAlarmID = nAlarmID;
		this.nDevID = nDevID;
		this.nAlarmType = nAlarmType;
		this.nAlarmLevel = nAlarmLevel;
		this.strAlarmMsg = strAlarmMsg;
		this.strAlarmTime = strAlarmTime;
		this.lSaveTime = lSaveTime;
		this.image = image;
		this.strAlarmImage = strAlarmImagae;
		this.strImageIp = strImageIp;
		this.bHasPosition = bHasPosition;
		this.isUpload = isUpload;
		this.isIntelligence_dev = isIntelligence_dev;
		this.nOssId = ossId;
		this.nCamType = ctype;
		this.nCx = cx;
		this.nCy = cy;
		this.nCr = cr;
	}

	/**
	 * Sets nVersion but leaves image null, isUpload false, and isIntelligence_dev, nCamType, nCx,
	 * nCy and nCr at 0.
	 */
	public AlarmLargePicMessage(int nID, int nSaveID, int nAlarmID, int nDevID,
								int nAlarmType, int nAlarmLevel, String strAlarmMsg,
								String strAlarmTime, long lSaveTime, String strAlarmImagae,
								String strImageIp, boolean bHasPosition, int nVersion, int ossId) {
		this.nID = nID;
		this.nSaveID = nSaveID;
		this.nAlarmID = nAlarmID;
		this.nDevID = nDevID;
		this.nAlarmType = nAlarmType;
		this.nAlarmLevel = nAlarmLevel;
		this.strAlarmMsg = strAlarmMsg;
		this.strAlarmTime = strAlarmTime;
		this.lSaveTime = lSaveTime;
		this.strAlarmImage = strAlarmImagae;
		this.strImageIp = strImageIp;
		this.bHasPosition = bHasPosition;
		this.nVersion = nVersion;
		this.nOssId = ossId;
	}

	/**
	 * Takes the same values as the first constructor except the Bitmap, so image stays null and
	 * nVersion stays 0 until their setters run.
	 */
	public AlarmLargePicMessage(int nID, int nSaveID, int nAlarmID, int nDevID,
								int nAlarmType, int nAlarmLevel, String strAlarmMsg,
								String strAlarmTime, long lSaveTime, String strAlarmImagae,
								String strImageIp, boolean bHasPosition, boolean isUpload, int isIntelligence_dev, int ossId, int ctype, int cx, int cy, int cr) {
		this.nID = nID;
		this.nSaveID = nSaveID;
		this.nAlarmID = nAlarmID;
		this.nDevID = nDevID;
		this.nAlarmType = nAlarmType;
		this.nAlarmLevel = nAlarmLevel;
		this.strAlarmMsg = strAlarmMsg;
		this.strAlarmTime = strAlarmTime;
		this.lSaveTime = lSaveTime;
		this.strAlarmImage = strAlarmImagae;
		this.strImageIp = strImageIp;
		this.bHasPosition = bHasPosition;
		this.isUpload = isUpload;
		this.isIntelligence_dev = isIntelligence_dev;
		this.nOssId = ossId;
		this.nCamType = ctype;
		this.nCx = cx;
		this.nCy = cy;
		this.nCr = cr;

	}

	public int getnOssId() {
		return nOssId;
	}

	public void setnOssId(int nOssId) {
		this.nOssId = nOssId;
	}

	public int getnCamType() {
		return nCamType;
	}

	public void setnCamType(int nCamType) {
		this.nCamType = nCamType;
	}

	public int getnCx() {
		return nCx;
	}

	public void setnCx(int nCx) {
		this.nCx = nCx;
	}

	public int getnCy() {
		return nCy;
	}

	public void setnCy(int nCy) {
		this.nCy = nCy;
	}

	public int getnCr() {
		return nCr;
	}

	public void setnCr(int nCr) {
		this.nCr = nCr;
	}

	// --------------------------SET/GET--------------------------//
	public Bitmap getImage() {
		return image;
	}

	/**
	 * This is the only way to attach a picture to objects built by the second or third
	 * constructor.
	 */
	public void setImage(Bitmap image) {
		this.image = image;
	}

	public int getnID() {
		return nID;
	}

	public int getnSaveID() {
		return nSaveID;
	}

	public int getnAlarmID() {
		return nAlarmID;
	}

	public int getnDevID() {
		return nDevID;
	}

	public int getnAlarmType() {
		return nAlarmType;
	}

	public int getnAlarmLevel() {
		return nAlarmLevel;
	}

	public String getStrAlarmMsg() {
		return strAlarmMsg;
	}

	public String getStrAlarmTime() {
		return strAlarmTime;
	}

	/**
	 * Returns the save time passed in as a long, kept apart from the alarm time string.
	 */
	public long getLSaveTime() {
		return lSaveTime;
	}

	public String getStrAlarmImage() {
		return strAlarmImage;
	}

	public void setStrAlarmImage(String strAlarmImage) {
		this.strAlarmImage = strAlarmImage;
	}

	public String getStrImageIp() {
		return strImageIp;
	}

	public boolean getbHasPosition() {
		return bHasPosition;
	}

	/**
	 * Returns 0 unless the second constructor or setnVersion set it.
	 */
	public int getnVersion() {
		return nVersion;
	}

	public void setnVersion(int nVersion) {
		this.nVersion = nVersion;
	}

	public void setisUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	/**
	 * Returns false for objects from the second constructor until setisUpload is called.
	 */
	public boolean getisUpload() {
		return this.isUpload;
	}

	public void setIsIntelligenceDev(int isIntellDec) {
		this.isIntelligence_dev = isIntellDec;
	}

	/**
	 * Returns 0, from the field initializer, for objects built by the second constructor unless
	 * setIsIntelligenceDev changed it.
	 */
	public int getIsIntelligenceDev() {
		return this.isIntelligence_dev;
	}

}
