/*
 * Background thread that sends this phone's device list for push alarms: run calls
 * LocalDefines.reloadDeviceInfoList, then passes that class's device list with the client ID to
 * RegestPushMessageUtils.SetDeviceListForXinGe.
 */
package com.ralnoto.xingepush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.v380.v380.LocalDefines;

import java.util.ArrayList;

public class RegistClientWithDeviceArrayToServer extends Thread {
	Handler lHandler = null;
	private Context context;
	private SharedPreferences.Editor editor = null;
	private int nThreadID = 0;

	public RegistClientWithDeviceArrayToServer(Context context, int n) {
		this.context = context;
		this.nThreadID = n;
	}

	public RegistClientWithDeviceArrayToServer(Handler lHandler, int n) {
		this.lHandler = lHandler;
		this.nThreadID = n;
	}

	public void run() {

		// Skips all work unless the client ID is set and exactly 40 characters long.
		if (LocalDefines.strClientID != null
				&& LocalDefines.strClientID.length() == 40) {
			LocalDefines.reloadDeviceInfoList();
			ArrayList<DeviceInfo> lstDeviceInfo = LocalDefines._severInfoWithoutImageListData;

			RegestPushMessageUtils.SetDeviceListForXinGe(
					LocalDefines.strClientID, lstDeviceInfo);
		}
	}
}
