package com.ralnoto.sdk.media;

// Stand-in for the vendor's native player library (the JNI bridge that streams, decodes, records
// and plays back). Pure Java: a play window gets its frames from the stand-in camera (a YUV420P
// picture drawn from the camera's ID, type and the time; the cameras are those of
// com.ralnoto.sdk.standin.CameraModel), delivered on the main looper to the
// NVPanoPlayer that was handed over with SetPlayer. A start checks the camera's user and password.
// Recording writes the frames to "<path>.mp4" in this stand-in's own format (header "NVREC",
// width, height; then per frame its time and YUV bytes), which StartPlayFile plays back.
// Camera SD-card recordings are those the cameras file gives the camera (camera.<id>.recordings:
// start time of today and length in seconds), played at 1 s of recording per frame.

import android.os.Handler;
import android.os.Looper;

import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.standin.CameraModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LibContext {
	static final int FRAME_MS = 200;
	private static final NVPanoPlayer[] players = new NVPanoPlayer[4];
	private static final Source[] sources = new Source[4];
	private static final DataOutputStream[] recorders = new DataOutputStream[4];
	private static Handler handler;

	/** Hands the player of a play window to the native side, which delivers that window's frames to it. */
	public static void SetPlayer(int wnd, NVPanoPlayer player) {
		players[wnd] = player;
	}

	private static class Source implements Runnable {
		final int wnd;
		int devID, camType, width, height;
		long time, begin, end; // recording time of the next frame, the recording's start and end (0: live)
		DataInputStream file;

		Source(int wnd) {
			this.wnd = wnd;
		}

		@Override
		public void run() {
			if (sources[wnd] != this) {
				return;
			}
			NVPanoPlayer player = players[wnd];
			byte[] yuv = null;
			long t = time;
			if (file != null) {
				try {
					t = file.readLong();
					yuv = new byte[width * height * 3 / 2];
					file.readFully(yuv);
				} catch (IOException e) {
					yuv = null;
				}
			} else if (end == 0 || time < end) {
				yuv = makeFrame(devID, camType, width, height, end == 0 ? System.currentTimeMillis() : time);
				t = end == 0 ? System.currentTimeMillis() : time;
				time += 1000;
			}
			if (yuv == null) {
				close(wnd);
				if (player != null) {
					player.onMessageCallback(101, 0);
				}
				return;
			}
			if (player != null) {
				player.updateRenderData(width, height, yuv, yuv.length, 0, t, false);
				if (end > 0) {
					player.updatePlayBackIndex(0, (int) (100 - (end - time) * 100 / (end - begin)));
				}
			}
			DataOutputStream rec = recorders[wnd];
			if (rec != null) {
				try {
					rec.writeLong(t);
					rec.write(yuv);
				} catch (IOException e) {
					StopRecord(wnd);
				}
			}
			handler().postDelayed(this, FRAME_MS);
		}
	}

	private static Handler handler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	/**
	 * The stand-in camera's picture: a background in the camera's own colour with a light bar that
	 * moves with the seconds; a fisheye camera (type 1 or 2) shows it inside a circle.
	 */
	static byte[] makeFrame(int devID, int camType, int w, int h, long time) {
		byte[] yuv = new byte[w * h * 3 / 2];
		boolean fisheye = camType == 1 || camType == 2;
		int bar = (int) ((time / 1000) % 10) * w / 10;
		byte u = (byte) (64 + (devID * 37) % 128), v = (byte) (64 + (devID * 91) % 128);
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				int dx = i - w / 2, dy = j - h / 2;
				boolean out = fisheye && dx * dx + dy * dy > (h / 2) * (h / 2);
				yuv[j * w + i] = (byte) (out ? 16 : i >= bar && i < bar + w / 10 ? 220 : 60 + 100 * j / h);
				if (j % 2 == 0 && i % 2 == 0) {
					int c = (j / 2) * (w / 2) + i / 2;
					yuv[w * h + c] = out ? (byte) 128 : u;
					yuv[w * h * 5 / 4 + c] = out ? (byte) 128 : v;
				}
			}
		}
		return yuv;
	}

	private static boolean start(int wnd, int devID, String user, String pwd, long time, long begin, long end) {
		if (wnd < 0 || wnd > 3 || !accepts(devID, user, pwd)) {
			return false;
		}
		Source source = new Source(wnd);
		source.devID = devID;
		source.camType = CameraModel.getInt(devID, "type");
		source.width = source.camType == 1 || source.camType == 2 ? 480 : 320;
		source.height = source.camType == 1 || source.camType == 2 ? 480 : 240;
		source.time = time;
		source.begin = begin;
		source.end = end;
		return play(source);
	}

	/** Whether the stand-in camera can be reached and takes this user and password. */
	private static boolean accepts(int devID, String user, String pwd) {
		return CameraModel.reachable(devID) && CameraModel.accepts(devID, user, pwd);
	}

	private static boolean play(Source source) {
		close(source.wnd);
		sources[source.wnd] = source;
		handler().post(source);
		return true;
	}

	private static boolean close(int wnd) {
		if (wnd < 0 || wnd > 3 || sources[wnd] == null) {
			return false;
		}
		try {
			if (sources[wnd].file != null) {
				sources[wnd].file.close();
			}
		} catch (IOException e) {
		}
		sources[wnd] = null;
		return true;
	}

	/**
	 * The camera's n-th SD-card recording (from 1) as the cameras file gives it: its start today
	 * and its end, in ms; null when it has no such one or no SD card (record state -11).
	 */
	private static long[] recording(int devID, int n) {
		List<String> list = CameraModel.list(devID, "recordings");
		if (n < 1 || n > list.size() || CameraModel.getInt(devID, "record.stat") == -11) {
			return null;
		}
		String[] entry = list.get(n - 1).split("\\s+");
		String[] hms = entry[0].split(":");
		long start = startOf(Integer.parseInt(hms[0]), Integer.parseInt(hms[1]), Integer.parseInt(hms[2]));
		return new long[] { start, start + Integer.parseInt(entry[1]) * 1000L };
	}

	/** The camera's SD-card recordings, in the cameras file's order; null when the login fails. */
	public static ArrayList<RecordVideoInfo> SearchRecordFiles(LoginHandle handle) {
		int devID = handle.getnDeviceID();
		if (!accepts(devID, handle.getStrUsername(), handle.getStrPassword())) {
			return null;
		}
		ArrayList<RecordVideoInfo> list = new ArrayList<RecordVideoInfo>();
		long[] rec;
		for (int n = 1; (rec = recording(devID, n)) != null; n++) {
			Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
			start.setTimeInMillis(rec[0]);
			end.setTimeInMillis(rec[1]);
			RecordVideoInfo info = new RecordVideoInfo();
			info.setnFileID(n);
			info.setStrFileName(String.format("%02d%02d%02d.mp4", start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), start.get(Calendar.SECOND)));
			info.setuFileTimeLen((int) ((rec[1] - rec[0]) / 1000));
			info.setuStartHour(start.get(Calendar.HOUR_OF_DAY));
			info.setuStartMin(start.get(Calendar.MINUTE));
			info.setuStartSec(start.get(Calendar.SECOND));
			info.setuEndHour(end.get(Calendar.HOUR_OF_DAY));
			info.setuEndMin(end.get(Calendar.MINUTE));
			info.setuEndSec(end.get(Calendar.SECOND));
			info.setRecSegment(new RecSegment(n, new NVTime(rec[0], true), new NVTime(rec[1], true)));
			list.add(info);
		}
		return list;
	}

	private static long startOf(int hour, int min, int sec) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);
		c.set(Calendar.SECOND, sec);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public static boolean StartPlayEX(int wnd, int chn, int devID, String domain, String ip, String lanIP, int port, String user, String pwd, boolean inLan, int streamType, boolean enableAudio, boolean hasAudio, boolean hasSpeak, boolean hasPTZ, boolean mrMode, String mrServer, int mrPort, int handle, int tokenSession, boolean isIPv6, boolean h264HW, boolean h265HW, byte[] salt) {
		return start(wnd, devID, user, pwd, 0, 0, 0);
	}

	public static boolean StartPlay(int wnd, int chn, int devID, String domain, String ip, String lanIP, int port, String user, String pwd, boolean inLan, int streamType, boolean enableAudio, boolean hasAudio, boolean hasSpeak, boolean hasPTZ, boolean mrMode, String mrServer, int mrPort, boolean h264HW, boolean h265HW) {
		return start(wnd, devID, user, pwd, 0, 0, 0);
	}

	public static boolean StopPlay(int wnd, boolean b) {
		StopRecord(wnd);
		return close(wnd);
	}

	public static void SetNetworkInfo(String detail) {
	}

	public static boolean StartPlayBack(int wnd, int devID, String domain, String ip, String lanIP, int port, String user, String pwd, int loginResult, int fileID, String fileName, int zero, int hour, int min, int sec, boolean mrMode, String mrServer, int mrPort, boolean h264HW, boolean h265HW) {
		long[] rec = recording(devID, fileID);
		return rec != null && start(wnd, devID, user, pwd, startOf(hour, min, sec), rec[0], rec[1]);
	}

	public static boolean StartPlayBackSegment(int wnd, int devID, String domain, String ip, String lanIP, int port, String user, String pwd, int handle, int segmentID, short year, short month, short day, short hour, short min, short sec, boolean mrMode, String mrServer, int mrPort, boolean h264HW, boolean h265HW) {
		long[] rec = recording(devID, segmentID);
		return rec != null && start(wnd, devID, user, pwd, startOf(hour, min, sec), rec[0], rec[1]);
	}

	// Seeking and segment hopping are not offered by the stand-in camera.
	public static boolean ContinueNextSegment(int wnd, int segmentID, short year, short month, short day, short hour, short min, short sec) {
		return false;
	}

	public static boolean SetPlayIndex(int wnd, int percent) {
		return false;
	}

	public static boolean StopPlayBack(int wnd, boolean b) {
		return close(wnd);
	}

	public static boolean StopPlayBackSegment(int wnd, boolean b) {
		return close(wnd);
	}

	public static boolean FinishPlayback(int wnd) {
		return close(wnd);
	}

	/** Plays a file written by StartRecord; false when it is not one. */
	public static boolean StartPlayFile(int wnd, String path) {
		Source source = new Source(wnd);
		try {
			source.file = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
			byte[] magic = new byte[5];
			source.file.readFully(magic);
			if (!"NVREC".equals(new String(magic, "US-ASCII"))) {
				source.file.close();
				return false;
			}
			source.width = source.file.readInt();
			source.height = source.file.readInt();
		} catch (IOException e) {
			return false;
		}
		return play(source);
	}

	public static boolean StopPlayFile(int wnd) {
		return close(wnd);
	}

	public static boolean StartRecord(int wnd, String path) {
		Source source = wnd < 0 || wnd > 3 ? null : sources[wnd];
		if (source == null || recorders[wnd] != null) {
			return false;
		}
		try {
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path + ".mp4")));
			out.writeBytes("NVREC");
			out.writeInt(source.width);
			out.writeInt(source.height);
			recorders[wnd] = out;
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public static boolean StopRecord(int wnd) {
		if (wnd < 0 || wnd > 3 || recorders[wnd] == null) {
			return false;
		}
		try {
			recorders[wnd].close();
		} catch (IOException e) {
		}
		recorders[wnd] = null;
		return true;
	}

	/** YUV420P planes to RGB565 pixels; returns the bytes written. */
	public static int ConvertYUV2RGB(int idx, byte[] y, byte[] u, byte[] v, int type, byte[] pixels, int w, int h) {
		if (w <= 0 || h <= 0) {
			return 0;
		}
		for (int j = 0; j < h; j++) {
			for (int i = 0; i < w; i++) {
				int c = (j / 2) * (w / 2) + i / 2;
				int yy = y[j * w + i] & 0xff, uu = (u[c] & 0xff) - 128, vv = (v[c] & 0xff) - 128;
				int r = clamp(yy + 1.402f * vv), g = clamp(yy - 0.344f * uu - 0.714f * vv), b = clamp(yy + 1.772f * uu);
				int p = ((r >> 3) << 11) | ((g >> 2) << 5) | (b >> 3);
				pixels[(j * w + i) * 2] = (byte) p;
				pixels[(j * w + i) * 2 + 1] = (byte) (p >> 8);
			}
		}
		return w * h * 2;
	}

	private static int clamp(float f) {
		return f < 0 ? 0 : f > 255 ? 255 : (int) f;
	}

	// Device controls: the stand-in camera has no motor, lights or speaker, so they only report
	// whether the window plays.
	private static boolean playing(int wnd) {
		return wnd >= 0 && wnd <= 3 && sources[wnd] != null;
	}

	public static boolean SetAudioParam(int wnd, boolean enable, boolean b) {
		return playing(wnd);
	}

	public static boolean SetLightParam(int wnd, int switchCmd, int lightType, boolean isReplace) {
		return playing(wnd);
	}

	public static boolean SetStarLightParam(int wnd, int switchCmd, boolean isReplace) {
		return playing(wnd);
	}

	public static boolean SetSensitivityParam(int wnd, int type) {
		return playing(wnd);
	}

	public static boolean SetZoomParam(int wnd, int zero, int speed, boolean zoomIn, boolean zoomOut) {
		return playing(wnd);
	}

	public static boolean SetMotionTrackParam(int wnd, int type, int effect) {
		return playing(wnd);
	}

	public static boolean SetCamImageOrientation(int wnd, int type) {
		return playing(wnd);
	}

	public static boolean SetPTZParam(int wnd, boolean b1, int i1, boolean b2, int i2, boolean up, boolean down, boolean left, boolean right, int speed) {
		return playing(wnd);
	}

	public static boolean SetPTZXParam(int wnd, int cmd, int locationID) {
		return playing(wnd);
	}

	public static void StartSpeak(int wnd) {
	}

	public static void StopSpeak(int wnd) {
	}

	public static void SendSpeakAudioData(int wnd, byte[] pcm, int len, int seq, int fmt) {
	}

	// Cloud playback needs the vendor's cloud account, which the stand-in has not.
	public static boolean StartCloudPlayBack(int wnd, int accountID, int devID, String privateToken, String serverToken, String ip, int port, int fileID, String fileName, int zero, int hour, int min, int sec, boolean h264HW, boolean h265HW) {
		return false;
	}

	public static boolean StopCloudPlayBack(int wnd, boolean b) {
		return close(wnd);
	}

	public static boolean StartPlayImageRelateCloudVideo(int wnd, int accountID, int devID, String privateToken, String serverToken, String ip, int port, long startTime, long endTime, boolean h264HW, boolean h265HW) {
		return false;
	}

	public static void PausePlayImageRelateCloudVideo(int wnd) {
	}

	public static boolean StopPlayImageRelateCloudVideo(int wnd, boolean b) {
		return close(wnd);
	}
}
