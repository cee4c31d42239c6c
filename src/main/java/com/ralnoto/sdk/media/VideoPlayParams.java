/*
 * Records the arguments of the last playback request so the player can repeat it. Each of the
 * three constructors stamps its own PlayBehaviorEnum value and fills only the fields that kind of
 * playback uses.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.RecordFileInfo;

/**
 * What the player last started (live, device playback or cloud playback), so it can start it again.
 */
public class VideoPlayParams {
	public enum PlayBehaviorEnum { PLAY, PLAY_BACK, PANO_CLOUD_PLAY_BACK }

	public PlayBehaviorEnum mPlayBehavior;
	public int mnPlayWnd;
	public int mnChn;
	public int nStreamType;
	public boolean mIsAudioEnable;
	public LoginHandle mDeviceParam;
	public RecordFileInfo mRecFile;
	public int mnAccountID;
	public int mnDeviceID;
	public String mstrPrivateToken;
	public String mstrServerToken;
	public String mstrIP;
	public int mnPort;

	/**
	 * Live play sets channel and stream type, while mRecFile stays null and the account and cloud
	 * fields stay null or 0.
	 */
	public VideoPlayParams(int nPlayWnd, int nChn, int nStreamType, boolean isAudioEnable, LoginHandle deviceParam) {
		mPlayBehavior = PlayBehaviorEnum.PLAY;
		mnPlayWnd = nPlayWnd;
		mnChn = nChn;
		this.nStreamType = nStreamType;
		mIsAudioEnable = isAudioEnable;
		mDeviceParam = deviceParam;
	}

	/**
	 * Device playback leaves mnChn and nStreamType at 0 and the cloud fields unset.
	 */
	public VideoPlayParams(int nPlayWnd, LoginHandle deviceParam, RecordFileInfo recFile, boolean isAudioEnable) {
		mPlayBehavior = PlayBehaviorEnum.PLAY_BACK;
		mnPlayWnd = nPlayWnd;
		mDeviceParam = deviceParam;
		mRecFile = recFile;
		mIsAudioEnable = isAudioEnable;
	}

	/**
	 * Cloud playback is the only kind that sets the account, device ID, tokens, IP and port.
	 */
	public VideoPlayParams(int nPlayWnd, int nAccountID, int nDeviceID, String strPrivateToken, String strServerToken,
			String strIP, int nPort, RecordFileInfo recFile, boolean isAudioEnable, LoginHandle deviceParam) {
		mPlayBehavior = PlayBehaviorEnum.PANO_CLOUD_PLAY_BACK;
		mnPlayWnd = nPlayWnd;
		mnAccountID = nAccountID;
		mnDeviceID = nDeviceID;
		mstrPrivateToken = strPrivateToken;
		mstrServerToken = strServerToken;
		mstrIP = strIP;
		mnPort = nPort;
		mRecFile = recFile;
		mIsAudioEnable = isAudioEnable;
		mDeviceParam = deviceParam;
	}
}
