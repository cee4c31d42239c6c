package com.v380.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.v380s.R;
import com.v380.NewMenuActivity2;
import com.v380.db.DBHelpeModel;
import com.v380.main.model.DeviceInfoVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SecondFragmentTest {

	private static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	@Test
	public void thePlaybackTabListsACamerasRecordingsAndPlaysOne() throws Exception {
		CameraModel.load();
		DeviceInfoVO vo = new DeviceInfoVO();
		vo.setDevID("10000002");
		vo.setDevName("admin");
		vo.setDevpwd("abc123");
		new DBHelpeModel(RuntimeEnvironment.getApplication()).insertDeviceVOByDeviceNo(vo);
		NewMenuActivity2 home = Robolectric.buildActivity(NewMenuActivity2.class).setup().get();
		run(300);
		((ViewGroup) home.findViewById(R.id.mIndicator)).getChildAt(2).performClick();
		ListView records = (ListView) home.findViewById(R.id.recordList);
		for (int i = 0; i < 60 && records.getAdapter().getCount() == 0; i++) {
			run(100);
		}
		assertEquals("10000002", ((TextView) home.findViewById(R.id.textViewDevice)).getText().toString());
		assertEquals(3, records.getAdapter().getCount());

		shadowOf(records).performItemClick(1);
		run(1000);
		assertTrue(((GLFisheyeView) home.findViewById(R.id.playbackView)).getFrameCount() >= 4);
		assertEquals(home.getString(R.string.playback_playing), ((TextView) home.findViewById(R.id.playbackStatus)).getText().toString());
		run(12000);
		assertEquals(home.getString(R.string.playback_ended), ((TextView) home.findViewById(R.id.playbackStatus)).getText().toString());
	}
}
