package com.ralnoto.sdk.setting;

/**
 * A camera's IP settings: DHCP or static, with address, mask, gateway and two DNS servers.
 */
public class IPConfigInfo {
	private int nResult;
	private boolean disableDHCP;
	private String strIP, strMask, strGateway, strDNS1, strDNS2;

	public int getnResult() { return nResult; }
	public void setnResult(int v) { nResult = v; }
	public boolean isDisableDHCP() { return disableDHCP; }
	public void setDisableDHCP(boolean v) { disableDHCP = v; }
	public String getStrIP() { return strIP; }
	public void setStrIP(String v) { strIP = v; }
	public String getStrMask() { return strMask; }
	public void setStrMask(String v) { strMask = v; }
	public String getStrGateway() { return strGateway; }
	public void setStrGateway(String v) { strGateway = v; }
	public String getStrDNS1() { return strDNS1; }
	public void setStrDNS1(String v) { strDNS1 = v; }
	public String getStrDNS2() { return strDNS2; }
	public void setStrDNS2(String v) { strDNS2 = v; }
}
