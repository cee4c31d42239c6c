// Stand-in for the camera SDK's alarm-and-prompt read: answered by the stand-in camera
// (com.ralnoto.sdk.standin.CameraModel), through the same store as DeviceAlarmSetting.
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.standin.CameraModel;

public class DeviceAlarmAndPromptSettingEX {
	public static AlarmAndPromptInfo getAlarmAndPropmt(DeviceInfo info, LoginHandle handle) {
		return DeviceAlarmSetting.read(info, handle, new AlarmAndPromptInfo());
	}
}
