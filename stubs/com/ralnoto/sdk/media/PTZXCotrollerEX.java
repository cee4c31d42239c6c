// Stand-in for the camera SDK's preset-point (PTZX) control: the stand-in camera remembers the
// last point each command set (com.ralnoto.sdk.standin.CameraModel).
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.standin.CameraModel;

public class PTZXCotrollerEX {
	/** Sets (or goes to) preset point locationID; 256 ok, -257 when the camera can't be reached. */
	public static int setPTZXPoint(LoginHandle handle, int nChn, int nCmd, int locationID) {
		int id = handle.getnDeviceID();
		int result = CameraModel.sessionResult(id, handle.getnResult());
		if (result == CameraModel.LOGIN_OK) {
			CameraModel.put(id, "ptzx." + nCmd, "" + locationID);
		}
		return result;
	}
}
