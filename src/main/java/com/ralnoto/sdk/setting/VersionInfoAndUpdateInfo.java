package com.ralnoto.sdk.setting;

/**
 * A camera's firmware versions and, when one is offered, the name of the new version.
 */
public class VersionInfoAndUpdateInfo {
	private int nResult;
	private String strAPPVersion, strAPPVersionDate, strHWVersion, strHWVersionDate, strKelVersion, strKelVersionDate;
	private String strDeviceNewVersionName;

	public int getnResult() { return nResult; }
	public void setnResult(int v) { nResult = v; }
	public String getStrAPPVersion() { return strAPPVersion; }
	public void setStrAPPVersion(String v) { strAPPVersion = v; }
	public String getStrAPPVersionDate() { return strAPPVersionDate; }
	public void setStrAPPVersionDate(String v) { strAPPVersionDate = v; }
	public String getStrHWVersion() { return strHWVersion; }
	public void setStrHWVersion(String v) { strHWVersion = v; }
	public String getStrHWVersionDate() { return strHWVersionDate; }
	public void setStrHWVersionDate(String v) { strHWVersionDate = v; }
	public String getStrKelVersion() { return strKelVersion; }
	public void setStrKelVersion(String v) { strKelVersion = v; }
	public String getStrKelVersionDate() { return strKelVersionDate; }
	public void setStrKelVersionDate(String v) { strKelVersionDate = v; }
	public String getStrDeviceNewVersionName() { return strDeviceNewVersionName; }
	public void setStrDeviceNewVersionName(String v) { strDeviceNewVersionName = v; }
	public String getStrNewVersionName() { return strDeviceNewVersionName; }
}
