// Stand-in for the camera SDK's smart link (the phone sends the Wi-Fi name and password to
// cameras waiting to be set up): every stand-in camera not on the LAN hears it
// (com.ralnoto.sdk.standin.CameraModel).
package com.ralnoto.sdk.smartlink;

import com.ralnoto.sdk.standin.CameraModel;

public class SmarkLinkTool {
	/** The cameras join the network; with the home Wi-Fi's name and password they come onto the LAN. */
	public static int StartSmartConnection(int nConfigId, String ssid, String password) {
		for (int id : CameraModel.ids()) {
			if (!CameraModel.isOnLan(id)) {
				CameraModel.joinWifi(id, ssid, password, nConfigId);
			}
		}
		return 0;
	}

	public static int StopSmartConnection() {
		return 0;
	}
}
