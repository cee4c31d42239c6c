/*
 * Plain holder for the values of one IP-settings exchange. Each field is set and read back
 * unchanged through its pair of accessors. Nothing is validated, so address strings are never
 * checked for format.
 */
package com.ralnoto.sdk.setting;

/**
 * A camera's IP settings: DHCP or static, with address, mask, gateway and two DNS servers.
 */
public class IPConfigInfo {
	/**
	 * Status code carried with the settings; this class stores it without interpreting it.
	 */
	private int nResult;
	private boolean disableDHCP;
	/**
	 * All five addresses are kept as strings exactly as set, and stay null until their setter
	 * runs.
	 */
	private String strIP, strMask, strGateway, strDNS1, strDNS2;

	public int getnResult() {
		return nResult;
	}

	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	public boolean isDisableDHCP() {
		return disableDHCP;
	}

	public void setDisableDHCP(boolean disableDHCP) {
		this.disableDHCP = disableDHCP;
	}

	public String getStrIP() {
		return strIP;
	}

	public void setStrIP(String strIP) {
		this.strIP = strIP;
	}

	public String getStrMask() {
		return strMask;
	}

	public void setStrMask(String strMask) {
		this.strMask = strMask;
	}

	public String getStrGateway() {
		return strGateway;
	}

	public void setStrGateway(String strGateway) {
		this.strGateway = strGateway;
	}

	public String getStrDNS1() {
		return strDNS1;
	}

	public void setStrDNS1(String strDNS1) {
		this.strDNS1 = strDNS1;
	}

	public String getStrDNS2() {
		return strDNS2;
	}

	public void setStrDNS2(String strDNS2) {
		this.strDNS2 = strDNS2;
	}
}
