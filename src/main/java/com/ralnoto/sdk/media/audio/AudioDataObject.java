package com.ralnoto.sdk.media.audio;

/**
 * One chunk of received PCM audio (8 kHz, 16-bit, mono) and the play window it belongs to.
 */
public class AudioDataObject {
	private byte[] m_Data;
	private int nPlayIndex;

	public AudioDataObject(byte[] data, int nPlayIndex) {
		this.m_Data = data;
		this.nPlayIndex = nPlayIndex;
	}

	public byte[] getM_Data() {
		return m_Data;
	}
}
