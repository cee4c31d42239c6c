package com.ralnoto.sdk.setting;

/**
 * A camera's Wi-Fi mode (1001 its own hotspot, 1002 joined to a network) and both credentials.
 */
public class NetworkConfigInfo {
	private int nResult;
	private int nMode;
	private String strApName, strApPassword, strWifiName, strWifiPassword;

	public int getnResult() { return nResult; }
	public void setnResult(int v) { nResult = v; }
	public int getnMode() { return nMode; }
	public void setnMode(int v) { nMode = v; }
	public String getStrApName() { return strApName; }
	public void setStrApName(String v) { strApName = v; }
	public String getStrApPassword() { return strApPassword; }
	public void setStrApPassword(String v) { strApPassword = v; }
	public String getStrWifiName() { return strWifiName; }
	public void setStrWifiName(String v) { strWifiName = v; }
	public String getStrWifiPassword() { return strWifiPassword; }
	public void setStrWifiPassword(String v) { strWifiPassword = v; }
}
