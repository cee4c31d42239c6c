/*
 * Opens the alarm message screen for a camera through an intent that carries its id, its name,
 * user admin and its password, then checks what the screen shows. For 10000001 the list must match
 * the model's alarms entries and show pictures. A wrong password, or a camera with no alarms,
 * leaves the list empty and shows a matching status text. setUp loads the model and starts
 * AlarmPushServer on a port read from a system property.
 */
package com.v380.v380;

import static com.v380.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoto.sdk.objects.AlarmMessage;
import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;
import com.ralnoto.xingepush.AlarmPushServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NVAlarmMsgListViewActivityTest {

	@Before
	public void setUp() throws Exception {
		CameraModel.load();
		AlarmPushServer.start(Integer.getInteger("v380.push.port"));
	}

	private static NVAlarmMsgListViewActivity open(int id, String password) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NVAlarmMsgListViewActivity.class)
				.putExtra("device_id", id).putExtra("name", "" + id).putExtra("username", "admin").putExtra("password", password);
		return Robolectric.buildActivity(NVAlarmMsgListViewActivity.class, intent).setup().get();
	}

	@Test
	public void aCamerasAlarmMessagesListWithTheirPictures() throws Exception {
		NVAlarmMsgListViewActivity screen = open(10000001, "");
		final ListView list = (ListView) screen.findViewById(R.id.alarmList);
		// Messages arrive after the screen is set up, so the test waits for a non-empty adapter
		// before counting.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !list.getAdapter().isEmpty();
			}
		});
		List<String> file = CameraModel.list(10000001, "alarms");
		assertEquals(file.size(), list.getAdapter().getCount());
		for (int i = 0; i < file.size(); i++) {
			// Each entry is split once, at its first space; everything after that space must equal
			// the message text, so a message may itself contain spaces.
			assertEquals(file.get(i).split(" ", 2)[1], ((AlarmMessage) list.getAdapter().getItem(i)).getStrAlarmMsg());
		}
		// The first item's attached picture is 160 px wide, while the picture shown after a tap is
		// 640 px wide.
		assertEquals(160, ((AlarmMessage) list.getAdapter().getItem(0)).getImage().getWidth());

		// Tapping the first row loads the full picture into alarmImage, which becomes visible once
		// it is set.
		shadowOf(list).performItemClick(0);
		final ImageView image = (ImageView) screen.findViewById(R.id.alarmImage);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return image.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(640, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	private static void assertNoMessages(int id, String password, int status) throws Exception {
		// The test waits for the status text rather than the list, because an empty list alone
		// does not tell a failure from no messages.
		final NVAlarmMsgListViewActivity screen = open(id, password);
		final String text = screen.getString(status);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) screen.findViewById(R.id.alarmStatus)).getText().toString());
			}
		});
		assertTrue(((ListView) screen.findViewById(R.id.alarmList)).getAdapter().isEmpty());
	}

	@Test
	public void aWrongPasswordOrACameraWithoutRecordsGetsNoMessages() throws Exception {
		// The same camera gives the failure text for a wrong password and the none text for its
		// real password, abc123.
		assertNoMessages(10000002, "wrong", R.string.alarmmsg_failed);
		assertNoMessages(10000002, "abc123", R.string.alarmmsg_none);
	}
}
