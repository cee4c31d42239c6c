// Stand-in for the cameras themselves (no real camera can be had here): the model behind the
// stand-in SDK classes LoginHelperEX, LoginHelper, Device*Setting*, DeviceNetworkSetting,
// SmarkLinkTool and PTZXCotrollerEX.
package com.ralnoto.sdk.standin;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.tools.DeviceLanUDPScanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The stand-in cameras, read from ONE settings file: the system property {@code v380.cameras},
 * default {@code stubs/cameras.properties} (a relative path is taken from the working directory).
 * The file names the home Wi-Fi ({@code wifi.ssid}, {@code wifi.password}, and other networks the
 * cameras see in {@code wifi.others}) and the cameras ({@code cameras=id,id,...}, then per camera
 * {@code camera.<id>.<key>}: user, password, type (0 normal, 1/2 fisheye), lan (true when on the
 * home LAN), any setting key of {@link #DEFAULTS}, and the lists recordings (the SD card's
 * recordings, each "HH:mm:ss seconds": start time of today and length) and alarms (its alarm
 * records, each "minutes message": minutes before start and the message), comma-separated).
 * <p>
 * LAN search: the scanner sends from UDP 10008 to port 10008 and listens on 10009, so a stand-in
 * on the same machine cannot take 10008. The responder (started by load) sends, every 200 ms
 * while this process's search runs, the search reply {@code NVDEVRESULT^100^mac^127.0.0.1^...^port^...^id^configId} of each
 * camera the phone can see to 127.0.0.1:10009; the scanner hears them while its search runs.
 * The phone sees the cameras on the LAN while it is on the home Wi-Fi, and a camera that is not
 * on the LAN while it is joined to that camera's hotspot.
 */
public class CameraModel {
	public static final int LOGIN_OK = 256;
	public static final int NOT_REACHABLE = -257;
	public static final int WRONG_USER = -260;
	public static final int WRONG_PASSWORD = -261;

	/** Each setting's value before the file or a write changes it. */
	public static final String[] DEFAULTS = {
			"user", "admin", "password", "", "type", "0", "lan", "false", "config", "0", "handle.version", "2",
			"time.zone", "8", "time.type", "0", "time.zoneenable", "true", "time.offset", "0",
			"record.disk", "30720", "record.free", "12288", "record.auto", "true", "record.alarm", "false",
			"record.audio", "true", "record.frame", "1001", "record.stat", "0", "record.fullop", "0",
			"alarm.main", "false", "alarm.motion", "true", "alarm.voice", "true", "alarm.language", "1100",
			"alarm.canset", "1", "alarm.rows", "4", "alarm.columns", "4", "alarm.area", "",
			"alarm.slot1", "0,0,0,0,0,0,0", "alarm.slot2", "0,0,0,0,0,0,0", "alarm.slot3", "0,0,0,0,0,0,0",
			"ip.static", "false", "ip.ip", "127.0.0.1", "ip.mask", "255.0.0.0", "ip.gateway", "127.0.0.1",
			"ip.dns1", "127.0.0.1", "ip.dns2", "",
			"ap.password", "", "wifi.name", "", "wifi.password", "",
			"version.app", "V3.2.1", "version.app.date", "2024-05-20", "version.kel", "V2.6.0",
			"version.kel.date", "2023-11-02", "version.hw", "V1.0", "version.hw.date", "2022-08-15",
			"version.new", "V3.2.2" };

	private static final LinkedHashMap<Integer, Map<String, String>> cameras = new LinkedHashMap<Integer, Map<String, String>>();
	private static String homeSsid = "";
	private static String homePassword = "";
	private static String[] otherNetworks = new String[0];
	private static String phoneWifi = null;
	private static boolean loaded = false;
	private static Thread responder = null;

	/** Reads the settings file again; every change made in this run is forgotten. */
	public static void load() {
		load(System.getProperty("v380.cameras", "stubs/cameras.properties"));
	}

	public static synchronized void load(String path) {
		File file = new File(path);
		if (!file.isAbsolute()) {
			file = new File(System.getProperty("user.dir"), path);
		}
		Properties p = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				p.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException("stand-in cameras file not readable: " + file, e);
		}
		cameras.clear();
		homeSsid = p.getProperty("wifi.ssid", "");
		homePassword = p.getProperty("wifi.password", "");
		String others = p.getProperty("wifi.others", "").trim();
		otherNetworks = others.length() == 0 ? new String[0] : others.split("\\s*,\\s*");
		phoneWifi = homeSsid;
		for (String s : p.getProperty("cameras", "").split("\\s*,\\s*")) {
			if (s.length() == 0) {
				continue;
			}
			int id = Integer.parseInt(s);
			Map<String, String> c = new HashMap<String, String>();
			for (int i = 0; i < DEFAULTS.length; i += 2) {
				c.put(DEFAULTS[i], DEFAULTS[i + 1]);
			}
			c.put("ap.name", "MV" + id);
			c.put("wifi.mode", "1001");
			String prefix = "camera." + id + ".";
			for (String key : p.stringPropertyNames()) {
				if (key.startsWith(prefix)) {
					c.put(key.substring(prefix.length()), p.getProperty(key).trim());
				}
			}
			if (Boolean.parseBoolean(c.get("lan"))) {
				c.put("wifi.mode", "1002");
				c.put("wifi.name", homeSsid);
				c.put("wifi.password", homePassword);
			}
			cameras.put(id, c);
		}
		loaded = true;
		startLanResponder();
	}

	private static synchronized void ensureLoaded() {
		if (!loaded) {
			load();
		}
	}

	public static synchronized List<Integer> ids() {
		ensureLoaded();
		return new ArrayList<Integer>(cameras.keySet());
	}

	public static synchronized String homeSsid() {
		ensureLoaded();
		return homeSsid;
	}

	public static synchronized String homePassword() {
		ensureLoaded();
		return homePassword;
	}

	/** Other networks the cameras see, besides the home Wi-Fi. */
	public static synchronized String[] otherNetworks() {
		ensureLoaded();
		return otherNetworks.clone();
	}

	public static synchronized boolean isOnLan(int id) {
		return has(id) && Boolean.parseBoolean(get(id, "lan"));
	}

	/** The camera's own hotspot, "MV" + id unless its AP name was changed. */
	public static synchronized String hotspotName(int id) {
		return get(id, "ap.name");
	}

	/** The hotspots of the cameras that are not on the LAN. */
	public static synchronized List<String> hotspots() {
		List<String> list = new ArrayList<String>();
		for (int id : ids()) {
			if (!isOnLan(id)) {
				list.add(hotspotName(id));
			}
		}
		return list;
	}

	/** The network the phone is joined to (null: none; the home Wi-Fi after load). */
	public static synchronized void setPhoneWifi(String ssid) {
		ensureLoaded();
		phoneWifi = ssid;
	}

	/**
	 * The camera is told to join a network in station mode; it is on the LAN only when that is
	 * the home Wi-Fi with its password. configId marks a camera set up by smart link.
	 */
	public static synchronized void joinWifi(int id, String ssid, String password, int configId) {
		// Its hotspot goes away; a phone joined to it falls back to the home Wi-Fi.
		if (hotspotName(id).equals(phoneWifi)) {
			phoneWifi = homeSsid;
		}
		put(id, "wifi.mode", "1002");
		put(id, "wifi.name", ssid);
		put(id, "wifi.password", password);
		put(id, "config", "" + configId);
		put(id, "lan", "" + (homeSsid.equals(ssid) && homePassword.equals(password)));
	}

	/** Whether the phone can reach the camera now. */
	public static synchronized boolean reachable(int id) {
		ensureLoaded();
		if (!has(id) || phoneWifi == null) {
			return false;
		}
		return isOnLan(id) ? phoneWifi.equals(homeSsid) : phoneWifi.equals(hotspotName(id));
	}

	/** Whether this camera exists and takes this user and password (null counts as empty). */
	public static synchronized boolean accepts(int id, String user, String password) {
		return has(id) && get(id, "user").equals(user) && get(id, "password").equals(password == null ? "" : password);
	}

	/**
	 * For the stand-in SDK calls after a login: 256 when the login was ok and the camera is still
	 * reachable, else -257 (also without a login).
	 */
	public static int sessionResult(int id, LoginHandle handle) {
		return handle != null && handle.getnResult() == LOGIN_OK && reachable(id) ? LOGIN_OK : NOT_REACHABLE;
	}

	public static synchronized boolean has(int id) {
		ensureLoaded();
		return cameras.containsKey(id);
	}

	public static synchronized String get(int id, String key) {
		ensureLoaded();
		Map<String, String> c = cameras.get(id);
		return c == null ? null : c.get(key);
	}

	public static int getInt(int id, String key) {
		return Integer.parseInt(get(id, key));
	}

	public static boolean getBool(int id, String key) {
		return Boolean.parseBoolean(get(id, key));
	}

	/** A list setting of the camera (comma-separated in the file); empty when it has none. */
	public static List<String> list(int id, String key) {
		String value = get(id, key);
		return value == null || value.length() == 0 ? new ArrayList<String>() : Arrays.asList(value.split("\\s*,\\s*"));
	}

	public static synchronized void put(int id, String key, String value) {
		ensureLoaded();
		Map<String, String> c = cameras.get(id);
		if (c != null) {
			c.put(key, value == null ? "" : value);
		}
	}

	/** Starts the LAN search responder once. */
	private static synchronized void startLanResponder() {
		if (responder != null) {
			return;
		}
		responder = new Thread("stand-in camera LAN responder") {
			@Override
			public void run() {
				DatagramSocket socket = null;
				try {
					socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
					InetAddress target = InetAddress.getByName("127.0.0.1");
					while (true) {
						for (String reply : replies()) {
							byte[] data = reply.getBytes("US-ASCII");
							socket.send(new DatagramPacket(data, data.length, target, 10009));
						}
						Thread.sleep(200);
					}
				} catch (Exception e) {
					if (socket != null) {
						socket.close();
					}
				}
			}
		};
		responder.setDaemon(true);
		responder.start();
	}

	private static synchronized List<String> replies() {
		List<String> list = new ArrayList<String>();
		// Cameras answer a search request, which on loopback they cannot hear: they answer while
		// this phone's search runs (so stand-ins of other runs on this machine stay quiet).
		if (DeviceLanUDPScanner.getDevicesList() == null || DeviceLanUDPScanner.checkSearchList() < 0) {
			return list;
		}
		for (int id : cameras.keySet()) {
			if (reachable(id)) {
				String mac = String.format("00:38:%02X:%02X:%02X:%02X", id >> 24 & 255, id >> 16 & 255, id >> 8 & 255, id & 255);
				list.add("NVDEVRESULT^100^" + mac + "^127.0.0.1^255.0.0.0^127.0.0.1^0^0^0^8800^0^0^" + id + "^"
						+ get(id, "config"));
			}
		}
		return list;
	}
}
