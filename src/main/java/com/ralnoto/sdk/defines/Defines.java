package com.ralnoto.sdk.defines;

import java.nio.ByteBuffer;

/**
 * SDK constants: how a camera record was saved.
 */
public class Defines {
	public static final int SERVER_SAVE_TYPE_ADD = 1;
	public static final int SERVER_SAVE_TYPE_SEARCH = 2;
	public static final int SERVER_SAVE_TYPE_DEMO = 3;

	// Player buffers: the Y, U and V planes of the last frame of play windows 0 to 3, each sized
	// for 2560x1920 (NVPanoPlayer copies bigger frames nowhere), and the RGB565 snapshot buffer.
	// y0Buf/u0Buf/v0Buf are window 0's planes as arrays; _capbuffer wraps _ImagePixel.
	private static final int MAX_Y = 2560 * 1920;
	public static ByteBuffer y0 = ByteBuffer.allocate(MAX_Y), u0 = ByteBuffer.allocate(MAX_Y / 4), v0 = ByteBuffer.allocate(MAX_Y / 4);
	public static ByteBuffer y1 = ByteBuffer.allocate(MAX_Y), u1 = ByteBuffer.allocate(MAX_Y / 4), v1 = ByteBuffer.allocate(MAX_Y / 4);
	public static ByteBuffer y2 = ByteBuffer.allocate(MAX_Y), u2 = ByteBuffer.allocate(MAX_Y / 4), v2 = ByteBuffer.allocate(MAX_Y / 4);
	public static ByteBuffer y3 = ByteBuffer.allocate(MAX_Y), u3 = ByteBuffer.allocate(MAX_Y / 4), v3 = ByteBuffer.allocate(MAX_Y / 4);
	public static byte[] y0Buf = y0.array(), u0Buf = u0.array(), v0Buf = v0.array();
	public static byte[] _ImagePixel = new byte[MAX_Y * 2];
	public static ByteBuffer _capbuffer = ByteBuffer.wrap(_ImagePixel);
	public static int _capWidth, _capHeight;
}
