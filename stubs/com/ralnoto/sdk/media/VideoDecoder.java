package com.ralnoto.sdk.media;

// Stand-in for the vendor's hardware (MediaCodec) video decoder. There is no hardware codec here:
// hardware decoding is off by default and init reports failure, so the player keeps to the
// software path, where the native side hands it decoded YUV420P frames.

import android.view.Surface;

public class VideoDecoder {
	public static boolean sH264HWDecodeEnable = false;
	public static boolean sH265HWDecodeEnable = false;
	public static int sColorFormat = 0;

	public enum DecodeResultEnum {
		FAILED, SUCCEED
	}

	public boolean init(int width, int height, Surface surface, int codecType) {
		return false;
	}

	public DecodeResultEnum decode(byte[] in, int len, byte[] outYuv) {
		return DecodeResultEnum.FAILED;
	}

	public int getYuvDataSize() {
		return 0;
	}

	public void release() {
	}
}
