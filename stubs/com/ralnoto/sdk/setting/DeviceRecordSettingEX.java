// Stand-in for the camera SDK's SD-card recording settings: read and written on the stand-in
// camera (com.ralnoto.sdk.standin.CameraModel).
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.standin.CameraModel;

public class DeviceRecordSettingEX {
	public static RecordInfo getRecordSetting(DeviceInfo info, LoginHandle handle) {
		int id = info.getnDevID();
		RecordInfo r = new RecordInfo();
		r.setnResult(CameraModel.sessionResult(id, handle));
		if (r.getnResult() != CameraModel.LOGIN_OK) {
			return r;
		}
		r.setnDiskSize(CameraModel.getInt(id, "record.disk"));
		r.setnDiskRemainSize(CameraModel.getInt(id, "record.free"));
		r.setbAutoRecord(CameraModel.getBool(id, "record.auto"));
		r.setbAlarmRecord(CameraModel.getBool(id, "record.alarm"));
		r.setAudioEnable(CameraModel.getBool(id, "record.audio"));
		r.setnFrameSize(CameraModel.getInt(id, "record.frame"));
		r.setnRecordStat(CameraModel.getInt(id, "record.stat"));
		r.setnFullRecordOP(CameraModel.getInt(id, "record.fullop"));
		return r;
	}

	/** nFrameSize 1001 largest / 1003 smallest; nAudio 1000 on, 1001 off. */
	public static RecordInfo setRecordSetting(DeviceInfo info, boolean bAutoRecord, boolean bAlarmRecord, int nFullRecordOP, int nFrameSize, int nAudio, LoginHandle handle) {
		int id = info.getnDevID();
		RecordInfo r = new RecordInfo();
		r.setnResult(CameraModel.sessionResult(id, handle));
		if (r.getnResult() == CameraModel.LOGIN_OK) {
			CameraModel.put(id, "record.auto", "" + bAutoRecord);
			CameraModel.put(id, "record.alarm", "" + bAlarmRecord);
			CameraModel.put(id, "record.fullop", "" + nFullRecordOP);
			CameraModel.put(id, "record.frame", "" + nFrameSize);
			CameraModel.put(id, "record.audio", "" + (nAudio == 1000));
		}
		return r;
	}
}
