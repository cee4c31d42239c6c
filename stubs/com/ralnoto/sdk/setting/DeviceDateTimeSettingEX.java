// Stand-in for the camera SDK's clock settings: the stand-in camera (com.ralnoto.sdk.standin.
// CameraModel) keeps its clock as an offset from the phone's and its time zone as a GMT hour offset.
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.standin.CameraModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceDateTimeSettingEX {
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static DateTimeInfo getDateTime(DeviceInfo info, LoginHandle handle) {
		int id = info.getnDevID();
		DateTimeInfo d = new DateTimeInfo();
		d.setnResult(CameraModel.sessionResult(id, handle));
		if (d.getnResult() != CameraModel.LOGIN_OK) {
			return d;
		}
		long now = System.currentTimeMillis() + Long.parseLong(CameraModel.get(id, "time.offset"));
		d.setStrTime(new SimpleDateFormat(FORMAT, Locale.US).format(new Date(now)));
		d.setnTimeType(CameraModel.getInt(id, "time.type"));
		d.setTimeZoneEnable(CameraModel.getBool(id, "time.zoneenable"));
		d.setnTimeZoneIndex(CameraModel.getInt(id, "time.zone"));
		return d;
	}

	/** Sets the camera's clock to strTime ("yyyy-MM-dd HH:mm:ss") and its zone; -1 for a time that does not parse. */
	public static DateTimeInfo setDateTime(DeviceInfo info, String strTime, int nTimeType, boolean bTimeZoneEnable, int nTimeZone, LoginHandle handle) {
		int id = info.getnDevID();
		DateTimeInfo d = new DateTimeInfo();
		d.setnResult(CameraModel.sessionResult(id, handle));
		if (d.getnResult() != CameraModel.LOGIN_OK) {
			return d;
		}
		try {
			long time = new SimpleDateFormat(FORMAT, Locale.US).parse(strTime).getTime();
			CameraModel.put(id, "time.offset", "" + (time - System.currentTimeMillis()));
		} catch (Exception e) {
			d.setnResult(-1);
			return d;
		}
		CameraModel.put(id, "time.type", "" + nTimeType);
		CameraModel.put(id, "time.zoneenable", "" + bTimeZoneEnable);
		CameraModel.put(id, "time.zone", "" + nTimeZone);
		return d;
	}
}
