package com.ralnoto.sdk.media;

/**
 * Told by the player when a playback ends and where it has got to.
 */
public interface IPlaybackCallback {
	void onReceiveFinishMSG(int value);

	void setTime(long time);
}
