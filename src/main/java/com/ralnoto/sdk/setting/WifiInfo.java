package com.ralnoto.sdk.setting;

/**
 * A Wi-Fi network the camera sees; flags 1 means it is protected.
 */
public class WifiInfo {
	private String ssid;
	private String protectDesc;
	private int flags;

	public WifiInfo(String ssid, String protectDesc, int flags) {
		this.ssid = ssid;
		this.protectDesc = protectDesc;
		this.flags = flags;
	}

	public String getSsid() {
		return ssid;
	}

	public String getProtectDesc() {
		return protectDesc;
	}

	public int getFlags() {
		return flags;
	}
}
