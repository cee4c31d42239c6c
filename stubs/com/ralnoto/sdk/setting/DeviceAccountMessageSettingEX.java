// Stand-in for the camera SDK's account settings: read and written on the stand-in camera
// (com.ralnoto.sdk.standin.CameraModel).
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.standin.CameraModel;

public class DeviceAccountMessageSettingEX {
	public static AccountInfo getAccountMessage(DeviceInfo info, LoginHandle handle) {
		int id = info.getnDevID();
		int result = CameraModel.sessionResult(id, handle);
		if (result != CameraModel.LOGIN_OK) {
			return new AccountInfo(result, 0, null, null);
		}
		return new AccountInfo(result, 1, CameraModel.get(id, "user"), CameraModel.get(id, "password"));
	}

	/** The camera's login becomes the new user and password. */
	public static AccountInfo setAccountMessage(DeviceInfo info, String strUser, String strPassword, int nUserID, LoginHandle handle) {
		int id = info.getnDevID();
		int result = CameraModel.sessionResult(id, handle);
		if (result != CameraModel.LOGIN_OK) {
			return new AccountInfo(result, nUserID, null, null);
		}
		CameraModel.put(id, "user", strUser);
		CameraModel.put(id, "password", strPassword);
		return new AccountInfo(result, nUserID, strUser, strPassword);
	}
}
