// Stand-in for the camera SDK's older login class: the same login as the stand-in LoginHelperEX.
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.DeviceInfo;

public class LoginHelper {
	public static LoginHandle getDeviceParamEX(DeviceInfo info, int n) {
		return LoginHelperEX.getDeviceParamEX(info, n);
	}

	public static LoginHandle getDeviceParamEX(DeviceInfo info, String strMRServer, int nMRPort, int n) {
		return LoginHelperEX.getDeviceParamEX(info, strMRServer, nMRPort, n);
	}
}
