/*
 * Plays a camera's live stream through a panorama player drawn into the fisheye GL view, and can
 * let the user pick alarm-area cells laid over the picture. onCreate wires the views, registers
 * the player for window 0, builds the cell grid when asked, then calls play(), which a subclass
 * may override to set up the player first. play() stores the login handle that record() later
 * reads for file names. The `recording` flag is toggled by the record button and read again in
 * onDestroy, which stops recording and playback, unregisters the player and releases it, in that
 * order.
 */
package com.v380.v380;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LibContext;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.NVPanoPlayer;
import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Live view of a logged-in camera (extras "name", "device_param" LoginHandle). With "isSelectArea"
 * the picture is covered by the alarm area's LocalDefines.alarmrows x alarmcolumns cells; the
 * cells ticked when saving become LocalDefines.LocalAlarmAreaList (1 = alarm on, row by row),
 * which the alarm settings send to the camera.
 */
public class NVPlayerPlayActivity extends BaseActivity {
	/**
	 * One window index serves as the player's window, the startPlay window and the LibContext
	 * slot, so these three must stay the same.
	 */
	static final int PLAY_WINDOW = 0;

	protected NVPanoPlayer player;
	protected LoginHandle loginHandle;
	protected GLFisheyeView glView;
	protected TextView playTime, playStatus;
	protected Button record;
	/**
	 * True only after startRecord succeeded; it drives the button label and whether onDestroy must
	 * stop a recording.
	 */
	private boolean recording;
	/**
	 * Alarm-grid checkboxes in row-major order, so cell (r, c) sits at r * alarmcolumns + c; the
	 * list stays empty unless isSelectArea was set, and saving reads it in this order.
	 */
	private final ArrayList<CheckBox> cells = new ArrayList<CheckBox>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nv_player_play);
		((TextView) findViewById(R.id.head_title)).setText(getIntent().getStringExtra("name"));
		findViewById(R.id.head_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		glView = (GLFisheyeView) findViewById(R.id.glView);
		playTime = (TextView) findViewById(R.id.playTime);
		playStatus = (TextView) findViewById(R.id.playStatus);
		record = (Button) findViewById(R.id.record);
		player = new NVPanoPlayer(this, 0, PLAY_WINDOW);
		player.setGlFishView(glView);
		// The callback only posts the text to the view, so setText runs on the main thread
		// whichever thread calls setTimeText.
		player.setTvTimeOSD(new ITimeTextCallback() {
			@Override
			public void setTimeText(final String text) {
				playTime.post(new Runnable() {
					@Override
					public void run() {
						playTime.setText(text);
					}
				});
			}
		});
		// The native side delivers a window's frames to the player handed to it.
		LibContext.SetPlayer(PLAY_WINDOW, player);
		// The grid is built before play(), so a failed login replaces the area hint in playStatus
		// with the failure text.
		if (getIntent().getBooleanExtra("isSelectArea", false)) {
			showArea();
		}
		play();
	}

	/** Starts the stream; a rejected login shows the failure. */
	protected void play() {
		// Kept in a field because record() needs the device ID; the fisheye subclass reads the
		// same extra before calling here.
		loginHandle = getIntent().getParcelableExtra("device_param");
		// Only a successful start shows the record button and gives it its listener, so record()
		// can assume loginHandle is set and the stream runs.
		if (player.startPlay(PLAY_WINDOW, 0, NVPanoPlayer.STREAM_TYPE_SD, true, loginHandle)) {
			player.playAudio();
			record.setVisibility(View.VISIBLE);
			record.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					record();
				}
			});
		} else {
			playStatus.setText(R.string.player_login_failed);
		}
	}

	/** Records into the album folder (the file gets its extension from the player). */
	void record() {
		if (recording) {
			player.stopRecord();
			recording = false;
			playStatus.setText(R.string.player_record_saved);
		} else {
			File dir = new File(FileUtils.getFileSavePath(this), LocalDefines.SDCardPath);
			dir.mkdirs();
			// The name is the device ID, an underscore and a local timestamp down to the second,
			// so two recordings started within the same second get the same name.
			String name = loginHandle.getnDeviceID() + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			// The flag takes startRecord's answer, so a failed start leaves recording off and
			// shows the failure text.
			recording = player.startRecord(new File(dir, name).getPath());
			playStatus.setText(recording ? R.string.player_recording : R.string.player_record_failed);
		}
		record.setText(recording ? R.string.player_record_stop : R.string.player_record);
	}

	private void showArea() {
		LinearLayout grid = (LinearLayout) findViewById(R.id.areaGrid);
		// An area saved earlier by this screen wins over the server's; when both are null every
		// cell starts unchecked.
		ArrayList<Integer> area = LocalDefines.LocalAlarmAreaList != null ? LocalDefines.LocalAlarmAreaList : LocalDefines.ServerAlarmAreaList;
		for (int r = 0; r < LocalDefines.alarmrows; r++) {
			LinearLayout row = new LinearLayout(this);
			// Height 0 with weight 1 makes all rows share the grid's height equally; cells do the
			// same with width inside a row.
			grid.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			for (int c = 0; c < LocalDefines.alarmcolumns; c++) {
				CheckBox cell = new CheckBox(this);
				// Every cell gets the same id, so cells can be told apart only by their order,
				// e.g. area_cell@N in the start steps.
				cell.setId(R.id.area_cell);
				// With no button drawable the cell is drawn by its background alone, with no
				// checkbox mark.
				cell.setButtonDrawable(null);
				cell.setBackgroundResource(R.drawable.player_area_cell);
				int i = r * LocalDefines.alarmcolumns + c;
				// With 4 columns, row 2, column 1 gives index 9; a list shorter than the grid or a
				// 0 entry leaves that cell unchecked.
				cell.setChecked(area != null && i < area.size() && area.get(i) != 0);
				row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				cells.add(cell);
			}
		}
		grid.setVisibility(View.VISIBLE);
		playStatus.setText(R.string.player_area_hint);
		View save = findViewById(R.id.areaSave);
		save.setVisibility(View.VISIBLE);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<Integer> list = new ArrayList<Integer>();
				for (CheckBox cell : cells) {
					list.add(cell.isChecked() ? 1 : 0);
				}
				// The whole list is replaced and has exactly rows x columns entries, 1 for a
				// checked cell and 0 otherwise.
				LocalDefines.LocalAlarmAreaList = list;
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The recording is stopped before playback, and the player is unregistered from its window
		// before it is released.
		if (recording) {
			player.stopRecord();
		}
		player.stopPlay();
		LibContext.SetPlayer(PLAY_WINDOW, null);
		player.release();
		super.onDestroy();
	}
}
