/*
 * Reads and writes a device's light-sensor and PIR parameters over a raw TCP request/reply
 * exchange. The two public methods validate the DeviceInfo, try a direct socket to the device's IP
 * first, and fall back to a relay connection (connectToMRServer) when the direct attempt yields
 * -257. Each of the four private exchange methods follows the same sequence: connect, zero-fill
 * the shared static buffer, encode a fixed-offset request, write it, poll for a full reply, decode
 * it into a result code, and close the socket. Every exchange method reuses the same static
 * buffer.
 */
package com.ralnoto.sdk.setting;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

/**
 * Stateless apart from the static buffer; every method is static and opens and closes its own
 * socket per call.
 */
public class DeviceParamSetting {
    private static final String TAG = "DeviceNetworkSettingEX";

    private static boolean bWifiSwitchs = false;

    /**
     * Number of bytes written for every relay request, in both the get and the set path.
     */
    private static final int MR_COMMUNICATIONS_BUFFER_SIZE = 256;
    /**
     * Size of the shared buffer and the reply length the relay paths wait for before reading.
     * Relay replies are read whole into this 412-byte buffer.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE = 412;
    /**
     * Length of each direct request, and of the direct get reply the code waits for.
     */
    private static final int COMMUNICATIONS_BUFFER_SIZE_EX = 256;
    private static final int SERVER_RETURN_BUFFER_SIZE = 412; // 12 + 400
    /**
     * Direct set replies are only 32 bytes, so setDeviceParamServerEX waits for this smaller
     * count.
     */
    private static final int SERVER_RETURN_BUFFER_SIZE_EX = 32;

    /**
     * Shared scratch buffer for encoding requests and receiving replies. Each method zero-fills it
     * before building a request and again before reading, so bytes from an earlier call never leak
     * into the next one.
     */
    private static byte[] buffer = new byte[COMMUNICATIONS_BUFFER_SIZE];

    /**
     * 获取设备内置感光传感器参数信息
     *
     * @param deviceInfo：设备信息
     * @param loginHandle：已成功登录的句柄信息
     * @return ：返回设备参数信息对象, 同时设置nResult的值来指示操作成功或者失败；设备信息无效时返回null
     */
    public static DeviceXParam getDeviceParam(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        // An invalid device (null, non-positive ID or port) yields null, not a result object, so
        // callers must null-check before reading nResult.
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0) {
            return null;
        }
        // A missing or empty username returns an object with result -273 without any network
        // attempt.
        if (deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0){
            DeviceXParam tempDeviceParam = new DeviceXParam();
            tempDeviceParam.setnResult(-273);
            return tempDeviceParam;
        }

        LogUtils.w("DeviceParam", " version" + loginHandle.getVersion());

        DeviceXParam deviceParam = null;
        // The direct path runs only when strIP parses as an IP address; otherwise deviceParam
        // stays null and the relay path below runs.
        if (Functions.isIpAddress(deviceInfo.getStrIP())) {
            deviceParam = getDeviceParamServerEX(deviceInfo.getStrIP(),
                    deviceInfo.getnPort(), loginHandle,
                    deviceInfo.getnDevID());
        }
        // Falls back to the relay when the direct path was skipped (null) or ended with -257. -257
        // is the default that the direct method keeps on connect or write failure, on timeout, on
        // an unrecognised reply command, or on an unmapped error code.
        if (deviceParam == null
                || deviceParam.getnResult() == -257) {
            // The relay server address is passed as null and its port as 0. The domain, device
            // port and credentials go into the request body instead.
            deviceParam = getDeviceParamMRServerEX(deviceInfo.getStrDomain(),
                    deviceInfo.getnPort(), null, 0,
                    deviceInfo.getStrUsername(), deviceInfo.getStrPassword(),
                    deviceInfo.getnDevID());
        }
        return deviceParam;
    }

    /**
     * 设置设备内置感光传感器参数信息
     *
     * @param deviceInfo        ：设备信息
     * @param deviceParamToSet : 设备内置感光传感器参数
     * @param loginHandle      ：已成功登录的句柄信息
     * @return ：返回操作结果码，设备信息无效时返回0
     */
    public static int setDeviceParam(DeviceInfo deviceInfo,
                                    DeviceXParam deviceParamToSet, LoginHandle loginHandle) {
        // Unlike getDeviceParam, every invalid input, including an empty username, returns 0 here
        // rather than a distinct code.
        if (deviceInfo == null || deviceInfo.getnDevID() <= 0 || deviceInfo.getnPort() <= 0 || deviceInfo.getStrUsername() == null || deviceInfo.getStrUsername().length() <= 0){
            return 0;
        }
        int nResult = 0;
        if (Functions.isIpAddress(deviceInfo.getStrIP())) {
            nResult = setDeviceParamServerEX(deviceInfo, deviceParamToSet,
                    loginHandle);
            // Only -257 triggers the relay retry. A reply the device actually rejected (for
            // example -260 or -274) is returned as is.
            if (nResult == -257) {
                nResult = setDeviceParamMRServerEX(deviceInfo,
                        deviceParamToSet);
            }
        } else {
            // Non-IP addresses skip the direct attempt entirely and go through the relay.
            nResult = setDeviceParamMRServerEX(deviceInfo, deviceParamToSet);
        }
        return nResult;
    }


    /**
     * Direct get: sends a 256-byte request built from the device ID and login handle, then decodes
     * the sensor fields from a 256-byte reply. Returns an object whose nResult is 256 on success,
     * a mapped negative code on a device error, or -257 when no usable reply arrived.
     */
    private static DeviceXParam getDeviceParamServerEX(String strIP, int nPort,
                                                       LoginHandle loginHandle, int nDevID) {
        DeviceXParam deviceParam = new DeviceXParam();
        // -257 is the "no answer" default. It survives every early return, which is what lets
        // getDeviceParam detect failure and retry via the relay.
        deviceParam.setnResult(-257);
        Socket socket = null;
        // Up to 50 polls of 100 ms each, so the reply wait is bounded at roughly 5 seconds.
        int nRecvMaxCount = 50;
        InputStream inStream = null;
        OutputStream outStream = null;
        boolean bID = false;
        LogUtils.w("DeviceXParam", "DeviceXParam: to connect");
        // The 2000 is passed to connectToServer. A null socket means the connection failed and the
        // -257 default is returned.
        socket = Functions.connectToServer(strIP, nPort, 2000);
        if (socket == null) {
            return deviceParam;
        } else {
            try {
                // A socket that exists but is not connected is treated the same as a failed
                // connect.
                if (!socket.isConnected()) {
                    return deviceParam;
                }
                outStream = socket.getOutputStream();
                inStream = socket.getInputStream();
                // bID records that both streams were obtained; if either getter throws, nothing is
                // sent and the method falls through to return -257.
                bID = true;
            } catch (IOException e) {
                bID = false;
            }
            if (bID) {
                LogUtils.w("DeviceXParam", "DeviceXParam:  connect ok");

                byte[] bytes = new byte[4];
                // command
                int nCommand = 0x15b;
                int i = 0;
                // Clears leftovers from any earlier request so the unused tail of the 256 bytes
                // sent is all zeros.
                java.util.Arrays.fill(buffer, (byte) 0);

                // Request layout: command at bytes 0-3, device ID at 4-7, a single 0x01 byte at 8,
                // login handle at 9-12. Everything after is zero.
                Functions.IntToBytes(nCommand, buffer, 0);
                i += 4;

                // devID
                Functions.IntToBytes(nDevID, bytes, 0);
                // The device ID is converted into the 4-byte scratch array first and then copied
                // into place; the handle below uses the same two-step path.
                System.arraycopy(bytes, 0, buffer, i, 4);
                i += 4;

                buffer[i++] = 0x01;

                // Handle
                Functions.IntToBytes(loginHandle.getlHandle(), bytes, 0);
                System.arraycopy(bytes, 0, buffer, i, 4);
                i += 4;

                try {
                    // The full 256-byte buffer is sent, not just the 13 meaningful bytes, because
                    // the receiver expects a fixed-size frame.
                    outStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                    outStream.flush();
                } catch (IOException e) {
                    // On a write failure each stream and the socket are closed individually, close
                    // errors are swallowed, and the -257 default is returned.
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException ei) {
                        }
                    }
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException ei) {
                        }
                    }
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ei) {
                        }
                    }
                    socket = null;
                    outStream = null;
                    inStream = null;
                    return deviceParam;
                }
                boolean bReadOK = false;
                LogUtils.w("DeviceXParam", "getDeviceParamServerEX to read");
                // Clears the request bytes so a short or absent reply cannot be misread as reply
                // fields.
                java.util.Arrays.fill(buffer, (byte) 0);
                for (i = 0; i < nRecvMaxCount; ++i) {
                    try {
                        // Reads nothing until at least 256 bytes are available, so partial replies
                        // are never decoded. Each shortfall sleeps 100 ms and retries.
                        if (inStream.available() < COMMUNICATIONS_BUFFER_SIZE_EX) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        } else {
                            // The return value of read is not checked; bReadOK is set as soon as
                            // the read call returns.
                            inStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                            bReadOK = true;
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An I/O error ends polling at once with bReadOK still false.
                        break;
                    }
                }
                LogUtils.w("DeviceXParam", "DeviceXParam: recv ok ? = " + bReadOK);

                if (bReadOK) {
                    // Reply header: reply command at bytes 0-3 and result value at 4-7.
                    int nResultCmd = Functions.BytesToInt(buffer, 0);
                    int nResultValue = Functions.BytesToInt(buffer, 4);
                    LogUtils.w("DeviceXParam", "DeviceXParam: recv ok nResultCmd = " + nResultCmd);
                    LogUtils.w("DeviceXParam", "DeviceXParam: recv ok nResultValue = " + nResultValue);
                    // Only the expected reply command is decoded; any other value except -100
                    // leaves the -257 default in place.
                    if (nResultCmd == 0x1bf) {
                        // Called whenever the reply command matches, before the result value is
                        // checked, so it also runs when the device reports an error.
                        Functions.changeMRParam(nDevID, false);
                        if (nResultValue == 1001) {
                            // Direct-reply field offsets: PIR sensitivity at 9, light value at 10,
                            // light time as a 2-byte short at 11-12, photo sensitivity at 13,
                            // light sensitivity at 14. These are one byte later than in the relay
                            // reply.
                            byte nPirSensitivity = buffer[9];
                            byte nLightValue = buffer[10];
                            int nLightTime = Functions.BytesToShort(buffer, 11);
                            byte nPhotoSensitivity = buffer[13];
                            byte nLightSensitivity = buffer[14];
                            deviceParam
                                    .setnResult(256);
                            deviceParam.setnPIRSensitivity(nPirSensitivity);
                            deviceParam.setnLightValue(nLightValue);
                            deviceParam.setnLightTime(nLightTime);
                            deviceParam.setnPhotoSensitivity(nPhotoSensitivity);
                            deviceParam.setnLightSensitivity(nLightSensitivity);
                        } else {
                            // On failure the device's error code sits at bytes 8-11 and is mapped
                            // to this API's negative result codes.
                            int nErrorCode = Functions.BytesToInt(buffer, 8);
                            // An error code not listed here leaves nResult at -257, which makes
                            // getDeviceParam retry through the relay.
                            switch (nErrorCode) {
                                case 1011:
                                    deviceParam
                                            .setnResult(-260);
                                    break;
                                case 1012:
                                    deviceParam
                                            .setnResult(-261);
                                    break;
                                case 1013:
                                    deviceParam
                                            .setnResult(-259);
                                    break;
                                case -11:
                                case -12:
                                    deviceParam
                                            .setnResult(-276);
                                    break;
                            }
                        }
                    } else if (nResultCmd == -100) {
                        // Reply command -100 maps to -275. No fields are decoded, and because -275
                        // is not -257 no relay retry follows.
                        deviceParam
                                .setnResult(-275);
                        LogUtils.w("DeviceXParam", "DeviceXParam: RESULE_CODE_FAIL_CMD_NO_SUPORT");
                    }
                }

                // Normal-path cleanup. One close throwing skips the closes after it.
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return deviceParam;
    }

    /**
     * Relay get: wraps the same inner command (0x15B) and device ID in a relay frame that carries
     * the domain, port, username and an encrypted password. It returns a DeviceXParam decoded from
     * a 412-byte reply, using the same result-code scheme as the direct path.
     */
    private static DeviceXParam getDeviceParamMRServerEX(String strDomain,
                                                         int nPort, String sServer, int nMRPort, String strUserName,
                                                         String strPassword, int nDevID) {
        LogUtils.w("DeviceXParam", "DeviceXParam MR: to connect");
        DeviceXParam deviceParam = new DeviceXParam();
        // As in the direct path, -257 means no usable reply and is returned on every connect or
        // write failure.
        deviceParam.setnResult(-257);
        Socket socket = null;
        // Up to 50 polls of 100 ms, about 5 seconds, before giving up on the reply.
        int nReadCount = 50;
        OutputStream outStream = null;

        InputStream inStream = null;
        boolean bID = false;
        // sServer and nMRPort come from the arguments (getDeviceParam passes null and 0), with an
        // 8000 timeout and the device ID handed to connectToMRServer.
        socket = Functions.connectToMRServer(sServer, nMRPort, 8000, nDevID);

        LogUtils.w("DeviceXParam", "DeviceXParam MR:   connect ok");
        if (socket == null) {
            return deviceParam;
        } else {
            try {
                if (!socket.isConnected()) {
                    return deviceParam;
                }
                outStream = socket.getOutputStream();
                inStream = socket.getInputStream();
                bID = true;
            } catch (IOException e) {
                bID = false;
            }
            if (bID) {
                // Zero-filling matters here: the domain and username are copied without
                // terminators, so the zeros after them mark where each string ends.
                java.util.Arrays.fill(buffer, (byte) 0);
                // command
                int nCommand = 880;
                // Relay frame header: outer command 880 at bytes 0-3, then the value 1012 at 4-7.
                Functions.IntToBytes(nCommand, buffer, 0);

                // value
                Functions.IntToBytes(1012, buffer, 4);

                // domain
                if (strDomain != null) {
                    // The domain bytes start at 8. The port at 58 leaves 50 bytes for it, and a
                    // longer domain would overlap the port field.
                    System.arraycopy(strDomain.getBytes(), 0, buffer, 8,
                            strDomain.getBytes().length);
                }

                // port
                Functions.IntToBytes(nPort, buffer, 8 + 50);
                // user

                if (strUserName != null) {
                    // The username starts at byte 62. The fixed bytes at 94 leave it 32 bytes.
                    System.arraycopy(strUserName.getBytes(), 0, buffer,
                            8 + 54, strUserName.getBytes().length);
                }
                // Defaults to 112 zero bytes, so if the password is null or encryption throws,
                // zeros are copied into the password and tail fields.
                byte[] bData = new byte[112];
                java.util.Arrays.fill(bData, (byte) 0);
                // getPasswordAndRandom
                if (strPassword != null) {
                    // Four fixed bytes at 94-97, written only when a password is present.
                    buffer[8 + 54 + 32] = 127;
                    buffer[8 + 54 + 32 + 1] = 111;
                    buffer[8 + 54 + 32 + 2] = 95;
                    buffer[8 + 54 + 32 + 3] = 100;

                    // A 16-character random string occupies bytes 98-113 and is also the key of
                    // the second encryption pass, so the receiver gets both the salt and the
                    // ciphertext.
                    String sRand = Functions.getCharAndNumr(16);
                    System.arraycopy(sRand.getBytes(), 0, buffer,
                            98, sRand.getBytes().length);
                    try {
                        // The password is encrypted twice: first with LoginHelperEX.sRandomKey,
                        // then that result with the random string.
                        bData = Functions.encrypt(
                                Functions.encrypt(strPassword.getBytes(),
                                        LoginHelperEX.sRandomKey.getBytes()),
                                sRand.getBytes());
                        // The first 12 bytes of the ciphertext go to 114-125, just before the
                        // device ID at 126.
                        System.arraycopy(bData, 0, buffer,
                                114, 12);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // devID
                Functions.IntToBytes(nDevID, buffer, 126);
                // command 2
                Functions.IntToBytes(0x15B, buffer, 130);
                // The ciphertext from byte 12 onward continues at 134. With the default 112-byte
                // bData that is 100 bytes ending at 233, inside the 256 bytes sent.
                System.arraycopy(bData, 12, buffer, 134,
                        bData.length - 12);
                try {
                    LogUtils.w("DeviceXParam", "DeviceXParam MR: to write");
                    // Only the first 256 bytes of the 412-byte buffer go out on the relay path.
                    outStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                    outStream.flush();
                } catch (IOException e) {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException ei) {
                        }
                    }
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException ei) {
                        }
                    }
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ei) {
                        }
                    }
                    socket = null;
                    outStream = null;
                    inStream = null;
                    // Write failure: streams and socket are closed quietly and the -257 default is
                    // returned.
                    return deviceParam;
                }
                int i = 0;
                boolean bReadOK = false;
                LogUtils.w("DeviceXParam", "DeviceXParam MR: to read");
                Arrays.fill(buffer, (byte) 0);
                for (i = 0; i < nReadCount; ++i) {
                    try {
                        // Waits until a full 412-byte relay reply is available before reading
                        // anything.
                        if (inStream.available() < COMMUNICATIONS_BUFFER_SIZE) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        } else {
                            inStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                            bReadOK = true;
                            break;
                        }
                    } catch (IOException e) {
                        bReadOK = false;
                        LogUtils.w("DeviceXParam", "DeviceXParam MR: ERR ?= "  + e.toString());
                    }
                    // Reached only after an IOException, because both the success branch and the
                    // wait branch leave the iteration earlier; so a read error stops polling
                    // immediately.
                    break;
                }
                LogUtils.w("DeviceXParam", "DeviceXParam MR: bReadOK ?= "  + bReadOK);
                if (bReadOK) {
                    int nReturn = Functions.BytesToInt(buffer, 0);
                    int nResultValue = Functions.BytesToInt(buffer, 4);
                    // Same reply command and success value as the direct path, but the fields
                    // below start one byte earlier.
                    if (nReturn == 0x1bf) {
                        Functions.changeMRParam(nDevID, false);
                        if (nResultValue == 1001) {
                            // Relay-reply offsets: PIR at 8, light value at 9, light time short at
                            // 10-11, photo sensitivity at 12, light sensitivity at 13.
                            byte nPirSensitivity = buffer[8];
                            byte nLightValue = buffer[9];
                            int nLightTime = Functions.BytesToShort(buffer, 10);
                            byte nPhotoSensitivity = buffer[12];
                            byte nLightSensitivity = buffer[13];
                            deviceParam
                                    .setnResult(256);
                            deviceParam.setnPIRSensitivity(nPirSensitivity);
                            deviceParam.setnLightValue(nLightValue);
                            deviceParam.setnLightTime(nLightTime);
                            deviceParam.setnPhotoSensitivity(nPhotoSensitivity);
                            deviceParam.setnLightSensitivity(nLightSensitivity);
                            LogUtils.w("DeviceXParam", "DeviceXParam MR: recv ok ("  + deviceParam.getnPIRSensitivity() +
                                    ", " + deviceParam.getnLightValue() + ", " + deviceParam.getnLightTime() + ", " +
                                    deviceParam.getnPhotoSensitivity()+  ")");
                        } else {
                            // Same error mapping as the direct path minus the -11/-12 case.
                            // Unlisted codes keep -257.
                            int nErrorCode = Functions.BytesToInt(buffer, 8);
                            switch (nErrorCode) {
                                case 1011:
                                    deviceParam
                                            .setnResult(-260);
                                    break;
                                case 1012:
                                    deviceParam
                                            .setnResult(-261);
                                    break;
                                case 1013:
                                    deviceParam
                                            .setnResult(-259);
                                    break;
                            }
                        }
                    } else if (nReturn == -100) {
                        // -100 again maps to -275, meaning the command was refused.
                        deviceParam
                                .setnResult(-275);
                    }
                }

                // Cleanup after a completed exchange. Failures while closing are only printed.
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return deviceParam;
        }
    }

    /**
     * Direct set: encodes the five parameters after the command, device ID and login handle, and
     * returns 256 on success, a mapped negative code on a device error, or -257 when no usable
     * reply arrived.
     */
    private static int setDeviceParamServerEX(DeviceInfo deviceInfo,
                                              DeviceXParam deviceParamToSet, LoginHandle loginHandle) {
        // -257 is returned on connect or write failure, timeout, or an unexpected reply command.
        // setDeviceParam retries through the relay only on this value.
        int nResult = -257;
        LogUtils.w("DeviceXParam", "setDeviceParamServerEX");
        Socket socket = null;
        int nRecvMaxCount = 50;
        InputStream inStream = null;
        OutputStream outStream = null;
        boolean bID = false;
        LogUtils.w("DeviceXParam", "setDeviceParamServerEX to connect");
        // Uses the device's own IP and port with the 2000 passed to connectToServer.
        socket = Functions.connectToServer(deviceInfo.getStrIP(),
                deviceInfo.getnPort(), 2000);
        LogUtils.w("DeviceXParam", "setDeviceParamServerEX connect ok");
        if (socket == null) {
            return nResult;
        } else {
            try {
                if (!socket.isConnected()) {
                    return nResult;
                }
                outStream = socket.getOutputStream();
                inStream = socket.getInputStream();
                bID = true;
            } catch (IOException e) {
                bID = false;
            }
            if (bID) {
                byte[] bytes = new byte[4];
                // command

                int nCommand = 0x15c;
                int i = 0;
                java.util.Arrays.fill(buffer, (byte) 0);

                // Command at bytes 0-3. The next call writes the same four bytes again, leaving
                // the buffer unchanged.
                Functions.IntToBytes(nCommand, buffer, 0);

                // command
                Functions.IntToBytes(nCommand, buffer, 0);
                i += 4;

                // devID
                Functions.IntToBytes(deviceInfo.getnDevID(), bytes, 0);
                System.arraycopy(bytes, 0, buffer, i, 4);
                i += 4;

                // Header matches the get request: device ID at 4-7, 0x01 at 8, handle at 9-12.
                buffer[i++] = 0x01;

                // Handle
                Functions.IntToBytes(loginHandle.getlHandle(), bytes, 0);
                System.arraycopy(bytes, 0, buffer, i, 4);
                i += 4;

                // Payload from byte 13: PIR at 13, light value at 14, light time short at 15-16,
                // photo sensitivity at 17, light sensitivity at 18. The int values are narrowed by
                // cast, so 300 would be sent as (byte)300 = 44.
                buffer[i++] = (byte) deviceParamToSet.getnPIRSensitivity();
                buffer[i++] = (byte) deviceParamToSet.getnLightValue();

                // Light time keeps only its low 16 bits, so values above 32767 wrap to negative
                // when read back as a short.
                Functions.ShortToBytes((short) deviceParamToSet.getnLightTime(),
                        buffer, i);
                i += 2;

                buffer[i++] = (byte) deviceParamToSet.getnPhotoSensitivity();
                buffer[i++] = (byte) deviceParamToSet.getnLightSensitivity();

                try {
                    // The frame is padded to 256 bytes with the zeros left by the earlier fill.
                    outStream.write(buffer, 0, COMMUNICATIONS_BUFFER_SIZE_EX);
                    outStream.flush();
                } catch (IOException e) {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException ei) {
                        }
                    }
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException ei) {
                        }
                    }
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ei) {
                        }
                    }
                    socket = null;
                    outStream = null;
                    inStream = null;
                    return nResult;
                }
                boolean bReadOK = false;
                Arrays.fill(buffer, (byte) 0);
                for (i = 0; i < nRecvMaxCount; ++i) {
                    try {
                        // Set replies are short, so only 32 bytes are awaited and read.
                        if (inStream.available() < SERVER_RETURN_BUFFER_SIZE_EX) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        } else {
                            inStream.read(buffer, 0, SERVER_RETURN_BUFFER_SIZE_EX);
                            bReadOK = true;
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Reached only when the read threw, ending polling with bReadOK false.
                    break;
                }

                LogUtils.w("DeviceXParam", "setDeviceParamServerEX ok ?= " + bReadOK);

                if (bReadOK) {
                    int nResultCmd = Functions.BytesToInt(buffer, 0);
                    int nResultValue = Functions.BytesToInt(buffer, 4);
                    // The error code at bytes 8-11 is read up front but only consulted when the
                    // result value is not 1001.
                    int nErrorCode = Functions.BytesToInt(buffer, 8);
                    LogUtils.w("DeviceXParam", "setDeviceParamServerEX nResultCmd = " + nResultCmd);
                    // The set reply command is 448, different from the 0x1bf the get reply uses.
                    // Any other command leaves -257, so the relay is tried next.
                    if (nResultCmd == 448) {
                        LogUtils.w("DeviceXParam", "setDeviceParamServerEX nResultValue = " + nResultValue);
                        if (nResultValue == 1001) {
                            nResult = 256;
                        } else {
                            // Unlike the get path, unlisted error codes become -274 here, so a
                            // device-reported failure never triggers the relay retry.
                            switch (nErrorCode) {
                                case 1011:
                                    nResult = -260;
                                    break;
                                case 1012:
                                    nResult = -261;
                                    break;
                                case -11:
                                case -12:
                                    nResult = -276;
                                    break;
                                default:
                                    nResult = -274;
                                    break;
                            }
                        }
                    }
                }

                // Closes the exchange. A throwing close skips the remaining ones.
                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return nResult;
    }

    /**
     * Relay set: builds the same relay frame as the relay get, taking every field from deviceInfo,
     * and places the five parameters where the get path puts the ciphertext tail.
     */
    private static int setDeviceParamMRServerEX(DeviceInfo deviceInfo,
                                      DeviceXParam deviceParamToSet) {
        LogUtils.w("DeviceXParam", "setDeviceParamServerEX MR: to connect");
        // Stays -257 on connect or write failure, timeout, or an unexpected reply command.
        int nResult = -257;
        Socket socket = null;
        int nReadCount = 50;
        OutputStream outStream = null;
        InputStream inStream = null;
        boolean bID = false;
        // Unlike the relay get, the relay server and its port come from deviceInfo rather than
        // null and 0.
        socket = Functions.connectToMRServer(deviceInfo.getStrMRServer(),
                deviceInfo.getnMRPort(), 8000, deviceInfo.getnDevID());
        if (socket == null) {
            return nResult;
        } else {
            try {
                if (!socket.isConnected()) {
                    return nResult;
                }
                outStream = socket.getOutputStream();
                inStream = socket.getInputStream();
                bID = true;
            } catch (IOException e) {
                bID = false;
            }

            if (bID) {
                LogUtils.w("DeviceXParam", "setDeviceParamServerEX MR: connect ok");
                // Zeros act as terminators for the domain and username copied below, and as
                // padding for the unused frame bytes.
                java.util.Arrays.fill(buffer, (byte) 0);
                // command
                int nCommand = 0x371;
                // Outer relay command 0x371 at bytes 0-3, then 1012 at 4-7. Domain, port,
                // username, fixed bytes, random string and ciphertext use the same offsets as the
                // relay get.
                Functions.IntToBytes(nCommand, buffer, 0);

                // value
                Functions.IntToBytes(1012, buffer, 4);
                // domain
                if (deviceInfo.getStrDomain() != null) {
                    System.arraycopy(deviceInfo.getStrDomain().getBytes(), 0,
                            buffer, 8, deviceInfo.getStrDomain().getBytes().length);
                }

                // port
                Functions.IntToBytes(deviceInfo.getnPort(), buffer, 8 + 50);
                // user

                if (deviceInfo.getStrUsername() != null) {
                    System.arraycopy(deviceInfo.getStrUsername().getBytes(), 0,
                            buffer, 8 + 54, deviceInfo.getStrUsername().getBytes().length);
                }
                // Only the first 12 ciphertext bytes are sent in this path, because bytes from 134
                // hold the parameters instead.
                byte[] bData = new byte[112];
                java.util.Arrays.fill(bData, (byte) 0);
                // getPasswordAndRandom
                if (deviceInfo.getStrPassword() != null) {
                    buffer[8 + 54 + 32] = 127;
                    buffer[8 + 54 + 32 + 1] = 111;
                    buffer[8 + 54 + 32 + 2] = 95;
                    buffer[8 + 54 + 32 + 3] = 100;

                    String sRand = Functions.getCharAndNumr(16);
                    System.arraycopy(sRand.getBytes(), 0, buffer,
                            98, sRand.getBytes().length);
                    try {
                        bData = Functions.encrypt(
                                Functions.encrypt(deviceInfo.getStrPassword().getBytes(),
                                        LoginHelperEX.sRandomKey.getBytes()),
                                sRand.getBytes());
                        System.arraycopy(bData, 0, buffer,
                                114, 12);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // devID
                Functions.IntToBytes(deviceInfo.getnDevID(), buffer, 126);
                // command 2
                Functions.IntToBytes(0x15C, buffer, 130);
                int i = 0;
                // Parameters at 134-139 in the same order and widths as the direct set: PIR 134,
                // light value 135, light time short 136-137, photo sensitivity 138, light
                // sensitivity 139.
                buffer[134 + i++] = (byte) deviceParamToSet.getnPIRSensitivity();
                buffer[134 + i++] = (byte) deviceParamToSet.getnLightValue();
                Functions.ShortToBytes((short) deviceParamToSet.getnLightTime(),
                        buffer, 134 + i);
                i += 2;

                buffer[134 + i++] = (byte) deviceParamToSet.getnPhotoSensitivity();
                buffer[134 + i++] = (byte) deviceParamToSet.getnLightSensitivity();
                try {
                    LogUtils.w("DeviceXParam", "setDeviceParamServerEX MR: to write");
                    // Sends 256 of the 412 buffer bytes, as in the relay get.
                    outStream.write(buffer, 0, MR_COMMUNICATIONS_BUFFER_SIZE);
                    outStream.flush();
                } catch (IOException e) {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException ei) {
                        }
                    }
                    if (inStream != null) {
                        try {
                            inStream.close();
                        } catch (IOException ei) {
                        }
                    }
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ei) {
                        }
                    }
                    socket = null;
                    outStream = null;
                    inStream = null;
                    return nResult;
                }
                // i is reused here as the poll counter; the payload offsets above no longer need
                // it.
                i = 0;
                boolean bReadOK = false;
                LogUtils.w("DeviceXParam", "setDeviceParamServerEX MR: to read");
                java.util.Arrays.fill(buffer, (byte) 0);
                for (i = 0; i < nReadCount; ++i) {
                    try {
                        // Waits for the full 412-byte relay reply even though only the first 12
                        // bytes are decoded.
                        if (inStream.available() < COMMUNICATIONS_BUFFER_SIZE) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            continue;
                        } else {
                            inStream.read(buffer, 0, COMMUNICATIONS_BUFFER_SIZE);
                            bReadOK = true;
                            break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Only reached after an IOException, ending polling.
                    break;
                }

                LogUtils.w("DeviceXParam", "setDeviceParamServerEX  bReadOK = ? "+bReadOK);
                if (bReadOK) {
                    int nReturn = Functions.BytesToInt(buffer, 0);
                    int nResultValue = Functions.BytesToInt(buffer, 4);
                    int nErrorCode = Functions.BytesToInt(buffer, 8);
                    LogUtils.w("DeviceXParam", "setDeviceParamServerEX MR: nResultCmd = " + nReturn);
                    // Same reply command as the direct set. Anything else leaves -257 for the
                    // caller.
                    if (nReturn == 448) {
                        LogUtils.w("DeviceXParam", "setDeviceParamServerEX MR: nResultValue = " + nResultValue);
                        if (nResultValue == 1001) {
                            LogUtils.w("DeviceXParam", "setDeviceParamServerEX MR: to write");
                            nResult = 256;
                        } else {
                            // Maps 1013 to -259 but, unlike the direct set, has no -11/-12 case;
                            // those fall into the -274 default.
                            switch (nErrorCode) {
                                case 1011:
                                    nResult = -260;
                                    break;
                                case 1012:
                                    nResult = -261;
                                    break;
                                case 1013:
                                    nResult = -259;
                                    break;
                                default:
                                    nResult = -274;
                                    break;
                            }
                        }
                    }
                }

                try {
                    if (outStream != null) {
                        outStream.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // The result is -257 when the streams could not be obtained, because the bID block is
            // then skipped.
            return nResult;
        }
    }

}
