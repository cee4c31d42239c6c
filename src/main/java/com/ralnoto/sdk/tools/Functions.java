package com.ralnoto.sdk.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.LanSearchReault;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.StringTokenizer;

/**
 * SDK helpers: the wire byte order (little-endian), LAN search reply parsing, the relay server,
 * reading an HTTP answer and picture decoding.
 */
public class Functions {
	/** Port of the relay (MR) server. */
	public static int _nCurrentPanoMRPort = 8000;
	private static final String MR_SERVER = "127.0.0.1";

	public static int BytesToInt(byte[] b, int off) {
		return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
	}

	public static void IntToBytes(long v, byte[] dst, int off) {
		for (int i = 0; i < 4; i++) {
			dst[off + i] = (byte) (v >> (8 * i));
		}
	}

	/**
	 * Binary search reply: int 1280, int config ID, int port, 16 bytes IP (NUL-padded),
	 * int count N, then N ints of device IDs. Null when the reply is short or the count impossible.
	 */
	public static LanSearchReault parseResult(byte[] data) {
		if (data == null || data.length < 32 || BytesToInt(data, 0) != 1280) {
			return null;
		}
		int nCount = BytesToInt(data, 28);
		if (nCount < 0 || 32 + nCount * 4 > data.length) {
			return null;
		}
		int nLen = 0;
		while (nLen < 16 && data[12 + nLen] != 0) {
			nLen++;
		}
		int[] ids = new int[nCount];
		for (int i = 0; i < nCount; i++) {
			ids[i] = BytesToInt(data, 32 + i * 4);
		}
		return new LanSearchReault(BytesToInt(data, 4), new String(data, 12, nLen), BytesToInt(data, 8), ids);
	}

	/**
	 * Text search reply, fields split on '^' (empty fields skipped): 2 MAC, 3 IP, 9 port (8800 if
	 * it does not parse), 12 device ID, 13 config ID (0 if absent). Null without a numeric device ID.
	 */
	public static DeviceAsSearch ParseDevice(String reply) {
		StringTokenizer st = new StringTokenizer(reply, "^");
		String[] tokens = new String[14];
		for (int i = 0; i < tokens.length && st.hasMoreTokens(); i++) {
			tokens[i] = st.nextToken();
		}
		int nDevID;
		try {
			nDevID = Integer.parseInt(tokens[12]);
		} catch (Exception e) {
			return null;
		}
		int nPort = 8800;
		int nConfigID = 0;
		try {
			nPort = Integer.parseInt(tokens[9]);
		} catch (Exception e) {
		}
		try {
			nConfigID = Integer.parseInt(tokens[13]);
		} catch (Exception e) {
		}
		return new DeviceAsSearch(0, nDevID, nConfigID, nDevID + "", tokens[3], nPort, "admin", "", tokens[2],
				nDevID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_SEARCH);
	}

	public static String getCharAndNumr(int len) {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	/** XOR with the key repeated; applying it twice with the same key gives the data back. */
	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		if (key == null || key.length == 0) {
			throw new Exception("no key");
		}
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ key[i % key.length]);
		}
		return out;
	}

	public static String getSaveMRServerForID(int nDevID) {
		return MR_SERVER;
	}

	public static int getSaveMRPortForID(int nDevID) {
		return _nCurrentPanoMRPort;
	}

	public static ConnectNetworkInfo getConnectNetworkInfo(Context context) {
		return new ConnectNetworkInfo(context);
	}

	static String readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** A Base64 picture (JPEG or PNG) as a Bitmap; null for empty or undecodable text. */
	public static Bitmap decodeStringtoBitmap(String str) {
		if (str == null || str.length() == 0) {
			return null;
		}
		try {
			byte[] bytes = Base64.decode(str, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
