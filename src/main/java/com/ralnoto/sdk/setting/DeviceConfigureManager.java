/*
 * Fetches a device's configuration over one TCP request/reply exchange, either straight from the
 * device when the login handle is on the LAN or through a relay server, and retries up to three
 * times. getDeviceConfigure picks the route; the two private exchange methods send a 256-byte
 * request, check a 12-byte reply header, then read a run of parts, each a 5-byte part header plus
 * payload. Each part is handed by type to one of the parse methods, whose result is stored on a
 * DeviceConfigure. All calls share sOperationID, which lets a newer call end the receive loops of
 * an older one. parseAlarmInfo also overwrites the static DeviceAlarmSetting.ServerAlarmAreaList.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.IOManager;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 管理设备配置的类
 */
@Deprecated
public class DeviceConfigureManager {

	/**
	 * Counter bumped by each getDeviceConfigure call. The receive loops keep running only while it
	 * still equals the id their call took, so a newer call makes older exchanges stop at their
	 * next loop check and return whatever result they had.
	 */
	private static volatile int sOperationID = 0;

	/**
	 * Size of the reply header: int command, int value, short version, short part count.
	 */
	private static final int COMMUNICATIONS_BUFFER_SIZE_12 = 12;
	/**
	 * Size of each part header: command byte, index byte, type byte and a short payload length.
	 */
	private static final int COMMUNICATIONS_BUFFER_SIZE_5 = 5;
	/**
	 * Number of request bytes written; both requests fit in the first 256 bytes of the buffer.
	 */
	private static final int COMMUNICATIONS_BUFFER_SIZE_256 = 256;

	/**
	 * Size of the exchange buffer, and also the largest payload length accepted for one part, so a
	 * payload always fits in it.
	 */
	private static final int COMMUNICATIONS_BUFFER_SIZE_512 = 512;

	/**
	 * @param deviceInfo
	 *            设备信息
	 * @param loginHandle
	 *            设备句柄信息
	 * @return 设备配置信息
	 */
	public static DeviceConfigure getDeviceConfigure(DeviceInfo deviceInfo, LoginHandle loginHandle) {
		LogUtils.i("Test_4s", "run：getDeviceConfigure获取设备配置信息");
		// The id is taken once here and passed to every attempt below. An attempt's loops see that
		// id go stale as soon as another call starts.
		sOperationID += 1;
		int nOPID = sOperationID;
		DeviceConfigure deviceParam = null;

		// Invalid input returns null rather than a DeviceConfigure, so callers must handle both
		// null and a result code.
		if ((deviceInfo == null) || (deviceInfo.getnDevID() <= 0) || deviceInfo.getnPort() <= 0) {
			return deviceParam;
		}
		// No username means no network step at all: the caller gets an object whose only set field
		// is result -273.
		if ((deviceInfo.getStrUsername() == null) || (deviceInfo.getStrUsername().length() <= 0)) {
			LogUtils.i("settingLoginTests", "getDeviceConfigure 1");
			deviceParam = new DeviceConfigure();
			deviceParam.setnResult(-273);
			return deviceParam;
		}
		// Attempt budget: each pass decrements it before working, so with 3 the passes run at 2, 1
		// and 0, and a fourth pass finds 0 and breaks. At most three attempts are made, and the
		// last attempt's result is returned.
		int nTesttimes = 3;

		// loginHandle must be non-null here. On the LAN the device is tried directly first.
		if (loginHandle.isbInLan()) {
			LogUtils.i("settingLoginTests", "getDeviceConfigure 2");
			do {
				if (nTesttimes > 0) {
					nTesttimes--;
				} else {
					break;
				}

				deviceParam = getDeviceConfigureFromDevice(loginHandle, deviceInfo.getStrIP(),
						deviceInfo.getnPort(), deviceInfo.getnDevID(), nOPID);
				// A direct attempt that ends with -257 falls back to the relay within the same
				// pass. A 2001 from the device is not retried through the relay in that pass.
				if (deviceParam == null || deviceParam.getnResult() == -257) {
					LogUtils.i("settingLoginTests", "getDeviceConfigure 3");
					// Both relay calls in this method pass null and 0 for the relay address and
					// port.
					deviceParam = getDeviceConfigureFromMRServer(loginHandle, deviceInfo.getStrDomain(),
							deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(),
							deviceInfo.getnDevID(), nOPID);
				}

			} while (deviceParam == null || deviceParam.getnResult() == -257 || deviceParam.getnResult() == 2001);
		} else {
			// Off the LAN only the relay is used. The loop repeats on -257 or 2001, as in the
			// branch above.
			LogUtils.i("Test_4s", "getDeviceConfigureMR 4");
			do {
				if (nTesttimes > 0) {
					nTesttimes--;
				} else {
					break;
				}

				deviceParam = getDeviceConfigureFromMRServer(loginHandle, deviceInfo.getStrDomain(),
						deviceInfo.getnPort(), null, 0, deviceInfo.getStrUsername(), deviceInfo.getStrPassword(),
						deviceInfo.getnDevID(), nOPID);
			} while (deviceParam == null || deviceParam.getnResult() == -257 || deviceParam.getnResult() == 2001);
		}
		if (deviceParam != null) {
			LogUtils.i("Test_4s", "run: getDeviceConfigure end: " + deviceParam.getnResult() + "deviceParam = "
					+ deviceParam);
		}

		// After the input checks at least one attempt runs. Both exchange methods create their
		// result object before touching the network, so the value returned here is non-null with
		// result 256, -257 or 2001.
		return deviceParam;
	}

	/**
	 * @param loginHandle
	 *            设备句柄
	 * @param strIP
	 * @param nPort
	 * @param nDeviceID
	 * @param nOPID
	 * @return 设备配置信息
	 */
	private static DeviceConfigure getDeviceConfigureFromDevice(LoginHandle loginHandle, String strIP, int nPort,
			int nDeviceID, int nOPID) {
		// Each exchange has its own buffer, so calls that overlap never mix their bytes.
		byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE_512];
		// Starts as the reply-header size and switches to the part-header size once the header is
		// accepted.
		int nPrecSize = COMMUNICATIONS_BUFFER_SIZE_12;
		// Running count of bytes the code believes are still available to read. It is reduced
		// after each read and refreshed only when it falls short of the next read size.
		int nCanReadSize = 0;
		DeviceConfigure deviceParam = new DeviceConfigure();
		// Default result. Every early exit below returns with it untouched, so only a completed
		// exchange changes it, to 256, or a rejected header changes it, to 2001.
		deviceParam.setnResult(-257);

		LogUtils.w("Test_4", "getDeviceConfigure to connect socket");
		// 2000 ms is the timeout passed for the direct connection. A null socket returns the
		// default result.
		Socket socket = Functions.connectToServer(strIP, nPort, 2000);
		if (socket == null) {
			return deviceParam;
		}
		LogUtils.w("Test_4", "getDeviceConfigure connect socket ok");
		InputStream reader = null;
		OutputStream writer = null;
		boolean isConnectOK = true;
		try {
			if ((socket.isConnected()) == false) {
				return deviceParam;
			}
			writer = socket.getOutputStream();
			reader = socket.getInputStream();
		} catch (IOException e) {
			// Stream setup failed. The block below is skipped and the default result is returned.
			isConnectOK = false;
		}
		if (isConnectOK) {
			// Every request, header and payload of this exchange passes through its 512-byte
			// buffer. It is zeroed before each use so bytes left by an earlier, longer message
			// never show up in unused fields.
			Arrays.fill(buffer, (byte) 0);
			// Request layout: int 365 at offset 0, device id at 4, the byte 1 at 8, and the login
			// handle int at 9. The rest of the first 256 bytes stays zero from the fill above.
			Functions.IntToBytes(365, buffer, 0);
			Functions.IntToBytes(nDeviceID, buffer, 4);
			buffer[8] = 1;
			Functions.IntToBytes(loginHandle.getlHandle(), buffer, 9);
			LogUtils.w("Test_4", "SEND:(" + nDeviceID + ", 365, " + loginHandle.getlHandle() + ")");
			try {
				writer.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_256);
				writer.flush();
			} catch (IOException e) {
				// On a send failure the writer, reader and socket are closed and the default
				// result is returned. The read failures below do the same.
				IOManager.closeOutStream(writer);
				IOManager.closeInStream(reader);
				IOManager.closeSocket(socket);
				return deviceParam;
			}

			Arrays.fill(buffer, (byte) 0);
			// The returned value is treated as the number of bytes available after waiting up to
			// 4000 ms. Fewer than the 12 header bytes ends the exchange with the default result.
			nCanReadSize = IOManager.checkReadForDataSize(reader, nPrecSize, 4000);
			if (nCanReadSize < nPrecSize) {
				IOManager.closeOutStream(writer);
				IOManager.closeInStream(reader);
				IOManager.closeSocket(socket);
				return deviceParam;
			}
			try {
				reader.read(buffer, 0, nPrecSize);
			} catch (IOException e) {
				IOManager.closeOutStream(writer);
				IOManager.closeInStream(reader);
				IOManager.closeSocket(socket);
				return deviceParam;
			}
			nCanReadSize -= nPrecSize;
			// Reply header layout: command at 0, value at 4, version short at 8, part count short
			// at 10. The version is passed on to every parser.
			int nResultCmd = Functions.BytesToInt(buffer, 0);
			int nResultValue = Functions.BytesToInt(buffer, 4);
			int nVersion = Functions.BytesToShort(buffer, 8);
			int nCount = Functions.BytesToShort(buffer, 10);
			LogUtils.w("Test_4", "RECV:(" + nResultCmd + ", " + nResultValue + ", " + nVersion + ", " + nCount + ")");
			// The exchange goes on only for command 465 with value 1001 and at least one part. Any
			// other header ends it with result 2001.
			if ((nResultCmd != 465) || (nResultValue != 1001) || (nCount <= 0)) {
				IOManager.closeOutStream(writer);
				IOManager.closeInStream(reader);
				IOManager.closeSocket(socket);
				deviceParam.setnResult(2001);// 登录信息错误
				return deviceParam;
			}
			nPrecSize = COMMUNICATIONS_BUFFER_SIZE_5;
			Byte byType = 0;
			Byte byCmd = 0;
			Byte byIndex = 0;
			int nLength = 0;
			// Reads parts until the last index arrives or this call's operation id is superseded.
			// In the second case the loop ends with the result still -257.
			while (sOperationID == nOPID) {
				// Skips the wait when bytes left over from an earlier availability check already
				// cover the next read.
				if (nCanReadSize < nPrecSize) {
					nCanReadSize = IOManager.checkReadForDataSize(reader, nPrecSize, 4000);
				}
				if (nCanReadSize < nPrecSize) {
					IOManager.closeOutStream(writer);
					IOManager.closeInStream(reader);
					IOManager.closeSocket(socket);
					return deviceParam;
				}
				try {

					Arrays.fill(buffer, (byte) 0);
					reader.read(buffer, 0, nPrecSize);
				} catch (IOException e) {
					IOManager.closeOutStream(writer);
					IOManager.closeInStream(reader);
					IOManager.closeSocket(socket);
					return deviceParam;
				}
				nCanReadSize -= nPrecSize;
				// Part header: command byte at 0, index byte at 1, type byte at 2, payload length
				// short at 3.
				byCmd = buffer[0];
				byIndex = buffer[1];
				byType = buffer[2];
				nLength = Functions.BytesToShort(buffer, 3);
				LogUtils.w("Test_4", "PH:(" + byCmd + ", " + byIndex + ", " + byType + ", " + nLength + ")");
				// A length outside 0 to 512 would not fit the buffer, so the exchange ends with
				// the default result.
				if ((nLength < 0) || (nLength > COMMUNICATIONS_BUFFER_SIZE_512)) {
					IOManager.closeOutStream(writer);
					IOManager.closeInStream(reader);
					IOManager.closeSocket(socket);
					return deviceParam;
				}
				if (nCanReadSize < nLength) {
					nCanReadSize = IOManager.checkReadForDataSize(reader, nLength, 4000);
				}
				if (nCanReadSize < nLength) {
					IOManager.closeOutStream(writer);
					IOManager.closeInStream(reader);
					IOManager.closeSocket(socket);
					return deviceParam;
				}
				try {
					// The buffer is zeroed before the payload read. Fixed-offset fields a parser
					// reads past nLength therefore come out as 0.
					Arrays.fill(buffer, (byte) 0);
					reader.read(buffer, 0, nLength);
				} catch (IOException e) {
					IOManager.closeOutStream(writer);
					IOManager.closeInStream(reader);
					IOManager.closeSocket(socket);
					return deviceParam;
				}
				nCanReadSize -= nLength;

				// Types 1 to 7 each fill one section of the result. Any other type is read and
				// then ignored, and the loop goes on.
				switch (byType) {
				case 1:
					LogUtils.w("Test_4", "Type INFO_NETWORK");
					deviceParam.setmNetworkInfo(parseNetwordInfo(buffer, nLength, nVersion));
					break;
				case 2:
					LogUtils.w("Test_4", "Type INFO_RECORD");
					deviceParam.setmRecordInfo(parseRecordInfo(buffer, nLength, nVersion));
					break;
				case 3:
					LogUtils.w("Test_4", "Type INFO_ALARM");
					deviceParam.setAlarmInfo(parseAlarmInfo(buffer, nLength, nVersion));
					break;
				case 5:
					LogUtils.w("Test_4", "Type INFO_IP");
					deviceParam.setmIPInfo(parseIPInfo(buffer, nLength, nVersion));
					break;
				case 4:
					LogUtils.w("Test_4", "Type INFO_VERSION");
					deviceParam.setmVersionInfo(parseVersionInfo(buffer, nLength, nVersion));
					break;
				case 6:
					LogUtils.w("Test_4", "Type INFO_DATETIME");
					deviceParam.setmDateTimeInfo(parseDatetimeInfo(buffer, nLength, nVersion));
					break;
				case 7:
					LogUtils.w("Test_4", "Type INFO_MOTION_SENSITIVITY");
					deviceParam.setDeviceXParam(parseDeviceXParamInfo(buffer, nLength, nVersion));
				}
				// The part whose index equals count minus one ends the exchange with result 256;
				// for example, with nCount 3 that is index 2. Parts can arrive in any order, but
				// none after that one is read.
				if (byIndex == (nCount - 1)) {
					LogUtils.w("Test_4", "Recv OK");
					deviceParam.setnResult(256);
					break;
				}
			}
			IOManager.closeOutStream(writer);
			IOManager.closeInStream(reader);
			IOManager.closeSocket(socket);
		}
		LogUtils.w("Test_4", "**** End");
		return deviceParam;
	}

	/**
	 * @param loginHandle
	 *            设备句柄信息
	 * @param strDomain
	 *            设备域名
	 * @param nPort
	 *            设备端口
	 * @param strMRServerIP
	 *            转发服务器IP
	 * @param nMRServerPort
	 *            转发服务器端口
	 * @param strUsername
	 *            普通用户用户名
	 * @param strPassword
	 *            普通用户密码
	 * @param nDeviceID
	 *            设备ID
	 * @param nOPID
	 *            操作ID
	 * @return 设备配置信息
	 */
	private static DeviceConfigure getDeviceConfigureFromMRServer(LoginHandle loginHandle, String strDomain, int nPort,
			String strMRServerIP, int nMRServerPort, String strUsername, String strPassword, int nDeviceID, int nOPID) {
		// Each exchange has its own buffer, so calls that overlap never mix their bytes.
		byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE_512];
		// Same reply format as the direct exchange; see the steps there for the header and part
		// rules.
		int nPrecSize = COMMUNICATIONS_BUFFER_SIZE_12;
		int nResultCmd = 0;
		int nResultValue = 0;
		int nVersion = 0;
		int nCount = 0;
		int nCanReadSize = 0;

		DeviceConfigure deviceParam = new DeviceConfigure();
		// Default result returned by every early exit, as in the direct exchange.
		deviceParam.setnResult(-257);

		LogUtils.w("Test_4", "getDeviceConfigureFromMRServer ：loginHandle.toString() = " + loginHandle.toString()
				+ " strDomain = " + strDomain + " nPort = " + nPort + " strMRServerIP = " + strMRServerIP
				+ " strUsername = " + strUsername + " nDeviceID = " + nDeviceID
				+ " nOPID = " + nOPID);

		LogUtils.i("settingLoginTests", "(去转发获取设备配置信息)getDeviceConfigureFromMRServer ：loginHandle.toString() = "
				+ loginHandle.toString() + " strDomain = " + strDomain + " nPort = " + nPort + " strMRServerIP = "
				+ strMRServerIP + " strUsername = " + strUsername + " nDeviceID = "
				+ nDeviceID + " nOPID = " + nOPID);

		// 8000 ms and the device id are passed to the relay connect. A null socket returns the
		// default result.
		Socket socket = Functions.connectToMRServer(strMRServerIP, nMRServerPort, 8000, nDeviceID);
		LogUtils.i("Test_4s", "run : 去连接转发相关操作后返回socket = " + socket);
		if (socket == null) {
			LogUtils.i("Test_4s", "socket为空直接返回-257");
			return deviceParam;
		}
		InputStream reader = null;

		OutputStream writer = null;
		boolean isConnectOK = true;
		try {
			if ((socket.isConnected()) == false) {
				LogUtils.i("Test_4s", "Socket没有Connected");
				return deviceParam;
			}
			writer = socket.getOutputStream();
			reader = socket.getInputStream();
		} catch (IOException e) {
			LogUtils.i("Test_4s", "catch Exception isConnectOK = false");
			isConnectOK = false;
		}
		LogUtils.w("Test_4s", "getDeviceConfigureFromMRServer   isConnectOK = " + isConnectOK);
		if (isConnectOK) {
			Arrays.fill(buffer, (byte) 0);
			// Relay request layout: 365 at 0, 1012 at 4, domain bytes from 8, port at 58, username
			// bytes from 62, then the optional password block from 94, login handle at 222 and
			// device id at 226.
			Functions.IntToBytes(365, buffer, 0);
			Functions.IntToBytes(1012L, buffer, 4);
			if (strDomain != null) {
				System.arraycopy(strDomain.getBytes(), 0, buffer, 8, strDomain.getBytes().length);
			}
			Functions.IntToBytes(nPort, buffer, 58);
			if (strUsername != null) {
				System.arraycopy(strUsername.getBytes(), 0, buffer, 62, strUsername.getBytes().length);
			}
			// Zero-filled placeholder. It is replaced by the encrypted password when encryption
			// succeeds.
			byte[] ALL_ONE = new byte[112];
			Arrays.fill(ALL_ONE, (byte) 0);
			// The password block is built only when a password is given. Otherwise offsets 94 to
			// 221 stay zero.
			if (strPassword != null) {
				buffer[94] = (byte) 127;
				buffer[95] = (byte) 111;
				buffer[96] = (byte) 95;
				buffer[97] = (byte) 100;
				// A fresh 16-character string per request is written in plain form at offset 98
				// and is also the key of the outer encryption pass below.
				String RandomLocalString = Functions.getCharAndNumr(16);
				System.arraycopy(RandomLocalString.getBytes(), 0, buffer, 98, RandomLocalString.getBytes().length);
				try {
					// The password is encrypted twice, first with LoginHelperEX.sRandomKey and
					// then with the local string, and the result is placed from offset 114. If
					// either pass throws, the field stays zero and the request is still sent.
					ALL_ONE = Functions.encrypt(Functions.encrypt(strPassword.getBytes(),
							LoginHelperEX.sRandomKey.getBytes()), RandomLocalString.getBytes());
					System.arraycopy(ALL_ONE, 0, buffer, 114, ALL_ONE.length);
				} catch (Exception e) {
				}

			}
			Functions.IntToBytes(loginHandle.getlHandle(), buffer, 222);
			Functions.IntToBytes(nDeviceID, buffer, 226);

			try {
				writer.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_256);
				writer.flush();
			} catch (IOException e) {
				IOManager.closeOutStream(writer);
				IOManager.closeInStream(reader);
				LogUtils.i("Test_4s", "run: 2 - reader = null");
				IOManager.closeSocket(socket);
				LogUtils.i("Test_4s", "return last-9");
				return deviceParam;
			}

			Arrays.fill(buffer, (byte) 0);

			LogUtils.w("Test_4s", "getDeviceConfigureFromMRServer connect to recv");
			// Reads 12-byte headers, skipping any whose command is 2000, until another command
			// arrives or the operation id is superseded.
			while (sOperationID == nOPID) {
				LogUtils.w("Test_4s", " 1 nCanReadSize = " + nCanReadSize);
				if (nCanReadSize < nPrecSize) {
					nCanReadSize = IOManager.checkReadForDataSize(reader, nPrecSize, 4000);
					LogUtils.w("Test_4s", " 2 nCanReadSize = " + nCanReadSize);
					if (nCanReadSize < nPrecSize) {
						IOManager.closeOutStream(writer);
						IOManager.closeInStream(reader);
						LogUtils.i("Test_4s", "run: 3 reader = null");
						IOManager.closeSocket(socket);
						LogUtils.i("Test_4s", "return last-8");
						return deviceParam;
					}
				}

				LogUtils.w("Test_4s", "getDeviceConfigureFromMRServer can recv:" + nCanReadSize);
				try {
					reader.read(buffer, 0, nPrecSize);
				} catch (IOException e) {
					IOManager.closeOutStream(writer);
					IOManager.closeInStream(reader);
					LogUtils.i("Test_4s", "run: 4 reader = null");
					IOManager.closeSocket(socket);
					LogUtils.i("Test_4s", "return last-7");
					return deviceParam;
				}

				nCanReadSize -= nPrecSize;
				nResultCmd = Functions.BytesToInt(buffer, 0);
				nResultValue = Functions.BytesToInt(buffer, 4);
				nVersion = Functions.BytesToShort(buffer, 8);
				nCount = Functions.BytesToShort(buffer, 10);
				LogUtils.w("Test_4", "RECVResult:  (" + nResultCmd + ", " + nResultValue + ", " + nVersion + ", "
						+ nCount + ")");
				if (nResultCmd == 2000)
					LogUtils.w("Test_4", "RECV: wait(" + nResultCmd + ", 2000, " + nVersion + ", " + nCount + ")");
				else
					break;
			}
			LogUtils.w("Test_4s", "RECV: nResultCmd = " + nResultCmd + ", nResultValue = " + nResultValue
					+ ", nVersion = " + nVersion + ", nCount = " + nCount);
			nCanReadSize -= nPrecSize;
			// If the operation id was superseded before any header arrived, all header fields are
			// still 0, so this check returns 2001.
			if ((nResultCmd != 465) || (nResultValue != 1001) || (nCount <= 0)) {
				IOManager.closeOutStream(writer);
				IOManager.closeInStream(reader);
				IOManager.closeSocket(socket);
				deviceParam.setnResult(2001);// 登录信息错误
				LogUtils.i("Test_4s", "return last-6");
				return deviceParam;
			}
			nPrecSize = COMMUNICATIONS_BUFFER_SIZE_5;
			Byte byType = 0;
			Byte byCmd = 0;
			Byte byIndex = 0;
			boolean bError = false;
			int nLength = 0;
			// Part loop, matching the direct exchange except for how unknown types are handled
			// below.
			while (sOperationID == nOPID) {
				if (nCanReadSize < nPrecSize) {
					nCanReadSize = IOManager.checkReadForDataSize(reader, nPrecSize, 4000);
				}
				if (nCanReadSize < nPrecSize) {
					IOManager.closeOutStream(writer);
					IOManager.closeInStream(reader);
					IOManager.closeSocket(socket);
					LogUtils.i("Test_4s", "return last-5");
					return deviceParam;
				}
				try {
					Arrays.fill(buffer, (byte) 0);
					reader.read(buffer, 0, nPrecSize);
				} catch (IOException e) {
					IOManager.closeOutStream(writer);
					IOManager.closeInStream(reader);
					IOManager.closeSocket(socket);
					LogUtils.i("Test_4s", "return last-4");
					return deviceParam;
				}
				nCanReadSize -= nPrecSize;
				byCmd = buffer[0];
				byIndex = buffer[1];
				byType = buffer[2];
				nLength = Functions.BytesToShort(buffer, 3);
				LogUtils.w("Test_4s", "PH:(" + byCmd + ", " + byIndex + ", " + byType + ", " + nLength + ")");
				if ((nLength < 0) || (nLength > COMMUNICATIONS_BUFFER_SIZE_512)) {
					IOManager.closeOutStream(writer);
					IOManager.closeInStream(reader);
					IOManager.closeSocket(socket);
					LogUtils.i("Test_4s", "return last-3");
					return deviceParam;
				}
				if (nCanReadSize < nLength) {
					nCanReadSize = IOManager.checkReadForDataSize(reader, nLength, 4000);
				}
				if (nCanReadSize < nLength) {
					IOManager.closeOutStream(writer);
					IOManager.closeInStream(reader);
					IOManager.closeSocket(socket);
					LogUtils.i("Test_4s", "return last-2");
					return deviceParam;
				}
				try {
					Arrays.fill(buffer, (byte) 0);
					reader.read(buffer, 0, nLength);
				} catch (IOException e) {
					IOManager.closeOutStream(writer);
					IOManager.closeInStream(reader);
					IOManager.closeSocket(socket);
					LogUtils.i("Test_4s", "return last-1");
					return deviceParam;
				}
				nCanReadSize -= nLength;
				// Types 1 to 7 fill sections of the result. Any other type sets bError and stops
				// reading.
				switch (byType) {
				case 1:
					LogUtils.w("Test_4s", "Type INFO_NETWORK");
					deviceParam.setmNetworkInfo(parseNetwordInfo(buffer, nLength, nVersion));
					break;
				case 2:
					LogUtils.w("Test_4s", "Type INFO_RECORD");
					deviceParam.setmRecordInfo(parseRecordInfo(buffer, nLength, nVersion));
					break;
				case 3:
					LogUtils.w("Test_4s", "Type INFO_ALARM");
					deviceParam.setAlarmInfo(parseAlarmInfo(buffer, nLength, nVersion));
					break;
				case 4:
					LogUtils.w("Test_4s", "Type INFO_VERSION");
					deviceParam.setmVersionInfo(parseVersionInfo(buffer, nLength, nVersion));
					break;
				case 5:
					LogUtils.w("Test_4s", "Type INFO_IP");
					deviceParam.setmIPInfo(parseIPInfo(buffer, nLength, nVersion));
					break;
				case 6:
					LogUtils.w("Test_4s", "Type INFO_DATETIME");
					deviceParam.setmDateTimeInfo(parseDatetimeInfo(buffer, nLength, nVersion));
					break;
				case 7:
					LogUtils.w("Test_4s", "Type INFO_MOTION_SENSITIVITY");
					deviceParam.setDeviceXParam(parseDeviceXParamInfo(buffer, nLength, nVersion));
					break;
				default:
					LogUtils.w("Test_4s", "Type ERROR");
					bError = true;
				}
				// Stopping on an unknown type keeps the sections parsed so far but leaves the
				// result at -257, which getDeviceConfigure treats as a reason to retry.
				if (bError) {
					break;
				}
				if (byIndex == (nCount - 1)) {
					LogUtils.w("Test_4s", "Recv OK");
					deviceParam.setnResult(256);
					break;
				}
			}
			// Reached after the last part, after an unknown type, or when the operation id
			// changed. In every case the streams and socket are closed here.
			IOManager.closeOutStream(writer);
			IOManager.closeInStream(reader);
			IOManager.closeSocket(socket);
		}
		LogUtils.i("Test_4s", "run: getDeviceConfigureFromMRServer 最后返回的 deviceConfigure = " + deviceParam);
		return deviceParam;
	}

	/**
	 * 解析设备网络信息
	 * 
	 * @param data
	 *            待解析数据
	 */
	private static NetworkInformation parseNetwordInfo(byte[] data, int length, int nVersion) {
		// Mode int, read from offset 0.
		int nModule = 0;
		int nOffset = 0;
		// Scratch space for one string field; the widest field here is 64 bytes.
		byte[] subBuffer = new byte[64];
		// Strings default to empty, not null, so an absent field gives "".
		String strAPName = "";
		String strAPPassword = "";
		String strStrationName = "";
		String strStrationPassword = "";
		NetworkInformation info = null;

		// With no data or zero length this returns null, and the setter receives null.
		if ((data != null) && (length > 0)) {
			nModule = Functions.BytesToInt(data, nOffset);
			nOffset += 4;
			// Its result is the byte count copied from the field. Zero or less leaves the empty
			// default.
			int nAPNameLength = Functions.getStringLenghtInBuffer(data, nOffset, 64);
			LogUtils.w("Test_4", "Type INFO_NETWORK strAPName len = " + nAPNameLength);
			if (nAPNameLength > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nAPNameLength);
				strAPName = Functions.stringFormBuffer(subBuffer, nAPNameLength);
				LogUtils.w("Test_4", "Type INFO_NETWORK strAPName = " + strAPName);
			}
			// Field layout: mode 0, AP name 64 bytes at 4, AP password 32 bytes at 68, station
			// name 64 bytes at 100, station password 32 bytes at 164.
			nOffset += 64;
			int nAPPasswordLength = Functions.getStringLenghtInBuffer(data, nOffset, 32);
			LogUtils.w("Test_4", "Type INFO_NETWORK strAPPassword len = " + nAPPasswordLength);
			if (nAPPasswordLength > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nAPPasswordLength);
				strAPPassword = Functions.stringFormBuffer(subBuffer, nAPPasswordLength);
			}
			nOffset += 32;
			int nStationNameLength = Functions.getStringLenghtInBuffer(data, nOffset, 64);
			LogUtils.w("Test_4", "Type INFO_NETWORK strStrationName len = " + nStationNameLength);
			if (nStationNameLength > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStationNameLength);
				strStrationName = Functions.stringFormBuffer(subBuffer, nStationNameLength);
				LogUtils.w("Test_4", "Type INFO_NETWORK strStrationName = " + strStrationName);
			}
			nOffset += 64;
			int nStrationPasswordLength = Functions.getStringLenghtInBuffer(data, nOffset, 32);
			LogUtils.w("Test_4", "Type INFO_NETWORK strStrationPassword len = " + nStrationPasswordLength);
			if (nStrationPasswordLength > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStrationPasswordLength);
				strStrationPassword = Functions.stringFormBuffer(subBuffer, nStrationPasswordLength);
			}

			info = new NetworkInformation();
			info.setnResult(256);
			info.setnMode(nModule);
			info.setStrApName(strAPName);
			info.setStrApPassword(strAPPassword);
			info.setStrWifiName(strStrationName);
			info.setStrWifiPassword(strStrationPassword);
			// The device version stored here is always 10, whatever header version was received.
			info.setnDeviceVersion(10);
			// Wi-Fi counts as set only when a station name was present.
			if (strStrationName != null && strStrationName.length() > 0) {
				info.setbWifiSet(true);
			}
			LogUtils.w("Test_4", "Network(" + info.getnMode() + ", " + info.getStrApName() + ", "
					+ info.getStrWifiName() + ")");
		}
		return info;
	}

	/**
	 * 解析录像报警信息
	 * 
	 * @param data
	 *            待解析数据
	 */
	private static RecordInfo parseRecordInfo(byte[] data, int length, int version) {
		int nOffset = 0;
		int nDiskSize;
		int nDiskRemainSize;
		RecordInfo info = null;

		if ((data != null) && (length > 0)) {
			// Layout: record state 0, frame size 1, disk size int 2, remaining int 6, auto record
			// 10, alarm record 11, full-disk action int 12, resolution flags 16 to 22, reserved
			// 23, audio 24, format flag 25.
			byte nRecordStat = data[nOffset];
			nOffset += 1;
			byte nFrameSize = data[nOffset];
			nOffset += 1;
			nDiskSize = Functions.BytesToInt(data, nOffset);
			nOffset += 4;
			nDiskRemainSize = Functions.BytesToInt(data, nOffset);
			nOffset += 4;
			byte byAutoRecord = data[nOffset];
			nOffset += 1;
			byte byAlarmRecord = data[nOffset];
			nOffset += 1;
			int nFullOP = Functions.BytesToInt(data, nOffset);
			nOffset += 4;
			byte by1080P = data[nOffset];
			LogUtils.w("Test_5", "by1080p = " + by1080P);
			nOffset += 1;
			byte by720P = data[nOffset];
			LogUtils.w("Test_5", "by720p = " + by720P);
			nOffset += 1;
			byte byD1 = data[nOffset];
			nOffset += 1;
			byte byVGA = data[nOffset];
			nOffset += 1;
			byte byCIF = data[nOffset];
			nOffset += 1;
			byte byQVGA = data[nOffset];
			nOffset += 1;
			byte byQCIF = data[nOffset];
			nOffset += 1;
			nOffset += 1; // reserve3
			byte byAudioEnable = data[nOffset];
			nOffset += 1;
			byte byFS = data[nOffset];

			info = new RecordInfo();
			info.setnResult(256);
			info.setnDiskSize(nDiskSize);
			info.setnDiskRemainSize(nDiskRemainSize);
			info.setnFullRecordOP(nFullOP);
			info.setnRecordStat(nRecordStat);
			// Example: a stored frame size byte 2 becomes 1002. Because Java bytes are signed,
			// 0xFF gives -1 and so 999.
			info.setnFrameSize(nFrameSize + 1000); // +1000编号
			// Each flag byte is mapped to a boolean through Functions.isValueTrue, and both
			// branches set it, so every flag is written.
			if (Functions.isValueTrue(by1080P)) {
				info.setIs1080PEnable(true);
			} else {
				info.setIs1080PEnable(false);
			}
			if (Functions.isValueTrue(by720P)) {
				info.setIs720Enable(true);
			} else {
				info.setIs720Enable(false);
			}
			if (Functions.isValueTrue(byD1)) {
				info.setD1Enable(true);
			} else {
				info.setD1Enable(false);
			}
			if (Functions.isValueTrue(byVGA)) {
				info.setVGAEnable(true);
			} else {
				info.setVGAEnable(false);
			}
			if (Functions.isValueTrue(byCIF)) {
				info.setCIFEnable(true);
			} else {
				info.setCIFEnable(false);
			}
			if (Functions.isValueTrue(byQVGA)) {
				info.setQVGAEnable(true);
			} else {
				info.setQVGAEnable(false);
			}
			if (Functions.isValueTrue(byQCIF)) {
				info.setQCIFEnable(true);
			} else {
				info.setQCIFEnable(false);
			}
			if (Functions.isValueTrue(byAutoRecord)) {
				LogUtils.w("Test_4", "byAutoRecord = true");
				info.setbAutoRecord(true);
			} else {
				LogUtils.w("Test_4", "byAutoRecord = false");
				info.setbAutoRecord(false);
			}
			if (Functions.isValueTrue(byAlarmRecord)) {
				LogUtils.w("Test_4", "byAlarmRecord = true");
				info.setbAlarmRecord(true);
			} else {
				LogUtils.w("Test_4", "byAlarmRecord = false");
				info.setbAlarmRecord(false);
			}
			if (Functions.isValueTrue(byAudioEnable)) {
				info.setAudioEnable(true);
			} else {
				info.setAudioEnable(false);
			}
			if (Functions.isValueTrue(byFS)) {
				info.setSDCardFormatting(true);
			} else {
				info.setSDCardFormatting(false);
			}
		}
		return info;
	}

	/**
	 * 解析日期时间信息
	 * 
	 * @param data
	 *            待解析数据
	 * @return
	 */
	private static DateTimeInfo parseDatetimeInfo(byte[] data, int length, int version) {
		// Layout: time type byte 0, time-zone enable byte 1, time-zone index short 2, time string
		// 32 bytes at 4, time offset int at 36.
		byte byDateTimeType = 0;
		byte byTimeZoneEnable = 0;
		int nTimeZoneIndex = 0;
		int nOffset = 0;
		byte[] subBuffer = new byte[32];
		// Stays null when the time string field is empty.
		String strTime = null;
		int nTimeOffset = 0;
		DateTimeInfo info = null;

		if ((data != null) && (length > 0)) {
			byDateTimeType = data[nOffset];
			nOffset += 1;
			byTimeZoneEnable = data[nOffset];
			nOffset += 1;
			nTimeZoneIndex = Functions.BytesToShort(data, nOffset);
			nOffset += 2;
			int nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 32);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strTime = Functions.stringFormBuffer(subBuffer, nStringLen);
			}
			LogUtils.i("DeviceTimeZoneTest", "run: DeviceConfigureManger -> parseDatetimeInfo -> strTime = " + strTime);
			nOffset += 32;
			nTimeOffset = Functions.BytesToInt(data, nOffset);

			info = new DateTimeInfo();
			info.setnResult(256);
			info.setnTimeType(byDateTimeType);
			info.setTimeZoneEnable(Functions.isValueTrue(byTimeZoneEnable));
			info.setnTimeZoneIndex(nTimeZoneIndex);
			info.setStrTime(strTime);
			info.setnTimeOffset(nTimeOffset);
		}
		return info;
	}

	/**
	 * 解析报警和布防信息
	 * 
	 * @param data
	 *            待解析数据
	 * @return
	 */
	private static AlarmAndPromptInfo parseAlarmInfo(byte[] data, int length, int version) {
		// Eleven single-byte switches at offsets 0 to 10, each later mapped through
		// Functions.isValueTrue except language and IO mode, which are stored as read.
		byte nHasVoicePromptsConfig = 0;
		byte nVoicePromptsMainSwitch = 0;
		byte nAlarmVoiceSwitch = 0;
		byte nVLanguage = 0;
		byte nHasExIOConfig = 0;
		byte nIOMode = 0;
		byte nHasAlarmConfig = 0;
		byte nMainAlarmSwitch = 0;
		byte nMotionAlarmSwitch = 0;
		byte nPIRAlarmSwitch = 0;
		byte nSmokeAlarmSwitch = 0;
		// Scheduling section: capability byte 11, reserved byte 12, then three 7-byte schedules at
		// 13, 20 and 27. Each schedule is a switch byte followed by start hour, minute and second
		// and end hour, minute and second.
		Byte nCanSetTimeAndArea = 0;
		Byte nReserved = 0;
		Byte nResultAlarm1 = 0;
		Byte nStarthour1 = 0;
		Byte nStartmin1 = 0;
		Byte nStartsec1 = 0;
		Byte nEndhour1 = 0;
		Byte nEndmin1 = 0;
		Byte nEndsec1 = 0;
		Byte nResultAlarm2 = 0;
		Byte nStarthour2 = 0;
		Byte nStartmin2 = 0;
		Byte nStartsec2 = 0;
		Byte nEndhour2 = 0;
		Byte nEndmin2 = 0;
		Byte nEndsec2 = 0;
		Byte nResultAlarm3 = 0;
		Byte nStarthour3 = 0;
		Byte nStartmin3 = 0;
		Byte nStartsec3 = 0;
		Byte nEndhour3 = 0;
		Byte nEndmin3 = 0;
		Byte nEndsec3 = 0;
		Byte nAlarmrows = 0;
		Byte nAlarmcolumns = 0;

		int nOffset = 0;
		ArrayList<Integer> outlist = null;// 警界区域列表
		AlarmAndPromptInfo info = null;

		if ((data != null) && (length > 0))
		{
			nHasVoicePromptsConfig = data[nOffset];
			nOffset += 1;
			nVoicePromptsMainSwitch = data[nOffset];
			nOffset += 1;
			nAlarmVoiceSwitch = data[nOffset];
			nOffset += 1;
			nVLanguage = data[nOffset];
			LogUtils.w("Test_5", "nVLanguage := " + nVLanguage);
			nOffset += 1;
			nHasExIOConfig = data[nOffset];
			nOffset += 1;
			nIOMode = data[nOffset];
			nOffset += 1;
			nHasAlarmConfig = data[nOffset];
			nOffset += 1;
			nMainAlarmSwitch = data[nOffset];
			nOffset += 1;
			nMotionAlarmSwitch = data[nOffset];
			nOffset += 1;
			nPIRAlarmSwitch = data[nOffset];
			nOffset += 1;
			nSmokeAlarmSwitch = data[nOffset];
			nOffset += 1;
			// 以上为 基本参数

			nCanSetTimeAndArea = data[nOffset];
			nOffset += 1;
			nReserved = data[nOffset];
			nOffset += 1;
			nResultAlarm1 = data[nOffset];
			nOffset += 1;
			nStarthour1 = data[nOffset];
			LogUtils.w("Test_5", "starthour1 := " + nStarthour1);
			nOffset += 1;
			nStartmin1 = data[nOffset];
			LogUtils.w("Test_5", "startmin1 := " + nStartmin1);
			nOffset += 1;
			nStartsec1 = data[nOffset];
			nOffset += 1;
			nEndhour1 = data[nOffset];
			LogUtils.w("Test_5", "endhour1 := " + nEndhour1);
			nOffset += 1;
			nEndmin1 = data[nOffset];
			LogUtils.w("Test_5", "endmin1 := " + nEndmin1);
			nOffset += 1;
			nEndsec1 = data[nOffset];
			nOffset += 1;

			nResultAlarm2 = data[nOffset];
			nOffset += 1;
			nStarthour2 = data[nOffset];
			nOffset += 1;
			nStartmin2 = data[nOffset];
			nOffset += 1;
			nStartsec2 = data[nOffset];
			nOffset += 1;
			nEndhour2 = data[nOffset];
			nOffset += 1;
			nEndmin2 = data[nOffset];
			nOffset += 1;
			nEndsec2 = data[nOffset];
			nOffset += 1;

			nResultAlarm3 = data[nOffset];
			nOffset += 1;
			nStarthour3 = data[nOffset];
			nOffset += 1;
			nStartmin3 = data[nOffset];
			nOffset += 1;
			nStartsec3 = data[nOffset];
			nOffset += 1;
			nEndhour3 = data[nOffset];
			nOffset += 1;
			nEndmin3 = data[nOffset];
			nOffset += 1;
			nEndsec3 = data[nOffset];
			nOffset += 1;

			// Grid size bytes at 34 and 35. The area cells follow from offset 36.
			nAlarmrows = data[nOffset];
			nAlarmcolumns = data[nOffset + 1];
			nOffset += 2;

			LogUtils.w("Test_5", "alarmrows := " + nAlarmrows);
			LogUtils.w("Test_5", "alarmcolumns := " + nAlarmcolumns);

			outlist = new ArrayList<Integer>();
			// The cell count is rows times columns, cut off at the end of data. Example: 3 rows by
			// 4 columns reads offsets 36 to 47 into 12 entries. A negative byte, for example 0x80
			// giving -128, makes the end fall below 36 and the list empty.
			int nAreaEnd = Math.min(nAlarmrows * nAlarmcolumns + nOffset, data.length);
			for (int i = nOffset; i < nAreaEnd; i++) {
				// The index equals the current list size, so this appends. Cells keep their signed
				// byte values.
				outlist.add(i - nOffset, Integer.valueOf(data[i]));
			}

			LogUtils.w("Test_5", "alarmarea := " + outlist);
			LogUtils.w("Test_5", "nHasVoicePromptsConfig := " + nHasVoicePromptsConfig);
			// Shared static state: each parsed alarm part replaces the list held there, even when
			// another section of this result is later discarded.
			DeviceAlarmSetting.ServerAlarmAreaList = outlist;

			info = new AlarmAndPromptInfo();
			info.setnResult(256);

			info.setCanSetTimeAndArea(nCanSetTimeAndArea);
			info.setAlarmcolumns(nAlarmcolumns);
			info.setAlarmrows(nAlarmrows);

			info.setServerAlarmSwitch1(nResultAlarm1);
			info.setServerAlarmSwitch2(nResultAlarm2);
			info.setServerAlarmSwitch3(nResultAlarm3);

			info.setStarthour1(nStarthour1);
			info.setStarthour2(nStarthour2);
			info.setStarthour3(nStarthour3);

			info.setStartmin1(nStartmin1);
			info.setStartmin2(nStartmin2);
			info.setStartmin3(nStartmin3);

			info.setStartsec1(nStartsec1);
			info.setStartsec2(nStartsec2);
			info.setStartsec3(nStartsec3);

			info.setEndhour1(nEndhour1);
			info.setEndhour2(nEndhour2);
			info.setEndhour3(nEndhour3);

			info.setEndmin1(nEndmin1);
			info.setEndmin2(nEndmin2);
			info.setEndmin3(nEndmin3);

			info.setEndsec1(nEndsec1);
			info.setEndsec2(nEndsec2);
			info.setEndsec3(nEndsec3);

			info.setHasVoicePromptsConfig(Functions.isValueTrue(nHasVoicePromptsConfig));
			info.setbVoicePromptsMainSwitch(Functions.isValueTrue(nVoicePromptsMainSwitch));
			info.setbAlarmVoiceSwitch(Functions.isValueTrue(nAlarmVoiceSwitch));
			info.setHasExIOConfig(Functions.isValueTrue(nHasExIOConfig));
			info.setnLanguage(nVLanguage);
			info.setnIOMode(nIOMode);
			info.setHasAlarmConfig(Functions.isValueTrue(nHasAlarmConfig));
			info.setbMainAlarmSwitch(Functions.isValueTrue(nMainAlarmSwitch));
			info.setbMotionAlarmSwitch(Functions.isValueTrue(nMotionAlarmSwitch));
			info.setbPIRAlarmSwitch(Functions.isValueTrue(nPIRAlarmSwitch));
			info.setbSmokeAlarmSwitch(Functions.isValueTrue(nSmokeAlarmSwitch));
		}
		return info;
	}

	/**
	 * 解析设备版本信息及软件更新信息
	 * 
	 * @param data
	 *            待解析数据
	 * @return
	 */
	private static VersionInfoAndUpdateInfo parseVersionInfo(byte[] data, int length, int version) {
		int nOffset = 0;
		int nStringLen;
		byte[] subBuffer = new byte[32];
		String strAPPVersion = null;
		String strAPPVersionDate = null;
		String strHWVersion = null;
		String strHWVersionDate = null;
		String strKelVersion = null;
		String strKelVesrionDate = null;
		String strDeviceNewVersionName = null;
		VersionInfoAndUpdateInfo info = null;

		if ((data != null) && (length > 0)) {
			// APP
			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 32);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strAPPVersion = Functions.stringFormBuffer(subBuffer, nStringLen);
			}
			nOffset += 32;
			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 10);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strAPPVersionDate = Functions.stringFormBuffer(subBuffer, nStringLen);
			}
			nOffset += 10;
			// 节点Linux
			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 32);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				// The block at offset 42 fills the Kel fields and the block at offset 84 fills the
				// HW fields.
				strKelVersion = Functions.stringFormBuffer(subBuffer, nStringLen);
			}
			nOffset += 32;
			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 10);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strKelVesrionDate = Functions.stringFormBuffer(subBuffer, nStringLen);
			}
			nOffset += 10;
			// Servofimrware
			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 32);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strHWVersion = Functions.stringFormBuffer(subBuffer, nStringLen);
			}
			nOffset += 32;
			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 10);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strHWVersionDate = Functions.stringFormBuffer(subBuffer, nStringLen);
			}
			nOffset += 10;

			// Read and logged only; it is not stored on the result.
			Byte byHasNewDeviceVersion = data[nOffset];
			nOffset += 1;

			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 32);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strDeviceNewVersionName = Functions.stringFormBuffer(subBuffer, nStringLen);
			}

			info = new VersionInfoAndUpdateInfo();
			info.setnResult(256);
			info.setStrAPPVersion(strAPPVersion);
			info.setStrAPPVersionDate(strAPPVersionDate);
			info.setStrHWVersion(strHWVersion);
			info.setStrHWVersionDate(strHWVersionDate);
			info.setStrKelVersion(strKelVersion);
			info.setStrKelVersionDate(strKelVesrionDate);
			info.setStrDeviceNewVersionName(strDeviceNewVersionName);
			LogUtils.w("Test_4", "Version: " + info.getStrAPPVersion() + ", " + info.getStrAPPVersionDate() + ", "
					+ info.getStrHWVersion() + ", " + info.getStrHWVersionDate() + ", " + info.getStrKelVersion() + ", "
					+ info.getStrKelVersionDate() + ", " + byHasNewDeviceVersion + ", " + info.getStrNewVersionName());
		}
		return info;
	}

	/**
	 * 解析设备IP信息
	 * 
	 * @param data
	 *            待解析数据
	 * @return
	 */
	private static IPConfigInfo parseIPInfo(byte[] data, int length, int version) {
		byte nFlag = 0;
		int nOffset = 0;
		int nStringLen = 0;
		// 16 bytes matches the width of every string field in this part.
		byte[] subBuffer = new byte[16];
		String strIP = null;
		String strMask = null;
		String strGate = null;
		String strDNS1 = null;
		String strDNS2 = null;
		IPConfigInfo info = null;

		if ((data != null) && (length > 0)) {
			// Flag byte 0 is stored through Functions.isValueTrue as the DHCP-disable setting.
			// Five 16-byte strings follow: IP at 1, mask at 17, gateway at 33, DNS1 at 49, DNS2 at
			// 65.
			nFlag = data[nOffset];
			nOffset += 1;
			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 16);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strIP = Functions.stringFormBuffer(subBuffer, nStringLen);
			}
			nOffset += 16;
			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 16);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strMask = Functions.stringFormBuffer(subBuffer, nStringLen);
			}
			nOffset += 16;
			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 16);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strGate = Functions.stringFormBuffer(subBuffer, nStringLen);
			}
			nOffset += 16;
			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 16);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strDNS1 = Functions.stringFormBuffer(subBuffer, nStringLen);
			}
			nOffset += 16;
			nStringLen = Functions.getStringLenghtInBuffer(data, nOffset, 16);
			if (nStringLen > 0) {
				Arrays.fill(subBuffer, (byte) 0);
				System.arraycopy(data, nOffset, subBuffer, 0, nStringLen);
				strDNS2 = Functions.stringFormBuffer(subBuffer, nStringLen);
			}

			info = new IPConfigInfo();
			info.setnResult(256);
			info.setDisableDHCP(Functions.isValueTrue(nFlag));
			info.setStrIP(strIP);
			info.setStrMask(strMask);
			info.setStrGateway(strGate);
			info.setStrDNS1(strDNS1);
			info.setStrDNS2(strDNS2);
			LogUtils.w("Test_4", "IP: " + info.isDisableDHCP() + ", " + info.getStrIP() + ", " + info.getStrMask()
					+ ", " + info.getStrGateway() + ", " + info.getStrDNS1() + ", " + info.getStrDNS2());
		}
		return info;
	}

	/**
	 * 解析设备扩展参数信息
	 * 
	 * @param data
	 *            待解析数据
	 * @return
	 */
	private static DeviceXParam parseDeviceXParamInfo(byte[] data, int length, int version) {
		int nOffset = 0;
		DeviceXParam param = null;
		if ((data != null) && (length > 0)) {
			// Layout: PIR sensitivity byte 0, light value byte 1, light time short 2, photo
			// sensitivity byte 4, light sensitivity byte 5.
			byte nPIRSensitivity = data[nOffset];
			nOffset += 1;
			byte nLightValue = data[nOffset];
			nOffset += 1;
			int nLightTime = Functions.BytesToShort(data, nOffset);
			nOffset += 2;
			byte nPhotoSensitivity = data[nOffset];
			nOffset += 1;
			byte nLightSensitivity = data[nOffset];

			// Unlike the other parsers, no result code is set on this object.
			param = new DeviceXParam();
			param.setnPIRSensitivity(nPIRSensitivity);
			param.setnLightValue(nLightValue);
			param.setnLightTime(nLightTime);
			param.setnPhotoSensitivity(nPhotoSensitivity);
			param.setnLightSensitivity(nLightSensitivity);

			LogUtils.w("Test_4", "parseDeviceXParamInfo -> " + param.toString());
		}
		return param;
	}
}
