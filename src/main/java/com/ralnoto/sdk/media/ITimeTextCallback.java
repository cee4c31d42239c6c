package com.ralnoto.sdk.media;

/**
 * Shows the time of the frame being played.
 */
public interface ITimeTextCallback {
	void setTimeText(String text);
}
