/*
 * A plain holder that the playback listing fills field by field through setters; RecordVideoInfo
 * extends it with a segment. Start and end are held as separate hour, minute and second values
 * with no date, so any ordering across days has to come from elsewhere.
 */
package com.ralnoto.sdk.objects;

/**
 * A recording file on the camera's SD card: ID, size, name, length and start/end time of day.
 */
public class RecordFileInfo {
	private int nFileID;
	private int nFileSize;
	private String StrFileName;
	private int uFileTimeLen;
	/**
	 * Each part is stored as given; the setters do not check for 0-23 or 0-59.
	 */
	private int uStartHour, uStartMin, uStartSec;
	private int uEndHour, uEndMin, uEndSec;
	/**
	 * State and download progress are stored as given; nothing here limits their range.
	 */
	private int nFileState;
	private int nFileDownloadProgress;

	public int getnFileID() {
		return nFileID;
	}

	public void setnFileID(int nFileID) {
		this.nFileID = nFileID;
	}

	public int getnFileSize() {
		return nFileSize;
	}

	public void setnFileSize(int nFileSize) {
		this.nFileSize = nFileSize;
	}

	public String getStrFileName() {
		return StrFileName;
	}

	public void setStrFileName(String StrFileName) {
		this.StrFileName = StrFileName;
	}

	public int getuFileTimeLen() {
		return uFileTimeLen;
	}

	public void setuFileTimeLen(int uFileTimeLen) {
		this.uFileTimeLen = uFileTimeLen;
	}

	public int getuStartHour() {
		return uStartHour;
	}

	public void setuStartHour(int uStartHour) {
		this.uStartHour = uStartHour;
	}

	public int getuStartMin() {
		return uStartMin;
	}

	public void setuStartMin(int uStartMin) {
		this.uStartMin = uStartMin;
	}

	public int getuStartSec() {
		return uStartSec;
	}

	public void setuStartSec(int uStartSec) {
		this.uStartSec = uStartSec;
	}

	public int getuEndHour() {
		return uEndHour;
	}

	public void setuEndHour(int uEndHour) {
		this.uEndHour = uEndHour;
	}

	public int getuEndMin() {
		return uEndMin;
	}

	public void setuEndMin(int uEndMin) {
		this.uEndMin = uEndMin;
	}

	public int getuEndSec() {
		return uEndSec;
	}

	public void setuEndSec(int uEndSec) {
		this.uEndSec = uEndSec;
	}

	public int getnFileState() {
		return nFileState;
	}

	public void setnFileState(int nFileState) {
		this.nFileState = nFileState;
	}

	public int getnFileDownloadProgress() {
		return nFileDownloadProgress;
	}

	public void setnFileDownloadProgress(int nFileDownloadProgress) {
		this.nFileDownloadProgress = nFileDownloadProgress;
	}
}
