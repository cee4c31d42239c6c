// Stand-in for the camera SDK's login (the vendor library talks to the camera): answered by the
// stand-in camera model com.ralnoto.sdk.standin.CameraModel.
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.OnlineResult;
import com.ralnoto.sdk.standin.CameraModel;

public class LoginHelperEX {
	/** First key of the player's password block. */
	public static String sRandomKey = "ralnotoStandInKey";
	private static long lNextHandle = 1;

	/**
	 * Logs in to the camera: 256 ok, -257 not reachable, -260 unknown user, -261 wrong password.
	 */
	public static LoginHandle getDeviceParamEX(DeviceInfo info, int n) {
		if (info == null) {
			return null;
		}
		int id = info.getnDevID();
		LoginHandle handle = new LoginHandle(CameraModel.NOT_REACHABLE);
		handle.setnDeviceID(id);
		if (!CameraModel.reachable(id)) {
			return handle;
		}
		if (!CameraModel.get(id, "user").equals(info.getStrUsername())) {
			handle.setnResult(CameraModel.WRONG_USER);
			return handle;
		}
		String pwd = info.getStrPassword() == null ? "" : info.getStrPassword();
		if (!CameraModel.get(id, "password").equals(pwd)) {
			handle.setnResult(CameraModel.WRONG_PASSWORD);
			return handle;
		}
		synchronized (LoginHelperEX.class) {
			handle.setlHandle(lNextHandle++);
		}
		handle.setnResult(CameraModel.LOGIN_OK);
		handle.setCamType(CameraModel.getInt(id, "type"));
		handle.setVersion(CameraModel.getInt(id, "handle.version"));
		handle.setStrUsername(info.getStrUsername());
		handle.setStrPassword(pwd);
		handle.setStrDomain(info.getStrDomain());
		handle.setStrIP("127.0.0.1");
		handle.setStrLanIP("127.0.0.1");
		handle.setnPort(8800);
		handle.setbInLan(CameraModel.isOnLan(id));
		return handle;
	}

	/** The same login through a relay server; the stand-in reaches the camera the same way. */
	public static LoginHandle getDeviceParamEX(DeviceInfo info, String strMRServer, int nMRPort, int n) {
		return getDeviceParamEX(info, n);
	}

	/**
	 * The camera's state as the relay server knows it: result 0, online 1 (on the LAN) or 0,
	 * alarm 2 (armed) or 1; result -1 for an unknown camera.
	 */
	public static OnlineResult getStatFromMR(DeviceInfo info) {
		int id = info.getnDevID();
		if (!CameraModel.has(id)) {
			return new OnlineResult(-1, 0, 0);
		}
		return new OnlineResult(0, CameraModel.isOnLan(id) ? 1 : 0, CameraModel.getBool(id, "alarm.main") ? 2 : 1);
	}
}
