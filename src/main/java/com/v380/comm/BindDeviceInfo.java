/*
 * Builds a DeviceInfo for one device ID by copying a fixed template and overwriting its ID, name,
 * credentials and domain, then looks up the IP saved for that ID in the IP preference store and
 * falls back to a default address.
 */
package com.v380.comm;

import android.content.Context;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;

public class BindDeviceInfo {

	Context context;
	String domain = ".devices.example";

	public BindDeviceInfo(Context context) {
		this.context = context;
	}

	private DeviceInfo getDeviceInfoModel() {
		return new DeviceInfo(-1,
				23095921,
				"23095921",
				"192.168.1.1",
				8800,
				"admin",
				"",
				"ABC",
				"23095921.devices.example",
				Defines.SERVER_SAVE_TYPE_ADD);
	}

	/**
	 * ID must be a decimal integer string, or parseInt throws NumberFormatException.
	 */
	public DeviceInfo getDeviceInfo(String ID, String password, String username) {
		DeviceInfo deviceInfo = getDeviceInfoModel();
		deviceInfo.setnDevID(Integer.parseInt(ID));
		deviceInfo.setStrName(ID);
		deviceInfo.setStrUsername(username);
		deviceInfo.setStrPassword(password);
		deviceInfo.setStrDomain(ID + domain);
		String defaultIP = "192.168.1.1";
		IPSharedPreferencesUtil pre = new IPSharedPreferencesUtil(context);
		// Saved IPs are keyed by the raw ID string, so an ID with no saved entry gets the default
		// address.
		String ip = pre.getAttribute(ID, defaultIP);
		deviceInfo.setStrIP(ip);
		return deviceInfo;
	}
}
