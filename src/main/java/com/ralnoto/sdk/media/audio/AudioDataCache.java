package com.ralnoto.sdk.media.audio;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queue of received audio chunks between the native side, which puts them, and the player's audio
 * thread, which takes them. Each chunk is copied, since the caller reuses its buffer.
 */
public class AudioDataCache {
	private final ConcurrentLinkedQueue<AudioDataObject> queue = new ConcurrentLinkedQueue<AudioDataObject>();

	public void PutData(byte[] data, int offset, int len, int playIndex) {
		byte[] copy = new byte[len];
		System.arraycopy(data, offset, copy, 0, len);
		queue.add(new AudioDataObject(copy, playIndex));
	}

	public void PutDataEx(byte[] data, int len, int offset, int playIndex) {
		PutData(data, offset, len, playIndex);
	}

	public boolean hasData() {
		return !queue.isEmpty();
	}

	public AudioDataObject getData() {
		return queue.poll();
	}
}
