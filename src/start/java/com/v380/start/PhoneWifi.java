/*
 * Makes Robolectric's WifiManager act out a scripted phone Wi-Fi whose contents come from
 * CameraModel. getScanResults rebuilds its list on every call from the home SSID and
 * CameraModel.hotspots(); startScan only announces that results are ready. enableNetwork with
 * attemptConnect turns the matching configured network into a call to join. join records the
 * network in CameraModel, sets the WifiManager and ConnectivityManager shadows, and only then
 * broadcasts, so receivers read a consistent connected state.
 */
package com.v380.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.ralnoto.sdk.standin.CameraModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi, the host's part: the phone is on the home Wi-Fi of the stand-in cameras file;
 * a scan lists that network and the hotspot of each stand-in camera not yet on the LAN; a network
 * that the app adds and enables is joined, with the broadcast that Android sends on joining.
 */
@Implements(WifiManager.class)
public class PhoneWifi extends ShadowWifiManager {

	@Implementation
	@Override
	protected boolean startScan() {
		Context context = RuntimeEnvironment.getApplication();
		// No scan runs: the broadcast makes waiting receivers call getScanResults, which reflects
		// CameraModel at that moment.
		context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		return true;
	}

	@Implementation
	@Override
	protected List<ScanResult> getScanResults() {
		List<ScanResult> results = new ArrayList<>();
		// The home network carries a WPA2 tag, while each hotspot gets only "[ESS]", which marks
		// it as an open network.
		results.add(network(CameraModel.homeSsid(), "[WPA2-PSK-CCMP][ESS]"));
		for (String hotspot : CameraModel.hotspots()) {
			results.add(network(hotspot, "[ESS]"));
		}
		return results;
	}

	@Implementation
	@Override
	protected boolean enableNetwork(int netId, boolean attemptConnect) {
		// The super result is returned unchanged, whether or not a join follows.
		boolean enabled = super.enableNetwork(netId, attemptConnect);
		if (attemptConnect) {
			for (WifiConfiguration config : getConfiguredNetworks()) {
				// WifiConfiguration keeps SSIDs in quotes, so "\"MV10000003\"" becomes
				// "MV10000003"; every quote character is removed, and a null SSID is skipped.
				if (config.networkId == netId && config.SSID != null) {
					join(config.SSID.replace("\"", ""));
				}
			}
		}
		return enabled;
	}

	static ScanResult network(String ssid, String capabilities) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		// The low three bytes of the SSID hash go into a locally administered address: "A" has
		// hash 65 (0x41), giving 02:00:00:41:00:00. SSIDs whose hashes share those bits share a
		// BSSID.
		result.BSSID = String.format("02:00:00:%02x:%02x:%02x", ssid.hashCode() & 0xff, (ssid.hashCode() >> 8) & 0xff,
				(ssid.hashCode() >> 16) & 0xff);
		result.capabilities = capabilities;
		result.level = -50;
		result.frequency = 2437;
		return result;
	}

	/** Joins the network and tells the app as Android does. */
	public static void join(String ssid) {
		// CameraModel changes first, so code that reads it while handling the broadcast sees the
		// new network.
		CameraModel.setPhoneWifi(ssid);
		Context context = RuntimeEnvironment.getApplication();
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf(wifi).setConnectionInfo(info);
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both the active network and the TYPE_WIFI entry are set, so either query reports a
		// connected Wi-Fi.
		shadowOf(cm).setActiveNetworkInfo(network);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
		Intent joined = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		joined.putExtra(WifiManager.EXTRA_NETWORK_INFO, network);
		context.sendBroadcast(joined);
	}
}
