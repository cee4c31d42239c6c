// Stand-in for the camera SDK's SD-card format: the stand-in camera (com.ralnoto.sdk.standin.
// CameraModel) empties its card.
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.standin.CameraModel;

public class DeviceSDCardFormatSettingEX {
	/** 1001 when the card was formatted; -11 without a card; -257 when the camera can't be reached. */
	public static int setSDCardFormat(DeviceInfo info, LoginHandle handle) {
		int id = info.getnDevID();
		int result = CameraModel.sessionResult(id, handle);
		if (result != CameraModel.LOGIN_OK) {
			return result;
		}
		if (CameraModel.getInt(id, "record.stat") == -11) {
			return -11;
		}
		CameraModel.put(id, "record.free", CameraModel.get(id, "record.disk"));
		return 1001;
	}
}
