package com.v380.comm;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi as the add-device screens use it: switch on, scan, join a stored network.
 */
public class WifiAdmins {

	private WifiManager mWifiManager;

	public WifiAdmins(Context context) {
		mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public void openWifi() {
		if (!mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(true);
		}
	}

	public int checkState() {
		return mWifiManager.getWifiState();
	}

	public void startScan() {
		mWifiManager.startScan();
	}

	/** The latest scan results; empty, never null. */
	public List<ScanResult> getWifiList() {
		List<ScanResult> list = mWifiManager.getScanResults();
		return list == null ? new ArrayList<ScanResult>() : new ArrayList<ScanResult>(list);
	}

	/** Joins the network when the phone has it stored; false when it has not. */
	public boolean connectSpecificAP(ScanResult scanResult) {
		List<WifiConfiguration> configs = mWifiManager.getConfiguredNetworks();
		if (configs == null) {
			return false;
		}
		for (WifiConfiguration config : configs) {
			if (("\"" + scanResult.SSID + "\"").equals(config.SSID)) {
				return mWifiManager.enableNetwork(config.networkId, true);
			}
		}
		return false;
	}
}
