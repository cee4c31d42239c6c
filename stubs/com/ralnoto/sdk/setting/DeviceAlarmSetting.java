// Stand-in for the camera SDK's alarm settings: read and written on the stand-in camera
// (com.ralnoto.sdk.standin.CameraModel).
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.standin.CameraModel;

import java.util.ArrayList;

public class DeviceAlarmSetting {
	public static AlarmConfigInfo getAlarmConfig(DeviceInfo info, LoginHandle handle) {
		return read(info, handle, new AlarmConfigInfo());
	}

	static <T extends AlarmAndPromptInfo> T read(DeviceInfo info, LoginHandle handle, T a) {
		int id = info.getnDevID();
		a.setnResult(CameraModel.sessionResult(id, handle));
		if (a.getnResult() != CameraModel.LOGIN_OK) {
			return a;
		}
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
		// each schedule slot: switch, start hour/min/sec, end hour/min/sec
		int[] s1 = slot(id, 1), s2 = slot(id, 2), s3 = slot(id, 3);
		a.setServerAlarmSwitch1(s1[0]);
		a.setStarthour1(s1[1]);
		a.setStartmin1(s1[2]);
		a.setStartsec1(s1[3]);
		a.setEndhour1(s1[4]);
		a.setEndmin1(s1[5]);
		a.setEndsec1(s1[6]);
		a.setServerAlarmSwitch2(s2[0]);
		a.setStarthour2(s2[1]);
		a.setStartmin2(s2[2]);
		a.setStartsec2(s2[3]);
		a.setEndhour2(s2[4]);
		a.setEndmin2(s2[5]);
		a.setEndsec2(s2[6]);
		a.setServerAlarmSwitch3(s3[0]);
		a.setStarthour3(s3[1]);
		a.setStartmin3(s3[2]);
		a.setStartsec3(s3[3]);
		a.setEndhour3(s3[4]);
		a.setEndmin3(s3[5]);
		a.setEndsec3(s3[6]);
		return a;
	}

	private static int[] slot(int id, int n) {
		String[] v = CameraModel.get(id, "alarm.slot" + n).split(",");
		int[] slot = new int[v.length];
		for (int i = 0; i < v.length; i++) {
			slot[i] = Integer.parseInt(v[i].trim());
		}
		return slot;
	}

	/** Stores every alarm field of the object on the camera; a null area list leaves the area as it is. */
	public static AlarmConfigInfo setAlarmConfig(DeviceInfo info, AlarmConfigInfo a, LoginHandle handle) {
		int id = info.getnDevID();
		AlarmConfigInfo r = new AlarmConfigInfo();
		r.setnResult(CameraModel.sessionResult(id, handle));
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
		CameraModel.put(id, "alarm.slot1", a.getServerAlarmSwitch1() + "," + a.getStarthour1() + "," + a.getStartmin1() + "," + a.getStartsec1()
				+ "," + a.getEndhour1() + "," + a.getEndmin1() + "," + a.getEndsec1());
		CameraModel.put(id, "alarm.slot2", a.getServerAlarmSwitch2() + "," + a.getStarthour2() + "," + a.getStartmin2() + "," + a.getStartsec2()
				+ "," + a.getEndhour2() + "," + a.getEndmin2() + "," + a.getEndsec2());
		CameraModel.put(id, "alarm.slot3", a.getServerAlarmSwitch3() + "," + a.getStarthour3() + "," + a.getStartmin3() + "," + a.getStartsec3()
				+ "," + a.getEndhour3() + "," + a.getEndmin3() + "," + a.getEndsec3());
		return r;
	}

	/** Arms or disarms the camera (its main alarm switch); 256 ok, -257 not reachable. */
	public static int setOneKeyAlarmSetting(DeviceInfo info, boolean bAlarmOn, LoginHandle handle) {
		int id = info.getnDevID();
		int result = CameraModel.sessionResult(id, handle);
		if (result == CameraModel.LOGIN_OK) {
			CameraModel.put(id, "alarm.main", "" + bAlarmOn);
		}
		return result;
	}
}
