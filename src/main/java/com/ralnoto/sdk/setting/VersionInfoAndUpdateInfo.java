/*
 * Plain holder for one firmware-version exchange. Every value is stored and returned unchanged,
 * with no parsing of versions or dates.
 */
package com.ralnoto.sdk.setting;

/**
 * A camera's firmware versions and, when one is offered, the name of the new version.
 */
public class VersionInfoAndUpdateInfo {
	private int nResult;
	/**
	 * Application, hardware and kernel versions each come with a date string; both halves of each
	 * pair are stored as given.
	 */
	private String strAPPVersion, strAPPVersionDate, strHWVersion, strHWVersionDate, strKelVersion, strKelVersionDate;
	/**
	 * This one field backs two getters, so whatever setStrDeviceNewVersionName stores is what
	 * getStrNewVersionName returns as well.
	 */
	private String strDeviceNewVersionName;

	public int getnResult() {
		return nResult;
	}

	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	public String getStrAPPVersion() {
		return strAPPVersion;
	}

	public void setStrAPPVersion(String strAPPVersion) {
		this.strAPPVersion = strAPPVersion;
	}

	public String getStrAPPVersionDate() {
		return strAPPVersionDate;
	}

	public void setStrAPPVersionDate(String strAPPVersionDate) {
		this.strAPPVersionDate = strAPPVersionDate;
	}

	public String getStrHWVersion() {
		return strHWVersion;
	}

	public void setStrHWVersion(String strHWVersion) {
		this.strHWVersion = strHWVersion;
	}

	public String getStrHWVersionDate() {
		return strHWVersionDate;
	}

	public void setStrHWVersionDate(String strHWVersionDate) {
		this.strHWVersionDate = strHWVersionDate;
	}

	public String getStrKelVersion() {
		return strKelVersion;
	}

	public void setStrKelVersion(String strKelVersion) {
		this.strKelVersion = strKelVersion;
	}

	public String getStrKelVersionDate() {
		return strKelVersionDate;
	}

	public void setStrKelVersionDate(String strKelVersionDate) {
		this.strKelVersionDate = strKelVersionDate;
	}

	public String getStrDeviceNewVersionName() {
		return strDeviceNewVersionName;
	}

	public void setStrDeviceNewVersionName(String strDeviceNewVersionName) {
		this.strDeviceNewVersionName = strDeviceNewVersionName;
	}

	/**
	 * Reads the same field as getStrDeviceNewVersionName; it has no setter of its own.
	 */
	public String getStrNewVersionName() {
		return strDeviceNewVersionName;
	}
}
