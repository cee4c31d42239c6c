package com.ralnoto.sdk.objects;

/**
 * A binary LAN search reply (command 1280): the sender's address and config ID and the IDs of
 * the devices behind it.
 */
public class LanSearchReault {
	private int nConfigID;
	private String strIP;
	private int nPort;
	private int[] subDeviceIDs;

	public LanSearchReault(int nConfigID, String strIP, int nPort, int[] subDeviceIDs) {
		this.nConfigID = nConfigID;
		this.strIP = strIP;
		this.nPort = nPort;
		this.subDeviceIDs = subDeviceIDs;
	}

	public int getnSubDeviceCount() {
		return subDeviceIDs.length;
	}

	public int getSubDeviceID(int i) {
		return subDeviceIDs[i];
	}

	public int getnConfigID() {
		return nConfigID;
	}

	public String getStrIP() {
		return strIP;
	}

	public int getnPort() {
		return nPort;
	}
}
