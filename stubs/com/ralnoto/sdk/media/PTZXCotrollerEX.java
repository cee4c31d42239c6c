// Stand-in for the camera SDK's preset-point (PTZX) control: the stand-in camera has no motor, so
// it answers whether the camera can be reached (com.ralnoto.sdk.standin.CameraModel).
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.standin.CameraModel;

public class PTZXCotrollerEX {
	/** Sets (or goes to) preset point locationID; 256 ok, -257 when the camera can't be reached. */
	public static int setPTZXPoint(LoginHandle handle, int nChn, int nCmd, int locationID) {
		return CameraModel.sessionResult(handle.getnDeviceID(), handle);
	}
}
