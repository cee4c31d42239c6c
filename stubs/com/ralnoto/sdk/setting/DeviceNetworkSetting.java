// Stand-in for the camera SDK's IP and Wi-Fi settings: read and written on the stand-in camera
// (com.ralnoto.sdk.standin.CameraModel); a camera told to join the home Wi-Fi comes onto the LAN.
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.standin.CameraModel;

import java.util.ArrayList;
import java.util.List;

public class DeviceNetworkSetting {
	public static IPConfigInfo getIPConfig(DeviceInfo info, LoginHandle handle) {
		int id = info.getnDevID();
		IPConfigInfo ip = new IPConfigInfo();
		ip.setnResult(CameraModel.sessionResult(id, handle));
		if (ip.getnResult() != CameraModel.LOGIN_OK) {
			return ip;
		}
		ip.setDisableDHCP(CameraModel.getBool(id, "ip.static"));
		ip.setStrIP(CameraModel.get(id, "ip.ip"));
		ip.setStrMask(CameraModel.get(id, "ip.mask"));
		ip.setStrGateway(CameraModel.get(id, "ip.gateway"));
		ip.setStrDNS1(CameraModel.get(id, "ip.dns1"));
		ip.setStrDNS2(CameraModel.get(id, "ip.dns2"));
		return ip;
	}

	/** 256 when stored. Under DHCP only the mode is stored; the addresses stay as they were. */
	public static int setIPConfig(DeviceInfo info, IPConfigInfo ip, LoginHandle handle) {
		int id = info.getnDevID();
		int result = CameraModel.sessionResult(id, handle);
		if (result == CameraModel.LOGIN_OK) {
			CameraModel.put(id, "ip.static", "" + ip.isDisableDHCP());
			if (ip.isDisableDHCP()) {
				CameraModel.put(id, "ip.ip", ip.getStrIP());
				CameraModel.put(id, "ip.mask", ip.getStrMask());
				CameraModel.put(id, "ip.gateway", ip.getStrGateway());
				CameraModel.put(id, "ip.dns1", ip.getStrDNS1());
				CameraModel.put(id, "ip.dns2", ip.getStrDNS2());
			}
		}
		return result;
	}

	public static NetworkConfigInfo getNetworkConfig(DeviceInfo info, LoginHandle handle) {
		int id = info.getnDevID();
		NetworkConfigInfo n = new NetworkConfigInfo();
		n.setnResult(CameraModel.sessionResult(id, handle));
		if (n.getnResult() != CameraModel.LOGIN_OK) {
			return n;
		}
		n.setnMode(CameraModel.getInt(id, "wifi.mode"));
		n.setStrApName(CameraModel.get(id, "ap.name"));
		n.setStrApPassword(CameraModel.get(id, "ap.password"));
		n.setStrWifiName(CameraModel.get(id, "wifi.name"));
		n.setStrWifiPassword(CameraModel.get(id, "wifi.password"));
		return n;
	}

	/** The networks the camera sees: the home Wi-Fi and the file's other networks. */
	public static List<WifiInfo> getVisibleWifiListFormDevice(LoginHandle handle, DeviceInfo info, boolean bRefresh) {
		int id = info.getnDevID();
		if (CameraModel.sessionResult(id, handle) != CameraModel.LOGIN_OK) {
			return null;
		}
		List<WifiInfo> list = new ArrayList<WifiInfo>();
		boolean locked = CameraModel.homePassword().length() > 0;
		list.add(new WifiInfo(CameraModel.homeSsid(), locked ? "WPA2-PSK" : "OPEN", locked ? 1 : 0));
		for (String ssid : CameraModel.otherNetworks()) {
			list.add(new WifiInfo(ssid, "WPA2-PSK", 1));
		}
		return list;
	}

	/**
	 * nMode 1002: the camera joins the network (the home Wi-Fi with its password puts it on the
	 * LAN); 1001: it becomes its own hotspot with this name and password and leaves the LAN.
	 */
	public static NetworkConfigInfo setNetworkConfig(LoginHandle handle, DeviceInfo info, int nMode, String strName, String strPassword) {
		int id = info.getnDevID();
		NetworkConfigInfo n = new NetworkConfigInfo();
		n.setnResult(CameraModel.sessionResult(id, handle));
		if (n.getnResult() != CameraModel.LOGIN_OK) {
			return n;
		}
		if (nMode == 1002) {
			CameraModel.joinWifi(id, strName, strPassword, CameraModel.getInt(id, "config"));
		} else if (nMode == 1001) {
			CameraModel.put(id, "wifi.mode", "1001");
			CameraModel.put(id, "ap.name", strName);
			CameraModel.put(id, "ap.password", strPassword);
			CameraModel.put(id, "lan", "false");
		} else {
			n.setnResult(-1);
		}
		return n;
	}
}
