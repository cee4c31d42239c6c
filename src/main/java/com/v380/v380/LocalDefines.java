package com.v380.v380;

import com.ralnoto.db.DatabaseManager;
import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.ArrayList;

/**
 * App-wide values shared between screens.
 */
public class LocalDefines {

	/** Run number of the latest push-registration thread. */
	public static int nClientDeviceSettingThreadID = 0;
	/** Album folder under FileUtils.getFileSavePath. */
	public static String SDCardPath = "album";
	/** Push client ID; registration runs only with a 40-character ID. */
	public static String strClientID = null;
	/** The SDK's stored devices, as reloadDeviceInfoList last read them. */
	public static ArrayList<DeviceInfo> _severInfoWithoutImageListData = new ArrayList<DeviceInfo>();

	/** Alarm area read from the camera, and the area picked on the player screen. */
	public static ArrayList<Integer> ServerAlarmAreaList = null;
	public static ArrayList<Integer> LocalAlarmAreaList = null;
	public static int alarmrows = 0;
	public static int alarmcolumns = 0;

	public static void reloadDeviceInfoList() {
		_severInfoWithoutImageListData = DatabaseManager.GetAllServerInfo();
	}
}
