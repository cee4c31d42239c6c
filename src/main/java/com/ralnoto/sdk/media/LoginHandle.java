/*
 * Carries the outcome of a camera login, together with the address, account, capability flags and
 * panorama values the player needs, and lets Android pass it between components as a Parcelable.
 * The Parcel constructor and writeToParcel must handle the fields in the same order and with the
 * same types, and CREATOR rebuilds the object from that stream. The token session, the three
 * capability flags, the MR fields and the pano values have getters but no setters, so within this
 * class they change only through the Parcel constructor.
 */
package com.ralnoto.sdk.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The result of logging in to a camera (nResult 256 = ok) and what the player needs to reach it.
 */
public class LoginHandle implements Parcelable {
	private int nResult;
	private int nDeviceID;
	private int camType;
	private int version;
	private long lHandle;
	private long lTokenSession;
	private String strDomain;
	private String strIP;
	private String strLanIP;
	private int nPort;
	private String strUsername;
	private String strPassword;
	private boolean bInLan;
	/**
	 * The audio, speak and PTZ flags start true for handles built by either public constructor;
	 * only a parcel can turn them off.
	 */
	private boolean bAudio = true;
	private boolean bSpeak = true;
	private boolean bPTZ = true;
	private boolean MRMode;
	private boolean setMRServer;
	private String strMRServer;
	private int nMRPort;
	private int panoX;
	private int panoY;
	private int panoRad;

	public LoginHandle() {
	}

	/**
	 * Sets only the result code; every other field keeps its default, so strings are null, numbers
	 * are 0 and the three capability flags are true.
	 */
	public LoginHandle(int nResult) {
		this.nResult = nResult;
	}

	/**
	 * Reads each field at the position writeToParcel wrote it; a field added to one method and not
	 * the other shifts every later read.
	 */
	protected LoginHandle(Parcel in) {
		nResult = in.readInt();
		nDeviceID = in.readInt();
		camType = in.readInt();
		version = in.readInt();
		lHandle = in.readLong();
		lTokenSession = in.readLong();
		strDomain = in.readString();
		strIP = in.readString();
		strLanIP = in.readString();
		nPort = in.readInt();
		strUsername = in.readString();
		strPassword = in.readString();
		// The six flags travel as one boolean array, and readBooleanArray needs the destination
		// length to equal the written length, so this size must follow the array writeToParcel
		// builds.
		boolean[] flags = new boolean[6];
		in.readBooleanArray(flags);
		// The index order is bInLan, bAudio, bSpeak, bPTZ, MRMode, setMRServer, matching the write
		// side; swapping two indices swaps those flags without any error.
		bInLan = flags[0]; bAudio = flags[1]; bSpeak = flags[2]; bPTZ = flags[3]; MRMode = flags[4]; setMRServer = flags[5];
		strMRServer = in.readString();
		nMRPort = in.readInt();
		panoX = in.readInt();
		panoY = in.readInt();
		panoRad = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(nResult);
		dest.writeInt(nDeviceID);
		dest.writeInt(camType);
		dest.writeInt(version);
		dest.writeLong(lHandle);
		dest.writeLong(lTokenSession);
		dest.writeString(strDomain);
		dest.writeString(strIP);
		dest.writeString(strLanIP);
		dest.writeInt(nPort);
		dest.writeString(strUsername);
		dest.writeString(strPassword);
		dest.writeBooleanArray(new boolean[] { bInLan, bAudio, bSpeak, bPTZ, MRMode, setMRServer });
		dest.writeString(strMRServer);
		dest.writeInt(nMRPort);
		dest.writeInt(panoX);
		dest.writeInt(panoY);
		dest.writeInt(panoRad);
	}

	/**
	 * Zero says the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android calls createFromParcel to rebuild a handle from a parcel and newArray to size arrays
	 * of them.
	 */
	public static final Creator<LoginHandle> CREATOR = new Creator<LoginHandle>() {
		@Override
		public LoginHandle createFromParcel(Parcel in) {
			return new LoginHandle(in);
		}
		@Override
		public LoginHandle[] newArray(int size) {
			return new LoginHandle[size];
		}
	};

	public int getnResult() {
		return nResult;
	}

	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	public int getnDeviceID() {
		return nDeviceID;
	}

	public void setnDeviceID(int nDeviceID) {
		this.nDeviceID = nDeviceID;
	}

	public int getCamType() {
		return camType;
	}

	public void setCamType(int camType) {
		this.camType = camType;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public long getlHandle() {
		return lHandle;
	}

	public void setlHandle(long lHandle) {
		this.lHandle = lHandle;
	}

	public long getlTokenSession() {
		return lTokenSession;
	}

	public String getStrDomain() {
		return strDomain;
	}

	public void setStrDomain(String strDomain) {
		this.strDomain = strDomain;
	}

	public String getStrIP() {
		return strIP;
	}

	public void setStrIP(String strIP) {
		this.strIP = strIP;
	}

	public String getStrLanIP() {
		return strLanIP;
	}

	public void setStrLanIP(String strLanIP) {
		this.strLanIP = strLanIP;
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

	public boolean isbInLan() {
		return bInLan;
	}

	public void setbInLan(boolean bInLan) {
		this.bInLan = bInLan;
	}

	public boolean isbAudio() {
		return bAudio;
	}

	public boolean isbSpeak() {
		return bSpeak;
	}

	public boolean isbPTZ() {
		return bPTZ;
	}

	public boolean isMRMode() {
		return MRMode;
	}

	public boolean isSetMRServer() {
		return setMRServer;
	}

	public String getStrMRServer() {
		return strMRServer;
	}

	public int getnMRPort() {
		return nMRPort;
	}

	public int getPanoX() {
		return panoX;
	}

	public int getPanoY() {
		return panoY;
	}

	public int getPanoRad() {
		return panoRad;
	}

	@Override
	public String toString() {
		// Shows only the result, device ID and camera type, so addresses and account strings stay
		// out of the text.
		return "LoginHandle[result=" + nResult + ", dev=" + nDeviceID + ", camType=" + camType + "]";
	}
}
