// Stand-in for the camera SDK's firmware version and update: the stand-in camera
// (com.ralnoto.sdk.standin.CameraModel) moves to the offered version when updated.
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.standin.CameraModel;

public class DeviceVersionInfoAndUpdateEX {
	public static VersionInfoAndUpdateInfo getVersionInfo(DeviceInfo info, LoginHandle handle) {
		int id = info.getnDevID();
		VersionInfoAndUpdateInfo v = new VersionInfoAndUpdateInfo();
		v.setnResult(CameraModel.sessionResult(id, handle));
		if (v.getnResult() != CameraModel.LOGIN_OK) {
			return v;
		}
		v.setStrAPPVersion(CameraModel.get(id, "version.app"));
		v.setStrAPPVersionDate(CameraModel.get(id, "version.app.date"));
		v.setStrKelVersion(CameraModel.get(id, "version.kel"));
		v.setStrKelVersionDate(CameraModel.get(id, "version.kel.date"));
		v.setStrHWVersion(CameraModel.get(id, "version.hw"));
		v.setStrHWVersionDate(CameraModel.get(id, "version.hw.date"));
		v.setStrDeviceNewVersionName(CameraModel.get(id, "version.new"));
		return v;
	}

	/** Installs the offered version; -1 when none is offered. */
	public static VersionInfoAndUpdateInfo setVersionUpdate(DeviceInfo info, LoginHandle handle) {
		int id = info.getnDevID();
		VersionInfoAndUpdateInfo v = new VersionInfoAndUpdateInfo();
		v.setnResult(CameraModel.sessionResult(id, handle));
		if (v.getnResult() != CameraModel.LOGIN_OK) {
			return v;
		}
		String newVersion = CameraModel.get(id, "version.new");
		if (newVersion.length() == 0) {
			v.setnResult(-1);
			return v;
		}
		CameraModel.put(id, "version.app", newVersion);
		CameraModel.put(id, "version.app.date", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
		CameraModel.put(id, "version.new", "");
		return v;
	}
}
