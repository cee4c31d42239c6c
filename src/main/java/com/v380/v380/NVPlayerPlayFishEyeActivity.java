package com.v380.v380;

import com.ralnoto.sdk.media.NVPanoPlayer;

/**
 * Live view of a fisheye camera (camera type 1: wall, 2: ceiling), drawn by the fisheye view with
 * the mount type the camera reports.
 */
public class NVPlayerPlayFishEyeActivity extends NVPlayerPlayActivity {

	@Override
	protected void play() {
		loginHandle = getIntent().getParcelableExtra("device_param");
		player.setFixType(loginHandle.getCamType() == NVPanoPlayer.CAMTYPE_WALL ? NVPanoPlayer.FIXTYPE_WALL : NVPanoPlayer.FIXTYPE_CEIL);
		super.play();
	}
}
