package com.v380.v380;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnoto.sdk.objects.AlarmMessage;
import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;
import com.ralnoto.xingepush.AlarmPushServer;
import com.ralnoto.xingepush.RegestPushMessageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NVAlarmMsgListViewActivityTest {

	@Before
	public void setUp() throws Exception {
		CameraModel.load();
		// a free port, so a run beside other runs of the server on this machine finds its own
		Field port = RegestPushMessageUtils.class.getDeclaredField("_nAlarmPort");
		port.setAccessible(true);
		port.setInt(null, AlarmPushServer.start(0));
	}

	private static NVAlarmMsgListViewActivity open(String password) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NVAlarmMsgListViewActivity.class)
				.putExtra("device_id", 10000002).putExtra("name", "10000002").putExtra("username", "admin").putExtra("password", password);
		return Robolectric.buildActivity(NVAlarmMsgListViewActivity.class, intent).setup().get();
	}

	private static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	@Test
	public void aCamerasAlarmMessagesListWithTheirPictures() throws Exception {
		NVAlarmMsgListViewActivity screen = open("abc123");
		final ListView list = (ListView) screen.findViewById(R.id.alarmList);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 3;
			}
		});
		AlarmMessage first = (AlarmMessage) list.getAdapter().getItem(0);
		assertEquals("Motion detected", first.getStrAlarmMsg());
		assertEquals(160, first.getImage().getWidth());

		shadowOf(list).performItemClick(0);
		final ImageView image = (ImageView) screen.findViewById(R.id.alarmImage);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return image.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(640, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aWrongPasswordGetsNoMessages() throws Exception {
		final NVAlarmMsgListViewActivity screen = open("wrong");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return screen.getString(R.string.alarmmsg_failed).equals(((TextView) screen.findViewById(R.id.alarmStatus)).getText().toString());
			}
		});
		assertTrue(((ListView) screen.findViewById(R.id.alarmList)).getAdapter().isEmpty());
	}
}
