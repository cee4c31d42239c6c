// Stand-in for the camera SDK's alarm settings: read and written on the stand-in camera
// (com.ralnoto.sdk.standin.CameraModel).
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.standin.CameraModel;

import java.util.ArrayList;

public class DeviceAlarmSetting {
	private static final String[] SLOT = { "ServerAlarmSwitch", "Starthour", "Startmin", "Startsec", "Endhour", "Endmin", "Endsec" };

	public static AlarmConfigInfo getAlarmConfig(DeviceInfo info, LoginHandle handle) {
		return read(info, handle, new AlarmConfigInfo());
	}

	static <T extends AlarmAndPromptInfo> T read(DeviceInfo info, LoginHandle handle, T a) {
		int id = info.getnDevID();
		a.setnResult(CameraModel.sessionResult(id, handle == null ? 0 : handle.getnResult()));
		if (a.getnResult() != CameraModel.LOGIN_OK) {
			return a;
		}
		a.setHasAlarmConfig(true);
		a.setHasVoicePromptsConfig(true);
		a.setbMainAlarmSwitch(CameraModel.getBool(id, "alarm.main"));
		a.setbMotionAlarmSwitch(CameraModel.getBool(id, "alarm.motion"));
		a.setbAlarmVoiceSwitch(CameraModel.getBool(id, "alarm.voice"));
		a.setnLanguage(CameraModel.getInt(id, "alarm.language"));
		a.setCanSetTimeAndArea(CameraModel.getInt(id, "alarm.canset"));
		a.setAlarmrows(CameraModel.getInt(id, "alarm.rows"));
		a.setAlarmcolumns(CameraModel.getInt(id, "alarm.columns"));
		String area = CameraModel.get(id, "alarm.area");
		if (area.length() > 0) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			for (String s : area.split(",")) {
				list.add(Integer.valueOf(s.trim()));
			}
			a.setAlarmAreaList(list);
		}
		for (int n = 1; n <= 3; n++) {
			String[] v = CameraModel.get(id, "alarm.slot" + n).split(",");
			for (int i = 0; i < SLOT.length; i++) {
				invoke(a, "set" + SLOT[i] + n, Integer.parseInt(v[i].trim()));
			}
		}
		return a;
	}

	/** Stores every alarm field of the object on the camera; a null area list leaves the area as it is. */
	public static AlarmConfigInfo setAlarmConfig(DeviceInfo info, AlarmConfigInfo a, LoginHandle handle) {
		int id = info.getnDevID();
		AlarmConfigInfo r = new AlarmConfigInfo();
		r.setnResult(CameraModel.sessionResult(id, handle == null ? 0 : handle.getnResult()));
		if (r.getnResult() != CameraModel.LOGIN_OK) {
			return r;
		}
		CameraModel.put(id, "alarm.main", "" + a.isbMainAlarmSwitch());
		CameraModel.put(id, "alarm.motion", "" + a.isbMotionAlarmSwitch());
		CameraModel.put(id, "alarm.voice", "" + a.isbAlarmVoiceSwitch());
		CameraModel.put(id, "alarm.language", "" + a.getnLanguage());
		if (a.getAlarmAreaList() != null) {
			StringBuilder sb = new StringBuilder();
			for (Integer cell : a.getAlarmAreaList()) {
				sb.append(sb.length() > 0 ? "," : "").append(cell);
			}
			CameraModel.put(id, "alarm.area", sb.toString());
		}
		for (int n = 1; n <= 3; n++) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < SLOT.length; i++) {
				sb.append(i > 0 ? "," : "").append(invoke(a, "get" + SLOT[i] + n, null));
			}
			CameraModel.put(id, "alarm.slot" + n, sb.toString());
		}
		return r;
	}

	/** Arms or disarms the camera (its main alarm switch); 256 ok, -257 not reachable. */
	public static int setOneKeyAlarmSetting(DeviceInfo info, boolean bAlarmOn, LoginHandle handle) {
		int id = info.getnDevID();
		int result = CameraModel.sessionResult(id, handle == null ? 0 : handle.getnResult());
		if (result == CameraModel.LOGIN_OK) {
			CameraModel.put(id, "alarm.main", "" + bAlarmOn);
		}
		return result;
	}

	private static Object invoke(Object o, String name, Integer value) {
		try {
			if (value == null) {
				return o.getClass().getMethod(name).invoke(o);
			}
			return o.getClass().getMethod(name, int.class).invoke(o, value);
		} catch (Exception e) {
			throw new IllegalStateException(name, e);
		}
	}
}
