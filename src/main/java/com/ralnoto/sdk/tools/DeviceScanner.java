package com.ralnoto.sdk.tools;

import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.ArrayList;

/**
 * The LAN search as the screens call it, over DeviceLanUDPScanner: asking for the list starts
 * the search when it is not running (and then waits up to a second for the first answers) and
 * returns the cameras that have answered so far; reset() ends the search, so the next request
 * starts a fresh one with an empty list.
 */
public class DeviceScanner {
	private static boolean bStarted = false;
	private static long lStopTime = 0;

	private static synchronized void start() {
		if (bStarted) {
			return;
		}
		// Lets the stopped search's threads leave their loops first.
		long wait = lStopTime + 600 - System.currentTimeMillis();
		if (wait > 0) {
			sleep(wait);
		}
		bStarted = DeviceLanUDPScanner.startSearchingDevices();
		for (int i = 0; i < 20 && DeviceLanUDPScanner.checkSearchList() <= 0; i++) {
			sleep(50);
		}
		sleep(100);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/** The cameras found so far; starts the search first when needed. */
	public static ArrayList<DeviceInfo> getDeviceListFromLan() {
		start();
		return DeviceLanUDPScanner.getDevicesList();
	}

	/** The cameras found so far whose search reply carries this config ID; never null. */
	public static ArrayList<DeviceInfo> getDeviceListFromLan(int nConfigId) {
		start();
		ArrayList<DeviceInfo> list = DeviceLanUDPScanner.getDevicesList(nConfigId);
		return list == null ? new ArrayList<DeviceInfo>() : list;
	}

	/** Ends the current search; safe before any search. */
	public static synchronized void reset() {
		if (bStarted) {
			DeviceLanUDPScanner.stopSearchingDevices();
			bStarted = false;
			lStopTime = System.currentTimeMillis();
		}
	}
}
