package com.ralnoto.sdk.audio;

// Stand-in for the vendor's native echo canceller (AEC). Plain: the far-end audio written to it
// is taken and dropped, and there is no microphone, so reads give nothing.

import android.content.Context;

public class AudioProcess {
	public boolean init(int sampleRate, int channels, int maxRecordSize, Context context, int timeoutMs) {
		return true;
	}

	public void start() {
	}

	public int write(byte[] pcm, int off, int len) {
		return len;
	}

	public int read(byte[] buf, int off, int len) {
		return 0;
	}

	public void flush() {
	}

	public void close() {
	}
}
