package com.v380.v380;

import static com.v380.Waits.run;
import static com.v380.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.standin.CameraModel;
import com.ralnoto.tool.GsonUtils;
import com.ralnoto.v380s.R;
import com.v380.devicemanagement.ui.AlbumActivity_;
import com.v380.devicemanagement.ui.EarlyWarningSettingActivity_;
import com.v380.main.model.DeviceInfoVO;
import com.v380.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NVPlayerPlayActivityTest {

	@Before
	public void setUp() throws Exception {
		CameraModel.load();
		CameraModel.setPhoneWifi(CameraModel.homeSsid());
	}

	private static LoginHandle login(int id, String pwd) {
		// Only the device id and the password vary; every other constructor argument is fixed for
		// all tests.
		return LoginHelperEX.getDeviceParamEX(new DeviceInfo(0, id, "" + id, "127.0.0.1", 8800, "admin", pwd, "", "", 1), 0);
	}

	private Intent intent(Class<?> screen, int id, String pwd) {
		return intent(screen, login(id, pwd));
	}

	private Intent intent(Class<?> screen, LoginHandle handle) {
		// The name extra is the id as text, read back from the handle.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("name", "" + handle.getnDeviceID()).putExtra("device_param", handle);
	}

	/** Whether the player shows a frame's time, as it does while frames come. */
	private static boolean showsTime(android.app.Activity screen) {
		// The whole text must be four digits, dash, two digits, dash, two digits, a space, then
		// two-digit hours, minutes and seconds joined by colons.
		return ((TextView) screen.findViewById(R.id.playTime)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d");
	}

	@Test
	public void liveViewShowsTheCamerasPicture() throws Exception {
		NVPlayerPlayActivity screen = Robolectric.buildActivity(NVPlayerPlayActivity.class, intent(NVPlayerPlayActivity.class, 10000001, "")).setup().get();
		run(1000);
		assertTrue(showsTime(screen));
		// An empty status text means live view showed no error.
		assertEquals("", ((TextView) screen.findViewById(R.id.playStatus)).getText().toString());
	}

	@Test
	public void fisheyeCameraPlaysInTheFisheyeScreen() throws Exception {
		// 10000002 needs abc123; opened in NVPlayerPlayFishEyeActivity, it shows frames within 500
		// ms.
		NVPlayerPlayActivity screen = Robolectric.buildActivity(NVPlayerPlayFishEyeActivity.class, intent(NVPlayerPlayFishEyeActivity.class, 10000002, "abc123")).setup().get();
		run(500);
		assertTrue(showsTime(screen));
	}

	@Test
	public void aPasswordTheCameraRejectsShowsTheLoginFailure() throws Exception {
		// the camera's password was changed after the login
		LoginHandle handle = login(10000001, "");
		// The handle was made with the empty password; swapping in old makes the player's own
		// login fail.
		handle.setStrPassword("old");
		NVPlayerPlayActivity screen = Robolectric.buildActivity(NVPlayerPlayActivity.class, intent(NVPlayerPlayActivity.class, handle)).setup().get();
		run(1000);
		assertEquals(screen.getString(R.string.player_login_failed), ((TextView) screen.findViewById(R.id.playStatus)).getText().toString());
		assertFalse(showsTime(screen));
	}

	@Test
	public void anAlarmAreaPickedOnThePictureIsSavedOnTheCamera() throws Exception {
		// The area is 16 comma-separated flags, and only the first two start set.
		CameraModel.put(10000001, "alarm.area", "1,1,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
		DeviceInfoVO vo = new DeviceInfoVO();
		vo.setDevID("10000001");
		vo.setDevName("admin");
		vo.setDevpwd("");
		final EarlyWarningSettingActivity_ settings = Robolectric.buildActivity(EarlyWarningSettingActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), EarlyWarningSettingActivity_.class).putExtra("deviceInfo", vo)).setup().get();
		// The settings screen shows progressbarll while it loads, so the test waits until it is
		// hidden before tapping setRegion.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return settings.findViewById(R.id.progressbarll).getVisibility() != View.VISIBLE;
			}
		});
		settings.findViewById(R.id.setRegion).performClick();
		final Intent[] pick = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The assignment inside the check keeps the intent that setRegion started, because
				// getNextStartedActivity removes it from the queue.
				return (pick[0] = shadowOf(settings).getNextStartedActivity()) != null;
			}
		});
		NVPlayerPlayActivity screen = Robolectric.buildActivity(NVPlayerPlayActivity.class, pick[0]).setup().get();
		ViewGroup grid = (ViewGroup) screen.findViewById(R.id.areaGrid);
		((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
		((ViewGroup) grid.getChildAt(1)).getChildAt(2).performClick();
		// The clicks toggled row 0 column 0 and row 1 column 2. With four cells to a row, that
		// clears flag 0 from 1 to 0 and sets flag 6 from 0 to 1, as the final assertion expects.
		screen.findViewById(R.id.areaSave).performClick();
		// Saving the area finishes the player straight away.
		assertTrue(screen.isFinishing());

		// The area reaches the camera model only after the settings screen is saved.
		settings.findViewById(R.id.save).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return settings.isFinishing();
			}
		});
		assertEquals("0,1,0,0,0,0,1,0,0,0,0,0,0,0,0,0", CameraModel.get(10000001, "alarm.area"));
	}

	@Test
	public void aRecordingPlaysInTheAlbumPlayer() throws Exception {
		NVPlayerPlayActivity live = Robolectric.buildActivity(NVPlayerPlayActivity.class, intent(NVPlayerPlayActivity.class, 10000001, "")).setup().get();
		// Two clicks on record, one second apart, start and stop a single clip.
		live.findViewById(R.id.record).performClick();
		run(1000);
		live.findViewById(R.id.record).performClick();
		// Exactly one file must land in the save path under SDCardPath, named as the id, an
		// underscore, 14 digits and .mp4.
		File[] files = new File(FileUtils.getFileSavePath(live), LocalDefines.SDCardPath).listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("10000001_\\d{14}\\.mp4"));

		AlbumActivity_ album = Robolectric.buildActivity(AlbumActivity_.class).setup().get();
		// title2 switches the album to its video grid, whose first cell is then tapped to open the
		// file player.
		album.findViewById(R.id.title2).performClick();
		run(100);
		((GridView) album.findViewById(R.id.videoView)).getChildAt(0).performClick();
		NVFilePlayerPlaybackActivity player = Robolectric.buildActivity(NVFilePlayerPlaybackActivity.class,
				shadowOf(album).getNextStartedActivity()).setup().get();
		// Frames must show within 400 ms, and 3000 ms more take the clip of about one second past
		// its end.
		run(400);
		assertTrue(showsTime(player));
		run(3000);
		assertEquals(player.getString(R.string.playback_ended), ((TextView) player.findViewById(R.id.playStatus)).getText().toString());
	}

	@Test
	public void aVideoThatIsNoRecordingIsRefused() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "other.mp4");
		// An empty .mp4 file is written to the cache directory, and that directory's video list is
		// passed as JSON with index 0; the status must read playback_file_failed right after
		// setup.
		new FileOutputStream(file).close();
		String list = GsonUtils.GsonString(new FileUtils().getVideoFileList(file.getParent()));
		NVFilePlayerPlaybackActivity player = Robolectric.buildActivity(NVFilePlayerPlaybackActivity.class,
				new Intent().putExtra("videoList", list).putExtra("index", 0)).setup().get();
		assertEquals(player.getString(R.string.playback_file_failed), ((TextView) player.findViewById(R.id.playStatus)).getText().toString());
	}
}
