/*
 * Holds one alarm record, set in a single constructor call; the picture is the only field that can
 * change afterwards.
 */
package com.ralnoto.sdk.objects;

import android.graphics.Bitmap;

/**
 * One alarm message of a camera as the alarm server lists it, with its picture once fetched.
 */
public class AlarmMessage {
	private int nSaveID;
	private int nID;
	private int nAlarmID;
	private int nDevID;
	private int nAlarmType;
	private int nAlarmLevel;
	private int nFloor;
	private int nRoom;
	private String strAlarmMsg;
	private String strAlarmTime;
	private long lLastFreshTime;
	/**
	 * Null until setImage stores a fetched picture; the constructor takes none, so callers must
	 * check for null before drawing.
	 */
	private Bitmap image;

	/**
	 * Stores every field as given, with no checks; strAlarmTime is kept as text, not parsed.
	 */
	public AlarmMessage(int nSaveID, int nID, int nAlarmID, int nDevID, int nAlarmType, int nAlarmLevel,
			int nFloor, int nRoom, String strAlarmMsg, String strAlarmTime, long lLastFreshTime) {
		this.nSaveID = nSaveID;
		this.nID = nID;
		this.nAlarmID = nAlarmID;
		this.nDevID = nDevID;
		this.nAlarmType = nAlarmType;
		this.nAlarmLevel = nAlarmLevel;
		this.nFloor = nFloor;
		this.nRoom = nRoom;
		this.strAlarmMsg = strAlarmMsg;
		this.strAlarmTime = strAlarmTime;
		this.lLastFreshTime = lLastFreshTime;
	}

	public int getnID() {
		return nID;
	}

	public int getnAlarmID() {
		return nAlarmID;
	}

	public int getnDevID() {
		return nDevID;
	}

	public String getStrAlarmMsg() {
		return strAlarmMsg;
	}

	public String getStrAlarmTime() {
		return strAlarmTime;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
