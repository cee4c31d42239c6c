package com.v380.start;

import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.xingepush.AlarmPushServer;

/** Starts the stand-ins from stubs/ that the app needs and shows the phone on the home Wi-Fi. */
public class StandIns {

	static void start() throws Exception {
		CameraModel.load();
		AlarmPushServer.start(Integer.getInteger("v380.push.port"));
		PhoneWifi.join(CameraModel.homeSsid());
	}

	static void stop() {
		AlarmPushServer.stop();
	}
}
