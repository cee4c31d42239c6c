/*
 * Plays local video files one after another on play window 2. onCreate parses the list, registers
 * the NVPanoPlayer with LibContext and calls play. Each finish message either moves index on and
 * plays again or, after the last file, shows the ended text. onDestroy stops the file, unregisters
 * the player, then releases it.
 */
package com.v380.v380;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LibContext;
import com.ralnoto.sdk.media.NVPanoPlayer;
import com.ralnoto.tool.GsonUtils;
import com.ralnoto.v380s.R;
import com.v380.main.model.VideoVO;

import java.util.List;

/**
 * Plays the album's recordings: extras "videoList" (the album's list as JSON) and "index" (the one
 * to start with); at the end of a video the next one follows.
 */
public class NVFilePlayerPlaybackActivity extends Activity {
	/**
	 * Ties NVPanoPlayer, SetPlayer, StartPlayFile and StopPlayFile together; SecondFragment uses
	 * window 1.
	 */
	static final int PLAY_WINDOW = 2;

	private NVPanoPlayer player;
	private List<VideoVO> videoList;
	private int index;
	private TextView title, playTime, playStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nv_player_play);
		title = (TextView) findViewById(R.id.head_title);
		playTime = (TextView) findViewById(R.id.playTime);
		playStatus = (TextView) findViewById(R.id.playStatus);
		findViewById(R.id.head_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		videoList = GsonUtils.gsonToList(getIntent().getStringExtra("videoList"), VideoVO.class);
		// Defaults to 0; play reads videoList.get(index), so the index must lie inside the list.
		index = getIntent().getIntExtra("index", 0);
		player = new NVPanoPlayer(this, 0, PLAY_WINDOW);
		player.setGlFishView((GLFisheyeView) findViewById(R.id.glView));
		player.setTvTimeOSD(new ITimeTextCallback() {
			@Override
			public void setTimeText(String text) {
				playTime.setText(text);
			}
		});
		player.setTimeCallback(new IPlaybackCallback() {
			@Override
			public void onReceiveFinishMSG(int value) {
				// With 3 videos started at index 1, the end of 1 plays 2, and the end of 2 shows
				// the ended text.
				if (index + 1 < videoList.size()) {
					index++;
					play();
				} else {
					playStatus.setText(R.string.playback_ended);
				}
			}

			@Override
			public void setTime(long time) {
			}
		});
		LibContext.SetPlayer(PLAY_WINDOW, player);
		play();
	}

	private void play() {
		VideoVO vo = videoList.get(index);
		title.setText(vo.getName());
		// A failed start shows the file error and does not move on; the next file plays only after
		// a finish message.
		playStatus.setText(LibContext.StartPlayFile(PLAY_WINDOW, vo.getUrl()) ? R.string.playback_playing : R.string.playback_file_failed);
	}

	@Override
	protected void onDestroy() {
		// The file stops and the window is cleared before release, so LibContext no longer points
		// at a released player.
		LibContext.StopPlayFile(PLAY_WINDOW);
		LibContext.SetPlayer(PLAY_WINDOW, null);
		player.release();
		super.onDestroy();
	}
}
