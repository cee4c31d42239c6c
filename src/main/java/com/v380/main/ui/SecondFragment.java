/*
 * A playback tab around one NVPanoPlayer on play window 1, created with the view, registered with
 * LibContext and unregistered in onDestroyView. onShow stores the chosen camera's DeviceInfo as
 * selectLl's tag. search reads that tag, logs in on a background thread and passes the result to
 * showRecords on the UI thread. records and the adapter fill in the same order, so a list position
 * indexes both, and a tapped recording plays through loginHandle from the last successful search.
 */
package com.v380.main.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LibContext;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.NVPanoPlayer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.v380s.R;
import com.v380.comm.BaseActivity;
import com.v380.comm.BindDeviceInfo;
import com.v380.comm.SharedPreferencesUtil;
import com.v380.main.impl.FristImpl;
import com.v380.main.model.DeviceInfoVO;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The "VideoPlayBack" tab: the camera in selectLl's tag (picked with SelectDevicePopWindow; at
 * first the one last picked, else the first in the list) is logged into, its SD-card recordings
 * are listed, and a tapped one plays back.
 */
public class SecondFragment extends HomeBaseFragment {
	/**
	 * Shared by the NVPanoPlayer constructor, LibContext.SetPlayer and startPlayBack;
	 * NVFilePlayerPlaybackActivity uses window 2.
	 */
	static final int PLAY_WINDOW = 1;

	private LinearLayout selectLl;
	private TextView playbackStatus, playbackTime;
	private ArrayAdapter<String> adapter;
	private final List<RecordVideoInfo> records = new ArrayList<RecordVideoInfo>();
	private LoginHandle loginHandle;
	private NVPanoPlayer player;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.second_fragment, container, false);
		selectLl = (LinearLayout) view.findViewById(R.id.selectLl);
		playbackStatus = (TextView) view.findViewById(R.id.playbackStatus);
		playbackTime = (TextView) view.findViewById(R.id.playbackTime);
		selectLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no camera chosen yet, a click runs onShow to pick one instead of opening
				// the picker.
				if (selectLl.getTag() == null) {
					onShow();
					return;
				}
				SelectDevicePopWindow pop = new SelectDevicePopWindow(getLifecycleActivity(), selectLl);
				// The list is searched again each time the picker closes, whether or not the tag
				// changed.
				pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						search();
					}
				});
				pop.showAsDropDown(selectLl);
			}
		});
		adapter = new ArrayAdapter<String>(getLifecycleActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView recordList = (ListView) view.findViewById(R.id.recordList);
		recordList.setAdapter(adapter);
		recordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Shows playing or failed from startPlayBack's result.
				playbackStatus.setText(player.startPlayBack(PLAY_WINDOW, loginHandle, records.get(position), true) ? R.string.playback_playing : R.string.playback_failed);
			}
		});
		player = new NVPanoPlayer(getLifecycleActivity(), 0, PLAY_WINDOW);
		player.setGlFishView((GLFisheyeView) view.findViewById(R.id.playbackView));
		player.setTvTimeOSD(new ITimeTextCallback() {
			@Override
			public void setTimeText(String text) {
				playbackTime.setText(text);
			}
		});
		player.setTimeCallback(new IPlaybackCallback() {
			@Override
			public void onReceiveFinishMSG(int value) {
				// The value is not examined; any finish message shows the ended text.
				playbackStatus.setText(R.string.playback_ended);
			}

			@Override
			public void setTime(long time) {
			}
		});
		LibContext.SetPlayer(PLAY_WINDOW, player);
		return view;
	}

	/**
	 * The tab is shown: the camera last picked, else the first in the list, as the list now stands;
	 * a camera that was deleted or edited since is searched again.
	 */
	public void onShow() {
		// onShow can be called before onCreateView; then there are no views to update.
		if (selectLl == null) {
			return;
		}
		List<DeviceInfoVO> devices = new FristImpl(getLifecycleActivity()).getDeviceList(null);
		TextView label = (TextView) selectLl.findViewById(R.id.textViewDevice);
		// With no cameras everything resets, including the tag, so the next selectLl click runs
		// onShow again.
		if (devices.isEmpty()) {
			selectLl.setTag(null);
			label.setText("");
			player.stopPlayBack();
			adapter.clear();
			records.clear();
			playbackStatus.setText(R.string.playback_no_device);
			return;
		}
		DeviceInfoVO vo = devices.get(0);
		String last = new SharedPreferencesUtil(getLifecycleActivity()).getAttribute(SharedPreferencesUtil.VIDEOTAPEID);
		// The loop does not break, so the last match wins; with no saved ID or none matching,
		// devices.get(0) stays.
		for (DeviceInfoVO d : devices) {
			if (d.getDevID().equals(last)) {
				vo = d;
			}
		}
		label.setText(vo.getNickname() == null ? vo.getDevID() : vo.getNickname());
		DeviceInfo shown = (DeviceInfo) selectLl.getTag();
		// The search is skipped only when the tag already matches this camera's ID, user name and
		// password; a change in any of them builds a new DeviceInfo and searches.
		if (shown != null && vo.getDevID().equals("" + shown.getnDevID()) && Objects.equals(vo.getDevName(), shown.getStrUsername())
				&& Objects.equals(vo.getDevpwd(), shown.getStrPassword())) {
			return;
		}
		selectLl.setTag(new BindDeviceInfo(getLifecycleActivity()).getDeviceInfo(vo.getDevID(), vo.getDevpwd(), vo.getDevName()));
		search();
	}

	/** Logs into the chosen camera and lists its recordings. */
	void search() {
		final DeviceInfo deviceInfo = (DeviceInfo) selectLl.getTag();
		final BaseActivity activity = (BaseActivity) getLifecycleActivity();
		// Old playback and lists go before the background call, so nothing stale can be tapped
		// while searching.
		player.stopPlayBack();
		adapter.clear();
		records.clear();
		playbackStatus.setText(R.string.playback_searching);
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				// Runs off the UI thread; deviceInfo and activity were read on the UI thread
				// beforehand.
				final LoginHandle handle = activity.getLoginHandle(deviceInfo);
				// Only result 256 leads to a search; any other result or a null handle passes null
				// on, shown as a login failure.
				final List<RecordVideoInfo> list = handle != null && handle.getnResult() == 256 ? LibContext.SearchRecordFiles(handle) : null;
				UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						showRecords(handle, list);
					}
				}, 0L);
			}
		});
	}

	void showRecords(LoginHandle handle, List<RecordVideoInfo> list) {
		// records and the adapter stay empty, as search left them.
		if (list == null) {
			playbackStatus.setText(R.string.player_login_failed);
			return;
		}
		loginHandle = handle;
		records.addAll(list);
		for (RecordVideoInfo info : list) {
			// For start 9:05:03, file "a.mp4" and length 60 the row reads "09:05:03  a.mp4  60s".
			adapter.add(String.format("%02d:%02d:%02d  %s  %ds", info.getuStartHour(), info.getuStartMin(), info.getuStartSec(), info.getStrFileName(), info.getuFileTimeLen()));
		}
		playbackStatus.setText(list.isEmpty() ? R.string.playback_none : R.string.playback_tap);
	}

	@Override
	public void onDestroyView() {
		// Stopped and unregistered before super, so LibContext no longer holds this player for
		// window 1.
		player.stopPlayBack();
		LibContext.SetPlayer(PLAY_WINDOW, null);
		super.onDestroyView();
	}

	@Override
	public boolean onBack() {
		return true;
	}
}
