/*
 * onCreate reads the camera ID and credentials from the intent, sets up the list, then fetches the
 * newest messages on a background thread and passes them to showList on the UI thread. A row tap
 * runs showImage, which fetches the larger picture the same way and shows alarmImage; tapping
 * alarmImage hides it. username and password, read before any fetch starts, serve both requests.
 */
package com.v380.v380;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoto.sdk.objects.AlarmMessage;
import com.ralnoto.sdk.objects.AlarmMessageResult;
import com.ralnoto.v380s.R;
import com.ralnoto.xingepush.RegestPushMessageUtils;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import java.util.ArrayList;

/**
 * A camera's newest alarm messages from the alarm server (extras "device_id", "name" (the ID when
 * empty), "username", "password"), each with its small picture; tapping one shows its full picture, tapping that
 * closes it.
 */
public class NVAlarmMsgListViewActivity extends Activity {
	private ArrayAdapter<AlarmMessage> adapter;
	private TextView alarmStatus;
	private ImageView alarmImage;
	private String username, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alarm_msg_list);
		// Without a device_id extra the ID is 0, shown in the title and sent to the server as is.
		final int devID = getIntent().getIntExtra("device_id", 0);
		String name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.head_title)).setText(name == null || name.length() == 0 ? "" + devID : name);
		findViewById(R.id.head_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		alarmStatus = (TextView) findViewById(R.id.alarmStatus);
		alarmImage = (ImageView) findViewById(R.id.alarmImage);
		alarmImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alarmImage.setVisibility(View.GONE);
			}
		});
		// getView is overridden so a row shows the message's own thumbnail and two text lines,
		// message and time, reusing convertView when given.
		adapter = new ArrayAdapter<AlarmMessage>(this, R.layout.alarm_msg_item, new ArrayList<AlarmMessage>()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.alarm_msg_item, parent, false);
				AlarmMessage am = getItem(position);
				((ImageView) view.findViewById(R.id.alarmThumb)).setImageBitmap(am.getImage());
				((TextView) view.findViewById(R.id.alarmText)).setText(am.getStrAlarmMsg() + "\n" + am.getStrAlarmTime());
				return view;
			}
		};
		ListView list = (ListView) findViewById(R.id.alarmList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showImage(adapter.getItem(position));
			}
		});
		// Set before the background task starts, so the fetch thread and later showImage calls see
		// them.
		username = getIntent().getStringExtra("username");
		password = getIntent().getStringExtra("password");
		alarmStatus.setText(R.string.alarmmsg_loading);
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				// The network call runs off the UI thread; only the runnable posted back touches
				// the adapter and views.
				final AlarmMessageResult result = RegestPushMessageUtils.GetNewAlarmMessage(devID, username, password, 0);
				UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						showList(result);
					}
				}, 0L);
			}
		});
	}

	void showList(AlarmMessageResult result) {
		// Any result other than PUSH_RESULT_SUCCEED leaves the list empty and shows the failure
		// text.
		if (result.getnReuslt() != RegestPushMessageUtils.PUSH_RESULT_SUCCEED) {
			alarmStatus.setText(R.string.alarmmsg_failed);
			return;
		}
		// addAll refreshes the list view, as the adapter notifies on change by default.
		adapter.addAll(result.getList());
		alarmStatus.setText(result.getList().isEmpty() ? R.string.alarmmsg_none : R.string.alarmmsg_tap);
	}

	/**
	 * Each tap starts its own fetch, and answers apply as they arrive, so after quick taps the
	 * last to arrive is shown.
	 */
	void showImage(final AlarmMessage am) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
			@Override
			public void execute() {
				final AlarmMessage large = RegestPushMessageUtils.GetAlarmMessageImage(am, username, password);
				UiThreadExecutor.runTask("", new Runnable() {
					@Override
					public void run() {
						// A failed fetch or one without a picture changes nothing on screen.
						if (large != null && large.getImage() != null) {
							alarmImage.setImageBitmap(large.getImage());
							alarmImage.setVisibility(View.VISIBLE);
						}
					}
				}, 0L);
			}
		});
	}
}
