/*
 * Plain holder for one Wi-Fi mode exchange. Every field is written and read back unchanged through
 * its accessor pair, with no checks between them.
 */
package com.ralnoto.sdk.setting;

/**
 * A camera's Wi-Fi mode (1001 its own hotspot, 1002 joined to a network) and both credentials.
 */
public class NetworkConfigInfo {
	private int nResult;
	/**
	 * Nothing restricts the mode to the two documented values; any int is stored and returned as
	 * given.
	 */
	private int nMode;
	/**
	 * The Ap pair describes the camera's own hotspot and the Wifi pair the joined network; both
	 * pairs are kept whatever the mode says.
	 */
	private String strApName, strApPassword, strWifiName, strWifiPassword;

	public int getnResult() {
		return nResult;
	}

	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	public int getnMode() {
		return nMode;
	}

	public void setnMode(int nMode) {
		this.nMode = nMode;
	}

	public String getStrApName() {
		return strApName;
	}

	public void setStrApName(String strApName) {
		this.strApName = strApName;
	}

	public String getStrApPassword() {
		return strApPassword;
	}

	public void setStrApPassword(String strApPassword) {
		this.strApPassword = strApPassword;
	}

	public String getStrWifiName() {
		return strWifiName;
	}

	public void setStrWifiName(String strWifiName) {
		this.strWifiName = strWifiName;
	}

	public String getStrWifiPassword() {
		return strWifiPassword;
	}

	public void setStrWifiPassword(String strWifiPassword) {
		this.strWifiPassword = strWifiPassword;
	}
}
