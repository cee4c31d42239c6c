package com.ralnoto.sdk.tools;

import com.ralnoto.sdk.objects.DeviceInfo;

import java.util.ArrayList;

/**
 * The LAN search as the screens call it, over DeviceLanUDPScanner: asking for the list starts
 * the search when it is not running (and then waits up to a second for the first answers) and
 * returns the cameras that have answered so far; reset() ends the search, so the next request
 * starts a fresh one with an empty list. A search nobody has asked about for 2 s ends too (a
 * screen may leave without reset()).
 */
public class DeviceScanner {
	private static volatile boolean bStarted = false;
	private static long lStopTime = 0;
	private static volatile long lLastAsk = 0;
	private static int nRound = 0;

	private static synchronized void start() {
		if (bStarted) {
			return;
		}
		// A stopped search's threads need up to about 300 ms to leave and free ports 10008/10009.
		long wait = lStopTime + 600 - System.currentTimeMillis();
		if (wait > 0) {
			sleep(wait);
		}
		bStarted = DeviceLanUDPScanner.startSearchingDevices();
		if (!DeviceLanUDPScanner.isListening()) {
			// Port 10009 is taken: the next request tries again.
			DeviceLanUDPScanner.stopSearchingDevices();
			bStarted = false;
			lStopTime = System.currentTimeMillis();
			return;
		}
		final int round = ++nRound;
		lLastAsk = System.currentTimeMillis();
		Thread watcher = new Thread() {
			@Override
			public void run() {
				while (true) {
					DeviceScanner.sleep(500);
					synchronized (DeviceScanner.class) {
						if (!bStarted || nRound != round) {
							return;
						}
						if (System.currentTimeMillis() - lLastAsk > 2000) {
							reset();
							return;
						}
					}
				}
			}
		};
		watcher.setDaemon(true);
		watcher.start();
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
		lLastAsk = System.currentTimeMillis();
		return DeviceLanUDPScanner.getDevicesList();
	}

	/** The cameras found so far whose search reply carries this config ID; never null. */
	public static ArrayList<DeviceInfo> getDeviceListFromLan(int nConfigId) {
		start();
		lLastAsk = System.currentTimeMillis();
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
