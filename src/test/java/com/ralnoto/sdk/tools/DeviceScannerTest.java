/*
 * Checks DeviceScanner and DeviceLanUDPScanner against cameras defined in a temporary properties
 * file: which cameras the LAN search finds, which a smart link brings in, how UDP replies sent to
 * local port 10009 are parsed, and whether a search restarted at once keeps its socket. Each test
 * first clears the scanner with DeviceScanner.reset, and tearDown reloads CameraModel's default
 * file.
 */
package com.ralnoto.sdk.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.smartlink.SmarkLinkTool;
import com.ralnoto.sdk.standin.CameraModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DeviceScannerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Points the LAN search at the loopback address, where the cameras answer.
		System.setProperty("v380.lan.target", "127.0.0.1");
		// IDs of their own, so stand-ins of other runs on this machine don't answer for them.
		File file = folder.newFile("cameras.properties");
		FileWriter w = new FileWriter(file);
		// Only 77000001 is marked as on the LAN; 77000002 must first be joined by smart link.
		w.write("wifi.ssid=Home\nwifi.password=pw123456\ncameras=77000001,77000002\ncamera.77000001.lan=true\n");
		w.close();
		CameraModel.load(file.getPath());
	}

	@After
	public void tearDown() {
		DeviceScanner.reset();
		// Reloads the default camera file so later tests see the usual cameras.
		CameraModel.load();
	}

	private static DeviceInfo find(ArrayList<DeviceInfo> list, int id) {
		for (DeviceInfo info : list) {
			if (info.getnDevID() == id) {
				return info;
			}
		}
		return null;
	}

	/** Asks for the list, as the screens do, until the camera is in it (a few seconds at most). */
	private static ArrayList<DeviceInfo> waitFor(int id, int configId, byte[][] replies) throws Exception {
		ArrayList<DeviceInfo> list = null;
		// Up to 60 rounds of about 100 ms each, so the wait gives up after roughly six seconds and
		// returns the last list.
		for (int i = 0; i < 60 && (list == null || find(list, id) == null); i++) {
			DatagramSocket socket = new DatagramSocket();
			for (byte[] reply : replies) {
				// Each round sends the given replies again, so a reply lost before the scanner
				// listens is sent once more.
				socket.send(new DatagramPacket(reply, reply.length, InetAddress.getByName("127.0.0.1"), 10009));
			}
			socket.close();
			Thread.sleep(100);
			// A negative configId selects the overload without a config ID.
			list = configId < 0 ? DeviceScanner.getDeviceListFromLan() : DeviceScanner.getDeviceListFromLan(configId);
		}
		return list;
	}

	@Test
	public void findsTheCamerasOnTheLanAndThoseSmartLinkBrings() throws Exception {
		DeviceScanner.reset();
		ArrayList<DeviceInfo> list = waitFor(77000001, -1, new byte[0][]);
		DeviceInfo found = find(list, 77000001);
		assertEquals("127.0.0.1", found.getStrIP());
		assertEquals(8800, found.getnPort());
		assertNull(find(list, 77000002));
		// No reply carries config ID 5 yet, so that filtered list is empty.
		assertTrue(DeviceScanner.getDeviceListFromLan(5).isEmpty());

		// Smart link with the home Wi-Fi brings the other camera on, its reply carrying config ID 5.
		SmarkLinkTool.StartSmartConnection(5, "Home", "pw123456");
		DeviceScanner.reset();
		ArrayList<DeviceInfo> linked = waitFor(77000002, 5, new byte[0][]);
		assertNotNull(find(linked, 77000002));
		// The list for config ID 5 leaves out the camera that answered without it.
		assertNull(find(linked, 77000001));
	}

	@Test
	public void malformedRepliesAreSkippedAndBinaryRepliesListEachDevice() throws Exception {
		DeviceScanner.reset();
		// Binary reply: int fields at offsets 0, 4 and 8, the IP text from offset 12, a count of 2
		// at 28, then one ID per 4 bytes from 32, ending at 40. The 9 at offset 4 matches the
		// configId passed to waitFor.
		byte[] binary = new byte[40];
		Functions.IntToBytes(1280, binary, 0);
		Functions.IntToBytes(9, binary, 4);
		Functions.IntToBytes(8900, binary, 8);
		System.arraycopy("127.0.0.1".getBytes(), 0, binary, 12, 9);
		Functions.IntToBytes(2, binary, 28);
		Functions.IntToBytes(77000011, binary, 32);
		Functions.IntToBytes(77000012, binary, 36);
		byte[][] replies = { "NVDEVRESULT^100^AA^127.0.0.1^^^^^^8800^x^x^77000021".getBytes(),
				"NVDEVRESULT^100^AA^127.0.0.1".getBytes(),
				"NVDEVRESULT^100^AA^127.0.0.1^x^x^x^x^x^8800^x^x^notanumber".getBytes(), binary };
		ArrayList<DeviceInfo> list = waitFor(77000012, 9, replies);
		assertEquals(8900, find(list, 77000011).getnPort());
		assertNull(find(DeviceScanner.getDeviceListFromLan(), 77000021));
	}

	@Test
	public void aSearchRestartedAtOnceHearsTheCamerasAndKeepsSending() throws Exception {
		DeviceScanner.reset();
		assertTrue(DeviceLanUDPScanner.startSearchingDevices());
		try {
			Thread.sleep(100);
			// Starts searching again while the first search still runs.
			DeviceLanUDPScanner.getScanner().startSearching();
			for (int i = 0; i < 30 && find(DeviceLanUDPScanner.getDevicesList(), 77000001) == null; i++) {
				Thread.sleep(100);
			}
			assertNotNull(find(DeviceLanUDPScanner.getDevicesList(), 77000001));
			// The broadcast goes to port 10008, which only the scanner holds: once the old sender has
			// woken and left, the new search's socket must still be open.
			Thread.sleep(300);
			// The socket field is private, so it is read through reflection.
			Field field = DeviceLanUDPScanner.class.getDeclaredField("stationUDPBroadcastSocket");
			field.setAccessible(true);
			DatagramSocket socket = (DatagramSocket) field.get(DeviceLanUDPScanner.getScanner());
			assertTrue(socket != null && !socket.isClosed());
		} finally {
			DeviceLanUDPScanner.stopSearchingDevices();
		}
	}
}
