/*
 * Describes one camera for the SDK and is the value DatabaseManager keys by device ID and writes
 * to its table. DatabaseManager stores the ten constructor fields plus nOnLineStat. The rest, such
 * as the alarm flag, message counts and times, lives only in memory and is back at its defaults
 * for rows read from the table. Because the class is Serializable, all its non-transient fields,
 * the account strings among them, are included when an instance is serialized.
 */
package com.ralnoto.sdk.objects;

import java.io.Serializable;

/**
 * A camera as the SDK knows it: its ID, address, account and how it was saved, plus the
 * online and alarm state the app reads back.
 */
public class DeviceInfo implements Serializable {
	private int nID;
	private int nDevID;
	private String strName;
	private String strIP;
	/**
	 * The 8800 default applies only to the no-argument constructor; the full constructor
	 * overwrites it with its argument.
	 */
	private int nPort = 8800;
	private String strUsername;
	private String strPassword;
	private String strMac;
	private String strDomain;
	private int nSaveType;
	private String strMRServer;
	private int nMRPort;
	private int nOnLineStat;
	private long lOnLineStatChaneTime;
	private boolean isAlarmOn;
	/**
	 * Starts true, and no method in this class changes it.
	 */
	private boolean bRecvMsg = true;
	private int nNewMsgCount;
	private long lLastMsgFreshTime;
	private long lLastMsgGetTime;

	public DeviceInfo() {
	}

	public DeviceInfo(int nID, int nDevID, String strName, String strIP, int nPort, String strUsername,
			String strPassword, String strMac, String strDomain, int nSaveType) {
		this.nID = nID;
		this.nDevID = nDevID;
		this.strName = strName;
		this.strIP = strIP;
		this.nPort = nPort;
		this.strUsername = strUsername;
		this.strPassword = strPassword;
		this.strMac = strMac;
		this.strDomain = strDomain;
		this.nSaveType = nSaveType;
	}

	public int getnID() {
		return nID;
	}

	public int getnDevID() {
		return nDevID;
	}

	/**
	 * DatabaseManager reads this ID as the key when an object is added. Changing it on an object
	 * that is already listed leaves the map key and the table row under the old ID.
	 */
	public void setnDevID(int nDevID) {
		this.nDevID = nDevID;
	}

	public String getStrName() {
		return strName;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}

	public String getStrIP() {
		return strIP;
	}

	public void setStrIP(String strIP) {
		this.strIP = strIP;
	}

	public int getnPort() {
		return nPort;
	}

	public void setnPort(int nPort) {
		this.nPort = nPort;
	}

	public String getStrUsername() {
		return strUsername;
	}

	public void setStrUsername(String strUsername) {
		this.strUsername = strUsername;
	}

	public String getStrPassword() {
		return strPassword;
	}

	public void setStrPassword(String strPassword) {
		this.strPassword = strPassword;
	}

	public String getStrMac() {
		return strMac;
	}

	public String getStrDomain() {
		return strDomain;
	}

	public void setStrDomain(String strDomain) {
		this.strDomain = strDomain;
	}

	public int getnSaveType() {
		return nSaveType;
	}

	public String getStrMRServer() {
		return strMRServer;
	}

	public int getnMRPort() {
		return nMRPort;
	}

	public int getnOnLineStat() {
		return nOnLineStat;
	}

	public void setnOnLineStat(int nOnLineStat) {
		this.nOnLineStat = nOnLineStat;
	}

	public void setlOnLineStatChaneTime(long lOnLineStatChaneTime) {
		this.lOnLineStatChaneTime = lOnLineStatChaneTime;
	}

	public boolean getIsAlarmOn() {
		return isAlarmOn;
	}

	public void setIsAlarmOn(boolean isAlarmOn) {
		this.isAlarmOn = isAlarmOn;
	}

	public boolean isRecvMsg() {
		return bRecvMsg;
	}

	public int getnNewMsgCount() {
		return nNewMsgCount;
	}

	public long getlLastMsgFreshTime() {
		return lLastMsgFreshTime;
	}

	public long getlLastMsgGetTime() {
		return lLastMsgGetTime;
	}
}
